/*
 * Base for the store screens: commands go through the shared background runner. A non-cancelable
 * progress dialog counts nested lock calls, so it closes only after as many unlocks as locks.
 */
package com.nd.android.store.view.activity;

import android.app.ProgressDialog;
import android.view.MenuItem;

import com.nd.android.store.R;
import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * 商城界面基类: background commands whose results arrive on the main thread, and a blocking
 * loading dialog.
 */
public abstract class NewStoreBaseActivity extends CommonBaseCompatActivity {
	private ProgressDialog mLoading;
	private int mLocks;

	@Override
	protected void initTheme() {
		// The store screens bring their own toolbar.
		setTheme(R.style.CommonBase_Theme);
	}

	public <T> void postCommand(BackgroundTask task, ResultCallback<T> callback) {
		BackgroundTask.execute(task, callback);
	}

	public void lockLoadDataByBlock() {
		lockLoadDataByBlock(getString(R.string.store_loading));
	}

	public void lockLoadDataByBlock(String message) {
		if (mLoading == null) {
			mLoading = new ProgressDialog(this);
			mLoading.setCancelable(false);
		}
		mLocks++;
		mLoading.setMessage(message);
		mLoading.show();
	}

	/**
	 * Extra unlocks are ignored while the count is zero. Example: two locks then one unlock keep
	 * the dialog shown; the second unlock dismisses it.
	 */
	public void unLockLoadDataByBlock() {
		if (mLocks > 0 && --mLocks == 0) {
			mLoading.dismiss();
		}
	}

	public void setMenuIconFromSkin(MenuItem item, int drawableRes) {
		item.setIcon(drawableRes);
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed here so a shown one does not outlive the window.
		if (mLoading != null) {
			mLoading.dismiss();
		}
		super.onDestroy();
	}
}
