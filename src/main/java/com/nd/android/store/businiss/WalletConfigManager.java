package com.nd.android.store.businiss;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.wallet.CurrencyInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 钱包货币配置: the display prefix of each currency (CHANNEL_CASH, CHANNEL_EMONEY, CHANNEL_GOLD),
 * loaded from the wallet; "" until loaded.
 */
public class WalletConfigManager {
	private static final WalletConfigManager INSTANCE = new WalletConfigManager();
	private final Map<String, String> mPrefixes = new ConcurrentHashMap<String, String>();

	public static WalletConfigManager getInstance() {
		return INSTANCE;
	}

	/** Loads the configuration (blocking; call it in a background task). */
	public void load() {
		for (CurrencyInfo info : ServiceFactory.INSTANCE.getWalletService().getCurrencyConfig()) {
			mPrefixes.put(info.getCurrency(), info.getPrefix());
		}
	}

	public String getPrefix(String currency) {
		String prefix = mPrefixes.get(currency);
		return prefix == null ? "" : prefix;
	}
}
