/*
 * Wraps a context so getTheme and getResources return the given skin theme and Resources, while
 * every other call goes to the base context; both values are fixed at construction.
 */
package com.nd.android.skin.loader.context;

import android.content.Context;
import android.content.res.Resources;
import android.content.ContextWrapper;

/**
 * 给出皮肤主题和皮肤Resources的上下文
 */
class CustomContextThemeWrapper extends ContextWrapper {

    private final Resources.Theme mTheme;
    private final Resources mResources;

    CustomContextThemeWrapper(Context base, Resources.Theme theme, Resources resources) {
        super(base);
        mTheme = theme;
        mResources = resources;
    }

    @Override
    public Resources.Theme getTheme() {
        return mTheme;
    }

    @Override
    public Resources getResources() {
        return mResources;
    }
}
