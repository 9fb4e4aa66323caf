package com.nd.smartcan.commons.util.logger;

import android.util.Log;

/**
 * Replacement for the smartcan commons logger: hands on to android.util.Log.
 */
public class Logger {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(Class<?> tag, String msg) {
        Log.e(tag.getSimpleName(), String.valueOf(msg));
    }
}
