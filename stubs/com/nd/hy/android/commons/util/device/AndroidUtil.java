package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Replacement for the e-learning commons' device helper: the screen size.
 */
public class AndroidUtil {
    /** {width, height} of the screen in pixels. */
    public static int[] getScreenDimention(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
