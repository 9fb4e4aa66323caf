package com.nd.sdp.cq.commonres.user;

/**
 * Stand-in for the sign-in (UC) adapter. Settings (system properties): {@code uc.guest=true}
 * puts the app in guest mode; {@code uc.uid} is the signed-in user's id (default 10001).
 */
public class UserAdapterHelper {
    public static boolean isGuestMode() {
        return Boolean.getBoolean("uc.guest");
    }

    public static long getCurrentUserUid() {
        return isGuestMode() ? 0L : Long.getLong("uc.uid", 10001L);
    }
}
