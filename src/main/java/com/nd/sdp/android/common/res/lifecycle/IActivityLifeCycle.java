/*
 * Declares the hooks that the base compat activity calls on each registered plugin, from creation
 * and theming through to destruction. Each hook receives the activity as an argument, so one
 * plugin instance can serve many activities at once and should not keep per-activity state in
 * plain fields.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * Activity 生命周期插件，由 CommonBaseCompatActivity 按注册顺序回调
 */
public interface IActivityLifeCycle {
    void onActivityCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState);

    void onApplyTheme(CommonBaseCompatActivity activity);

    void onThemeApplyComplete(CommonBaseCompatActivity activity, int theme);

    void onApplyThemeStyle(CommonBaseCompatActivity activity);

    void onActivityPostCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState);

    void onActivityStarted(CommonBaseCompatActivity activity);

    void onActivityResumed(CommonBaseCompatActivity activity);

    void onActivityPaused(CommonBaseCompatActivity activity);

    void onActivityStopped(CommonBaseCompatActivity activity);

    void onActivitySaveInstanceState(CommonBaseCompatActivity activity, Bundle outState);

    void onActivityDestroyed(CommonBaseCompatActivity activity);
}
