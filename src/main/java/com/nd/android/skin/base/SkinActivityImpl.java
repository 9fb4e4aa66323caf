/*
 * Lets Skin.getSkin find an activity's Skin directly, before checking wrapped base contexts.
 */
package com.nd.android.skin.base;

import com.nd.android.skin.Skin;

/**
 * 持有皮肤的Activity
 */
public interface SkinActivityImpl {

    Skin getSkin();
}
