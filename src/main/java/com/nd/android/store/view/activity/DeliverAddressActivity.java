/*
 * Collects six address fields, refuses to save while any is blank, and adds the address off the
 * main thread behind a blocking loading dialog. The dialog is unlocked on both outcomes. Success
 * returns the address the service gave back and closes the screen. Failure shows the error message
 * and keeps the form for another try.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.android.store.R;
import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.ErrorHandler;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

/**
 * Form for a new delivery address. Save adds it through the address service and returns the
 * saved address as "KEY_ADDRESS_INFO".
 */
public class DeliverAddressActivity extends NewStoreBaseActivity {

    /**
     * The order of these ids fixes each value's index in save(): consignee, mobile, province,
     * city, county, then street, matching the setters in the background task.
     */
    private static final int[] FIELDS = {R.id.et_address_consignee, R.id.et_address_mobile, R.id.et_address_province,
            R.id.et_address_city, R.id.et_address_county, R.id.et_address_detail};

    /** Only adding (mode 1, no address to edit) is asked for. */
    public static void startForResult(Activity activity, int requestCode, int mode, ReceiptAddressInfo address) {
        // mode and address are not passed on, so the form always opens empty.
        activity.startActivityForResult(new Intent(activity, DeliverAddressActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_order_address_edit);
        findViewById(R.id.btn_order_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        final String[] values = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            // Values are trimmed first, so a field holding only spaces counts as empty; the first
            // empty field stops the whole save with a single toast.
            values[i] = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
            if (TextUtils.isEmpty(values[i])) {
                ErrorHandler.showToast(R.string.store_order_fill_all);
                return;
            }
        }
        lockLoadDataByBlock();
        postCommand(new BackgroundTask(this) {
            @Override
            public Object call() throws Exception {
                // The values array is filled on the main thread before the task starts, so the
                // background thread reads plain strings and touches no view.
                ReceiptAddressInfo info = new ReceiptAddressInfo();
                info.setConsignee(values[0]);
                info.setMobile(values[1]);
                info.setProvinceName(values[2]);
                info.setCityName(values[3]);
                info.setCountyName(values[4]);
                info.setAddress(values[5]);
                return ServiceFactory.INSTANCE.getAddressService().addAddress(info);
            }
        }, new ResultCallback<ReceiptAddressInfo>(this) {
            @Override
            public void onSuccess(ReceiptAddressInfo result) {
                unLockLoadDataByBlock();
                setResult(RESULT_OK, new Intent().putExtra("KEY_ADDRESS_INFO", result));
                finish();
            }

            @Override
            public void onError(Exception e) {
                unLockLoadDataByBlock();
                ErrorHandler.showToast(e.getMessage());
            }
        });
    }
}
