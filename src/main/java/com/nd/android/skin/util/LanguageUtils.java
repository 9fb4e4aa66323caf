/*
 * Builds a context for the app locale held in SkinConfigHolder, and returns the base context as is
 * below Android N or when no locale is set.
 */
package com.nd.android.skin.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.nd.android.skin.setting.SkinConfigHolder;

import java.util.Locale;

/**
 * 语言工具
 */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    /**
     * API 24起，设置了应用语言时返回该语言的上下文，否则返回base
     */
    public static Context getContextSinceAPI24(Context base) {
        Locale locale = SkinConfigHolder.INSTANCE.getLocale();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || locale == null) {
            return base;
        }
        // Copies the base configuration so only the new context gets the locale and the base
        // context's resources are not touched.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }
}
