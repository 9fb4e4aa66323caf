package com.nd.android.store.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * 价格描述: a price text such as "¥12.50 + ND币100", each currency's wallet prefix before its
 * amount (price x count, with the shipping fee added to the cash part).
 */
public class SkuDescriptionBuilder {

	/**
	 * The first SKU's prices; null without SKUs.
	 *
	 * @param vip       VIP prices instead of normal ones
	 * @param colorRes  colour resource of the amounts, 0 for none
	 * @param lineBreak one currency a line instead of " + "
	 */
	public static SpannableStringBuilder build(Context context, List<SkuInfo> skus, boolean vip, int colorRes, boolean lineBreak, int num, double shipFee) {
		if (skus == null || skus.isEmpty()) {
			return null;
		}
		int color = colorRes == 0 ? 0 : context.getResources().getColor(colorRes);
		return buildPrices(skus.get(0).getPrice(), vip, num, shipFee, color, lineBreak ? "\n" : " + ", 0, 0);
	}

	/** @param color amount colour, 0 for none; numSize, unitSize text sizes in px, 0 for none */
	public static SpannableStringBuilder buildPrices(List<PriceInfo> prices, boolean vip, int num, double shipFee, int color, String separator, int numSize, int unitSize) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		for (PriceInfo p : prices) {
			if (sb.length() > 0) {
				sb.append(separator);
			}
			BigDecimal amount = BigDecimal.valueOf(vip ? p.getVipPrice() : p.getNewPrice()).multiply(BigDecimal.valueOf(num));
			boolean cash = "CHANNEL_CASH".equals(p.getCurrency());
			if (cash) {
				amount = amount.add(BigDecimal.valueOf(shipFee));
			}
			append(sb, WalletConfigManager.getInstance().getPrefix(p.getCurrency()), unitSize, 0);
			append(sb, cash ? amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() : amount.stripTrailingZeros().toPlainString(), numSize, color);
		}
		return sb;
	}

	private static void append(SpannableStringBuilder sb, String text, int size, int color) {
		int start = sb.length();
		sb.append(text);
		if (size > 0) {
			sb.setSpan(new AbsoluteSizeSpan(size), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (color != 0) {
			sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
