/*
 * Swaps a ProgressBar's indeterminate drawable for one from the skin when the type is drawable;
 * other views and types are ignored.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class IndeterminateDrawableAttr extends SkinAttr {
    public IndeterminateDrawableAttr() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "indeterminateDrawable";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String name, String type) {
        if (view == null || !(view instanceof ProgressBar)) return;
        if ("drawable".equals(type)) {
            ProgressBar pb = (ProgressBar) view;
            Drawable drawable = skinContext.getDrawable(name);
            // A null drawable keeps the bar's current indeterminate drawable.
            if (drawable != null) {
                // Bounds come from the drawable's minimum size; for example, a drawable whose
                // minimum is 48 by 48 gets bounds 0, 0, 48, 48.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                pb.setIndeterminateDrawable(drawable);
            }
        }
    }
}
