package com.nd.android.store.task;

import android.content.Context;

/**
 * The goods-detail screens' name for {@link com.nd.android.store.command.BackgroundTask}.
 */
public abstract class BackgroundTask extends com.nd.android.store.command.BackgroundTask {
	public BackgroundTask(Context context) {
		super(context);
	}
}
