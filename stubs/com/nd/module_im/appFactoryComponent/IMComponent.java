package com.nd.module_im.appFactoryComponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Stand-in for the IM component (com.nd.social.im; the host starts it from the component map). Its
 * page {@code contact_choose} starts {@link ContactChooseActivity} for the caller's result; other
 * pages are logged.
 */
public class IMComponent extends ComponentBase {
    private static final String TAG = "IMComponent";

    @Override
    public void onInit() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Logger.w(TAG, "no such page: " + pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        if ("contact_choose".equals(pageUri.getPageName())) {
            Activity caller = listener.getActivityContext();
            caller.startActivityForResult(new Intent(caller, ContactChooseActivity.class), listener.getRequestCode());
        } else {
            Logger.w(TAG, "no such page: " + pageUri);
        }
    }
}
