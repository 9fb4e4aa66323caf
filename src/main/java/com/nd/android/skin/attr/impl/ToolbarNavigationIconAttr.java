/*
 * Applies the navigationIcon skin attribute to a Toolbar by loading the named drawable from the
 * SkinContext.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

public class ToolbarNavigationIconAttr extends SkinAttr {

	@Override
	public String getAttrName() {
		return "navigationIcon";
	}

	@Override
	public void apply(SkinContext context, View view, String resName,String resType) {
		if (view == null || !(view instanceof Toolbar)) {
			return;
		}

		// Only drawable resources are accepted, and other types return before any lookup.
		if(!"drawable".equals(resType)) {
			return;			
		}
		
		Drawable drawable = context.getDrawable(resName);
		// A null drawable leaves the existing icon in place.
		if(drawable != null) {
			((Toolbar)view).setNavigationIcon(drawable);			
		}
	}


}
