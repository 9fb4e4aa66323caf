/*
 * Builds theme-wrapped contexts and inflaters, optionally layering the saved font style on top,
 * and unwraps ContextWrapper chains to find the Activity underneath.
 */
package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

//CHECKSTYLE:OFF
public class StyleUtils {

    /**
     * The given style is applied first and the font style second, with force set to true, so font
     * attributes override the same attributes in style.
     */
    public static LayoutInflater getThemeInflater(@NonNull Context context, @StyleRes int style) {
        // Null is rejected explicitly, even though the parameter is annotated @NonNull.
        if (context == null) {
            throw new IllegalArgumentException();
        }
        Context fullStyledContext = new ContextThemeWrapper(context, style);
        fullStyledContext.getTheme().applyStyle(FontPref.getFontStyle(), true);
        return LayoutInflater.from(fullStyledContext);
    }

    /**
     * Unlike getThemeInflater, this does not apply the saved font style.
     */
    public static Context getThemeContext(@NonNull Context context, @StyleRes int style) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        return new ContextThemeWrapper(context, style);
    }

    @Deprecated
    public static Activity contextThemeWrapperToActivity(@NonNull Context context) {
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            activity = contextThemeWrapperToActivity(baseContext);
        } else {
            throw new IllegalArgumentException();
        }
        return activity;
    }

    /**
     * 获取context里面的activity
     *
     * @param context 目标context
     * @return activity or null
     */
    @Nullable
    public static Activity contextWrapperToActivity(@NonNull Context context) {
        // This walks the same chain as contextThemeWrapperToActivity but returns null instead of
        // throwing.
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            activity = contextWrapperToActivity(baseContext);
        } else {
            activity = null;
        }
        return activity;
    }

}
//CHECKSTYLE:ON
