/*
 * Applies the textCursorDrawable skin attribute to a TextView by loading the skin drawable and
 * writing it into the view's editor object through reflection.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.util.ReflectionUtils;

import java.lang.reflect.Field;

/**
 * 字体光标图片属性
 */

public class TextCursorDrawableAttr extends SkinAttr {

	@Override
	public String getAttrName() {
		return "textCursorDrawable";
	}

	@Override
	public void apply(SkinContext context, View view, String resName, String resType) {
		if(view instanceof TextView && "drawable".equals(resType)) {
			Drawable drawable = context.getDrawable(resName);
			if(drawable != null) {
				try {
					// ReflectionUtils is asked for a field named mEditor on the view; if one is
					// returned, its value becomes the object whose mCursorDrawable field is
					// replaced.
					Field field = ReflectionUtils.getDeclaredField(view, "mEditor");
					if (field != null) {
						field.setAccessible(true);
						Object obj = field.get(view);
						// The same drawable fills both entries of the two-element array stored as
						// mCursorDrawable.
						Object[] drawables = new Drawable[]{drawable, drawable};
						ReflectionUtils.setFieldValue(obj, "mCursorDrawable", drawables);
					}
				} catch (Exception e) {
					// Any reflection failure, including a missing field, is printed and the cursor
					// is left as it was.
					e.printStackTrace();
				}
			}
		}
	}


}
