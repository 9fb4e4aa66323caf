/*
 * Shows one goods item's summary. getInstance stores the item in the arguments, and onViewCreated
 * reads it only if no item is held yet. bind fills the image, name, description, the first SKU's
 * normal and VIP prices, the summed stock, the sale limit and the voucher. refreshDatas swaps the
 * item and refreshWalletConfigData redraws the same one, both through bind, which does nothing
 * before the view exists. Each bind also passes the voucher name to the activity when the activity
 * implements the listener.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreViewUtils;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.goods.SaleStrategyInfo;
import com.nd.smartcan.content.CsManager;

/**
 * 商品基本信息页: image, name, prices (VIP price too), stock, sale limit, voucher and description.
 * The voucher name goes to the host activity.
 */
public class GoodsCommonDetailFragment extends Fragment {
	private static final String KEY_GOODS = "goods";
	/**
	 * Once refreshDatas has set it, it takes precedence over the copy in the arguments when the
	 * view is recreated.
	 */
	private GoodsDetailInfo mInfo;

	public interface GoodsCommonDetailFragmentListener {
		/**
		 * Called on every bind with the item's ticket pack name, which may be empty.
		 */
		void setVoucherName(String voucherName);
	}

	public static Fragment getInstance(GoodsDetailInfo info) {
		GoodsCommonDetailFragment fragment = new GoodsCommonDetailFragment();
		Bundle args = new Bundle();
		// Stored as Serializable so the fragment can be rebuilt from its arguments after
		// recreation.
		args.putSerializable(KEY_GOODS, info);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.store_fragment_goods_common_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (mInfo == null) {
			mInfo = (GoodsDetailInfo) getArguments().getSerializable(KEY_GOODS);
		}
		bind();
	}

	public void refreshDatas(GoodsDetailInfo info) {
		mInfo = info;
		bind();
	}

	/** The wallet's currency prefixes arrived: prices are shown again. */
	public void refreshWalletConfigData() {
		bind();
	}

	private void bind() {
		View v = getView();
		// Early calls, such as a wallet refresh that arrives before the view exists, do nothing;
		// onViewCreated binds later.
		if (v == null || mInfo == null) {
			return;
		}
		StoreViewUtils.loadProductImage(getContext(), mInfo.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_320, (ImageView) v.findViewById(R.id.iv_goods_img));
		((TextView) v.findViewById(R.id.tv_goods_name)).setText(mInfo.getName());
		((TextView) v.findViewById(R.id.tv_goods_description)).setText(mInfo.getDescription());
		// Both prices come from the first SKU only, so the SKU list must not be empty.
		SkuInfo sku = mInfo.getSku().get(0);
		((StorePriceView) v.findViewById(R.id.spv_goods_price)).setPrice(sku.getPrice());
		StorePriceView vipPrice = (StorePriceView) v.findViewById(R.id.spv_goods_vip_price);
		// The VIP price is filled even while hidden, and the VIP label copies the price's
		// visibility.
		vipPrice.setVisibility(mInfo.getVipDiscount() > 0 ? View.VISIBLE : View.GONE);
		vipPrice.setPrice(sku.getPrice(), 1, 0, true);
		v.findViewById(R.id.tv_goods_vip_label).setVisibility(vipPrice.getVisibility());
		// Stock is the sum over all SKUs, e.g. inventories 3, 0 and 5 show 8.
		int stock = 0;
		for (SkuInfo info : mInfo.getSku()) {
			stock += info.getInventory();
		}
		((TextView) v.findViewById(R.id.tv_goods_stock)).setText(getString(R.string.store_detail_stock, stock));
		TextView limit = (TextView) v.findViewById(R.id.tv_goods_limit);
		SaleStrategyInfo strategy = mInfo.getSaleStrategy();
		// A missing strategy or a zero pattern hides the limit line; otherwise the text carries
		// the limit and getMyQuantity.
		boolean limited = strategy != null && strategy.getPattern() != 0;
		limit.setVisibility(limited ? View.VISIBLE : View.GONE);
		if (limited) {
			limit.setText(getString(R.string.store_detail_limit, strategy.getLimit(), strategy.getMyQuantity()));
		}
		TextView voucher = (TextView) v.findViewById(R.id.tv_goods_voucher);
		String voucherName = mInfo.getTicketPackName();
		// The voucher text is set even while hidden.
		voucher.setVisibility(TextUtils.isEmpty(voucherName) ? View.GONE : View.VISIBLE);
		voucher.setText(getString(R.string.store_detail_voucher, voucherName));
		// The activity gets the name on every bind, so its copy always follows the latest item.
		if (getActivity() instanceof GoodsCommonDetailFragmentListener) {
			((GoodsCommonDetailFragmentListener) getActivity()).setVoucherName(voucherName);
		}
	}
}
