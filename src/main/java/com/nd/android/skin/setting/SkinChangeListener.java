/*
 * Implemented by Skin to rebuild and reapply its skin on change.
 */
package com.nd.android.skin.setting;

import android.content.res.Resources;

/**
 * 皮肤切换监听
 */
public interface SkinChangeListener {

    void onSkinChanged(String skinPath, Resources resources, String packageName);
}
