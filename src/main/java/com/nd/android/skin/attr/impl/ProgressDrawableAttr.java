/*
 * Swaps a ProgressBar's progress drawable for one from the skin when the type is drawable; views
 * that are not ProgressBar, and other types, are ignored.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class ProgressDrawableAttr extends SkinAttr {
    public ProgressDrawableAttr() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "progressDrawable";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String name, String type) {
        if (view == null || !(view instanceof ProgressBar)) return;
        if ("drawable".equals(type)) {
            ProgressBar pb = (ProgressBar) view;
            Drawable drawable = skinContext.getDrawable(name);
            // A null drawable keeps the bar's current progress drawable.
            if (drawable != null) {
                // Bounds come from the drawable's minimum size; for example, a drawable whose
                // minimum is 200 by 8 gets bounds 0, 0, 200, 8.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                pb.setProgressDrawable(drawable);
            }
        }
    }
}
