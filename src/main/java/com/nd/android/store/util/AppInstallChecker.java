package com.nd.android.store.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 组件检查: whether a component is in the app, and the login page for guests.
 */
public class AppInstallChecker {
	public static final String URL_LOGIN = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";

	/** @param componentId the component's id, namespace.name */
	public static boolean isAppInstalled(String componentId) {
		return AppFactory.instance().getComponent(componentId) != null;
	}

	/** A guest must log in first: opens the login page. */
	public static void handleGuestMode(Context context) {
		AppFactory.instance().goPage(context, URL_LOGIN);
	}
}
