package com.nd.sdp.android.addressmanager;

import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The address manager's component (com.nd.social.component.address-manage in the component
 * map, a library): the host creates it by this class name ({@code ToConfig.COMPONENT_URL}).
 */
public class AddressManageComponent extends ComponentBase {
    @Override
    public void onInit() {
        // 库组件，初始化时无需处理
    }
}
