/*
 * Applies a skin, read from a file path the subclass supplies, to a single activity. When the base
 * context is attached, it registers one process-wide memory callback and wraps the context with
 * Skin. After the theme is applied, it loads the skin file's resources (waiting briefly for an
 * io-thread load), builds a skin context or falls back to the system skin, and initializes the
 * activity's Skin and menu injector. Loaded Resources are cached per path across activities; the
 * cache is dropped on memory trim, and the activity's Skin is destroyed with the activity.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatDelegate;

import com.nd.android.skin.Skin;
import com.nd.android.skin.loader.ResourcesWrapper;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.loader.context.ISkinContextForResources;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.android.skin.util.PackageUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 局部换肤
 */
public abstract class PartialSkinLifeCycle extends SkinLifeCycleAdapter implements ISkinLifeCycle {

    /**
     * 获取skin路径
     */
    protected abstract String getActivitySkinPath();

    /**
     * Both fields are static and shared by every activity using this class. The cache is keyed by
     * skin file path; it is filled on the io thread and read or cleared on the main thread.
     */
    private static ComponentCallbacks2 sComponentCallbacks2;
    private static Map<String, Resources> sResourcesCache = Collections.synchronizedMap(new ArrayMap<String, Resources>());

    /**
     * Despite the name, this blocks the caller for up to 30 ms. It returns null when the path is
     * null, the file is missing, the load fails, or the load has not finished in time.
     */
    private static SkinContext loadSkinContextAsync(final Context context, final String skinPath) {
        Resources cache = sResourcesCache.get(skinPath);
        // A cached path skips the file check entirely. A load starts only when there is no cache
        // entry and the file exists.
        boolean skinNotLoaded = cache == null && skinPath != null && new File(skinPath).exists();
        if (skinNotLoaded) {
            // Both onCompleted and onError count down the latch, so the waiting thread wakes as
            // soon as the load ends either way.
            final CountDownLatch latch = new CountDownLatch(1);
            Observable.create(new Observable.OnSubscribe<Resources>() {
                @Override
                public void call(Subscriber<? super Resources> subscriber) {
                    try {
                        if (new File(skinPath).exists()) {
                            // The loader writes into the cache itself. The emitted value is
                            // ignored in onNext, so the result reaches the caller only through the
                            // cache.
                            subscriber.onNext(loadResourceSyncAndCache(context, skinPath));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new FileNotFoundException(skinPath));
                        }
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Observer<Resources>() {
                @Override
                public void onCompleted() {
                    latch.countDown();
                }

                @Override
                public void onError(Throwable e) {
                    latch.countDown();
                    e.printStackTrace();
                }

                @Override
                public void onNext(Resources resourcesWrapper) {
                }
            });
            try {
                // The boolean returned by await is ignored, so a timeout and a success both lead
                // to the cache lookup below. A 100 ms load gives null here, and this activity gets
                // the system skin. The load keeps running and fills the cache, so a later activity
                // with the same path uses it.
                latch.await(30, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            cache = sResourcesCache.get(skinPath);
        }
        ISkinContextForResources skinContext;
        if (cache != null) {
            // The package name is read from the skin file on every call, even when the Resources
            // come from the cache.
            String pkgName = PackageUtils.getPackageName(context, skinPath);
            skinContext = SkinContextFactory.getInstance().createByResources(context, cache, pkgName);
        } else {
            skinContext = null;
        }
        return skinContext;
    }

    /**
     * 加载皮肤资源并缓存
     */
    static ResourcesWrapper loadResourceSyncAndCache(Context context, String skinPath) throws IllegalAccessException, InstantiationException,
        NoSuchMethodException, InvocationTargetException {
        // create AssetManager
        AssetManager assets = AssetManager.class.newInstance();
        // call the AssetManager. addAssetPath method
        Method addAssetPathMethod = assets.getClass().getMethod("addAssetPath", String.class);
        // The skin file is added to a new AssetManager through reflection. Reflection failures are
        // thrown to the caller; inside the io task they reach onError.
        addAssetPathMethod.invoke(assets, skinPath);
        Resources resources = context.getResources();
        // The host's display metrics and configuration are used, so skin dimensions resolve for
        // the current screen and locale.
        Resources resourcesSkin = new Resources(assets, resources.getDisplayMetrics(), resources.getConfiguration());
        String pkgName = PackageUtils.getPackageName(context, skinPath);
        ResourcesWrapper resWrapper = new ResourcesWrapper(resourcesSkin, pkgName);
        // The entry is keyed by the exact path string that loadSkinContextAsync looks up.
        sResourcesCache.put(skinPath, resWrapper);
        return resWrapper;
    }

    @Override
    public void onActivityDestroyed(CommonBaseCompatActivity activity) {
        // The Skin is destroyed only if one is attached to the activity.
        Skin skin = Skin.getSkin(activity);
        if (skin != null) {
            skin.destroy();
        }
    }

    @Override
    public void onThemeApplyComplete(CommonBaseCompatActivity activity, int theme) {
        String skinPath = getActivitySkinPath();
        // getActivitySkinPath may return null; that path leads straight to the system skin
        // fallback.
        SkinContext skinContext = loadSkinContextAsync(activity, skinPath);
        if (skinContext == null) {
            skinContext = SkinManager.getInstance().getSystemSkinContext();
        }
        AppCompatDelegate appCompatDelegate = activity.getDelegate();
        Skin skin = Skin.getSkin(activity);
        if (skin != null) {
            skin.init(activity, skinContext, appCompatDelegate, theme);
            // The menu injector is replaced only when a Skin is attached, and only after that Skin
            // has been initialized.
            activity.replaceMenuInjector(new SkinMenuInjector(skin));
        }
    }

    @Override
    public Context onAttachBaseContext(CommonBaseCompatActivity activity, Context base) {
        // The static check means the callback is registered once per process, on the application
        // context, so it is not tied to any one activity.
        if (sComponentCallbacks2 == null) {
            sComponentCallbacks2 = new ResourcesCacheComponentCallbacks2();
            Context appContext = base.getApplicationContext();
            appContext.registerComponentCallbacks(sComponentCallbacks2);
        }
        // The wrapped context returned here becomes the activity's base context.
        return Skin.wrap(base);
    }

    private static class ResourcesCacheComponentCallbacks2 implements ComponentCallbacks2 {

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {

        }

        @Override
        public void onTrimMemory(int level) {
            // Any trim level clears the whole cache; onLowMemory does not. After a clear, a later
            // activity reloads its skin from disk.
            sResourcesCache.clear();
        }
    }

}
