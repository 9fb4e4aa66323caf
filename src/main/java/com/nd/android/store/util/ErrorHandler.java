/*
 * Shows short toasts through the host application's context, so callers need no activity; for an
 * exception, its message is shown, or its class's simple name when the message is null or empty.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 错误提示: toasts on the application's context.
 */
public class ErrorHandler {
	public static void handle(Exception e) {
		showToast(TextUtils.isEmpty(e.getMessage()) ? e.getClass().getSimpleName() : e.getMessage());
	}

	public static void showToast(int resId) {
		showToast(context().getString(resId));
	}

	public static void showToast(String msg) {
		Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
	}

	private static Context context() {
		return (Context) AppFactory.instance().getIApfApplication();
	}
}
