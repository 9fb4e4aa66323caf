/*
 * Sets a view's layout height to a pixel size read from a skin dimension resource when the type is
 * dimen.
 */
package com.nd.android.skin.attr.impl;

import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class LayoutHeightAttr extends SkinAttr {

    public LayoutHeightAttr() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "layout_height";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String name, String type) {
        if (view == null) return;
        if ("dimen".equals(type)) {
            int dimen = skinContext.getDimensionPixelSize(name);
            // Negative results are skipped, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) cannot be
            // set this way; a height of 0 is applied.
            if (dimen >= 0) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // A view without layout params, for example one not yet added to a parent, is left
                // alone.
                if (params != null) {
                    params.height = dimen;
                    // Passing the params back makes the view request a new layout; changing the
                    // height field alone would not.
                    view.setLayoutParams(params);
                }
            }
        }
    }
}
