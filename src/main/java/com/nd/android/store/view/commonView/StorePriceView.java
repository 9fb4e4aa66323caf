package com.nd.android.store.view.commonView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.android.store.util.SkuDescriptionBuilder;
import com.nd.android.storesdk.bean.common.PriceInfo;

import java.util.List;

/**
 * 价格控件: shows prices, each currency's wallet prefix before its amount; the total form
 * multiplies by the count and adds the shipping fee to the cash part.
 */
public class StorePriceView extends TextView {
	private int mNumSize;
	private int mUnitSize;

	public StorePriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPriceNumSize(int dimenRes) {
		mNumSize = getResources().getDimensionPixelSize(dimenRes);
	}

	public void setUnitSize(int dimenRes) {
		mUnitSize = getResources().getDimensionPixelSize(dimenRes);
	}

	public void setPrice(List<PriceInfo> prices) {
		setPrice(prices, 1, 0, false);
	}

	public void setPrice(List<PriceInfo> prices, int num, double shipFee, boolean isVip) {
		setText(SkuDescriptionBuilder.buildPrices(prices, isVip, num, shipFee, 0, " + ", mNumSize, mUnitSize));
	}
}
