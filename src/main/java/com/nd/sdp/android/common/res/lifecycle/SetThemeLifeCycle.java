/*
 * Sets CommonBase_Theme on each activity when the onApplyTheme hook runs.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.support.annotation.Keep;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.common_sr.R;

/**
 * 统一设置主题
 *
 */
@Keep
public class SetThemeLifeCycle extends ActivityLifeCycleAdapter {

    @Override
    public void onApplyTheme(CommonBaseCompatActivity activity) {
        activity.setTheme(R.style.CommonBase_Theme);
    }
}
