/*
 * Replaces the check or toggle image of a CompoundButton, such as a CheckBox or RadioButton, with
 * a skin drawable when the type is drawable.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class CompoundButtonAttr extends SkinAttr {
    public CompoundButtonAttr() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "button";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String name, String type) {
        if (view == null || !(view instanceof CompoundButton)) return;
        if ("drawable".equals(type)) {
            Drawable drawable = skinContext.getDrawable(name);
            // A null drawable keeps the button's current image; views that are not CompoundButton
            // have already returned.
            if (drawable != null) {
                ((CompoundButton) view).setButtonDrawable(drawable);
            }
        }
    }
}
