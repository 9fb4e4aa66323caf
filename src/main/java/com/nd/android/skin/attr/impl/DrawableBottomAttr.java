/*
 * Puts a skin drawable below a TextView's text while keeping the drawables already in the left,
 * top and right slots.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class DrawableBottomAttr extends SkinAttr {
    /**
     * Indexes into getCompoundDrawables(), which orders the slots left, top, right, bottom; 0, 1
     * and 2 pick the three slots that are kept.
     */
    final int firstIndex = 0;
    final int secondIndex = 1;
    final int thirdIndex = 2;

    public DrawableBottomAttr() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "drawableBottom";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String name, String type) {
        if (view == null || !(view instanceof TextView)) return;
        if ("drawable".equals(type)) {
            TextView tv = (TextView) view;
            Drawable drawable = skinContext.getDrawable(name);
            if (drawable != null) {
                Drawable[] drawables = tv.getCompoundDrawables();
                // With an empty array, the new drawable goes into the left slot, not the bottom
                // one.
                if (drawables.length <= 0) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    // The call replaces all four slots at once, so the old ones are passed back.
                    // Example: [L, T, R, B] becomes [L, T, R, new].
                    tv.setCompoundDrawablesWithIntrinsicBounds(drawables[firstIndex], drawables[secondIndex], drawables[thirdIndex], drawable);
                }
            }
        }
    }
}
