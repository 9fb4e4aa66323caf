/*
 * Component whose onInit starts the skin engine with a default SkinConfig, initialises
 * CommonSkinUtils on the same context, and then hands the application to
 * CommonActivityLifeCycleMananger, the registry the common base activity reads its callbacks from.
 * The remaining ComponentBase hooks do nothing, and getPage offers no page.
 */
package com.nd.sdp.android.common.res;

import android.app.Application;
import android.content.Context;

import com.nd.android.skin.SkinConfig;
import com.nd.android.skin.loader.SkinManager;
import com.nd.sdp.android.common.res.manager.CommonActivityLifeCycleMananger;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CommonResComponent extends ComponentBase {

    public CommonResComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        // Nothing else in the app starts the skin engine; SkinLoaderResource needs its system skin.
        SkinManager.getInstance().init(getContext(), new SkinConfig());
        CommonSkinUtils.init(getContext());

        // The cast requires getApplicationContext() to return the Application object, as it does
        // in an ordinary Android app.
        Application application = (Application) getContext().getApplicationContext();
        CommonActivityLifeCycleMananger.INSTANCE.init(application);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iComponentCallBackLis) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // A null result means this component exposes no pages to callers of getPage.
        return null;
    }
}
