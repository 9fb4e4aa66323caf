package com.nd.module_im.appFactoryComponent;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IM component's contact-pick page: the users that the sign-in stand-in knows, as
 * "name (uid)". A tap returns RESULT_OK with the extra "uid" (a string); back returns nothing.
 */
public class ContactChooseActivity extends ListActivity {
    private final List<String> mUids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        try {
            for (Map.Entry<String, Map<String, Object>> user : UCManager.getInstance().getUsers().entrySet()) {
                mUids.add(user.getKey());
                names.add(user.getValue().get("nick_name") + " (" + user.getKey() + ")");
            }
        } catch (IOException e) {
            Logger.e(ContactChooseActivity.class, "no users: " + e);
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("uid", mUids.get(position)));
        finish();
    }
}
