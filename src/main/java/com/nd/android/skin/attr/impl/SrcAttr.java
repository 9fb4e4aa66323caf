/*
 * Replaces an ImageView's image with a drawable from the skin.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class SrcAttr extends SkinAttr {
    public SrcAttr() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "src";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String name, String type) {
        // The type argument is not checked, so the name is always looked up as a drawable. A null
        // view fails this instanceof test, so nothing happens, and a null drawable keeps the
        // current image.
        if (view instanceof ImageView) {
            Drawable drawable = skinContext.getDrawable(name);
            if (drawable != null) {
                ((ImageView) view).setImageDrawable(drawable);
            }
        }
    }
}
