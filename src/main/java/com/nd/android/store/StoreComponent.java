package com.nd.android.store;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 商城组件 (com.nd.social.socialshop): reads its settings from the configuration shipped with the
 * app (res/values/store_config.xml) and opens its pages, e.g. goodsDetail?goodsId=ID.
 */
public class StoreComponent extends ComponentBase {
	/** Page of "become a VIP"; empty when the app has none. */
	public static String URL_BECOME_VIP;
	public static final String EVENT_UC_LOGIN = "uc_on_login";
	private static boolean sShowDetailShareButton;
	private static String sStoreWebShareUrl;

	@Override
	public void onInit() {
		Resources res = getContext().getResources();
		sShowDetailShareButton = res.getBoolean(R.bool.store_show_detail_share_button);
		sStoreWebShareUrl = res.getString(R.string.store_web_share_url);
		URL_BECOME_VIP = res.getString(R.string.store_url_become_vip);
		AppFactory.instance().registerEvent(EVENT_UC_LOGIN, this);
	}

	/** The sign-in component's login reaches the store's screens as a store login broadcast. */
	@Override
	public MapScriptable receiveEvent(Context context, String event, MapScriptable param) {
		if (EVENT_UC_LOGIN.equals(event)) {
			EventBus.postEvent("store_login_logout_broadcast", true);
		}
		return null;
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		if (!(context instanceof Activity)) {
			// Opened from outside a screen: the page starts in a new task.
			context = new ContextWrapper(context) {
				@Override
				public void startActivity(Intent intent) {
					super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			};
		}
		if ("goodsDetail".equals(pageUri.getPageName())) {
			NewStoreGoodsDetailActivity.start(context, pageUri.getParam().get("goodsId"));
		} else {
			Logger.w("StoreComponent", "no such page: " + pageUri);
		}
	}

	public static boolean isShowDetailShareButton() {
		return sShowDetailShareButton;
	}

	/** Web address of a shared goods item, with ${id}, ${vorg} and ${orgname} to fill. */
	public static String getStoreWebShareUrl() {
		return sStoreWebShareUrl;
	}
}
