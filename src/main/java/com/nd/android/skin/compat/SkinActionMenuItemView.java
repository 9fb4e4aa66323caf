/*
 * Action menu item view that takes its text color and icon from a SkinContext. Constructors
 * without a SkinContext get one from SkinContextFactory's system-skin method, and all of them
 * chain into the four-argument form, which stores the context and applies the skinned amTextColor.
 * When initialize is called later, the item's icon resource id is read by reflection and replaced
 * with the skin's drawable before the base initialization runs. Each step is skipped when its
 * context reports isOriginal.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.view.menu.MenuItemImpl;
import android.util.AttributeSet;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextFactory;

import java.lang.reflect.Field;

public class SkinActionMenuItemView extends ActionMenuItemView {

	public SkinActionMenuItemView(Context context) {
		this(context, SkinContextFactory.getInstance().createBySystemSkin(context));
	}

	public SkinActionMenuItemView(Context context, SkinContext skinContext) {
		this(context, skinContext, null);
	}

	public SkinActionMenuItemView(Context context, AttributeSet attrs) {
		this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs);
	}

	public SkinActionMenuItemView(Context context, SkinContext skinContext, AttributeSet attrs) {
		// When no style attribute is given, the default is actionMenuTextAppearance from this
		// library's attrs.
		this(context, skinContext, attrs, R.attr.actionMenuTextAppearance);
	}

	public SkinActionMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, defStyleAttr);
	}

	public SkinActionMenuItemView(Context context, SkinContext skinContext, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyTextColor(skinContext);
	}

	private void applyTextColor(SkinContext skinContext) {
		// Stored for applyIcon; every constructor reaches this method, so the field is always set
		// once construction finishes.
		this.skinContext = skinContext;
		// findRes picks the context that defines amTextColor, and convertResourceId translates the
		// library's attr id into an id for that context, whose theme is then queried.
		SkinContext attrContext = skinContext.findRes("attr", "amTextColor");
		if (!attrContext.isOriginal()) {
			int[] ids = new int[] { attrContext.convertResourceId(R.attr.amTextColor) };
			TypedArray tyArray = attrContext.getTheme().obtainStyledAttributes(null, ids, 0, 0);
			try {
				// The theme returns -1 when it leaves the attribute unset, and the styled color is
				// kept.
				int textColor = tyArray.getResourceId(0, -1);
				if (textColor != -1) {
					ColorStateList colorStateList = attrContext.getResources().getColorStateList(textColor);
					// If no ColorStateList comes back, the plain color is tried instead, and a
					// value of 0 is skipped.
					if(colorStateList == null) {
						int color = attrContext.getResources().getColor(textColor);
						if(color != 0) {
							setTextColor(color);
						}
					}
					else {
						setTextColor(colorStateList);
					}
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
	}


	private SkinContext skinContext;

	@Override
	public void initialize(MenuItemImpl itemData, int menuType) {
		// The icon is swapped before super.initialize, so the base setup reads the skinned
		// drawable from itemData.
		applyIcon(itemData);
		super.initialize(itemData, menuType);
	}

	private void applyIcon(MenuItemImpl itemData) {
		if (itemData == null || skinContext.isOriginal()) {
			return;
		}
		try {
			// The icon resource id is read reflectively from MenuItemImpl's declared mIconResId
			// field; a non-Integer value or an id of 0 leaves the item unchanged.
			Field field = MenuItemImpl.class.getDeclaredField("mIconResId");
			field.setAccessible(true);
			Object iconObj = field.get(itemData);
			if (iconObj == null || !(iconObj instanceof Integer)) {
				return;
			}
			int iconId = (Integer) iconObj;
			if (iconId == 0) {
				return;
			}
			Drawable drawable = skinContext.getDrawable(iconId);
			if (drawable != null) {
				itemData.setIcon(drawable);
			}
		} catch (NoSuchFieldException e) {
			// Reflection failures are printed and the original icon is kept.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

}
