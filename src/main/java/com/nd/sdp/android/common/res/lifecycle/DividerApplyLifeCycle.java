/*
 * Once an activity is created, it looks up the toolbar divider view and writes a height taken from
 * the system skin context into the divider's layout params.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.loader.SkinManager;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.common_sl.R;

/**
 * 应用Skin修改toolbar divider的高度
 *
 */
public class DividerApplyLifeCycle extends ActivityLifeCycleAdapter {
    @Override
    public void onActivityPostCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        super.onActivityPostCreated(activity, savedInstanceState);
        // Any exception from the lookup or the dimension read is swallowed, so this step never
        // interrupts the activity.
        try {
            View divider = activity.findViewById(R.id.toolbar_divider);
            // If the layout has no view with this id, the step is skipped.
            if (divider != null) {
                ViewGroup.LayoutParams lp = divider.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The height comes from the system-wide skin context, not from a per-activity
                // skin.
                int height = SkinManager.getInstance().getSystemSkinContext().getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
                lp.height = height;
            }
        } catch (Exception e) {

        }
    }
}
