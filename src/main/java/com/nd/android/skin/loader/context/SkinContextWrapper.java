/*
 * Base of every skin link. It holds the next link and forwards each lookup to it, returning null
 * or 0 at the end of the chain. Subclasses override the getters to try their own resources first
 * and call super to fall back. attachBase sets the next link, and findRes walks the links to find
 * which one defines a named resource.
 */
package com.nd.android.skin.loader.context;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 皮肤装饰器
 */

abstract class SkinContextWrapper implements SkinContext {

    SkinContextWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Next link in the chain; null at the end, where getters return their defaults.
     */
    private SkinContext base;

    @Override
    @CallSuper
    public void attachBase(SkinContext skinContext) {
        base = skinContext;
    }

    @Override
    public final SkinContext getBase() {
        return base;
    }

    /**
     * Alias kept on the interface; it only returns getPackageName.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    @CallSuper
    public final String getPageageName() {
        return getPackageName();
    }

    /**
     * Recurses down the chain until a link overrides it, as SkinContextForContext does, to supply
     * the real Android context.
     */
    @Override
    @CallSuper
    public Context getBaseContext() {
        return base != null ? base.getBaseContext() : null;
    }

    @Override
    @CallSuper
    public Resources getResources() {
        return base != null ? base.getResources() : null;
    }

    @Override
    @CallSuper
    public String getPackageName() {
        return base != null ? base.getPackageName() : null;
    }

    @Override
    @CallSuper
    public Context getContext() {
        return base != null ? base.getContext() : null;
    }

    @Override
    @CallSuper
    public Resources.Theme getTheme() {
        return base != null ? base.getTheme() : null;
    }

    /**
     * Never returns null. For chain A to B to host, a name defined only in B returns B, and a name
     * found nowhere returns this starting link.
     */
    @Override
    public final @NonNull
    SkinContext findRes(String type, String name) {
        return findRes(this, type, name);
    }

    /**
     * 逐次是否SkinContext包含资源
     *
     * @param skinContext 要进行查找的skinContext
     * @param type        资源类型
     * @param name        资源名
     * @return 拥有该资源的皮肤
     */
    private SkinContext findRes(SkinContext skinContext, String type, String name) {
        // Each link tests its own convertResourceId. Recursion stops when the next link is not a
        // SkinContextWrapper, and the starting link is then returned.
        int skinResId = convertResourceId(type, name);
        return skinResId == 0 ? (base instanceof SkinContextWrapper) ? ((SkinContextWrapper) base).findRes(skinContext, type, name) : skinContext : this;
    }

    @CallSuper
    @Override
    public Drawable getDrawable(String resName) {
        // Every forwarding getter below follows this pattern. Object results are null without a
        // base.
        return base != null ? base.getDrawable(resName) : null;
    }

    @CallSuper
    @Override
    public Drawable getDrawable(int resId) {
        return base != null ? base.getDrawable(resId) : null;
    }

    @CallSuper
    @Override
    public int getColor(String resName) {
        // Numeric getters return 0 without a base, which matches the "not found" value used for
        // IDs.
        return base != null ? base.getColor(resName) : 0;
    }

    @CallSuper
    @Override
    public int getColor(int resId) {
        return base != null ? base.getColor(resId) : 0;
    }

    @CallSuper
    @Override
    public ColorStateList getColorStateList(String resName) {
        return base != null ? base.getColorStateList(resName) : null;
    }

    @CallSuper
    @Override
    public ColorStateList getColorStateList(int resId) {
        return base != null ? base.getColorStateList(resId) : null;
    }

    @CallSuper
    @Override
    public TypedArray obtainTypedArray(String resName) {
        return base != null ? base.obtainTypedArray(resName) : null;
    }

    @CallSuper
    @Override
    public TypedArray obtainTypedArray(int resId) {
        return base != null ? base.obtainTypedArray(resId) : null;
    }

    @CallSuper
    @Override
    public int[] getIntArray(String resName) {
        return base != null ? base.getIntArray(resName) : null;
    }

    @CallSuper
    @Override
    public int[] getIntArray(int resId) {
        return base != null ? base.getIntArray(resId) : null;
    }

    @CallSuper
    @Override
    public String[] getStringArray(String resName) {
        return base != null ? base.getStringArray(resName) : null;
    }

    @CallSuper
    @Override
    public String[] getStringArray(int resId) {
        return base != null ? base.getStringArray(resId) : null;
    }

    @CallSuper
    @Override
    public CharSequence[] getTextArray(String resName) {
        return base != null ? base.getTextArray(resName) : null;
    }

    @CallSuper
    @Override
    public CharSequence[] getTextArray(int resId) {
        return base != null ? base.getTextArray(resId) : null;
    }

    @CallSuper
    @Override
    public int getAttrIdentifier(String resName) {
        // Attr and style IDs of 0 mean not found; Android treats 0 as no resource.
        return base != null ? base.getAttrIdentifier(resName) : 0;
    }

    @CallSuper
    @Override
    public int getAttrIdentifier(int resId) {
        return base != null ? base.getAttrIdentifier(resId) : 0;
    }

    @CallSuper
    @Override
    public int getStyleIdentifier(String resName) {
        return base != null ? base.getStyleIdentifier(resName) : 0;
    }

    @CallSuper
    @Override
    public int getStyleIdentifier(int resId) {
        return base != null ? base.getStyleIdentifier(resId) : 0;
    }

    @CallSuper
    @Override
    public float getDimension(String resName) {
        // Dimensions default to 0 at the chain end, so a missing dimen reads as zero size.
        return base != null ? base.getDimension(resName) : 0;
    }

    @CallSuper
    @Override
    public float getDimension(int resId) {
        return base != null ? base.getDimension(resId) : 0;
    }

    @CallSuper
    @Override
    public int getDimensionPixelSize(String resName) {
        return base != null ? base.getDimensionPixelSize(resName) : 0;
    }

    @CallSuper
    @Override
    public int getDimensionPixelSize(int resId) {
        // Last forwarder. Pixel sizes also default to 0 when no link holds the name.
        return base != null ? base.getDimensionPixelSize(resId) : 0;
    }
}
