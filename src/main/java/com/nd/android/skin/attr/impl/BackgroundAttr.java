/*
 * Sets a view's background from the skin: as a color when the resource type is color, as a
 * drawable when it is drawable, and not at all for any other type.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class BackgroundAttr extends SkinAttr {
    public BackgroundAttr() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "background";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String name, String type) {
        if ("color".equals(type)) {
            int color = skinContext.getColor(name);
            // A color of 0 is treated as absent, so a fully transparent skin value 0x00000000 is
            // never applied and the old background stays.
            if (color != 0) {
                view.setBackgroundColor(color);
            }
        } else if ("drawable".equals(type)) {
            Drawable drawable = skinContext.getDrawable(name);
            // A null drawable leaves the current background unchanged.
            if (drawable != null) {
                view.setBackgroundDrawable(drawable);
            }
        }
    }
}
