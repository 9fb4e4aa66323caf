/*
 * Checks that the card domain classes read their server JSON through CardCmd.MAPPER, covering how
 * JSON keys map onto getters and which defaults stand in for missing or malformed fields. read()
 * swaps the quotes and parses into the requested type. Each test builds its objects from literal
 * JSON. The one exception is the head-cache test, which writes an object with ClientResourceUtils
 * and reads it back through the same mapper.
 */
package com.nd.pbl.pblcomponent.home.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The domain classes read their server JSON (single quotes stand for double ones). */
@RunWith(RobolectricTestRunner.class)
public class DomainJsonTest {
    /**
     * Every single quote is replaced, including any inside values, so the test strings cannot
     * contain an apostrophe.
     */
    private static <T> T read(String json, Class<T> type) throws Exception {
        return CardCmd.MAPPER.readValue(json.replace('\'', '"'), type);
    }

    @Test
    public void headerFlagsMissingFromTheReplyAreFalse() throws Exception {
        // Keys such as logo_dentry_id and user_info_page map to getters with other names. Any flag
        // that is absent from the reply reads as false.
        CardHeaderInfo header = read("{'logo_title':'T','logo_dentry_id':'d1','is_visible_card':true,"
                + "'user_info_page':'cmp://a/b','is_visible_honor':true}", CardHeaderInfo.class);
        assertEquals("T", header.getTitle());
        assertEquals("d1", header.getLogoIcon());
        assertEquals("cmp://a/b", header.getUserInfoDetailPageUrl());
        assertTrue(header.getIsShowCardHeader() && header.isMbIsVisibleHonor());
        assertFalse(header.getIsShowFlowerBtn() || header.getIsShowLevel() || header.getIsShowGold()
                || header.getIsShowEmoney() || header.getIsShowFlower() || header.isMbIsVisibleDepartment());
    }

    @Test
    public void erpMedalNumbersThatAreNoNumbersAreZero() throws Exception {
        // The number "3" parses to 3, while "x" and a missing number both yield 0 rather than an
        // error.
        CardHeaderErpInfo erp = read("{'result':{'levelbg':'2','medals':[{'number':'3','pic':'p'},{'number':'x'},{}]}}",
                CardHeaderErpInfo.class);
        assertEquals("2", erp.getErpResult().getLevelBg());
        CardHeaderErpInfo.CardErpMedals[] medals = erp.getErpResult().getCardErpMedals();
        assertEquals(3, medals[0].getMedalNum());
        assertEquals("p", medals[0].getMedalPicUrl());
        assertEquals(0, medals[1].getMedalNum());
        assertEquals(0, medals[2].getMedalNum());
    }

    @Test
    public void userAndItemReadTheirKeysAndItemValueDefaultsToZero() throws Exception {
        // gold is a boxed Integer, so an absent rflowers stays null, while an Item without a value
        // reads as the string "0".
        CardInfo.User user = read("{'title':'H','level':4,'cexp':25,'gap':100,'levelbg':'5','gold':9}", CardInfo.User.class);
        assertEquals(4, user.getLevel());
        assertEquals(25, user.getCexp());
        assertEquals(100, user.getGap());
        assertEquals(Integer.valueOf(9), user.getGold());
        assertNull(user.getRflowers());
        assertEquals("0", read("{}", CardInfo.Item.class).getValue());
    }

    @Test
    public void headCacheRoundTrips() throws Exception {
        MeHeadCacheInfo info = new MeHeadCacheInfo();
        info.setMcsNickName("N");
        info.setMiExpProgress(40);
        info.setMlLevel(9);
        info.setMbShowCardBottom(true);
        CardInfo.Item item = new CardInfo.Item();
        item.setStrIconResNmae("icon");
        item.setValue("12");
        info.setItems(Arrays.asList(item));
        MeHeadCacheInfo back = read(ClientResourceUtils.turnObjectToJsonParams(info), MeHeadCacheInfo.class);
        assertEquals("N", back.getMcsNickName());
        assertEquals(40, back.getMiExpProgress());
        assertEquals(9, back.getMlLevel());
        assertTrue(back.isMbShowCardBottom());
        // mBVerifed is a Boolean with three states: it stays null when never set and keeps FALSE
        // once false has been set.
        assertNull(back.getmBVerifed());
        assertEquals("icon", back.getItems().get(0).getStrIconResNmae());
        assertEquals("12", back.getItems().get(0).getValue());
        info.setmBVerifed(false);
        assertEquals(Boolean.FALSE, read(ClientResourceUtils.turnObjectToJsonParams(info), MeHeadCacheInfo.class).getmBVerifed());
    }

    @Test
    public void levelInfoIsRelativeToTheCurrentLevel() throws Exception {
        // Values are relative to the current level: exp 150 minus level_exp 100 gives 50, and
        // next_level_exp 300 minus 100 gives 200.
        CardHeaderLevelInfo level = read("{'level':2,'level_exp':100,'exp':150,'next_level_exp':300,'level_name':'L2'}",
                CardHeaderLevelInfo.class);
        assertEquals(2, level.getCurLevel());
        assertEquals(50, level.getCurExp());
        assertEquals(200, level.getNextLevelExp());
        assertEquals("L2", level.getLevelName());
    }

    @Test
    public void functionInfoEqualsOnlyByNonEmptyDigest() throws Exception {
        // The first item's link comes back through getmBadgeId, while the second item's badge_id
        // fills the same getter. An absent is_login reads "false", and an absent column count
        // reads 0.
        FunctionInfo a = read("{'layout_info':{'rows':2},'items':[{'link':'cmp://x/y','title':'T'},{'badge_id':'b','is_login':'true'}]}",
                FunctionInfo.class);
        assertEquals(2, a.getLayoutInfo().getFuncRowNum());
        assertEquals(0, a.getLayoutInfo().getFuncColNum());
        assertEquals("cmp://x/y", a.getFuncs()[0].getmBadgeId());
        assertEquals("false", a.getFuncs()[0].getIsLogin());
        assertEquals("b", a.getFuncs()[1].getmBadgeId());
        // Equality depends only on the digest. Objects compare unequal while either digest is
        // missing, and equal once both hold "d".
        FunctionInfo b = new FunctionInfo();
        assertFalse(a.equals(b));
        a.setDigest("d");
        assertFalse(a.equals(b));
        b.setDigest("d");
        assertTrue(a.equals(b));
    }

    @Test
    public void dynamicTypeChoosesThePayload() throws Exception {
        // Reward text joins "+num name" for each reward that has a name: 10 gold and 5 exp give
        // "+10gold +5exp", and the nameless reward of 1 is left out.
        DynamicInfo.Dynamic task = read("{'result':{'type':'TASK','tasks':[{'task_name':'N','reward_items':"
                + "[{'num':'10','name':'gold'},{'num':'1'},{'num':'5','name':'exp'}]}]}}", DynamicInfo.class).getDynamic();
        assertEquals("N", task.getTasks()[0].getName());
        assertEquals("+10gold +5exp", task.getTasks()[0].getRewardText().toString());
        assertNull(task.getTopic());
        assertEquals("t", read("{'result':{'type':'TOPIC','topic':{'text':'t'}}}", DynamicInfo.class).getDynamic().getTopic().getText());
        assertEquals("7", read("{'result':{'type':'STATICS','statics':[{'number':'7'}]}}", DynamicInfo.class)
                .getDynamic().getStatis()[0].getStat());
        // An unknown type such as NEWS yields DynamicDefault, and its tasks are not read.
        DynamicInfo.Dynamic other = read("{'result':{'type':'NEWS','tasks':[{}]}}", DynamicInfo.class).getDynamic();
        assertTrue(other instanceof DynamicInfo.DynamicDefault);
        assertNull(other.getTasks());
    }

    @Test
    public void flowerCountIsZeroWithoutResult() throws Exception {
        assertEquals(12, read("{'result':{'number':12}}", FlowerCountOfPackage.class).getFlowerCount());
        // Without a result object the count falls back to 0.
        assertEquals(0, read("{}", FlowerCountOfPackage.class).getFlowerCount());
    }
}
