package com.nd.android.coresdk.common.tools;

import android.os.Looper;

/**
 * Replacement for the IM core SDK's system helper: whether the caller runs on the main thread.
 */
public class SystemAndAppInfoUtil {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
