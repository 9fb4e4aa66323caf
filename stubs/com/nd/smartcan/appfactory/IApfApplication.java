package com.nd.smartcan.appfactory;

import android.content.Context;

/**
 * Stand-in for the app-factory host: the running application as the host hands it on.
 */
public interface IApfApplication {
    Context getApplicationContext();
}
