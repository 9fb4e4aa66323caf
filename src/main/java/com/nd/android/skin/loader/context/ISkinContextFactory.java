/*
 * Declares the ways to build skin contexts: over an Android context, over skin package resources,
 * from resources cached by path, for the system skin, or by layering several skins.
 */
package com.nd.android.skin.loader.context;

import android.content.Context;
import android.content.res.Resources;

import com.nd.android.skin.loader.SkinContext;

/**
 * 皮肤上下文构造器
 */
public interface ISkinContextFactory {

    ISkinContextForContext createByContext(Context context);

    ISkinContextForResources createByResources(Context context, Resources resource, String pkgName);

    SkinContext createByCachedResources(Context context, String skinPath);

    SkinContext createBySystemSkin(Context context);

    SkinContext createBySkin(Context context, SkinContext... skins);
}
