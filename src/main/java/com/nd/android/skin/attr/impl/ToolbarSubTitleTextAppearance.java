/*
 * Applies the subtitleTextAppearance skin attribute to a Toolbar, resolving the style through the
 * SkinContext that holds it and passing that context with the id.
 */
package com.nd.android.skin.attr.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

public class ToolbarSubTitleTextAppearance extends SkinAttr {

	@Override
	public String getAttrName() {
		return "subtitleTextAppearance";
	}

	@Override
	public void apply(SkinContext context, View view, String resName, String resType) {
		if(view instanceof Toolbar) {
			SkinContext resContext = context.findRes(resType, resName);
			int resId = resContext.convertResourceId(resType, resName);
			// A zero id is skipped, and a RuntimeException from setSubtitleTextAppearance is
			// printed and does not propagate.
			if(resId != 0) {
				try {
					((Toolbar) view).setSubtitleTextAppearance(resContext.getContext(), resId);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}


}
