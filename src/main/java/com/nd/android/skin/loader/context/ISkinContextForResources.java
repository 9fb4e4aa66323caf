/*
 * A skin context whose own layer is a skin package's Resources and package name, set through
 * attachResource.
 */
package com.nd.android.skin.loader.context;

import android.content.res.Resources;

import com.nd.android.skin.loader.SkinContext;

/**
 * 以一个皮肤包的Resources为本层的皮肤上下文
 */
public interface ISkinContextForResources extends SkinContext {

    void attachResource(Resources resources, String packageName);
}
