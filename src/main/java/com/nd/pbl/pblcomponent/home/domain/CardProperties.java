package com.nd.pbl.pblcomponent.home.domain;

import android.content.Intent;

/**
 * Whose card a screen shows: another user's when its intent carries a uid, else the own one.
 */
public class CardProperties {
	public static final String KEY_UID = "uid";

	private final boolean mIsOtherUser;
	private long mOtherUserId;

	public CardProperties(Intent intent) {
		mOtherUserId = intent == null ? 0 : intent.getLongExtra(KEY_UID, 0);
		mIsOtherUser = mOtherUserId != 0;
	}

	public boolean isOtherUser() {
		return mIsOtherUser;
	}

	public long getOtherUserId() {
		return mOtherUserId;
	}

	public void setOtherUserId(long uid) {
		mOtherUserId = uid;
	}
}
