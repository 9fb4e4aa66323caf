/*
 * Returns null as the activity skin path, so no partial skin package is named.
 */
package com.nd.sdp.android.common.res.lifecycle;

/**
 * 默认皮肤代理：没有局部皮肤包，Activity 使用系统皮肤
 */
public class DefaultSkinLifeCycle extends PartialSkinLifeCycle {
    @Override
    protected String getActivitySkinPath() {
        return null;
    }
}
