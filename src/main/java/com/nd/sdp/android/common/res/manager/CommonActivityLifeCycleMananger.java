/*
 * Holds the activity lifecycle plugins in one shared list, which init fills once from the
 * "commonLifeCycle" assets group.
 */
package com.nd.sdp.android.common.res.manager;

import android.app.Application;
import android.content.Context;

import com.nd.sdp.android.common.lazyloader.assets.property.AssetsGroupLoader;
import com.nd.sdp.android.common.res.lifecycle.IActivityLifeCycle;

import java.util.ArrayList;
import java.util.Set;

/**
 * Activity 生命周期插件的注册表。init 按 assets 配置 "commonLifeCycle" 的顺序创建插件；
 * init 之前列表为空。
 */
public enum CommonActivityLifeCycleMananger {
    INSTANCE;

    private final ArrayList<IActivityLifeCycle> mLifeCycles = new ArrayList<>();

    public synchronized void init(Application application) {
        // Filling only an empty list makes a repeated init a no-op; if the first load found
        // nothing, a later init tries again.
        if (mLifeCycles.isEmpty()) {
            Set<IActivityLifeCycle> loaded = AssetsGroupLoader.create(application, "commonLifeCycle",
                    "com.nd.sdp.android.common.res.ACTIVITY_LIFECYCLE", IActivityLifeCycle.class).load();
            if (loaded != null) {
                mLifeCycles.addAll(loaded);
            }
        }
    }

    /**
     * Returns the live shared list, not a copy; the context is not used.
     */
    public ArrayList<IActivityLifeCycle> getActivityLifecycleCallbacks(Context context) {
        return mLifeCycles;
    }
}
