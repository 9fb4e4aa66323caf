/*
 * A do-nothing implementation of every IActivityLifeCycle callback, so subclasses override only
 * the hooks they need. The other lifecycle classes here extend it directly or indirectly.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * Activity 状态感知适配器，所有方法均为空实现
 */
public class ActivityLifeCycleAdapter implements IActivityLifeCycle {

    @Override
    public void onActivityCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {
    }

    /**
     * SetThemeLifeCycle overrides this to set the common base theme.
     */
    @Override
    public void onApplyTheme(CommonBaseCompatActivity activity) {
    }

    /**
     * theme is the applied theme's resource id. PartialSkinLifeCycle overrides this hook to set up
     * the activity's Skin with that theme.
     */
    @Override
    public void onThemeApplyComplete(CommonBaseCompatActivity activity, int theme) {
    }

    @Override
    public void onApplyThemeStyle(CommonBaseCompatActivity activity) {
    }

    /**
     * DividerApplyLifeCycle overrides this hook to resize the toolbar divider.
     */
    @Override
    public void onActivityPostCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(CommonBaseCompatActivity activity) {
    }

    @Override
    public void onActivityResumed(CommonBaseCompatActivity activity) {
    }

    @Override
    public void onActivityPaused(CommonBaseCompatActivity activity) {
    }

    @Override
    public void onActivityStopped(CommonBaseCompatActivity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(CommonBaseCompatActivity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(CommonBaseCompatActivity activity) {
    }

}
