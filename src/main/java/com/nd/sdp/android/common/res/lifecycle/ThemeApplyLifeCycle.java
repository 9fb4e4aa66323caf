/*
 * Hooks two points of activity setup. When the base context attaches, it initializes
 * RememberHolder.INSTANCE from the application context and passes newBase through unchanged. When
 * the theme style is applied, it forces the FontPref font style onto the activity's theme.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.res.setting.RememberHolder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 说明：主题切换效果处理类
 */
@Keep
public class ThemeApplyLifeCycle extends ActivityLifeCycleAdapter implements IAttachBaseContextLifeCycle {

    public ThemeApplyLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Context onAttachBaseContext(CommonBaseCompatActivity activity, Context newBase) {
        RememberHolder.INSTANCE.init(newBase.getApplicationContext());
        return newBase;
    }

    @Override
    public void onApplyThemeStyle(CommonBaseCompatActivity activity) {
        activity.getTheme().applyStyle(FontPref.getFontStyle(), true);
    }

}
