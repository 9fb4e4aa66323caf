/*
 * Status bar helpers; the only one colours the bar from the activity's theme.
 */
package com.nd.sdp.android.common.res.utils;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public final class CommonStatusBarUtils {

    private CommonStatusBarUtils() {
    }

    /**
     * 状态栏设为主题的 colorPrimaryDark；主题没有该颜色时不变
     */
    public static void setDefaultWindowStatusBarColor(Activity activity) {
        // Reads appcompat's colorPrimaryDark from the activity's theme; index 0 below refers to
        // this single attribute.
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorPrimaryDark});
        if (a.hasValue(0)) {
            // The window must draw the system bar backgrounds itself, or the status bar colour set
            // next has no effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(a.getColor(0, 0));
        }
        a.recycle();
    }
}
