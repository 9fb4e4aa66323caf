/*
 * Recolors the selected-tab indicator of a TabLayout from a skin color; other views and types are
 * ignored.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class TabLayoutTabIndicatorColor extends SkinAttr {

	public TabLayoutTabIndicatorColor() {
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getAttrName() {
		return "tabIndicatorColor";
	}

	@Override
	public void apply(SkinContext skinContext, View view, String name, String type) {
		if (view == null || !(view instanceof TabLayout)) {
			return;
		}
		if ("color".equals(type)) {
			// A Resources.NotFoundException from the color lookup is swallowed, so a missing color
			// leaves the indicator unchanged instead of failing the skin pass.
			try {
				int color = skinContext.getColor(name);
				// 0 counts as no color, so a fully transparent value is not applied.
				if (color != 0) {
                    ((TabLayout)view).setSelectedTabIndicatorColor(color);
				}
			} catch (Resources.NotFoundException e) {

			}
		}
	}
}
