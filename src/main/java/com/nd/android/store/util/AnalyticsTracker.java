package com.nd.android.store.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 统计: hands an analytics event (id and properties) to the host, which passes it to the
 * data-analytics component when that is in the app.
 */
public class AnalyticsTracker {
	public static final String EVENT_ANALYTICS = "event_data_analytics";
	private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

	public static AnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void track(Context context, String eventId) {
		track(context, eventId, null);
	}

	@SuppressWarnings("unchecked")
	public void track(Context context, String eventId, Map<String, String> properties) {
		MapScriptable param = new MapScriptable();
		if (properties != null) {
			param.putAll(properties);
		}
		param.put("eventId", eventId);
		AppFactory.instance().triggerEvent(context, EVENT_ANALYTICS, param);
	}
}
