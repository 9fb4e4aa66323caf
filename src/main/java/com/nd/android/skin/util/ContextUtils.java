/*
 * Type checks on Android contexts; isAttachedContextImpl unwraps every ContextWrapper layer to see
 * whether a real base context sits underneath.
 */
package com.nd.android.skin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 上下文工具
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static boolean isApplication(Context context) {
        return context instanceof Application;
    }

    public static boolean isActivity(Context context) {
        return context instanceof Activity;
    }

    /**
     * @return 上下文的ContextWrapper链是否已接上实际的上下文
     */
    public static boolean isAttachedContextImpl(Context context) {
        // Example: a ContextWrapper built with a null base ends the loop at null and gives false.
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context != null;
    }
}
