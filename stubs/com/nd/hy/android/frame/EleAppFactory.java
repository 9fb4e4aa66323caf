package com.nd.hy.android.frame;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * Stand-in for the e-learning frame's wrapper of the app-factory host: hands page requests on
 * to {@link AppFactory}.
 */
public class EleAppFactory {
    private static final EleAppFactory INSTANCE = new EleAppFactory();

    public static EleAppFactory getInstance() {
        return INSTANCE;
    }

    public void goPageForResult(Context context, String url, ICallBackListener listener) {
        AppFactory.instance().goPageForResult(new PageUri(url), listener);
    }
}
