/*
 * Reports skin package loading; Skin.restoreSkin sets its status from success and failure.
 */
package com.nd.android.skin.listener;

/**
 * 皮肤加载回调
 */
public interface ILoaderListener {

    void onStart();

    void onSuccess();

    void onFailed();
}
