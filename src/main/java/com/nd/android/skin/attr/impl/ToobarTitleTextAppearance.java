/*
 * Applies the titleTextAppearance skin attribute to a Toolbar by resolving the style in the
 * SkinContext that holds it and passing that context with the id.
 */
package com.nd.android.skin.attr.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

/**
 * Toolbar标题栏TextView样式
 */

public class ToobarTitleTextAppearance extends SkinAttr {

	@Override
	public String getAttrName() {
		return "titleTextAppearance";
	}

	@Override
	public void apply(SkinContext context, View view, String resName, String resType) {
		if(view instanceof Toolbar) {
			SkinContext resContext = context.findRes(resType, resName);
			int resId = resContext.convertResourceId(resType, resName);
			// A zero id is skipped, and RuntimeExceptions from the toolbar are printed and not
			// rethrown.
			if(resId != 0) {
				try {
					((Toolbar) view).setTitleTextAppearance(resContext.getContext(), resId);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}


}
