/*
 * One skin link holding a skin's Resources and package name; resource lookups use them, while the
 * base Android context comes from the rest of the chain. For a non-original link, getTheme and
 * getContext expose a Theme built from the skin's Resources that applies the skin's counterpart of
 * the host's application or activity theme. getContext wraps the base Android context in a
 * ContextThemeWrapper and swaps in the skin's resources and theme, so anything resolved through
 * that context reads skin values. The built Theme is cached and rebuilt when the resources or
 * theme ID change.
 */
package com.nd.android.skin.loader.context;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.nd.android.skin.util.ContextUtils;
import com.nd.android.skin.util.PackageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

/**
 * 皮肤加载器上下文实现
 */
class SkinContextForResources extends SkinContextBase implements ISkinContextForResources {

    /**
     * 皮肤库Resources
     */
    private Resources mResources;

    /**
     * 皮肤库包名
     */
    private String mPackageName;

    /**
     * 缓存newTheme
     */
    private Resources.Theme mNewThemeCache;

    /**
     * newTheme的缓存key
     */
    private String mNewThemeCacheKey;

    public SkinContextForResources() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinContextForResources(Resources resource, String packageName) {
        super();
        attachResource(resource, packageName);
    }

    @Override
    public void attachResource(Resources resources, String packageName) {
        mResources = resources;
        mPackageName = packageName;
    }

    @Override
    public Resources getResources() {
        // Before attachResource, or with null Resources, this falls back to the base link. That is
        // what makes an empty link transparent.
        return mResources != null ? mResources : super.getResources();
    }

    @Override
    public String getPackageName() {
        return mPackageName != null ? mPackageName : super.getPackageName();
    }

    @Override
    public Context getContext() {
        // Three paths depend on the API level. From M the theme is passed to the constructor and
        // only mResources is replaced. From JELLY_BEAN_MR1 a theme resource of 0 is used, then
        // both mResources and mTheme are replaced. Older levels use CustomContextThemeWrapper.
        Context context = getBaseContext();
        if (!isOriginal()) {
            Resources.Theme theme = getNewTheme();
            if (theme != null) {  // 设置皮肤主题，最好插在Base Context之上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    context = new ContextThemeWrapper(context, theme);
                    replaceObjMember(context, "mResources", getResources());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    context = new ContextThemeWrapper(context, 0);
                    replaceObjMember(context, "mResources", getResources());
                    replaceObjMember(context, "mTheme", theme);
                } else {
                    context = new CustomContextThemeWrapper(context, theme, getResources());
                }
                return context;
            }
        }
        // An original link, or no theme, yields the base chain's context unchanged.
        return super.getContext();
    }

    @Override
    public Resources.Theme getTheme() {
        // Original links use the base chain's theme, since host IDs already apply there.
        if (!isOriginal()) {
            Resources.Theme theme = getNewTheme();
            if (theme != null) {
                return theme;
            }
        }

        return super.getTheme();
    }

    /**
     * 获取一个class继承ContextWrapper的newTheme，这个theme有以下重要职责
     * 1.加载background、src等`@drawable/abc`资源，有配置的情况下也加载`?attr/abc`属性资源
     * 2.如果Activity/Application配了theme属性(<style name="customed_theme" parent="AppTheme" />)
     * 则应该加载其里面的配置项，也更包括了`?attr/abc`属性资源，此种属性依赖于getContext()才能正确加载皮肤
     *
     * @return Theme对象
     */
    private Resources.Theme getNewTheme() {
        int themeId = 0;    // 资源表中记录了的皮肤对应的resid
        int orgThemeId = 0;    // 资源表中没有皮肤对应的resid，因此要先获取原始资源的resid,再从原始资源的resid找到皮肤对应的resid
        if (ContextUtils.isApplication(getBaseContext())) {
            orgThemeId = getBaseContext().getApplicationInfo().theme;
        } else if (ContextUtils.isActivity(getBaseContext())) {
            orgThemeId = PackageUtils.getOriginalThemeId(getBaseContext());
        }

        if (orgThemeId != 0) {
            themeId = convertResourceId(orgThemeId);
        } // 如果resid为0，则newTheme的结果就是原始的

        // The key joins the Resources hash and the skin theme ID, for example "123456,2131755012".
        // A different Resources object or theme ID forces a new Theme.
        String themeKey = getResources().hashCode() + "," + themeId;//唯一标识Theme是否重建
        if (mNewThemeCache == null || !themeKey.equals(mNewThemeCacheKey)) {
            mNewThemeCache = getResources().newTheme();
            mNewThemeCache.applyStyle(themeId, true);
            mNewThemeCacheKey = themeKey;
        }
        return mNewThemeCache;
    }

    /**
     * The field must be declared on ContextThemeWrapper itself, as getDeclaredField searches no
     * other class. A missing field or access failure is printed and ignored, leaving the wrapper's
     * own value in place.
     */
    private static void replaceObjMember(Object obj, String memberName, Object src) {
        try {
            Field field = ContextThemeWrapper.class.getDeclaredField(memberName);
            field.setAccessible(true);
            field.set(obj, src);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
