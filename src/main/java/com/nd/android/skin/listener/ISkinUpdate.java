package com.nd.android.skin.listener;

/**
 * 皮肤观察者
 */
public interface ISkinUpdate {
}
