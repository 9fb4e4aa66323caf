/*
 * Stores and reads the chosen skin package path in the private skin_config preferences of the
 * application context, and decides from it whether the default skin is in use.
 */
package com.nd.android.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 皮肤配置：在SharedPreferences中保存所选皮肤包路径
 */
public class SkinConfig {

    private static final String PREF_NAME = "skin_config";
    private static final String KEY_SKIN_PATH = "skin_path";

    public void saveSkinPath(Context context, String path) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        prefs(context).edit().putString(KEY_SKIN_PATH, path).apply();
    }

    /**
     * 没有保存路径，或保存的是默认皮肤标记时为true
     */
    public boolean isDefaultSkin(Context context) {
        String path = getCustomSkinPath(context);
        // Example: with nothing saved the path is null, so true; a saved package path gives false.
        return TextUtils.isEmpty(path) || "default_skin_path".equals(path);
    }

    public String getCustomSkinPath(Context context) {
        return prefs(context).getString(KEY_SKIN_PATH, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
