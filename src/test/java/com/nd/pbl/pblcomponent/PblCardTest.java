package com.nd.pbl.pblcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.pbl.cardserver.CardServer;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.home.domain.CardInfo;
import com.nd.pbl.pblcomponent.home.domain.MeHeadCacheInfo;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The card screens through the host, against the card server replacement on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class PblCardTest {
    /**
     * The Robolectric application, used both to start pages through the host and to resolve
     * strings and colors.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by open(), so it stays null in a test that never opens a page; close() checks for
     * that.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    /** A KV provider of another module, registered with the host. */
    static class Provider extends KvDataProviderBase {
        /**
         * Tests may put seed values here directly, which notifies nobody; only change() also
         * notifies observers.
         */
        final Map<String, String> values = new HashMap<>();
        final String name;

        /**
         * The name is stored before the provider registers itself, so the host can already find it
         * under that name; constructing a Provider is all a test needs to do to make it visible.
         */
        Provider(String name) {
            this.name = name;
            AppFactory.instance().getDataCenter().registerKvProvider(this);
        }

        public String getProviderName() {
            return name;
        }

        public String getString(String key) {
            return values.get(key);
        }

        /**
         * The value is stored before notifyChange, so an observer that reads getString during the
         * notification already sees the new value.
         */
        void change(String key, String value) {
            values.put(key, value);
            notifyChange(key, value);
        }
    }

    @Before
    public void startServer() throws Exception {
        // The in-process CardServer is started only when the CardCmd.SERVER system property is
        // unset; this check runs before every test.
        if (System.getProperty(CardCmd.SERVER) == null) {
            CardServer.start();
        }
    }

    @After
    public void close() {
        // pause, stop and destroy run in the lifecycle order, so the activity's teardown callbacks
        // fire after each test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * goPage does not show the page itself; it starts an activity, and the Intent is taken from
     * the shadow application. If nothing was started the intent is null and the next lines throw a
     * NullPointerException. setup() drives the activity through create, start and resume.
     */
    private void open(String page) {
        AppFactory.instance().goPage(app, page);
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            // A target class that is not on the test classpath fails the test instead of throwing
            // a checked exception.
            throw new AssertionError(e);
        }
        activity = controller.get();
    }

    /**
     * Polls for up to 15 s. After each failed check it sleeps 20 ms of real time, giving
     * background threads a chance to finish, then idles the main looper by 20 ms so that posted
     * and delayed callbacks run. A condition that is already true returns at once without idling,
     * and an exception thrown by the condition propagates to the test.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Only this view's own visibility is checked, not that of its parents.
     */
    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The level text view becoming visible is the signal that header data has been bound.
     */
    private void awaitRendered() throws Exception {
        await(() -> shown(R.id.starapp_life_fragment_head_level_tv));
    }

    private int color(int id) {
        return ContextCompat.getColor(app, id);
    }

    /**
     * Each entry is an array whose element 0 is the page the host could not handle. An empty list
     * makes get(-1) throw IndexOutOfBoundsException.
     */
    private String lastUnhandledPage() {
        List<Object[]> pages = AppFactory.instance().getUnhandledPages();
        return pages.get(pages.size() - 1)[0].toString();
    }

    @Test
    public void ownCardShowsServerDataAndIsSaved() throws Exception {
        UCManager.getInstance().login(10001);
        open("cmp://com.nd.pbl.pblcomponent/me");
        awaitRendered();
        // The signature is polled on its own; the level view being visible is not taken as proof
        // that the signature text is set.
        await(() -> "Learning every day".equals(text(R.id.starapp_life_fragment_head_sign)));
        assertEquals("张三", text(R.id.starapp_life_fragment_head_nick_tv));
        assertEquals("3", text(R.id.starapp_life_fragment_head_level_tv));
        assertEquals("Star Learner", text(R.id.starapp_life_fragment_head_honor));
        assertEquals("Research", text(R.id.starapp_life_fragment_head_department));
        assertTrue(shown(R.id.starapp_life_fragment_head_title_ll));
        assertEquals("Star Card", text(R.id.starapp_life_fragment_head_title_tv));
        // The ERP level background "3" picks the third theme.
        assertEquals(color(R.color.starapp_life_home_activity_card_title_color_3),
                ((TextView) view(R.id.starapp_life_fragment_head_title_tv)).getCurrentTextColor());
        // Two medals are expected, each as one child of the medal row.
        assertEquals(2, ((ViewGroup) view(R.id.starapp_life_fragment_head_medals_ll)).getChildCount());
        assertTrue(shown(R.id.starapp_life_fragment_head_edit));
        ViewGroup bottom = (ViewGroup) view(R.id.starapp_life_fragment_head_bottom);
        // Three bottom items are expected, each holding its value text and a visible icon.
        assertEquals(3, bottom.getChildCount());
        String[] values = {"1000", "200", "8"};
        for (int i = 0; i < 3; i++) {
            assertEquals(values[i], ((TextView) bottom.getChildAt(i).findViewById(R.id.value)).getText().toString());
            assertTrue(bottom.getChildAt(i).findViewById(R.id.icon).getVisibility() == View.VISIBLE);
        }
        assertNotNull(((ImageView) view(R.id.starapp_life_fragment_head_img)).getDrawable());
        // The rendered header is saved for the next start.
        await(() -> {
            MeHeadCacheInfo cached = LifeComponent.getMeHeadCacheInfo();
            return cached != null && "Star Learner".equals(cached.getMstrHonor()) && cached.getItems() != null;
        });
        // By this point the await has shown the cache holds the full header, so the fields read
        // below are complete.
        MeHeadCacheInfo cached = LifeComponent.getMeHeadCacheInfo();
        assertEquals(3, cached.getMlLevel());
        // the exp ring: 150 of the level's 300
        assertEquals(50, cached.getMiExpProgress());
        assertEquals("3", cached.getMstrLevelBg());
        assertEquals("200", cached.getItems().get(1).getValue());
    }

    @Test
    public void ownCardRestoresTheSavedHeaderAtOnce() throws Exception {
        // A user whom neither the user center nor the card server knows: only the cache can show.
        UCManager.getInstance().login(4242);
        // The header is saved as JSON under the key prefix plus uid 4242 before the page opens, so
        // the page can read it when it is created.
        MeHeadCacheInfo info = new MeHeadCacheInfo();
        info.setMcsNickName("Cached nick");
        info.setMbShowCardTitle(true);
        info.setMstrCardTitle("Cached title");
        info.setMstrLevelBg("4");
        info.setMbShowLevel(true);
        info.setMlLevel(7);
        info.setMstrHonor("Cached honor");
        info.setMbShowCardBottom(true);
        CardInfo.Item item = new CardInfo.Item();
        item.setValue("5");
        item.setStrIconResNmae("starapp_life_card_item_gold");
        info.setItems(Collections.singletonList(item));
        new SharedPreferencesUtil(app).putString("com.nd.pbl.pblcomponent.HEAD_CACHE_KEY4242",
                ClientResourceUtils.turnObjectToJsonParams(info));
        open("cmp://com.nd.pbl.pblcomponent/me");
        // No await follows open(): these values must be on screen straight after setup, so they
        // can only come from the cache.
        assertEquals("Cached nick", text(R.id.starapp_life_fragment_head_nick_tv));
        assertEquals("Cached title", text(R.id.starapp_life_fragment_head_title_tv));
        // Level background "4" selects the fourth title color.
        assertEquals(color(R.color.starapp_life_home_activity_card_title_color_4),
                ((TextView) view(R.id.starapp_life_fragment_head_title_tv)).getCurrentTextColor());
        assertEquals("7", text(R.id.starapp_life_fragment_head_level_tv));
        assertEquals("Cached honor", text(R.id.starapp_life_fragment_head_honor));
        assertTrue(shown(R.id.starapp_life_fragment_head_level_honor_ll));
        ViewGroup bottom = (ViewGroup) view(R.id.starapp_life_fragment_head_bottom);
        assertEquals("5", ((TextView) bottom.getChildAt(0).findViewById(R.id.value)).getText().toString());
    }

    @Test
    public void othersCardShowsTheirProfileWithoutTheBottomRow() throws Exception {
        UCManager.getInstance().login(10001);
        // The uid query parameter picks whose card the others page shows.
        open("cmp://com.nd.pbl.pblcomponent/others?uid=10002");
        awaitRendered();
        await(() -> shown(R.id.starapp_life_fragment_head_sign));
        // The home title's first child holds the heading text.
        assertEquals("李四's home", ((TextView) ((ViewGroup) view(R.id.starapp_life_home_title)).getChildAt(0)).getText().toString());
        assertEquals("李四", text(R.id.starapp_life_fragment_head_nick_tv));
        assertEquals("1", text(R.id.starapp_life_fragment_head_level_tv));
        // On another user's card the signature allows up to 6 lines.
        assertEquals(6, ((TextView) view(R.id.starapp_life_fragment_head_sign)).getMaxLines());
        assertEquals(color(R.color.starapp_life_home_activity_card_title_color_5),
                ((TextView) view(R.id.starapp_life_fragment_head_title_tv)).getCurrentTextColor());
        // A blank honor and another user's bottom row stay hidden.
        assertTrue(!shown(R.id.starapp_life_fragment_head_honor));
        assertTrue(!shown(R.id.starapp_life_fragment_head_bottom));
    }

    @Test
    public void rbacWithoutCredentialsHidesTheTitleRowAndFlowers() throws Exception {
        // User 10003 is served without the credentials the title row and flower button need.
        UCManager.getInstance().login(10003);
        open("cmp://com.nd.pbl.pblcomponent/me");
        // The bottom row becoming visible is used here as the signal that data has arrived.
        await(() -> shown(R.id.starapp_life_fragment_head_bottom));
        assertTrue(!shown(R.id.starapp_life_fragment_head_title_ll));
        assertTrue(!shown(R.id.sendFlowerLayout));
        // The top level (no next level) still shows its number. A blank signature stays hidden.
        assertEquals("6", text(R.id.starapp_life_fragment_head_level_tv));
        assertTrue(!shown(R.id.starapp_life_fragment_head_sign));
    }

    @Test
    public void guestSeesTheGuestNickAndEveryTapGoesToLogin() throws Exception {
        // No await is needed: the guest nickname is set without any server call.
        UCManager.getInstance().logout();
        open("cmp://com.nd.pbl.pblcomponent/me");
        assertEquals(app.getString(R.string.starapp_life_home_head_guest_nick), text(R.id.starapp_life_fragment_head_nick_tv));
        view(R.id.starapp_life_fragment_head_img).performClick();
        // The host has nothing registered for the login page, so the tap shows up as its last
        // unhandled page.
        assertEquals("cmp://com.nd.sdp.uc_component/login?open_guest_mode=false", lastUnhandledPage());
    }

    @Test
    public void tapsBadgeFlowerAndRemarksGoThroughTheHost() throws Exception {
        UCManager.getInstance().login(10001);
        // The identity provider answers "false" for user 10001; the not-certified badge checked
        // further down depends on this.
        new Provider("com.nd.social.component.identity-authentication:identityCheck").values.put("10001", "false");
        Provider remarks = new Provider(BusinessNickNameHelper.PROVIDER);
        remarks.values.put("10001", "Ali");
        final Map<String, Object> refreshed = new HashMap<>();
        // This stands in for a flower component. It answers the circle-view event with a TextView
        // widget, and for any other event it copies the parameters into refreshed.
        ComponentBase flower = new ComponentBase() {
            public void onInit() {
            }

            public MapScriptable receiveEvent(Context context, String event, MapScriptable param) {
                if ("f_get_flower_circle_view".equals(event)) {
                    MapScriptable answer = new MapScriptable();
                    answer.put("widget", new TextView(context));
                    return answer;
                }
                refreshed.putAll(param);
                return null;
            }
        };
        // The same component is registered for both events, so the refresh event's parameters end
        // up in refreshed.
        AppFactory.instance().registerEvent("f_get_flower_circle_view", flower);
        AppFactory.instance().registerEvent("f_refresh_flower_receive_count", flower);
        open("cmp://com.nd.pbl.pblcomponent/me");
        awaitRendered();
        // The remark is shown after the nickname in parentheses.
        await(() -> "张三 (Ali)".equals(text(R.id.starapp_life_fragment_head_nick_tv)));
        remarks.change("10001", "Boss");
        // No await follows: the remark observer updates the text synchronously inside
        // notifyChange.
        assertEquals("张三 (Boss)", text(R.id.starapp_life_fragment_head_nick_tv));
        await(() -> refreshed.containsKey("widget"));
        // The uid travels as a Long, so the value compared is 10001L and not the int 10001.
        assertEquals(10001L, refreshed.get("uid"));
        // The layout holds exactly one child, the TextView the fake component returned.
        assertEquals(1, ((ViewGroup) view(R.id.sendFlowerLayout)).getChildCount());
        assertTrue(shown(R.id.sendFlowerLayout));

        await(() -> shown(R.id.head_not_certified));
        view(R.id.head_not_certified).performClick();
        assertEquals("cmp://com.nd.social.component.identity-authentication/cardAndIMIdentityAuthEntry", lastUnhandledPage());
        view(R.id.starapp_life_fragment_head_edit_link).performClick();
        assertEquals("cmp://com.nd.sdp.uc_component/userInfo", lastUnhandledPage());
        // The log is cleared so that get(0) below is the message from the avatar tap.
        ShadowLog.clear();
        view(R.id.starapp_life_fragment_head_img).performClick();
        // The avatar page is not registered with the host, so LifeComponent logs the missing page
        // instead of opening it.
        assertEquals("no such page: cmp://com.nd.pbl.pblcomponent/settingAvatar?uid=10001",
                ShadowLog.getLogsForTag("LifeComponent").get(0).msg);
    }

    @Test
    public void loginAndLogoutMoveTheRemarkObserver() throws Exception {
        UCManager.getInstance().login(10001);
        Provider remarks = new Provider(BusinessNickNameHelper.PROVIDER);
        open("cmp://com.nd.pbl.pblcomponent/me");
        await(() -> "张三".equals(text(R.id.starapp_life_fragment_head_nick_tv)));
        // Logging in as 10003 moves the remark observer to that uid, while the nickname already
        // shown stays from the first load.
        UCManager.getInstance().login(10003);
        // Idling lets the login change reach the page before the remark is changed.
        shadowOf(Looper.getMainLooper()).idle();
        remarks.change("10003", "Cee");
        assertEquals("张三 (Cee)", text(R.id.starapp_life_fragment_head_nick_tv));
        UCManager.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        // After logout the observer is detached, so a change for 10003 leaves the earlier remark
        // on screen.
        remarks.change("10003", "Dee");
        assertEquals("张三 (Cee)", text(R.id.starapp_life_fragment_head_nick_tv));
    }
}
