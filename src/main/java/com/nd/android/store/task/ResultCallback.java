package com.nd.android.store.task;

import android.content.Context;

/**
 * The goods-detail screens' name for {@link com.nd.android.store.command.ResultCallback}.
 */
public abstract class ResultCallback<T> extends com.nd.android.store.command.ResultCallback<T> {
	public ResultCallback(Context context) {
		super(context);
	}
}
