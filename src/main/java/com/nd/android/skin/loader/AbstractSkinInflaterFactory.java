package com.nd.android.skin.loader;

import android.support.v4.view.LayoutInflaterFactory;

import com.nd.android.skin.attr.SkinItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * No-op skin hooks; subclasses override only the callbacks they use.
 */
public abstract class AbstractSkinInflaterFactory implements LayoutInflaterFactory{

    public AbstractSkinInflaterFactory() {
        // Never runs, because Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void applySkin(SkinContext skinContext){}

    public void addSkinAttrs(List<SkinItem> skinItems){}

    public void addSkinAttr(SkinItem attr){}

    public void clean(){}
}
