/*
 * Applies the textColor skin attribute to a TextView when the resource type is color, preferring a
 * color state list and falling back to a single color.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

/**
 * 字体颜色属性
 */

public class TextColorAttr extends SkinAttr {

	@Override
	public String getAttrName() {
		return "textColor";
	}

	@Override
	public void apply(SkinContext context, View view, String resName, String resType) {
		if("color".equals(resType)) {
			if(view instanceof TextView) {
				ColorStateList colorStateList  = context.getColorStateList(resName);
				if (colorStateList != null) {
					((TextView)view).setTextColor(colorStateList);
				}
				else {
					// This runs only when no ColorStateList came back; a result of 0 is treated as
					// not found and leaves the current color.
					int color = context.getColor(resName);
					if(color != 0) ((TextView)view).setTextColor(color);
				}
			}
		}
	}


}
