/*
 * Builds a new Resources over the skin package's assets, using that package's display metrics and
 * configuration.
 */
package com.nd.android.skin.loader;

import android.content.res.Resources;

/**
 * 皮肤包的Resources；包名由皮肤上下文自己保存，这里不再读取
 */
public class ResourcesWrapper extends Resources {

    @SuppressWarnings("deprecation")
    public ResourcesWrapper(Resources skinResources, String packageName) {
        super(skinResources.getAssets(), skinResources.getDisplayMetrics(), skinResources.getConfiguration());
    }
}
