/*
 * Hands out a menu inflater made by the skin it was built with.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.app.Activity;
import android.view.MenuInflater;

import com.nd.android.skin.Skin;
import com.nd.sdp.android.common.res.injector.IMenuInjector;

/**
 * 用 Activity 的 Skin 换肤菜单
 */
public class SkinMenuInjector implements IMenuInjector {
    private final Skin mSkin;

    public SkinMenuInjector(Skin skin) {
        mSkin = skin;
    }

    /**
     * The activity is ignored; when the skin returns null, the default inflater is used.
     */
    @Override
    public MenuInflater getMenuInflater(Activity activity) {
        return mSkin.createMenuInflater();
    }
}
