package com.nd.sdp.android.common.res.setting;

import android.content.Context;

import com.tumblr.remember.Remember;

/**
 * 公共设置的持久化存储，经 Remember 存在以包名命名的 SharedPreferences 中。
 * Before init, reads give the default and writes are dropped.
 */
public enum RememberHolder {
    INSTANCE;

    private boolean mInitialized;

    public void init(Context context) {
        Remember.init(context, context.getPackageName());
        mInitialized = true;
    }

    public void putInt(String key, int value) {
        if (mInitialized) {
            Remember.putInt(key, value);
        }
    }

    public int getInt(String key, int defValue) {
        return mInitialized ? Remember.getInt(key, defValue) : defValue;
    }
}
