/*
 * Maps skin attribute names to SkinAttr handlers that restyle a view from the current skin. A
 * lazily built singleton registers a fixed set of built-in handlers. getSkinAttr looks in that set
 * first. On the first name it cannot find, it fills a second map once, from two sources: objects
 * loaded by AssetsGroupLoader under the skinAttribute group, and classes named in the
 * application's manifest meta-data. Both loaders take their context from
 * Skin.getSystemSkinContext(), so the skin system must be ready before the first miss. A built-in
 * handler always wins over an extra one with the same name.
 */
package com.nd.android.skin.attr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.android.skin.Skin;
import com.nd.android.skin.attr.impl.BackgroundAttr;
import com.nd.android.skin.attr.impl.CompoundButtonAttr;
import com.nd.android.skin.attr.impl.DrawableBottomAttr;
import com.nd.android.skin.attr.impl.DrawableLeftAttr;
import com.nd.android.skin.attr.impl.DrawableRightAttr;
import com.nd.android.skin.attr.impl.DrawableTopAttr;
import com.nd.android.skin.attr.impl.IndeterminateDrawableAttr;
import com.nd.android.skin.attr.impl.LayoutHeightAttr;
import com.nd.android.skin.attr.impl.ProgressDrawableAttr;
import com.nd.android.skin.attr.impl.SrcAttr;
import com.nd.android.skin.attr.impl.TextAppearanceAttr;
import com.nd.android.skin.attr.impl.TextColorAttr;
import com.nd.android.skin.attr.impl.TextCursorDrawableAttr;
import com.nd.android.skin.attr.impl.ToobarTitleTextAppearance;
import com.nd.android.skin.attr.impl.ToolbarNavigationIconAttr;
import com.nd.android.skin.attr.impl.ToolbarSubTitleTextAppearance;
import com.nd.sdp.android.common.lazyloader.assets.property.AssetsGroupLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SkinAttrFactory implements ISkinAttrFactory {

    /**
     * Volatile, so a thread that sees a non-null instance outside the lock also sees the handlers
     * registered before it was published.
     */
    private static volatile SkinAttrFactory instance;

    /**
     * Built-in handlers keyed by getAttrName(); a later addAttr with the same name replaces the
     * earlier entry.
     */
    private Map<String, SkinAttr> attrs = new HashMap<String, SkinAttr>();
    /**
     * Extra handlers; stays null until the first lookup that misses attrs, so it also acts as the
     * flag that loading has happened.
     */
    @Nullable
    private Map<String, SkinAttr> extraAttrs = null;

    /**
     * Handlers are registered on a local object and assigned to instance only at the end, so no
     * caller can obtain a factory whose built-in map is still being filled.
     */
    public static ISkinAttrFactory getInstance() {
        if (instance == null) {
            synchronized (SkinAttrFactory.class) {
                if (instance == null) {
                    SkinAttrFactory i = new SkinAttrFactory();
                    i.addAttr(new BackgroundAttr());
                    i.addAttr(new TextColorAttr());
                    i.addAttr(new SrcAttr());
                    i.addAttr(new ToolbarSubTitleTextAppearance());
                    i.addAttr(new ToobarTitleTextAppearance());
                    i.addAttr(new DrawableLeftAttr());
                    i.addAttr(new DrawableRightAttr());
                    i.addAttr(new DrawableTopAttr());
                    i.addAttr(new DrawableBottomAttr());
                    i.addAttr(new CompoundButtonAttr());
                    i.addAttr(new TextAppearanceAttr());
                    i.addAttr(new IndeterminateDrawableAttr());
                    i.addAttr(new ProgressDrawableAttr());
                    i.addAttr(new ToolbarNavigationIconAttr());
                    i.addAttr(new LayoutHeightAttr());
                    i.addAttr(new TextCursorDrawableAttr());

                    instance = i;
                }
            }
        }
        return instance;
    }

    private SkinAttrFactory() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs after loadServiceAttrs, so a manifest-declared handler overwrites a service-loaded one
     * of the same name; extraAttrs must already be non-null, which getSkinAttr ensures.
     */
    private void loadMetaDataAttrs() {
        List<SkinAttr> attrs = readMetaDataAttrs(Skin.getSystemSkinContext().getBaseContext());
        if (null != attrs) {
            for (SkinAttr attr : attrs) {
                extraAttrs.put(attr.getAttrName(), attr);
            }
        }
    }

    /**
     * Returns this so registrations can be chained.
     */
    public SkinAttrFactory addAttr(SkinAttr attr) {
        attrs.put(attr.getAttrName(), attr);
        return this;
    }

    @Override
    public synchronized SkinAttr getSkinAttr(String attribute) {
        SkinAttr skinAttr = attrs.get(attribute);
        if (skinAttr == null) {
            // extra attrs from assets and manifest meta-data are loaded on first miss
            if (extraAttrs == null) {
                extraAttrs = new HashMap<String, SkinAttr>();
                loadServiceAttrs();
                loadMetaDataAttrs();
            }
            skinAttr = extraAttrs.get(attribute);
        }
        return skinAttr;
    }

    private void loadServiceAttrs() {
        // Every object registered under the skinAttribute group for the marker string is offered;
        // objects that are not SkinAttr are skipped, and a null result adds nothing.
        Set<Object> loaded = AssetsGroupLoader.create(Skin.getSystemSkinContext().getBaseContext(), "skinAttribute", "com.nd.sdp.android.skin.ATTRIBUTE", Object.class).load();
        if (loaded != null) {
            for (Object i : loaded) {
                if (i instanceof SkinAttr) {
                    extraAttrs.put(((SkinAttr) i).getAttrName(), (SkinAttr) i);
                }
            }
        }
    }

    /**
     * Returns null when the application has no meta-data; otherwise returns one new handler per
     * key whose value equals the marker string, with the key used as the class name. If the app's
     * own package cannot be found, a RuntimeException is thrown.
     */
    private List<SkinAttr> readMetaDataAttrs(Context context) {
        List<SkinAttr> modules = null;
        try {
            ApplicationInfo appInfo =
                    context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                if (Log.isLoggable("AttrFactory", Log.DEBUG)) {
                    Log.d("AttrFactory", "Got null app info metadata");
                }
                return null;
            }
            if (Log.isLoggable("AttrFactory", Log.VERBOSE)) {
                Log.v("AttrFactory", "Got app info metadata: " + appInfo.metaData);
            }
            modules = new ArrayList<SkinAttr>();
            for (String key : appInfo.metaData.keySet()) {
                if ("com.nd.sdp.android.skin.ATTRIBUTE".equals(appInfo.metaData.get(key))) {
                    modules.add(instantiateAttr(key));
                }
            }
            if (Log.isLoggable("AttrFactory", Log.DEBUG)) {
                Log.d("AttrFactory", "Finished loading Glide modules");
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to find metadata to parse Attr", e);
        }
        return modules;
    }

    /**
     * Needs a no-argument constructor the caller can access. A missing class becomes
     * IllegalArgumentException, while a failed construction or a class that is not a SkinAttr
     * becomes RuntimeException; all of these propagate out of getSkinAttr.
     */
    private static SkinAttr instantiateAttr(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find SkinAttr implementation", e);
        }

        Object module;
        try {
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Unable to instantiate SkinAttr implementation for " + clazz, e);
        }

        if (!(module instanceof SkinAttr)) {
            throw new RuntimeException("Expected instanceof SkinAttr, but found: " + module);
        }
        return (SkinAttr) module;
    }
}
