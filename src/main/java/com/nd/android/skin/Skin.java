/*
 * Ties one activity to the skin system. init records the activity, delegate and theme, builds a
 * layered skin context from the activity's own skin over the system skin, installs a
 * SkinInflaterFactory on its LayoutInflater and registers with SkinConfigHolder. Views inflated or
 * registered later keep their skin items in the factory, and menus inflated through
 * createMenuInflater become SkinMenus. onSkinChanged rebuilds the context and reapplies both. The
 * first init in the process also starts loading the saved skin package, and destroy unregisters
 * the listener and drops items and menus.
 */
package com.nd.android.skin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.attr.SkinAttrFactory;
import com.nd.android.skin.attr.SkinItem;
import com.nd.android.skin.base.SkinActivityImpl;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.loader.SkinMenu;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.android.skin.loaderimpl.inflater.SkinInflaterFactory;
import com.nd.android.skin.setting.SkinChangeListener;
import com.nd.android.skin.setting.SkinConfigHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个Activity的皮肤：在其LayoutInflater上装皮肤工厂，持有当前皮肤上下文和皮肤菜单，
 * 皮肤切换时重建皮肤上下文并重新应用
 */
public class Skin implements SkinChangeListener {

    /**
     * INIT：没有初始化；PENDING：保存的皮肤包还在加载；SUCCESS：已加载
     */
    public enum InitStatus {
        INIT, PENDING, SUCCESS
    }

    /**
     * Shared by all Skin instances and written from loader callbacks, hence volatile; it keeps
     * restoreSkin from starting a second load while one is pending or done.
     */
    public static volatile InitStatus sInitStatus = InitStatus.INIT;

    private Activity mActivity;
    private AppCompatDelegate mDelegate;
    private int mThemeId;
    /**
     * 局部皮肤，跟随系统皮肤时为null
     */
    private SkinContext mOwnSkin;
    private SkinContext mSkinContext;
    /**
     * Created by init even when another factory already owns the inflater, so
     * addSkinChangeableView and onSkinChanged still work then.
     */
    private SkinInflaterFactory mFactory;
    /**
     * Keyed by a list of the menu and its resource id; lists compare element by element, so
     * inflating the same pair again replaces the earlier entry.
     */
    private final Map<List<?>, SkinMenu> mMenus = new HashMap<>();

    public static SkinContext getSystemSkinContext() {
        return SkinManager.getInstance().getSystemSkinContext();
    }

    @NonNull
    public static Skin create(Activity activity, int themeId) {
        return create(activity, null, themeId);
    }

    /**
     * 须在super.onCreate之前调用，皮肤工厂才能先于AppCompat装上
     */
    @NonNull
    public static Skin create(Activity activity, AppCompatDelegate delegate, int themeId) {
        Skin skin = new Skin();
        skin.init(activity, getSystemSkinContext(), delegate, themeId);
        return skin;
    }

    /**
     * @return 上下文（沿ContextWrapper链）所带的皮肤，没有时为null
     */
    public static Skin getSkin(Context context) {
        // Follows getBaseContext from wrapper to wrapper; at each step an activity implementing
        // SkinActivityImpl is checked before a SkinWrapper.
        while (context != null) {
            if (context instanceof SkinActivityImpl) {
                return ((SkinActivityImpl) context).getSkin();
            }
            if (context instanceof SkinWrapper) {
                return ((SkinWrapper) context).mSkin;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    /**
     * @return 带一个未初始化皮肤的上下文，作为Activity的base context
     */
    public static Context wrap(Context base) {
        // The Skin here has no activity yet, so createMenuInflater returns null until init is
        // called on it.
        return new SkinWrapper(base, new Skin());
    }

    /**
     * @param skinContext 该Activity的皮肤（局部皮肤或系统皮肤）
     */
    public void init(Activity activity, SkinContext skinContext, AppCompatDelegate delegate, int themeId) {
        mActivity = activity;
        mDelegate = delegate;
        mThemeId = themeId;
        // Compared by identity: passing the system skin context itself leaves mOwnSkin null, so
        // each rebuild layers over whatever system skin is current.
        mOwnSkin = skinContext == getSystemSkinContext() ? null : skinContext;
        mSkinContext = buildSkinContext();
        LayoutInflater inflater = activity.getLayoutInflater();
        mFactory = new SkinInflaterFactory(this, inflater, delegate);
        // Setting a second factory on a LayoutInflater throws, so when one is already set this
        // factory creates no views and only tracks items added through addSkinChangeableView.
        if (inflater.getFactory() == null) {
            LayoutInflaterCompat.setFactory(inflater, mFactory);
        }
        SkinConfigHolder.INSTANCE.addSkinChangeListener(this);
        restoreSkin(activity.getApplicationContext());
    }

    /**
     * 第一次时加载保存的皮肤包
     */
    private static void restoreSkin(Context context) {
        SkinManager manager = SkinManager.getInstance();
        // Loads only once per process. PENDING is set before changeSkin so activities created
        // meanwhile do not start another load, and if SkinManager is not initialized yet nothing
        // happens and a later init tries again.
        if (sInitStatus == InitStatus.INIT && manager.isInitialized()) {
            sInitStatus = InitStatus.PENDING;
            manager.changeSkin(context, manager.getCustomSkin(context), new ILoaderListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess() {
                    sInitStatus = InitStatus.SUCCESS;
                }

                @Override
                public void onFailed() {
                    // Failure resets to INIT so the next Skin.init retries the saved skin.
                    sInitStatus = InitStatus.INIT;
                }
            });
        }
    }

    /**
     * 局部皮肤在前，系统皮肤其次，宿主最后
     */
    private SkinContext buildSkinContext() {
        return SkinContextFactory.getInstance().createBySkin(mActivity, mOwnSkin, getSystemSkinContext());
    }

    @Override
    public void onSkinChanged(String skinPath, Resources resources, String packageName) {
        // Rebuilt first so the new context layers over the current system skin context before
        // items and menus are reapplied.
        mSkinContext = buildSkinContext();
        mFactory.applySkin(mSkinContext);
        for (SkinMenu menu : mMenus.values()) {
            menu.apply();
        }
    }

    public void destroy() {
        SkinConfigHolder.INSTANCE.removeSkinChangeListener(this);
        // Null when init was never called, as for a Skin made by wrap.
        if (mFactory != null) {
            mFactory.clean();
        }
        for (SkinMenu menu : mMenus.values()) {
            menu.destroy();
        }
        mMenus.clear();
    }

    /**
     * @return inflate后把菜单中可换肤的项交给皮肤的MenuInflater，未初始化时为null
     */
    public MenuInflater createMenuInflater() {
        if (mActivity == null) {
            return null;
        }
        // With an AppCompat delegate the menu is inflated through its MenuInflater, otherwise
        // through a plain one for the activity.
        final MenuInflater base = mDelegate != null ? mDelegate.getMenuInflater() : new MenuInflater(mActivity);
        return new MenuInflater(mActivity) {
            @Override
            public void inflate(int menuRes, Menu menu) {
                base.inflate(menuRes, menu);
                // 系统皮肤上下文随换肤更新，菜单因此总是取当前皮肤
                SkinContext skinContext = mOwnSkin != null ? mSkinContext : getSystemSkinContext();
                SkinMenu skinMenu = SkinManager.getInstance().createSkinMenu(mActivity, skinContext, menu, menuRes);
                if (skinMenu != null) {
                    // A null SkinMenu leaves the menu inflated but untracked, so skin changes do
                    // not touch it.
                    mMenus.put(Arrays.asList(menu, menuRes), skinMenu);
                }
            }
        };
    }

    /**
     * 代码中登记一个控件属性，换肤时重新应用
     */
    public void addSkinChangeableView(Context context, View view, String attrName, int attrValueResId) {
        // Attribute names without a registered SkinAttr are ignored.
        SkinAttr attr = SkinAttrFactory.getInstance().getSkinAttr(attrName);
        if (attr != null) {
            Resources res = context.getResources();
            // The id is kept as type and entry name, e.g. a color id becomes "color" plus its
            // entry name, so every skin layer looks it up by name.
            SkinItem item = new SkinItem(view, attr, res.getResourceTypeName(attrValueResId),
                    res.getResourceEntryName(attrValueResId));
            // Requires init to have run; mFactory and mSkinContext are null before.
            mFactory.addSkinAttr(item);
            // When isOriginal is true the item is only stored and first applied on the next skin
            // change.
            if (!mSkinContext.isOriginal()) {
                item.apply(mSkinContext);
            }
        }
    }

    public SkinContext getSkinResources() {
        return mSkinContext;
    }

    public int getThemeId() {
        return mThemeId;
    }

    /**
     * Carries a Skin on a plain context so getSkin can find it through an activity's base-context
     * chain.
     */
    private static class SkinWrapper extends ContextWrapper {
        final Skin mSkin;

        SkinWrapper(Context base, Skin skin) {
            super(base);
            mSkin = skin;
        }
    }
}
