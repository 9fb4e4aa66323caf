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
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods' open pick-up places, the selected one checked. Picking one returns it as "self_take".
 */
public class SelfTakeSelectActivity extends NewStoreBaseActivity {

    private final List<SelfTakesInfo> mSelfTakes = new ArrayList<>();

    public static void startForResult(Activity activity, int requestCode, String goodsId, String selectedId) {
        Intent intent = new Intent(activity, SelfTakeSelectActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("selected_id", selectedId);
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
                setResult(RESULT_OK, new Intent().putExtra("self_take", mSelfTakes.get(position)));
                finish();
            }
        });
        postCommand(new BackgroundTask(this) {
            @Override
            public Object call() throws Exception {
                return ServiceFactory.INSTANCE.getSelfTakeService().getSelfTakeList(getIntent().getStringExtra("goods_id"));
            }
        }, new ResultCallback<List<SelfTakesInfo>>(this) {
            @Override
            public void onSuccess(List<SelfTakesInfo> result) {
                List<String> texts = new ArrayList<>();
                for (SelfTakesInfo info : result) {
                    if (info.isEnabled()) {
                        mSelfTakes.add(info);
                        texts.add(info.getTitle() + "\n" + info.getAddress());
                    }
                }
                listView.setAdapter(new ArrayAdapter<>(SelfTakeSelectActivity.this,
                        android.R.layout.simple_list_item_single_choice, texts));
                String selectedId = getIntent().getStringExtra("selected_id");
                for (int i = 0; i < mSelfTakes.size(); i++) {
                    if (mSelfTakes.get(i).getId().equals(selectedId)) {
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
