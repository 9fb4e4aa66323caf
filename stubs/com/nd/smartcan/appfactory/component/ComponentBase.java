package com.nd.smartcan.appfactory.component;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Stand-in for the app-factory host: the base of every component that the host creates from the
 * component map. The host hands it its context, then calls {@link #onInit()}.
 */
public abstract class ComponentBase {
    private Context mContext;

    void attach(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract void onInit();

    public void onDestroy() {
    }

    public void goPage(Context context, PageUri pageUri) {
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    /** Answers an event that this component registered for with the host; null for none. */
    public MapScriptable receiveEvent(Context context, String event, MapScriptable param) {
        return null;
    }
}
