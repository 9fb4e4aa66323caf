package com.nd.smartcan.appfactory.component;

import android.app.Activity;

/**
 * Stand-in for the app-factory host: who asks for a page's result, and under which request code.
 */
public interface ICallBackListener {
    int getRequestCode();

    Activity getActivityContext();
}
