/*
 * Supplies the address-specific parts of a pick list. The address service loads the list off the
 * main thread. Each address becomes two lines: consignee and mobile, then the joined region and
 * street. Its id is matched against extra "selected_id" to check the current one.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

import java.util.List;

/**
 * The user's delivery addresses. Picking one returns it as "KEY_ADDRESS_INFO"; a user with no
 * address gets "EDIT_ADDRESS_EMPTY" back at once.
 */
public class AddressListActivity extends PickListActivity<ReceiptAddressInfo> {

    public AddressListActivity() {
        super("KEY_ADDRESS_INFO");
    }

    public static void startForResult(Activity activity, int requestCode, String selectedAddressId) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra("selected_id", selectedAddressId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    List<ReceiptAddressInfo> load() {
        return ServiceFactory.INSTANCE.getAddressService().getAddressList();
    }

    @Override
    String text(ReceiptAddressInfo info) {
        return info.getConsignee() + "   " + info.getMobile() + "\n" + info.getProvinceName()
                + info.getCityName() + info.getCountyName() + info.getAddress();
    }

    @Override
    String id(ReceiptAddressInfo info) {
        return info.getId();
    }

    @Override
    void show(List<ReceiptAddressInfo> result) {
        // An empty list ends the screen at once with RESULT_OK and only the empty flag set, with
        // no KEY_ADDRESS_INFO; a non-empty list goes on to the normal display.
        if (result.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra("EDIT_ADDRESS_EMPTY", true));
            finish();
        } else {
            super.show(result);
        }
    }
}
