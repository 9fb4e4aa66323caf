package com.nd.smartcan.core.restful;

import android.util.Log;

/**
 * Replacement for the smartcan REST client's logger: hands on to android.util.Log.
 */
public class LogHandler {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
