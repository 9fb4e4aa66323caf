/*
 * A skin context whose own layer is an Android context, set through attachContext.
 */
package com.nd.android.skin.loader.context;

import android.content.Context;

import com.nd.android.skin.loader.SkinContext;

/**
 * 以一个Android上下文为本层的皮肤上下文
 */
public interface ISkinContextForContext extends SkinContext {

    void attachContext(Context context);
}
