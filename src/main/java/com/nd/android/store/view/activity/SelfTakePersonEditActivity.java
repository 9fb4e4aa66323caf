/*
 * Edits the pickup person's name and phone, prefilled from the extras the caller passed. Save
 * returns them only when neither is empty; otherwise a toast asks for both and the screen stays
 * open.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.android.store.R;
import com.nd.android.store.util.ErrorHandler;

/**
 * Name and phone of who picks the order up; returned as "self_take_name" and "self_take_tel".
 */
public class SelfTakePersonEditActivity extends NewStoreBaseActivity {

    public static void startForResult(Activity activity, int requestCode, String name, String phone) {
        Intent intent = new Intent(activity, SelfTakePersonEditActivity.class);
        intent.putExtra("self_take_name", name);
        intent.putExtra("self_take_tel", phone);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_order_person_edit);
        final EditText nameEt = (EditText) findViewById(R.id.et_person_name);
        final EditText telEt = (EditText) findViewById(R.id.et_person_tel);
        // A null extra leaves the field empty, as when the caller has no previous value.
        nameEt.setText(getIntent().getStringExtra("self_take_name"));
        telEt.setText(getIntent().getStringExtra("self_take_tel"));
        findViewById(R.id.btn_order_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEt.getText().toString().trim();
                String tel = telEt.getText().toString().trim();
                // Trimmed values are checked, so spaces alone count as empty.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel)) {
                    ErrorHandler.showToast(R.string.store_st_edit_empty_hint);
                    return;
                }
                // Result keys equal the start keys, so the caller reads the trimmed values back
                // under the names it passed them in.
                setResult(RESULT_OK, new Intent().putExtra("self_take_name", name).putExtra("self_take_tel", tel));
                finish();
            }
        });
    }
}
