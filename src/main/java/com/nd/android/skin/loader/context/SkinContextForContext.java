/*
 * Last link of a skin chain, wrapping an Android Context. It returns the base context, resources,
 * package, context and theme straight from that Context. Without an attached Context it defers to
 * the wrapper's base, which gives null when there is none. Its base context and package come from
 * the same Context, so isOriginal is true and its ID lookups pass IDs through unchanged.
 */
package com.nd.android.skin.loader.context;

import android.content.Context;
import android.content.res.Resources;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 一个资源上下文，包装Android系统上下文
 */
class SkinContextForContext extends SkinContextBase implements ISkinContextForContext {

    private Context mBaseContext;

    public SkinContextForContext() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinContextForContext(Context context) {
        attachContext(context);
    }

    @Override
    public void attachContext(Context context) {
        // May be called again to retarget this link. The getters read the field on each call.
        mBaseContext = context;
    }

    @Override
    public Context getBaseContext() {
        return mBaseContext != null ? mBaseContext : super.getBaseContext();
    }

    @Override
    public Resources getResources() {
        return mBaseContext != null ? mBaseContext.getResources() : super.getResources();
    }

    @Override
    public String getPackageName() {
        return mBaseContext != null ? mBaseContext.getPackageName() : super.getPackageName();
    }

    @Override
    public Context getContext() {
        return mBaseContext != null ? mBaseContext : super.getContext();
    }

    @Override
    public Resources.Theme getTheme() {
        return mBaseContext != null ? mBaseContext.getTheme() : super.getTheme();
    }
}
