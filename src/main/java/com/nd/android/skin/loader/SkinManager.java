/*
 * Process-wide entry point for skinning that holds one lazily created instance and forwards every
 * ISkinManager call to the implementation built in init. Until init has succeeded, mBase is null
 * and each forwarding method falls back: void calls do nothing, getters return null, and both
 * isDefaultSkin variants return true. The app locale is the exception: it goes straight to
 * SkinConfigHolder, so setAppLocale and getAppLocale work before init. Callers are expected to
 * call init once, early, before relying on menus, skin changes or observers.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.View;

import com.nd.android.skin.SkinConfig;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.listener.ISkinUpdate;
import com.nd.android.skin.setting.SkinConfigHolder;
import com.nd.android.skin.util.ReflectionUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * 皮肤管理
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class SkinManager implements ISkinManager {

    // The implementation is named by a string so it is loaded by reflection at runtime rather than
    // referenced at compile time.
    private static final String SKIN_MANAGER_IMPL_CLASS_NAME = "com.nd.android.skin.loaderimpl.SkinManagerImpl";

    // Delegate chosen in init; null means not initialized, which is why every forwarding method
    // checks it first.
    private ISkinManager mBase;

    private static SkinManager instance;

    /**
     * @return SkinManager
     */
    public static SkinManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }

        return instance;
    }

    private SkinManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean downloadSkin() {
        return false;
    }

    /**
     * 初始化换肤加载器
     */
    @Override
    public void init(Context context, SkinConfig skinConfig) {
        // ReflectionUtils.create gets the implementation class name and SkinManagerEmpty.class as
        // its second argument; the result is used through the ISkinManager interface only.
        ISkinManager skinManager = (ISkinManager) ReflectionUtils.create(SKIN_MANAGER_IMPL_CLASS_NAME, SkinManagerEmpty.class);
        skinManager.init(context, skinConfig);
        // mBase is assigned only after init returns, so if init throws, the manager stays
        // uninitialized and the no-op fallbacks keep applying.
        mBase = skinManager;
    }

    /**
     * 创建换肤菜单
     *
     * @param context     Context
     * @param skinContext SkinContext
     * @param menu        Menu
     * @param menuId      int
     * @return SkinMenu
     */
    @Override
    public SkinMenu createSkinMenu(Context context, SkinContext skinContext, Menu menu, int menuId) {
        // Returns null before init, so callers must handle a missing SkinMenu.
        return mBase != null ? mBase.createSkinMenu(context, skinContext, menu, menuId) : null;
    }

    /**
     * 切换换肤
     *
     * @param context        Context
     * @param newSkinPkgPath String
     * @param listener       ILoaderListener
     */
    @Override
    public void changeSkin(Context context, String newSkinPkgPath, ILoaderListener listener) {
        if (mBase != null) {
            mBase.changeSkin(context, newSkinPkgPath, listener);
        }
    }

    /**
     * 保存皮肤包路径
     *
     * @param context        Context
     * @param newSkinPkgPath String
     */
    @Override
    public void saveSkinPath(Context context, String newSkinPkgPath) {
        if (mBase != null) {
            mBase.saveSkinPath(context, newSkinPkgPath);
        }
    }

    /**
     * 是否是默认皮肤
     *
     * @param context Context
     * @return boolean
     */
    @Override
    public boolean isDefaultSkin(Context context) {
        // With no delegate the default skin is assumed, so this returns true before init.
        return mBase == null || mBase.isDefaultSkin(context);
    }

    /**
     * 是否默认皮肤
     *
     * @return boolean
     */
    @Override
    public boolean isDefaultSkin() {
        return mBase == null || mBase.isDefaultSkin();
    }

    /**
     * 取自定义皮肤包路径
     *
     * @param context Context
     * @return 皮肤包路径
     */
    @Override
    public String getCustomSkin(Context context) {
        // Null before init as well as whatever the delegate returns for no custom skin.
        return mBase != null ? mBase.getCustomSkin(context) : null;
    }

    @Override
    public SkinContext getSystemSkinContext() {
        // Null until init has created the delegate and its system skin context.
        return mBase != null ? mBase.getSystemSkinContext() : null;
    }

    /**
     * 增加皮肤改变的监听器
     *
     * @param observer ISkinUpdate
     */
    @Override
    public void attach(ISkinUpdate observer) {
        // Observers attached before init are dropped, not queued; attach again after init.
        if (mBase != null) {
            mBase.attach(observer);
        }
    }

    /**
     * 删除皮肤观察者
     *
     * @param observer ISkinUpdate
     */
    @Override
    public void detach(ISkinUpdate observer) {
        if (mBase != null) {
            mBase.detach(observer);
        }
    }

    /**
     * 通知 更换皮肤
     *
     * @param skinPkgPath    新换皮肤的包路径
     * @param srcResources   Resources
     * @param srcPackageName String
     */
    @Override
    public void notifySkinUpdate(String skinPkgPath, Resources srcResources, String srcPackageName) {
        if (mBase != null) {
            mBase.notifySkinUpdate(skinPkgPath, srcResources, srcPackageName);
        }
    }

    /**
     * 只通知换肤，不包含回掉
     *
     * @param skinPkgPath    String
     * @param srcResources   Resources
     * @param srcPackageName String
     */
    @Override
    public void notifySkinUpdateWithoutCallback(String skinPkgPath, Resources srcResources, String srcPackageName) {
        if (mBase != null) {
            mBase.notifySkinUpdateWithoutCallback(skinPkgPath, srcResources, srcPackageName);
        }
    }

    // Before init the view is not registered and will not follow later skin changes.
    @Override
    public void addSkinChangeableView(Context context, View view, String attrName, int resId) {
        if (mBase != null) {
            mBase.addSkinChangeableView(context, view, attrName, resId);
        }
    }

    // Stored in the shared config holder, independent of mBase, so it can be set before init.
    public final void setAppLocale(Locale locale) {
        SkinConfigHolder.INSTANCE.setLocale(locale);
    }

    @Nullable
    public final Locale getAppLocale() {
        return SkinConfigHolder.INSTANCE.getLocale();
    }

    // True only after init has completed without throwing.
    public final boolean isInitialized() {
        return mBase != null;
    }
}
