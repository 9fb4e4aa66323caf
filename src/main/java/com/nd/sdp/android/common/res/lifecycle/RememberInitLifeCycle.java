/*
 * Initializes the Remember store on every activity creation, named after the application's
 * package. A RuntimeException from the init is logged and swallowed, so activity creation
 * continues.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.util.Log;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.tumblr.remember.Remember;

/**
 * 初始化Remember
 *
 */
@Keep
public class RememberInitLifeCycle extends ActivityLifeCycleAdapter {
    @Override
    public void onActivityCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        try {
            Remember.init(activity, activity.getApplicationContext().getPackageName());
        } catch (RuntimeException e) {
            Log.e("RememberInit", "Remember.init() fail!");
            e.printStackTrace();
        }
    }
}
