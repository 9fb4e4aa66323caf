package com.nd.sdp.android.common.lazyloader.assets.property;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Replacement for the lazy-loader's assets group loader: reads the properties file
 * {@code assets/<group>.properties}, takes the comma-separated class names under {@code key}
 * and creates each through its no-arg constructor.
 */
public class AssetsGroupLoader<T> {

    private final Context mContext;
    private final String mGroup;
    private final String mKey;
    private final Class<T> mType;

    private AssetsGroupLoader(Context context, String group, String key, Class<T> type) {
        mContext = context;
        mGroup = group;
        mKey = key;
        mType = type;
    }

    public static <T> AssetsGroupLoader<T> create(Context context, String group, String key, Class<T> type) {
        return new AssetsGroupLoader<>(context, group, key, type);
    }

    /**
     * @return the created objects in the listed order, or null when the group file or the key is absent
     */
    public Set<T> load() {
        Properties properties = new Properties();
        try (InputStream in = mContext.getAssets().open(mGroup + ".properties")) {
            properties.load(in);
        } catch (FileNotFoundException e) {
            return null;
        } catch (Exception e) {
            throw new IllegalStateException("Unable to read assets group " + mGroup, e);
        }
        String names = properties.getProperty(mKey);
        if (names == null) {
            return null;
        }
        Set<T> result = new LinkedHashSet<>();
        for (String name : names.split(",")) {
            if (!name.trim().isEmpty()) {
                try {
                    result.add(mType.cast(Class.forName(name.trim()).getDeclaredConstructor().newInstance()));
                } catch (Exception e) {
                    throw new IllegalArgumentException("Unable to create " + name.trim() + " of group " + mGroup, e);
                }
            }
        }
        return result;
    }
}
