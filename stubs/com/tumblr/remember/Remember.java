package com.tumblr.remember;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for tumblr's Remember (not served by a registry): a key-value store over the
 * SharedPreferences named at init. Only the members the app calls.
 */
public final class Remember {

    private static SharedPreferences sPrefs;

    public static synchronized void init(Context context, String sharedPrefsName) {
        sPrefs = context.getApplicationContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        sPrefs.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int fallback) {
        return sPrefs.getInt(key, fallback);
    }
}
