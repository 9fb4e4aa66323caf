package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.ErrorHandler;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's delivery addresses, the selected one checked. Picking one returns it as
 * "KEY_ADDRESS_INFO"; a user with no address gets "EDIT_ADDRESS_EMPTY" back at once.
 */
public class AddressListActivity extends NewStoreBaseActivity {

    private final List<ReceiptAddressInfo> mAddresses = new ArrayList<>();

    public static void startForResult(Activity activity, int requestCode, String selectedAddressId) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra("selected_id", selectedAddressId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("KEY_ADDRESS_INFO", mAddresses.get(position)));
                finish();
            }
        });
        postCommand(new BackgroundTask(this) {
            @Override
            public Object call() throws Exception {
                return ServiceFactory.INSTANCE.getAddressService().getAddressList();
            }
        }, new ResultCallback<List<ReceiptAddressInfo>>(this) {
            @Override
            public void onSuccess(List<ReceiptAddressInfo> result) {
                if (result.isEmpty()) {
                    setResult(RESULT_OK, new Intent().putExtra("EDIT_ADDRESS_EMPTY", true));
                    finish();
                    return;
                }
                mAddresses.addAll(result);
                List<String> texts = new ArrayList<>();
                String selectedId = getIntent().getStringExtra("selected_id");
                for (ReceiptAddressInfo info : result) {
                    texts.add(info.getConsignee() + "   " + info.getMobile() + "\n" + info.getProvinceName()
                            + info.getCityName() + info.getCountyName() + info.getAddress());
                }
                listView.setAdapter(new ArrayAdapter<>(AddressListActivity.this,
                        android.R.layout.simple_list_item_single_choice, texts));
                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i).getId().equals(selectedId)) {
                        listView.setItemChecked(i, true);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                ErrorHandler.showToast(e.getMessage());
            }
        });
    }
}
