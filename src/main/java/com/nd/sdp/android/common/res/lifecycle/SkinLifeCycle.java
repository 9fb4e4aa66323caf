/*
 * Forwards each skin-theme activity callback to a delegate picked per activity. An activity that
 * implements ISkinLifeCycleDelegate supplies its own ISkinLifeCycle through getWrapperLifeCycle.
 * Every other activity, and any whose wrapper is null, shares one static DefaultSkinLifeCycle. The
 * delegate is looked up again on every callback and never stored. onApplyThemeStyle is the only
 * callback not forwarded; it applies the search-view skin style directly.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.common_sl.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 皮肤主题订阅activity生命周期逻辑代理类。
 * 此类主要处理皮肤主题应用、切换逻辑
 */
public class SkinLifeCycle implements ISkinLifeCycle {

    /**
     * Shared by every SkinLifeCycle instance and by every activity without a delegate of its own,
     * so any state it keeps spans all those activities.
     */
    private static ISkinLifeCycle sDefaultLifeCycleDelegate = new DefaultSkinLifeCycle();

    public SkinLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Never returns null: both a missing interface and a null wrapper fall back to
     * sDefaultLifeCycleDelegate.
     */
    @NonNull
    private ISkinLifeCycle getSkinDelegate(Activity activity) {
        ISkinLifeCycle lifeCycleDelegate = null;
        // 如果activity实现了ISkinLifeCycleDelegate接口，
        // 则使用activity提供的生命周期代理进行处理，
        // 否则使用默认代理
        if (activity instanceof ISkinLifeCycleDelegate) {
            // The wrapper may be null, so the null check below still matters for activities that
            // do implement the interface.
            lifeCycleDelegate = ((ISkinLifeCycleDelegate) activity).getWrapperLifeCycle();
        }
        if (lifeCycleDelegate == null) {
            lifeCycleDelegate = sDefaultLifeCycleDelegate;
        }
        return lifeCycleDelegate;
    }

    @Override
    public void onActivityPostCreated(CommonBaseCompatActivity activity, @Nullable Bundle savedInstanceState) {
        getSkinDelegate(activity).onActivityPostCreated(activity, savedInstanceState);
    }

    @Override
    public void onApplyTheme(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onApplyTheme(activity);
    }

    @Override
    public void onActivityCreated(CommonBaseCompatActivity activity, @Nullable Bundle savedInstanceState) {
        getSkinDelegate(activity).onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(CommonBaseCompatActivity activity, Bundle outState) {
        getSkinDelegate(activity).onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityDestroyed(activity);
    }

    @Override
    public void onThemeApplyComplete(CommonBaseCompatActivity activity, int themeId) {
        getSkinDelegate(activity).onThemeApplyComplete(activity, themeId);
    }

    @Override
    public Context onAttachBaseContext(CommonBaseCompatActivity activity, Context newBase) {
        // The caller receives whatever Context the delegate returns, which need not be newBase, so
        // a delegate can wrap the base context.
        return getSkinDelegate(activity).onAttachBaseContext(activity, newBase);
    }

    /**
     * applyStyle with force set to true lets SkinSearchViewStyle overwrite attribute values the
     * theme already holds, whichever delegate the activity uses.
     */
    @Override
    public void onApplyThemeStyle(CommonBaseCompatActivity activity) {
        activity.getTheme().applyStyle(R.style.SkinSearchViewStyle, true);
    }
}
