/*
 * Base Activity that creates its Skin after the framework onCreate, destroys it in onDestroy and
 * exposes it through SkinActivityImpl.
 */
package com.nd.android.skin.base;

import android.app.Activity;
import android.os.Bundle;

import com.nd.android.skin.Skin;

@SuppressWarnings("deprecation")
public abstract class BaseActivity extends Activity implements SkinActivityImpl{

	protected Skin mSkin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mSkin stays null until super.onCreate has returned, so getSkin returns null before that
		// point.
		mSkin = Skin.create(this, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSkin.destroy();
	}

	@Override
	public Skin getSkin() {
		return mSkin;
	}
	
}
