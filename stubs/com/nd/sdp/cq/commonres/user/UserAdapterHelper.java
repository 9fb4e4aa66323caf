package com.nd.sdp.cq.commonres.user;

import com.nd.smartcan.accountclient.UCManager;

/**
 * Stand-in for the sign-in (UC) adapter: hands on to the user-center stand-in {@link UCManager}
 * (guest mode and the signed-in user's id).
 */
public class UserAdapterHelper {
    public static boolean isGuestMode() {
        return UCManager.getInstance().isGuest();
    }

    public static long getCurrentUserUid() {
        return UCManager.getInstance().getCurrentUserId();
    }
}
