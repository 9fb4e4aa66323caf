/*
 * Lists the pick-up places fetched for one goods item, with the constructor handing "self_take" to
 * the generic pick list. startForResult puts the goods id and the currently selected id into the
 * intent. load reads the goods id back to query the SDK's self-take service, and text and id give
 * the list each place's label and key.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;

import java.util.List;

/**
 * The goods' open pick-up places. Picking one returns it as "self_take".
 */
public class SelfTakeSelectActivity extends PickListActivity<SelfTakesInfo> {

    public SelfTakeSelectActivity() {
        super("self_take");
    }

    public static void startForResult(Activity activity, int requestCode, String goodsId, String selectedId) {
        Intent intent = new Intent(activity, SelfTakeSelectActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("selected_id", selectedId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    List<SelfTakesInfo> load() throws Exception {
        // The goods id comes from the extra set by startForResult; getStringExtra gives null when
        // the activity was started without it.
        return ServiceFactory.INSTANCE.getSelfTakeService().getSelfTakeList(getIntent().getStringExtra("goods_id"));
    }

    @Override
    String text(SelfTakesInfo info) {
        // Only enabled places get text, as title, a newline and then the address; a disabled place
        // gets null.
        return info.isEnabled() ? info.getTitle() + "\n" + info.getAddress() : null;
    }

    @Override
    String id(SelfTakesInfo info) {
        return info.getId();
    }
}
