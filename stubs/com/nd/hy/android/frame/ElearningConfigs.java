package com.nd.hy.android.frame;

/**
 * Stand-in for the e-learning frame's configuration: the app key for sync requests, from the
 * setting {@code elearning.syncAppKey} (empty when unset).
 */
public class ElearningConfigs {

    public static String getSyncAppKey() {
        return System.getProperty("elearning.syncAppKey", "");
    }
}
