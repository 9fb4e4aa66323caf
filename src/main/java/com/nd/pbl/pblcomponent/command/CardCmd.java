package com.nd.pbl.pblcomponent.command;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.pbl.pblcomponent.home.domain.CardHeaderErpInfo;
import com.nd.pbl.pblcomponent.home.domain.CardHeaderInfo;
import com.nd.pbl.pblcomponent.home.domain.CardInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a card from the card server, whose address is the setting {@link #SERVER}.
 */
public class CardCmd {
    /** The setting (a system property) with the card server's base address, ending in "/". */
    public static final String SERVER = "pbl.card.server";
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final String[] PARAMS = {"gold", "emoney", "flower"};

    /**
     * Header settings, the user's level data, ERP medals and level background and, on the own
     * card, one bottom item per parameter that the header shows.
     */
    public static void loadCardData(StarCallBack<CardInfo> callBack, final long uid, final boolean isOtherUser) {
        StarCommandHelper.doCommand(new StarRequest<CardInfo>() {
            @Override
            public CardInfo execute() throws Exception {
                CardInfo info = new CardInfo();
                CardHeaderInfo header = get("card/header", CardHeaderInfo.class);
                CardInfo.User user = get("users/" + uid + "/level", CardInfo.User.class);
                CardHeaderErpInfo.CardErpResult erp = get("users/" + uid + "/erp", CardHeaderErpInfo.class).getErpResult();
                if (erp != null) {
                    info.setMedalsList(erp.getCardErpMedals());
                    if (erp.getLevelBg() != null) {
                        user.setLevelbg(erp.getLevelBg());
                    }
                }
                boolean[] shown = {header.getIsShowGold(), header.getIsShowEmoney(), header.getIsShowFlower()};
                List<CardInfo.Item> items = new ArrayList<CardInfo.Item>();
                for (int i = 0; i < PARAMS.length; i++) {
                    if (shown[i] && !isOtherUser) {
                        CardInfo.Item item = get("users/" + uid + "/params/" + PARAMS[i], CardInfo.Item.class);
                        item.setStrIconResNmae("starapp_life_card_item_" + PARAMS[i]);
                        items.add(item);
                    }
                }
                info.setmCardHeadInfo(header);
                info.setUser(user);
                info.setItems(items);
                return info;
            }
        }, callBack);
    }

    /** GETs a path of the card server and reads the JSON reply as the type. */
    public static <T> T get(String path, Class<T> type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(SERVER) + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return MAPPER.readValue(in, type);
        } finally {
            connection.disconnect();
        }
    }
}
