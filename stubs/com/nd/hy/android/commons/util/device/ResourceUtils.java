package com.nd.hy.android.commons.util.device;

import android.content.Context;

/**
 * Replacement for the e-learning commons' resource helper: dp to pixels.
 */
public class ResourceUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
