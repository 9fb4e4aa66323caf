package com.nd.module_im.appFactoryComponent;

import android.content.Intent;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

/** Test stand-in for the IM component: its pages start for the caller's result. */
public class IMComponent extends ComponentBase {
    @Override
    public void onInit() {
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        listener.getActivityContext().startActivityForResult(new Intent(pageUri.getPageName()), listener.getRequestCode());
    }
}
