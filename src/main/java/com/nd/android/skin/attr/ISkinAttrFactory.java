package com.nd.android.skin.attr;

/**
 * 皮肤属性工厂
 */
public interface ISkinAttrFactory {

    /**
     * @return 属性名对应的皮肤属性，没有时为null
     */
    SkinAttr getSkinAttr(String attributeName);
}
