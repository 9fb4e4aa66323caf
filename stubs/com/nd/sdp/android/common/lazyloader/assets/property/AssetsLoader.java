package com.nd.sdp.android.common.lazyloader.assets.property;

import android.content.Context;

import java.util.Set;

/**
 * Replacement for the lazy loader's AssetsLoader: creates the class named under a key of the
 * app's assets file "<configName>.properties" (read as {@link AssetsGroupLoader} reads a group).
 * No file or no key gives null.
 */
public class AssetsLoader<T> {

    private final AssetsGroupLoader<T> mGroupLoader;

    private AssetsLoader(Context context, String configName, String key, Class<T> type) {
        mGroupLoader = AssetsGroupLoader.create(context, configName, key, type);
    }

    public static <T> AssetsLoader<T> create(Context context, String configName, String key, Class<T> type) {
        return new AssetsLoader<>(context, configName, key, type);
    }

    public T load() throws Exception {
        Set<T> created = mGroupLoader.load();
        return created == null || created.isEmpty() ? null : created.iterator().next();
    }
}
