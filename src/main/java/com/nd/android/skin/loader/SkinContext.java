/*
 * Declares a chain of skin layers. Each context may have a base set by attachBase, and its
 * getters, by resource id or by name, give skin values such as drawables, colors, arrays,
 * dimensions and attr or style ids. findRes picks the first layer holding a given type and name,
 * and getContext, getTheme and getResources expose the Android objects behind a layer.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * 皮肤上下文：先从本层皮肤取资源，没有时交给下一层(base)，最后一层是宿主
 */
public interface SkinContext {

    void attachBase(SkinContext skinContext);

    SkinContext getBase();

    @Deprecated
    String getPageageName();

    String getPackageName();

    Context getBaseContext();

    Resources getResources();

    Context getContext();

    Resources.Theme getTheme();

    /**
     * Skin and SkinInflaterFactory apply skin items at once only when this returns false.
     */
    boolean isOriginal();

    /**
     * @return 皮肤中同类型同名资源的id，没有时为0
     */
    int convertResourceId(int resId);

    /**
     * Name form of the lookup, e.g. type "color" with an entry name, matching how Skin stores
     * SkinItems.
     */
    int convertResourceId(String resType, String resName);

    /**
     * @return 从本层起第一个拥有该资源的皮肤上下文
     */
    @NonNull
    SkinContext findRes(String type, String name);

    Drawable getDrawable(String resName);

    Drawable getDrawable(int resId);

    int getColor(String resName);

    int getColor(int resId);

    ColorStateList getColorStateList(String resName);

    ColorStateList getColorStateList(int resId);

    TypedArray obtainTypedArray(String resName);

    TypedArray obtainTypedArray(int resId);

    int[] getIntArray(String resName);

    int[] getIntArray(int resId);

    String[] getStringArray(String resName);

    String[] getStringArray(int resId);

    CharSequence[] getTextArray(String resName);

    CharSequence[] getTextArray(int resId);

    int getAttrIdentifier(String resName);

    int getAttrIdentifier(int resId);

    int getStyleIdentifier(String resName);

    int getStyleIdentifier(int resId);

    float getDimension(String resName);

    float getDimension(int resId);

    int getDimensionPixelSize(String resName);

    int getDimensionPixelSize(int resId);
}
