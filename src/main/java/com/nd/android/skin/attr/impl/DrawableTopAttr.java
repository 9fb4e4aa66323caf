/*
 * Puts a skin drawable above a TextView's text while keeping the drawables already in the left,
 * right and bottom slots.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class DrawableTopAttr extends SkinAttr {

    /**
     * Indexes into getCompoundDrawables(), ordered left, top, right, bottom; 0, 2 and 3 skip index
     * 1, the top slot being replaced.
     */
    final int firstIndex = 0;
    final int secondIndex = 2;
    final int thirdIndex = 3;

    public DrawableTopAttr() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "drawableTop";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String name, String type) {
        if (view == null || !(view instanceof TextView)) return;
        if ("drawable".equals(type)) {
            TextView tv = (TextView) view;
            Drawable drawable = skinContext.getDrawable(name);
            if (drawable != null) {
                Drawable[] drawables = tv.getCompoundDrawables();
                // With an empty array, the new drawable goes into the left slot, not the top one.
                if (drawables.length <= 0) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    // All four slots are replaced at once. Example: [L, T, R, B] becomes [L, new,
                    // R, B].
                    tv.setCompoundDrawablesWithIntrinsicBounds(drawables[firstIndex], drawable, drawables[secondIndex], drawables[thirdIndex]);
                }

            }
        }
    }
}
