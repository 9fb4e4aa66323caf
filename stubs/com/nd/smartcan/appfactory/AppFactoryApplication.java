package com.nd.smartcan.appfactory;

import android.app.Application;

/**
 * Stand-in for the app-factory host's application: starts the host, which creates and
 * initialises the components of the component map.
 */
public class AppFactoryApplication extends Application implements IApfApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AppFactory.instance().init(this);
    }
}
