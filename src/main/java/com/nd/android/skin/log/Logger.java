/*
 * Thin wrapper over the warning and error levels of android.util.Log; a Class tag becomes its
 * simple name and anything else goes through String.valueOf, so null gives "null".
 */
package com.nd.android.skin.log;

import android.util.Log;

/**
 * 皮肤库日志，tag为类的简单名称或给定的字符串
 */
public final class Logger {

    private Logger() {
    }

    public static void w(Object tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void e(Object tag, String msg) {
        Log.e(tag(tag), msg);
    }

    private static String tag(Object tag) {
        return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
    }
}
