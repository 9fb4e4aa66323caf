/*
 * AppCompat base activity that builds its Skin from itself, the AppCompat delegate and the
 * recorded theme id before the framework onCreate runs. It routes menu inflation through the skin
 * when the skin supplies an inflater, and wraps the base context with LanguageUtils before
 * attaching it.
 */
package com.nd.android.skin.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuInflater;

import com.nd.android.skin.ISkinDelegate;
import com.nd.android.skin.Skin;
import com.nd.android.skin.util.LanguageUtils;

/**
 * Title:BaseAppCompatActivity Description: 已废弃。
 */
@Deprecated
public abstract class BaseAppCompatActivity extends AppCompatActivity implements ISkinDelegate, SkinActivityImpl {

	protected Skin mSkin;
	private int mThemeId = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The skin is built and applyThemeStyle runs before super.onCreate, so both happen ahead
		// of the AppCompat setup; skinCreate reads mThemeId, which holds the last id given to
		// setTheme, or 0 if there was none.
		mSkin = skinCreate();
		applyThemeStyle();
		super.onCreate(savedInstanceState);
	}

	@NonNull
	protected Skin skinCreate() {
		return Skin.create(this, getDelegate(), mThemeId);
	}

	/**
	 * 应用主题样式
	 */
	protected void applyThemeStyle() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSkin != null) {
			mSkin.destroy();
		}
	}

	@Override
	public Skin getSkin() {
		return mSkin;
	}

	@Override
	public void setTheme(@StyleRes int resid) {
		// The id is recorded for getThemeId and skinCreate; setSysTheme changes the theme without
		// updating this record.
		mThemeId = resid;
		super.setTheme(resid);
	}
	
	public int getThemeId(){
		return mThemeId;
	}
	
	@Override
	public void setSysTheme(@StyleRes int resid) {
		super.setTheme(resid);
	}

	@NonNull
	@Override
	public MenuInflater getMenuInflater() {
		MenuInflater menuInflater = mSkin.createMenuInflater();
		// A null inflater from the skin falls back to the default inflater.
		return menuInflater == null ? super.getMenuInflater() : menuInflater;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
	    super.attachBaseContext(LanguageUtils.getContextSinceAPI24(newBase));
	}
	
}
