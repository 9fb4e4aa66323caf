package com.nd.android.store.command;

import android.app.Activity;
import android.content.Context;

/**
 * 后台任务的结果回调, called on the main thread; dropped when its activity has finished.
 */
public abstract class ResultCallback<T> {
	private final Context mContext;

	public ResultCallback(Context context) {
		mContext = context;
	}

	public abstract void onSuccess(T result);

	public abstract void onError(Exception e);

	boolean isAlive() {
		return !(mContext instanceof Activity) || !((Activity) mContext).isFinishing();
	}
}
