/*
 * Base for each skinnable view attribute: a subclass names its layout attribute and sets it from a
 * skin resource.
 */
package com.nd.android.skin.attr;

import android.view.View;

import com.nd.android.skin.loader.SkinContext;

/**
 * 皮肤属性：把皮肤中的资源（类型、名称）应用到控件的某个属性上
 */
public abstract class SkinAttr {

    /**
     * @return 布局中的属性名，如 background
     */
    public abstract String getAttrName();

    public abstract void apply(SkinContext skinContext, View view, String resName, String resType);
}
