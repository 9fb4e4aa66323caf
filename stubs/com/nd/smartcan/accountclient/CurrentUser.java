package com.nd.smartcan.accountclient;

/**
 * Stand-in for the sign-in service's signed-in user (sign-in is not rebuilt): the access token and
 * MAC key come from the settings {@code user.token} and {@code user.macKey}; unset means nobody is
 * signed in.
 */
public class CurrentUser {

    public static String getAccessToken() {
        return System.getProperty("user.token");
    }

    public static String getMacKey() {
        return System.getProperty("user.macKey");
    }
}
