/*
 * Reads package facts: the package name inside an apk file through PackageManager, and the theme
 * id an activity uses, preferring the one recorded by its Skin.
 */
package com.nd.android.skin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.nd.android.skin.Skin;

/**
 * 包信息工具
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    /**
     * @return apk文件的包名，读不出时为null
     */
    public static String getPackageName(Context context, String apkPath) {
        // Flags 0 asks for basic info only; a file that cannot be parsed gives null.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info != null ? info.packageName : null;
    }

    /**
     * @return Activity的主题id：皮肤记录的主题，否则清单中的主题，都没有时为0
     */
    public static int getOriginalThemeId(Context context) {
        Skin skin = Skin.getSkin(context);
        if (skin != null && skin.getThemeId() != 0) {
            return skin.getThemeId();
        }
        try {
            // A context that is not an Activity fails this cast and, like a component that cannot
            // be found, returns 0 through the catch.
            Activity activity = (Activity) context;
            return context.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (Exception e) {
            return 0;
        }
    }
}
