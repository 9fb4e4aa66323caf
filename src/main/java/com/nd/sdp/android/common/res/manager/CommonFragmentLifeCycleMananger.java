/*
 * Loads the fragment lifecycle plugins lazily, on the first call that has a context, and then
 * keeps returning that same list.
 */
package com.nd.sdp.android.common.res.manager;

import android.content.Context;

import com.nd.sdp.android.common.lazyloader.assets.property.AssetsGroupLoader;
import com.nd.sdp.android.common.res.lifecycle.IFragmentLifeCycle;

import java.util.ArrayList;
import java.util.Set;

/**
 * Fragment 生命周期插件的注册表。没有人调用 init，第一次取列表时按 assets 配置
 * "commonLifeCycle" 的顺序创建插件。
 */
public enum CommonFragmentLifeCycleMananger {
    INSTANCE;

    private ArrayList<IFragmentLifeCycle> mLifeCycles;

    public synchronized ArrayList<IFragmentLifeCycle> getFragmentLifecycleCallbacks(Context context) {
        if (mLifeCycles == null) {
            // Without a context nothing can be loaded: a throwaway empty list is returned and
            // mLifeCycles stays null, so a later call with a context still loads.
            if (context == null) {
                return new ArrayList<>();
            }
            // The list is assigned before loading, so a load that gives null leaves an empty list
            // that is never retried.
            mLifeCycles = new ArrayList<>();
            Set<IFragmentLifeCycle> loaded = AssetsGroupLoader.create(context.getApplicationContext(), "commonLifeCycle",
                    "com.nd.sdp.android.common.res.FRAGMENT_LIFECYCLE", IFragmentLifeCycle.class).load();
            if (loaded != null) {
                mLifeCycles.addAll(loaded);
            }
        }
        return mLifeCycles;
    }
}
