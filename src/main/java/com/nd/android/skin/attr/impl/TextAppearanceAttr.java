/*
 * Applies the textAppearance skin attribute to a TextView by resolving the named style through the
 * SkinContext and setting it with that context.
 */
package com.nd.android.skin.attr.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

/**
 * 字体外观属性
 */
public class TextAppearanceAttr extends SkinAttr {

	@Override
	public String getAttrName() {
		return "textAppearance";
	}

	@Override
	public void apply(SkinContext context, View view, String resName, String resType) {
		if(view == null || !(view instanceof TextView)) {
			return;
		}
		if(TextUtils.isEmpty(resName) || TextUtils.isEmpty(resType)) {
			return;
		}
		// The id and the Context passed to setTextAppearance both come from resContext, so the
		// style is read from the same resources it was resolved in.
		SkinContext resContext = context.findRes(resType, resName);
		int resId = resContext.convertResourceId(resType, resName);
		// A zero id is skipped and the current appearance is kept.
		if(resId != 0) {
			try {
				((TextView)view).setTextAppearance(resContext.getContext(),	resId);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}


}
