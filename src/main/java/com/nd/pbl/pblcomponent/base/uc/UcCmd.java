package com.nd.pbl.pblcomponent.base.uc;

import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.accountclient.UCManager;

import java.util.Map;

/**
 * User-center lookups, run off the main thread.
 */
public class UcCmd {
    /** Hands the user's profile, or null for an unknown user, to the callback. */
    public static void getUserById(StarCallBack<UcUserInfo> callBack, final long uid) {
        StarCommandHelper.doCommand(new StarRequest<UcUserInfo>() {
            @Override
            public UcUserInfo execute() throws Exception {
                Map<String, Object> user = UCManager.getInstance().getUserById(uid);
                return user == null ? null : CardCmd.MAPPER.convertValue(user, UcUserInfo.class);
            }
        }, callBack);
    }
}
