package com.nd.pbl.pblcomponent.command;

import android.content.Context;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The signed-in user, and pages opened by address through the host.
 */
public class URLParam {
    /** The signed-in user's id; 0 for a guest. */
    public static long getUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public static boolean isGuest() {
        return UCManager.getInstance().isGuest();
    }

    public static void goPage(Context context, String url) {
        AppFactory.instance().goPage(context, url);
    }
}
