/*
 * Detects screenshots by observing the media store's external images: start() registers the
 * observer, stop() removes it, and the started flag keeps the two paired. Each change queries the
 * newest image by date added. A lowercase name containing one of the keywords, added within 10
 * seconds of now, calls the listener once.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * 截屏监听: while started, watches new images in the media store; an image named like a
 * screenshot and added in the last 10 seconds calls the listener on the main thread.
 */
public class ScreenShotDetector extends ContentObserver {
	private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "截屏", "截图"};
	private final Context mContext;
	private OnScreenShotListener mListener;
	private boolean mStarted;

	public interface OnScreenShotListener {
		void onScreenShot();
	}

	/**
	 * The observer's handler is bound to the main looper, so onChange, and with it the listener,
	 * runs on the main thread; only the application context is kept.
	 */
	private ScreenShotDetector(Context context) {
		super(new Handler(Looper.getMainLooper()));
		mContext = context.getApplicationContext();
	}

	public static ScreenShotDetector create(Context context) {
		return new ScreenShotDetector(context);
	}

	public void setListener(OnScreenShotListener listener) {
		mListener = listener;
	}

	public void start() {
		if (!mStarted) {
			mStarted = true;
			mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
		}
	}

	public void stop() {
		if (mStarted) {
			mStarted = false;
			mContext.getContentResolver().unregisterContentObserver(this);
		}
	}

	@Override
	public void onChange(boolean selfChange, Uri uri) {
		String[] projection = {MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_ADDED};
		try (Cursor c = mContext.getContentResolver().query(uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri,
				projection, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
			if (c == null || !c.moveToFirst() || c.getString(0) == null) {
				return;
			}
			String name = c.getString(0).toLowerCase(Locale.ROOT);
			// DATE_ADDED is in seconds, so the clock is divided by 1000, and abs also accepts a
			// date slightly ahead of the clock. Example: added at 1000 s, now 1008 s gives 8,
			// which counts as recent.
			boolean recent = Math.abs(System.currentTimeMillis() / 1000 - c.getLong(1)) <= 10;
			for (String keyword : KEYWORDS) {
				if (recent && name.contains(keyword) && mListener != null) {
					mListener.onScreenShot();
					return;
				}
			}
		} catch (RuntimeException e) {
			// no permission to read the media store: nothing to detect
		}
	}
}
