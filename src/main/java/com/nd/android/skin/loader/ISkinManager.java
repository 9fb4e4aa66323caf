/*
 * Declares what the skin manager offers: init with a SkinConfig, loading a skin package by path
 * with changeSkin reported to an ILoaderListener, saving and reading the chosen path, the app-wide
 * system skin context, skin menus, code-registered view attributes, and attaching and notifying
 * update observers.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.Resources;
import android.view.Menu;
import android.view.View;

import com.nd.android.skin.SkinConfig;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.listener.ISkinUpdate;

/**
 * 皮肤管理接口
 */
public interface ISkinManager {

    void init(Context context, SkinConfig skinConfig);

    /**
     * Skin keeps the result only when it is not null.
     */
    SkinMenu createSkinMenu(Context context, SkinContext skinContext, Menu menu, int menuId);

    void changeSkin(Context context, String skinPath, ILoaderListener listener);

    void saveSkinPath(Context context, String skinPath);

    boolean isDefaultSkin(Context context);

    boolean isDefaultSkin();

    String getCustomSkin(Context context);

    SkinContext getSystemSkinContext();

    void attach(ISkinUpdate observer);

    void detach(ISkinUpdate observer);

    void notifySkinUpdate(String skinPath, Resources resources, String pkgName);

    void notifySkinUpdateWithoutCallback(String skinPath, Resources resources, String pkgName);

    void addSkinChangeableView(Context context, View view, String attrName, int resId);
}
