/*
 * Changes only the selected-tab text color of a TabLayout, keeping its current normal color and
 * taking the selected one from the skin.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class TabLayoutTabSelectedTextColor extends SkinAttr {

	public TabLayoutTabSelectedTextColor() {
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getAttrName() {
		return "tabSelectedTextColor";
	}

	@Override
	public void apply(SkinContext skinContext, View view, String name, String type) {
		if (view == null || !(view instanceof TabLayout)) {
			return;
		}
		if ("color".equals(type)) {
			TabLayout tab = (TabLayout) view;
			ColorStateList originColorList = tab.getTabTextColors();
			// The current default color becomes the normal color; with no text colors, or a
			// default of 0, nothing changes.
			int normal = originColorList == null ? 0 : originColorList.getDefaultColor();
			if (normal != 0) {
				ColorStateList newColorList = skinContext.getColorStateList(name);
				int[] selectedState = {android.R.attr.state_selected};
				// A skin color state list supplies its state_selected color, falling back to 0;
				// without a list, the plain color is used. Example: a current default of
				// 0xFF888888 and a selected skin color of 0xFFFF0000 give
				// setTabTextColors(0xFF888888, 0xFFFF0000).
				int selected = newColorList == null ? skinContext.getColor(name) : newColorList
					.getColorForState(selectedState, 0);
				// A selected color of 0 counts as absent and leaves the tabs untouched.
				if (selected != 0) {
					tab.setTabTextColors(normal, selected);
				}
			}
		}
	}
}
