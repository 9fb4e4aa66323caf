package com.nd.android.coresdk.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the IM core SDK's singleton registry: one instance per class, made by its
 * no-arg constructor on first use.
 */
public class Instance {
    private static final Map<Class<?>, Object> sInstances = new HashMap<Class<?>, Object>();

    public static synchronized <T> T get(Class<T> clazz) {
        Object instance = sInstances.get(clazz);
        if (instance == null) {
            try {
                instance = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            sInstances.put(clazz, instance);
        }
        return clazz.cast(instance);
    }
}
