package com.nd.android.store.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘监听: watches the activity window; when the soft keyboard closes, the target view (a
 * quantity input or a dialog's content) loses focus, which commits what was typed in it.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
	private final View mRoot;
	private View mTarget;
	private boolean mAttached;
	private boolean mKeyboardShown;

	public KeyboardWatcher(Activity activity) {
		mRoot = activity.getWindow().getDecorView();
	}

	public void setTarget(View target) {
		attach(target);
	}

	public void release() {
		detach();
	}

	public void attach(View target) {
		mTarget = target;
		if (!mAttached) {
			mAttached = true;
			mRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);
		}
	}

	public void detach() {
		mTarget = null;
		if (mAttached) {
			mAttached = false;
			mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}

	@Override
	public void onGlobalLayout() {
		Rect visible = new Rect();
		mRoot.getWindowVisibleDisplayFrame(visible);
		int height = mRoot.getRootView().getHeight();
		// A keyboard covers more than a quarter of the window.
		boolean shown = height > 0 && height - visible.bottom > height / 4;
		if (mKeyboardShown && !shown && mTarget != null) {
			mTarget.clearFocus();
		}
		mKeyboardShown = shown;
	}
}
