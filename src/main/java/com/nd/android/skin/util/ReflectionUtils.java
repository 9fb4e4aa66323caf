/*
 * Reflection helpers: create an instance by class name with a fallback class, and find or set a
 * field declared anywhere up a target's class hierarchy.
 */
package com.nd.android.skin.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * 反射工具
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * 用无参构造创建className的实例，失败时创建fallback的实例
     */
    public static Object create(String className, Class<?> fallback) {
        // Any failure here, such as a missing class, no no-argument constructor or a constructor
        // that throws, switches to the fallback; if that fails too, its exception is rethrown
        // wrapped in a RuntimeException.
        try {
            return newInstance(Class.forName(className));
        } catch (Exception e) {
            try {
                return newInstance(fallback);
            } catch (Exception e1) {
                throw new RuntimeException(e1);
            }
        }
    }

    private static Object newInstance(Class<?> clazz) throws Exception {
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        // Lets private constructors be used as well.
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /**
     * 在target的类及其父类中查找字段，没有时为null
     */
    public static Field getDeclaredField(Object target, String fieldName) {
        // Searches from the target's own class upward, so a field in a subclass hides one of the
        // same name in a superclass.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // 到父类中找
            }
        }
        return null;
    }

    public static void setFieldValue(Object target, String fieldName, Object value) throws Exception {
        Field field = getDeclaredField(target, fieldName);
        if (field == null) {
            throw new NoSuchFieldException(fieldName);
        }
        // Makes private fields writable as well.
        field.setAccessible(true);
        field.set(target, value);
    }
}
