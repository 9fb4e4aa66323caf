package com.nd.sdp.android.common.res.lifecycle;

/**
 * 皮肤插件：Activity 生命周期加上 base context 的替换
 */
public interface ISkinLifeCycle extends IActivityLifeCycle, IAttachBaseContextLifeCycle {
}
