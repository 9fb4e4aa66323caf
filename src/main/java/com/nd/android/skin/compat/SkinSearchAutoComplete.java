/*
 * Search text field that takes its text color, hint color and cursor drawable from a SkinContext.
 * Constructors without one obtain it from SkinContextFactory's system-skin method and chain into
 * the four-argument form, which runs the base construction and then applyTextStyle. The three
 * attributes are read in one theme query and applied separately, so a missing resource for one
 * does not block the others. The cursor drawable is written through reflection into the view's
 * editor object.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.android.skin.util.ReflectionUtils;

import java.lang.reflect.Field;

/**
 * 系统default 值： autoCompleteTextViewStyle
 */
public class SkinSearchAutoComplete extends SearchView.SearchAutoComplete {

	public SkinSearchAutoComplete(Context context) {
		this(context, SkinContextFactory.getInstance().createBySystemSkin(context));
	}

	public SkinSearchAutoComplete(Context context, SkinContext skinContext) {
		this(context, skinContext, null);
	}

	public SkinSearchAutoComplete(Context context, AttributeSet attrs) {
		this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs);
	}

	public SkinSearchAutoComplete(Context context, SkinContext skinContext, AttributeSet attrs) {
		// The default style attribute is autoCompleteTextViewStyle from this library's attrs.
		this(context, skinContext, attrs, R.attr.autoCompleteTextViewStyle);
	}

	public SkinSearchAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, defStyleAttr);
	}
	
	public SkinSearchAutoComplete(Context context, SkinContext skinContext, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyTextStyle(skinContext);
	}

	private void applyTextStyle(SkinContext skinContext) {
		// Only svTextColor is used to choose the context, and that one context's theme is queried
		// for all three attributes, so the hint and cursor values come from the same context.
		SkinContext attrContext = skinContext.findRes("attr", "svTextColor");
		// The array order sets the indexes read below: 0 is the text color, 1 the hint color and 2
		// the cursor drawable.
		int[] ids = new int[] { attrContext.convertResourceId(R.attr.svTextColor),
				attrContext.convertResourceId(R.attr.svTextHintColor),
				attrContext.convertResourceId(R.attr.svTextCursorDrawable) };
		TypedArray tyArray = attrContext.getTheme().obtainStyledAttributes(null, ids, 0, 0);
		try {
			// -1 is returned when the theme leaves the attribute unset, and the current value is
			// kept.
			int textColor = tyArray.getResourceId(0, -1);
			if (textColor != -1) {
				setTextColor(attrContext.getResources().getColor(textColor));
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		// Each attribute has its own try block, so a NotFoundException for one still lets the next
		// be applied.
		try {
			int hintColor = tyArray.getResourceId(1, -1);
			if (hintColor != -1) {
				setHintTextColor(attrContext.getResources().getColor(hintColor));
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		try {
			int cursorDrawable = tyArray.getResourceId(2, -1);
			if (cursorDrawable != -1) {
				setCursorDrawable(attrContext.getResources().getDrawable(cursorDrawable));
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The drawable is stored twice in a two-element array as mCursorDrawable on the object held in
	 * the field named mEditor, and a null drawable is ignored.
	 */
	private void setCursorDrawable(Drawable drawable) {
		if (drawable != null) {
			try {
				Field field = ReflectionUtils.getDeclaredField(this, "mEditor");
				if (field != null) {
					field.setAccessible(true);
					Object obj = field.get(this);
					Object[] drawables = new Drawable[] { drawable, drawable };
					ReflectionUtils.setFieldValue(obj, "mCursorDrawable", drawables);
				}
			} catch (Exception e) {
				// Any reflection failure is printed and the cursor is left unchanged.
				e.printStackTrace();
			}
		}
	}
}
