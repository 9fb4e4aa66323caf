/*
 * Does the same divider-height adjustment for a fragment's view once that view is created. It uses
 * the host activity's own Skin resources, not the system skin, and acts only when the host is a
 * CommonBaseCompatActivity that has a Skin attached.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.Skin;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.android.common.res.common_sl.R;

public class FragmentDividerApplyLifeCycle extends FragmentLifeCycleAdapter {

    @Override
    public void onViewCreated(CommonBaseFragment fragment, View view, @Nullable Bundle savedInstanceState) {
        try {
            final FragmentActivity activity = fragment.getActivity();
            // Other host types and a null activity both fail this check, so nothing changes for
            // them.
            if (activity instanceof CommonBaseCompatActivity) {
                Skin skin = Skin.getSkin(activity);
                if (skin != null) {
                    // The search covers only the fragment's own view tree, not the activity's.
                    View divider = view.findViewById(R.id.toolbar_divider);
                    if (divider != null) {
                        ViewGroup.LayoutParams lp = divider.getLayoutParams();
                        if (lp == null) {
                            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        // These are the activity's skin resources, for example those set up by
                        // PartialSkinLifeCycle.
                        int height = skin.getSkinResources().getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
                        lp.height = height;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}
