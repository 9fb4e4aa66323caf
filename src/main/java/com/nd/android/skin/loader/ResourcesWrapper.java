package com.nd.android.skin.loader;

import android.content.res.Resources;

/**
 * 皮肤包的Resources，记住皮肤包名；按名称查找时包名缺省为皮肤包
 */
public class ResourcesWrapper extends Resources {

    private final String mPackageName;

    @SuppressWarnings("deprecation")
    public ResourcesWrapper(Resources skinResources, String packageName) {
        super(skinResources.getAssets(), skinResources.getDisplayMetrics(), skinResources.getConfiguration());
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public int getIdentifier(String name, String defType, String defPackage) {
        return super.getIdentifier(name, defType, defPackage != null ? defPackage : mPackageName);
    }
}
