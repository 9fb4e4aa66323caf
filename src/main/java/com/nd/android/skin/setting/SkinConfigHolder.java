/*
 * Process-wide holder of skin settings: the SkinConfig, a default one until init replaces it; an
 * optional app Locale read by LanguageUtils; and the SkinChangeListeners that Skin instances join
 * in init and leave in destroy.
 */
package com.nd.android.skin.setting;

import android.support.annotation.Nullable;

import com.nd.android.skin.SkinConfig;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 持有皮肤配置、语言和皮肤切换监听
 */
public enum SkinConfigHolder {
    INSTANCE;

    private SkinConfig mConfig = new SkinConfig();
    private Locale mLocale;
    /**
     * Copy-on-write, so a listener can be added or removed, as Skin.destroy does, while another
     * thread iterates.
     */
    private final List<SkinChangeListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * @param config 为null时用默认配置
     */
    public void init(SkinConfig config) {
        mConfig = config != null ? config : new SkinConfig();
    }

    public SkinConfig get() {
        return mConfig;
    }

    public List<SkinChangeListener> getSkinChangeListeners() {
        return mListeners;
    }

    public void addSkinChangeListener(SkinChangeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeSkinChangeListener(SkinChangeListener listener) {
        mListeners.remove(listener);
    }

    public void setLocale(Locale locale) {
        mLocale = locale;
    }

    @Nullable
    public Locale getLocale() {
        return mLocale;
    }
}
