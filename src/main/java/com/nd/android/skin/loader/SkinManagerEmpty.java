/*
 * Fallback ISkinManager that loads no skin package: it keeps the current skin path as a string,
 * persists it through the SkinConfig held by SkinConfigHolder, and reports changes to the
 * SkinChangeListeners registered there. init must run first, because it sets mSkinPath, mContext
 * and mSystemSkinContext, which changeSkin, notifySkinUpdateWithoutCallback and isDefaultSkin()
 * dereference. A skin change flows changeSkin to notifySkinUpdate to saveSkinPath, then to the
 * listeners. Menus are built with SkinMenu, and changeable views are handed to the Skin found for
 * the context.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.android.skin.SkinConfig;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.listener.ISkinUpdate;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.android.skin.log.Logger;
import com.nd.android.skin.setting.SkinChangeListener;
import com.nd.android.skin.setting.SkinConfigHolder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class SkinManagerEmpty implements ISkinManager {

    /**
     * Holds the application context, not the caller's, so the manager does not keep an Activity
     * alive.
     */
    private Context mContext;
    /**
     * Starts as "default_skin_path", the same value changeSkin substitutes for an empty path, so
     * asking for the default skin right after init is detected as no change.
     */
    private String mSkinPath;
    // List<ISkinUpdate> 是不是改成 Set
    private List<ISkinUpdate> skinObservers;
    private SkinContext mSystemSkinContext;

    SkinManagerEmpty() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public  void init(Context context, SkinConfig skinConfig) {
        // A null context is passed on as null to createByContext and stored as mContext.
        if (context != null) {
            context = context.getApplicationContext();
        }
        this.mSystemSkinContext = SkinContextFactory.getInstance().createByContext(context);

        // Must happen before saveSkinPath, isDefaultSkin or getCustomSkin, which all read
        // SkinConfigHolder.INSTANCE.get().
        SkinConfigHolder.INSTANCE.init(skinConfig);

        this.mSkinPath = "default_skin_path";
        this.mContext = context;
    }

    @Override
    public  void attach(ISkinUpdate observer) {
        if (skinObservers == null) {
            this.skinObservers = new CopyOnWriteArrayList<>();
        }

        // The contains check makes attach idempotent: attaching the same observer twice leaves one
        // entry.
        if (!this.skinObservers.contains(observer)) {
            skinObservers.add(observer);
        }
    }

    @Override
    public  void detach(ISkinUpdate observer) {
        // Detaching before any attach, or an observer never attached, does nothing.
        if (skinObservers != null && skinObservers.contains(observer)) {
            skinObservers.remove(observer);
        }
    }

    @Override
    public  void notifySkinUpdate(String skinPkgPath, Resources srcResources, String srcPackageName) {
        // The path is stored in memory and persisted before any listener runs, so listeners
        // already see the new skin as current.
        saveSkinPath(mContext, skinPkgPath);

        for (SkinChangeListener skinChangeListener : SkinConfigHolder.INSTANCE.getSkinChangeListeners()) {
            skinChangeListener.onSkinChanged(skinPkgPath, srcResources, srcPackageName);
        }

        if (skinObservers != null) {
            for (ISkinUpdate observer : skinObservers) {
                // 暂不回调观察者
            }
        }
    }

    @Override
    public void notifySkinUpdateWithoutCallback(String skinPkgPath, Resources srcResources, String srcPackageName) {
        // Updates only the in-memory path; nothing is persisted and no listener is told. A repeat
        // of the current path only logs a warning.
        if (this.mSkinPath.equals(skinPkgPath)) {
            Logger.w(toString(), "You need not have changed skin; already is from: " + skinPkgPath);
        } else {
            this.mSkinPath = skinPkgPath;
        }
    }

    @Override
    public SkinMenu createSkinMenu(Context context, SkinContext skinContext, Menu menu, int menuId) {
        // parse must come before apply, since apply only touches the items that parse collected.
        SkinMenu skinMenu = new SkinMenu(skinContext);
        skinMenu.parse(context, menu, menuId);
        skinMenu.apply();
        return skinMenu;
    }

    @Override
    public void changeSkin(Context context, String newSkinPkgPath, ILoaderListener listener) {
        // With a null context nothing happens and the listener is never called.
        if (context != null) {
            context = context.getApplicationContext();
            // Example: a null or "" path becomes "default_skin_path"; if that is already current,
            // only the warning and onSuccess follow.
            if (TextUtils.isEmpty(newSkinPkgPath)) {
                newSkinPkgPath = "default_skin_path";
            }

            if (mSkinPath.equals(newSkinPkgPath)) {
                Logger.w(SkinManager.class, "You need not have changed skin; already is from: " + newSkinPkgPath);
                // The listener must be non-null; success is reported even though nothing changed.
                listener.onSuccess();
            } else {
                // The application context's resources and package name are passed as the source of
                // the new skin.
                notifySkinUpdate(newSkinPkgPath, context.getResources(), context.getPackageName());
                listener.onSuccess();
            }
        }
    }

    @Override
    public void saveSkinPath(Context context, String newSkinPkgPath) {
        // Set before persisting, so if the config's save throws, the in-memory path has already
        // changed.
        this.mSkinPath = newSkinPkgPath;

        SkinConfigHolder.INSTANCE.get().saveSkinPath(context, newSkinPkgPath);
    }

    @Override
    public boolean isDefaultSkin(Context context) {
        return SkinConfigHolder.INSTANCE.get().isDefaultSkin(context);
    }

    @Override
    public boolean isDefaultSkin() {
        // Uses the base context of the skin context created in init, so calling this before init
        // fails.
        return SkinConfigHolder.INSTANCE.get().isDefaultSkin(mSystemSkinContext.getBaseContext());
    }

    @Override
    public String getCustomSkin(Context context) {
        return SkinConfigHolder.INSTANCE.get().getCustomSkinPath(context);
    }

    @Override
    public SkinContext getSystemSkinContext() {
        return mSystemSkinContext;
    }

    @Override
    public void addSkinChangeableView(Context context, View view, String attrName, int attrValueResId) {
        // Views can only be registered through a Skin tied to the context; without one this throws
        // rather than silently ignoring the view.
        Skin skin = Skin.getSkin(context);
        if (skin == null) {
            throw new IllegalArgumentException("Activity must implement SkinActivityImpl");
        }

        skin.addSkinChangeableView(context, view, attrName, attrValueResId);
    }
}
