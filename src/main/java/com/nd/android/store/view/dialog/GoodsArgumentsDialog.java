/*
 * Bottom sheet where a buyer picks one value for each SKU attribute of a goods item, plus a
 * quantity. update collects the distinct attribute names and values of all SKUs into radio rows
 * and resets the choices. Each click records a value and calls refresh, which finds the SKU whose
 * attributes all match the choices and then sets the counter's maximum, the price, the stock and
 * whether confirm is enabled. Confirm checks guest mode and the quantity, then passes the item,
 * the matched SKU, the choice text, the quantity and the voucher name to the order screen.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.AppInstallChecker;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.activity.NewStoreOrderConfirmActivity;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.android.storesdk.bean.common.SkuAttributeInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 规格选择框: one row of values for each attribute of the SKUs; the chosen values give the SKU,
 * whose price and stock show; the count goes from 1 to the stock or the sale limit. Confirm opens
 * the order screen (a guest is sent to log in).
 */
public class GoodsArgumentsDialog extends Dialog implements View.OnClickListener {
	private final Activity mActivity;
	private final View mContentView;
	private final LinearLayout mGroups;
	private final BuyNumCounter mCounter;
	private GoodsDetailInfo mProduct;
	/**
	 * Stock shown, and used as the cap, while no SKU matches the current choices.
	 */
	private int mRemainNum;
	/**
	 * Kept across calls, so update(product, remainNum) reuses the name from the last
	 * three-argument update.
	 */
	private String mVoucherName;
	/** Attribute name to the chosen value (null while none). */
	private final Map<String, String> mChosen = new LinkedHashMap<String, String>();
	/**
	 * The SKU matching every chosen value, or null; only refresh sets it.
	 */
	private SkuInfo mSku;

	public GoodsArgumentsDialog(Activity activity) {
		super(activity);
		mActivity = activity;
		mContentView = activity.getLayoutInflater().inflate(R.layout.store_dialog_goods_arguments, null);
		setContentView(mContentView);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mGroups = (LinearLayout) mContentView.findViewById(R.id.ll_arg_groups);
		mCounter = (BuyNumCounter) mContentView.findViewById(R.id.bnc_arg_num);
		mContentView.findViewById(R.id.btn_arg_confirm).setOnClickListener(this);
	}

	public View getContentView() {
		return mContentView;
	}

	/** Rebinds the goods item, keeping the voucher name, and shows the dialog. */
	public void update(GoodsDetailInfo product, int remainNum) {
		update(product, remainNum, mVoucherName);
	}

	/** Rebinds the goods item and shows the dialog. */
	public void update(GoodsDetailInfo product, int remainNum, String voucherName) {
		mProduct = product;
		mRemainNum = remainNum;
		mVoucherName = voucherName;
		// The same dialog can be rebound, so choices and rows left from an earlier item are
		// dropped first.
		mChosen.clear();
		mGroups.removeAllViews();
		// Both the LinkedHashMap and each value list keep first-seen order, so rows and buttons
		// follow the SKU list; e.g. SKUs (颜色=红色, 尺码=L) and (颜色=蓝色, 尺码=L) give the rows 颜色: 红色 蓝色
		// and 尺码: L.
		Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();
		for (SkuInfo sku : product.getSku()) {
			for (SkuAttributeInfo a : sku.getAttributes()) {
				if (!values.containsKey(a.getName())) {
					values.put(a.getName(), new ArrayList<String>());
					// Every attribute gets a null entry, so getArgsText lists every attribute, and
					// an attribute with no choice cannot match any SKU because equals(null) is
					// false in refresh.
					mChosen.put(a.getName(), null);
				}
				if (!values.get(a.getName()).contains(a.getValue())) {
					values.get(a.getName()).add(a.getValue());
				}
			}
		}
		for (final Map.Entry<String, List<String>> group : values.entrySet()) {
			TextView label = new TextView(getContext());
			label.setText(group.getKey());
			mGroups.addView(label);
			RadioGroup row = new RadioGroup(getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (final String value : group.getValue()) {
				RadioButton button = new RadioButton(getContext());
				button.setText(value);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The current quantity is passed so that refresh keeps it, clamped to the
						// new maximum.
						mChosen.put(group.getKey(), value);
						refresh(mCounter.getTargetNum());
					}
				});
				row.addView(button);
			}
			mGroups.addView(row);
		}
		// The quantity starts at 1 for a freshly bound item.
		refresh(1);
		show();
	}

	private void refresh(int num) {
		// Reset first so a choice that no longer matches clears the old SKU; if several SKUs
		// match, the last one in the list wins.
		mSku = null;
		for (SkuInfo sku : mProduct.getSku()) {
			boolean match = true;
			for (SkuAttributeInfo a : sku.getAttributes()) {
				match &= a.getValue().equals(mChosen.get(a.getName()));
			}
			if (match) {
				mSku = sku;
			}
		}
		// With no match the stock is the remainNum given to update; otherwise it is the matched
		// SKU's own inventory.
		int stock = mSku == null ? mRemainNum : mSku.getInventory();
		int max = stock;
		// A sale strategy with a non-zero pattern caps the count at getMyQuantity when that is
		// below the stock; e.g. stock 10 and getMyQuantity 3 give max 3 with the strategy hint,
		// while stock 2 gives max 2 with the inventory hint.
		boolean limited = mProduct.getSaleStrategy() != null && mProduct.getSaleStrategy().getPattern() != 0
				&& mProduct.getSaleStrategy().getMyQuantity() < stock;
		if (limited) {
			max = mProduct.getSaleStrategy().getMyQuantity();
		}
		mCounter.setHintResWhileMax(limited ? R.string.store_buy_num_reach_strategy : R.string.store_buy_num_reach_inventory);
		mCounter.setMax(max);
		// Clamps to 1..max: num 0 becomes 1, and num 5 with max 3 becomes 3; when max is 0 the
		// result is 0, which the counter shows as an empty field.
		mCounter.setTargetNum(Math.min(Math.max(1, num), max));
		((TextView) mContentView.findViewById(R.id.tv_arg_name)).setText(mProduct.getName());
		((StorePriceView) mContentView.findViewById(R.id.spv_arg_price)).setPrice((mSku == null ? mProduct.getSku().get(0) : mSku).getPrice());
		((TextView) mContentView.findViewById(R.id.tv_arg_stock)).setText(getContext().getString(R.string.store_detail_stock, stock));
		// Confirm needs a matched SKU and room for at least one item; until a SKU matches, the
		// price shown is the first SKU's.
		mContentView.findViewById(R.id.btn_arg_confirm).setEnabled(mSku != null && max > 0);
	}

	/** The chosen values, e.g. "颜色:红色 尺码:L". */
	private String getArgsText() {
		// Parts are joined in attribute order with single spaces and no leading space.
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : mChosen.entrySet()) {
			sb.append(sb.length() > 0 ? " " : "").append(e.getKey()).append(':').append(e.getValue());
		}
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		// Guests are handed to the guest-mode handler and the dialog stays open.
		if (UserAdapterHelper.isGuestMode()) {
			AppInstallChecker.handleGuestMode(mActivity);
		} else if (mCounter.checkNum()) {
			dismiss();
			NewStoreOrderConfirmActivity.startForResult(mActivity, NewStoreGoodsDetailActivity.REQUEST_PAY_RESULT, mProduct, mSku, getArgsText(), mCounter.getTargetNum(), mVoucherName);
		}
	}
}
