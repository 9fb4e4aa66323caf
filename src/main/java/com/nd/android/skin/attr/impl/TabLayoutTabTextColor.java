/*
 * Changes only the normal tab text color of a TabLayout, keeping its current selected color and
 * taking the normal one from the skin.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class TabLayoutTabTextColor extends SkinAttr {

	public TabLayoutTabTextColor() {
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getAttrName() {
		return "tabTextColor";
	}

	@Override
	public void apply(SkinContext skinContext, View view, String name, String type) {
		if (view == null || !(view instanceof TabLayout)) {
			return;
		}
		if ("color".equals(type)) {
			TabLayout tab = (TabLayout) view;
			ColorStateList originColorList = tab.getTabTextColors();
			int[] selectedState = {android.R.attr.state_selected};
			// The current color for state_selected is kept; with no text colors, or a selected
			// color of 0, nothing changes.
			int selected =
				originColorList == null ? 0 : originColorList.getColorForState(selectedState, 0);
			if (selected != 0) {
				ColorStateList newColorList = skinContext.getColorStateList(name);
				// A skin color state list supplies its default color; without a list, the plain
				// color is used. Example: a current selected color of 0xFFFF0000 and a skin
				// default of 0xFF888888 give setTabTextColors(0xFF888888, 0xFFFF0000).
				int normal =
					newColorList == null ? skinContext.getColor(name) : newColorList.getDefaultColor();
				// A normal color of 0 counts as absent and leaves the tabs untouched.
				if (normal != 0) {
					tab.setTabTextColors(normal, selected);
				}
			}
		}
	}
}
