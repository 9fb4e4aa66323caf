/*
 * Each time an activity is created, installs a new SkinLoaderResource as the CommonSkinUtils skin
 * manager, but only when none is set. The first created activity installs it, and a manager set
 * earlier by any other code is left in place.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 皮肤主题订阅activity生命周期逻辑类。
 * activity创建时，如尚未设置皮肤资源管理器，则设置默认的SkinLoaderResource
 */
@Keep
@Deprecated
public class SkinUtilsLifeCycle extends ActivityLifeCycleAdapter {

    public SkinUtilsLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityCreated(CommonBaseCompatActivity activity, @Nullable Bundle savedInstanceState) {
        if (CommonSkinUtils.getSkinManager() == null) {
            CommonSkinUtils.setSkinManager(new SkinLoaderResource());
        }
    }
}
