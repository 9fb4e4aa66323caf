/*
 * Loads product images from the content service through the shared image loader, initialising it
 * lazily with defaults. Formats rebate amounts into string resources with at most two decimals.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.widget.ImageView;

import com.nd.android.store.R;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 界面工具: product images from the content service, rebate texts.
 */
public class StoreViewUtils {

	public static void loadProductImage(Context context, String dentryId, CsManager.CS_FILE_SIZE size, ImageView imageView) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			// Only the first call initialises the global loader, and it gets the application
			// context rather than the caller's.
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		loader.displayImage(CsManager.getDownCsUrlByRange(dentryId, size), imageView);
	}

	public static CharSequence formatExpRebate(Context context, double exp) {
		// Example: exp 8.50 goes into the resource text as "8.5".
		return context.getString(R.string.store_rebate_exp, PriceFormatter.format(exp));
	}

	public static CharSequence formatGoldRebate(Context context, double gold) {
		return context.getString(R.string.store_rebate_gold, PriceFormatter.format(gold));
	}
}
