/*
 * Base for screens that need the wallet currency configuration: onCreate posts a task that loads
 * WalletConfigManager's shared instance, and the success callback then calls the abstract
 * onWalletConfigLoadComplete.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;

import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.task.BackgroundTask;
import com.nd.android.store.task.ResultCallback;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 需要钱包货币配置的界面: loads the wallet configuration when created, then calls
 * {@link #onWalletConfigLoadComplete()}.
 */
public abstract class WalletConfigActivity extends NewStoreBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On failure only the message is logged and onWalletConfigLoadComplete is not called, so a
		// subclass gets no completion call in that case.
		postCommand(new BackgroundTask(this) {
			@Override
			public Object call() throws Exception {
				WalletConfigManager.getInstance().load();
				return null;
			}
		}, new ResultCallback<Object>(this) {
			@Override
			public void onSuccess(Object result) {
				onWalletConfigLoadComplete();
			}

			@Override
			public void onError(Exception e) {
				Logger.e(WalletConfigActivity.class, e.getMessage());
			}
		});
	}

	public abstract void onWalletConfigLoadComplete();
}
