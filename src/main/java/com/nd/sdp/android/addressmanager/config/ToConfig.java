/*
 * Constants for the address-manager component: the component URL is the fully qualified name of
 * AddressManageComponent, alongside a method name, string keys for a notice id and an API host, a
 * module name, an error mark and the toolbar layout id.
 */
package com.nd.sdp.android.addressmanager.config;

import com.nd.sdp.android.addressmanager.AddressManageComponent;
import com.nd.sdp.android.addressmanager.R;
import com.nd.sdp.imapp.fix.Hack;

public class ToConfig {
    public ToConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final String COMPONENT_URL = AddressManageComponent.class.getName();
    public static final String METHOD_NAME = "MyAddress";
    public static final String NOTICE_ID_KEY = "notice_id";
    public static final String HOST_KEY = "address_api_host";
    public static final String MODULE_NAME = "addressmanager-component";

    public static final String ERROR_MARK = "addressmanager";
    public static final int TITLE_BAR_ID = R.layout.common_toolbar;
}
