/*
 * Base for single-choice pick screens. onCreate loads items with the subclass's load() off the
 * main thread. show() lists the texts of the offered items and checks the one whose id equals
 * extra "selected_id". A tap returns that item under the result key and finishes. A load error
 * shows a toast and leaves the list empty.
 */
package com.nd.android.store.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.ErrorHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list to pick one item from, the one of extra "selected_id" checked. The picked item is
 * returned under the key given to the constructor.
 */
abstract class PickListActivity<T extends Serializable> extends NewStoreBaseActivity {

    private final String mResultKey;
    /**
     * Holds only the offered items, in list order, so a row position indexes it directly; items
     * whose text is null are left out of both this list and the adapter.
     */
    private final List<T> mItems = new ArrayList<>();
    private ListView mListView;

    PickListActivity(String resultKey) {
        mResultKey = resultKey;
    }

    /** The items, loaded off the main thread. */
    abstract List<T> load() throws Exception;

    /** The item's text; null for one that is not offered. */
    abstract String text(T item);

    abstract String id(T item);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setContentView(mListView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item itself is put as a Serializable extra, which the bound T extends
                // Serializable allows.
                setResult(RESULT_OK, new Intent().putExtra(mResultKey, mItems.get(position)));
                finish();
            }
        });
        postCommand(new BackgroundTask(this) {
            @Override
            public Object call() throws Exception {
                return load();
            }
        }, new ResultCallback<List<T>>(this) {
            @Override
            public void onSuccess(List<T> result) {
                show(result);
            }

            @Override
            public void onError(Exception e) {
                ErrorHandler.showToast(e.getMessage());
            }
        });
    }

    void show(List<T> result) {
        List<String> texts = new ArrayList<>();
        for (T item : result) {
            String text = text(item);
            if (text != null) {
                mItems.add(item);
                texts.add(text);
            }
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, texts));
        String selectedId = getIntent().getStringExtra("selected_id");
        for (int i = 0; i < mItems.size(); i++) {
            // With id(...).equals, a missing "selected_id" (null) checks no row. Each matching id
            // is checked, and in single-choice mode the last match stays checked.
            if (id(mItems.get(i)).equals(selectedId)) {
                mListView.setItemChecked(i, true);
            }
        }
    }
}
