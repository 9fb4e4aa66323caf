/*
 * Base for a layout inflater factory that turns an inflated view's attribute set into skin items.
 * Subclasses must supply createSkinItems, while the apply, add and clean hooks here do nothing
 * unless overridden.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.skin.attr.SkinItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public abstract class AbstractSkinInflaterFactory implements LayoutInflaterFactory{

    public AbstractSkinInflaterFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called with the view just created and its XML attributes; returns the skin items for that
     * view.
     */
    protected abstract List<SkinItem> createSkinItems(Context context, View view, AttributeSet set);

    public void applySkin(SkinContext skinContext){}

    public void addSkinAttrs(List<SkinItem> skinItems){}

    public void addSkinAttr(SkinItem attr){}

    public void clean(){}
}
