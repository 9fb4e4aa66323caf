package com.nd.sdp.android.common.res.lifecycle;

/**
 * 由 Activity 实现，提供自己的皮肤生命周期代理；返回 null 时使用默认代理。
 * Also called from attachBaseContext, before the activity has a base context.
 */
public interface ISkinLifeCycleDelegate {
    ISkinLifeCycle getWrapperLifeCycle();
}
