package com.nd.sdp.android.common.lazyloader.assets.property;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Replacement for the lazy loader's AssetsLoader: creates the class named under a key of the
 * app's assets file "<configName>.properties". No file or no key gives null.
 */
public class AssetsLoader<T> {

    private final Context mContext;
    private final String mConfigName;
    private final String mKey;
    private final Class<T> mType;

    private AssetsLoader(Context context, String configName, String key, Class<T> type) {
        mContext = context;
        mConfigName = configName;
        mKey = key;
        mType = type;
    }

    public static <T> AssetsLoader<T> create(Context context, String configName, String key, Class<T> type) {
        return new AssetsLoader<>(context, configName, key, type);
    }

    public T load() throws Exception {
        Properties properties = new Properties();
        try (InputStream in = mContext.getAssets().open(mConfigName + ".properties")) {
            properties.load(in);
        } catch (FileNotFoundException e) {
            return null;
        }
        String className = properties.getProperty(mKey);
        return className == null ? null : mType.cast(Class.forName(className.trim()).newInstance());
    }
}
