/*
 * Applies the default window status bar color through CommonStatusBarUtils each time an activity
 * is created. savedInstanceState is ignored, so recreated activities get the color again.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * activity生命周期逻辑类。
 * activity创建时设置默认的状态栏颜色
 */
@Keep
public class StatusBarApplyLifeCycle extends ActivityLifeCycleAdapter {

    public StatusBarApplyLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityCreated(CommonBaseCompatActivity activity, @Nullable Bundle savedInstanceState) {
        CommonStatusBarUtils.setDefaultWindowStatusBarColor(activity);
    }
}
