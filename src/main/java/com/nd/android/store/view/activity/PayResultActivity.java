/*
 * Shows the outcome of a payment from intent extras alone: the order id always, and on success the
 * paid amount and the rebate note. startWhenFail sets only the order id, so "success" reads as
 * false. On that path the amount view and rebate note keep whatever visibility the layout gives
 * them.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.storesdk.bean.common.PriceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pay result: on success the paid amount and, for goods with a rebate, the rebate note; on
 * failure that the order is unpaid.
 */
public class PayResultActivity extends NewStoreBaseActivity {

    public static void startWhenSuc(Activity activity, String orderId, boolean hasRebate, ArrayList<PriceInfo> prices,
                                    int num, boolean isVip) {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("success", true);
        intent.putExtra("has_rebate", hasRebate);
        // An ArrayList is Serializable, so it can be put as an extra; onCreate reads it back with
        // getSerializableExtra and an unchecked cast to List.
        intent.putExtra("prices", prices);
        intent.putExtra("num", num);
        intent.putExtra("is_vip", isVip);
        activity.startActivity(intent);
    }

    public static void startWhenFail(Activity activity, String orderId) {
        activity.startActivity(new Intent(activity, PayResultActivity.class).putExtra("order_id", orderId));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_order_pay_result);
        Intent intent = getIntent();
        // On the fail path this extra is absent, so the default false picks the unpaid text and
        // skips the amount and rebate block.
        boolean success = intent.getBooleanExtra("success", false);
        ((TextView) findViewById(R.id.tv_pay_result)).setText(success ? R.string.store_pay_success : R.string.store_order_unpaid);
        ((TextView) findViewById(R.id.tv_pay_result_order)).setText(getString(R.string.store_order_id, intent.getStringExtra("order_id")));
        if (success) {
            StorePriceView amountView = (StorePriceView) findViewById(R.id.spv_pay_result_amount);
            amountView.setVisibility(View.VISIBLE);
            amountView.setPrice((List<PriceInfo>) intent.getSerializableExtra("prices"), intent.getIntExtra("num", 0),
                    0, intent.getBooleanExtra("is_vip", false));
            // The rebate note is only ever made visible here, never hidden, so its hidden state
            // comes from the layout.
            if (intent.getBooleanExtra("has_rebate", false)) {
                findViewById(R.id.tv_pay_result_rebate).setVisibility(View.VISIBLE);
            }
        }
    }
}
