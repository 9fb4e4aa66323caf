/*
 * Process-wide map from skin package path to its loaded Resources; put replaces any earlier entry
 * for the same path, and the map rejects a null path or Resources.
 */
package com.nd.android.skin.setting;

import android.content.res.Resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已加载的皮肤资源缓存，以皮肤包路径为键
 */
public enum SkinResources {
    INSTANCE;

    private final Map<String, Resources> mResources = new ConcurrentHashMap<>();

    public Resources get(String skinPath) {
        return mResources.get(skinPath);
    }

    public void put(String skinPath, Resources resources) {
        mResources.put(skinPath, resources);
    }
}
