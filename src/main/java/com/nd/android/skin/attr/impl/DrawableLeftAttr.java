/*
 * Puts a skin drawable to the left of a TextView's text while keeping the drawables already in the
 * top, right and bottom slots.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class DrawableLeftAttr extends SkinAttr {
    /**
     * Indexes into getCompoundDrawables(), which orders the slots left, top, right, bottom; 1, 2
     * and 3 pick the top, right and bottom slots that are kept.
     */
    final int firstIndex = 1;
    final int secondIndex = 2;
    final int thirdIndex = 3;

    public DrawableLeftAttr() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "drawableLeft";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String name, String type) {
        if (view == null || !(view instanceof TextView)) return;
        if ("drawable".equals(type)) {
            TextView tv = (TextView) view;
            Drawable drawable = skinContext.getDrawable(name);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                Drawable[] drawables = tv.getCompoundDrawables();
                // With an empty array, only the new drawable is set and the other three slots are
                // cleared.
                if (drawables.length <= 0) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    // All four slots are replaced in one call, so the kept ones are passed back.
                    // Example: [L, T, R, B] becomes [new, T, R, B].
                    tv.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[firstIndex], drawables[secondIndex], drawables[thirdIndex]);
                }
            }
        }
    }

}
