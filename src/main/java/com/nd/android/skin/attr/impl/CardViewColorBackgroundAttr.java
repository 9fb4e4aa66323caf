/*
 * Recolors a CardView's card background from a skin color; views of other classes and types other
 * than color are ignored.
 */
package com.nd.android.skin.attr.impl;

import android.support.v7.widget.CardView;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class CardViewColorBackgroundAttr extends SkinAttr {

    public CardViewColorBackgroundAttr() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "cardBackgroundColor";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String name, String type) {
        if (view == null || !(view instanceof CardView)) return;
        if ("color".equals(type)) {
            int color = skinContext.getColor(name);
            // 0 counts as no color here, so a fully transparent skin value leaves the card as it
            // was.
            if (color != 0) {
                ((CardView) view).setCardBackgroundColor(color);
            }
        }
    }
}
