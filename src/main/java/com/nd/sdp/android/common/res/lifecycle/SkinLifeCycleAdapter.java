/*
 * Gives plugins a base class whose context hook changes nothing.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.Context;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * 皮肤插件适配器，所有方法均为空实现，base context 原样返回
 */
public class SkinLifeCycleAdapter extends ActivityLifeCycleAdapter implements ISkinLifeCycle {
    /**
     * Returning newBase unchanged leaves the activity on the context it would have had without a
     * plugin.
     */
    @Override
    public Context onAttachBaseContext(CommonBaseCompatActivity activity, Context newBase) {
        return newBase;
    }
}
