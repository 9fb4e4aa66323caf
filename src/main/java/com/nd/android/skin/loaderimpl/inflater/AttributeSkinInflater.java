/*
 * Builds the skinnable items for an inflated view from its XML attributes. A view opts in through
 * a "filter" attribute in the skin namespace, which holds a comma list of attribute names. Each
 * listed attribute that SkinAttrFactory knows and whose value is a reference becomes a SkinItem
 * holding a resource type and entry name. Names prefixed "style." select entries out of the view's
 * style, read through the SkinRetrieveStytle styleable. Theme attributes are turned into the
 * reference they hold by resolveAttrValue, and items from the style are appended after the direct
 * ones.
 */
package com.nd.android.skin.loaderimpl.inflater;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.attr.SkinAttrFactory;
import com.nd.android.skin.attr.SkinItem;
import com.nd.android.skin.loader.AbstractSkinInflaterFactory;
import com.nd.android.skin_loader_lib.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AttributeSkinInflater extends AbstractSkinInflaterFactory{
	
	public AttributeSkinInflater() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected List<SkinItem> createSkinItems(Context context, View view, AttributeSet set) {
		return parseSkinItems(context, view, set);
	}
	
	private static List<SkinItem> parseSkinItems(Context context, View view, AttributeSet set){
    	// Stays null when the view has no filter, meaning the view gets no skin items.
    	List<SkinItem> skinItems = null;
    	//如果设置了 skin.filter属性
    	String filterValue = set.getAttributeValue("http://schemas.android.com/android/skin", "filter");
    	if(!TextUtils.isEmpty(filterValue)){
    		// For example, "textColor, style.background" becomes ["textColor",
    		// "style.background"], and filterStyleNames turns that into ["background"].
    		List<String> attributes = Arrays.asList(filterValue.replaceAll("\\s", "").split(","));//去除空格
    		skinItems = new ArrayList<SkinItem>();
    		List<SkinItem> styleItems = null;
    		for(int i=0;i<set.getAttributeCount();i++){
    			String attributeName = set.getAttributeName(i);
        		String attributeValue = set.getAttributeValue(i);
        		// The style attribute is read whether or not "style" is listed. Only entries named
        		// with a "style." prefix are taken from it.
        		if(attributeName.equals("style")){
        			styleItems = collectStyleItems(context, view, attributeValue, filterStyleNames(attributes));
        		}else if(attributes.contains(attributeName)){
        			//获取皮肤属性每个命名
        			SkinAttr skinAttr = SkinAttrFactory.getInstance().getSkinAttr(attributeName);
        			//是否支持皮肤属性解析
        			if(skinAttr != null){
        				//需要支持引用和类型值
        				if(attributeValue.startsWith("@") || attributeValue.startsWith("?")){
    						SkinItem skinItem = createAttrItem(context, view, attributeName, attributeValue);
    						if(skinItem!=null){
    							skinItems.add(skinItem);
    						}
        				}
        			}
        		}
    		}
    		if(styleItems!=null){
    			skinItems.addAll(styleItems);
    		}
    	}
		return skinItems;
	}

	private static List<SkinItem> collectStyleItems(Context context, View view, String style, List<String> attributes) {
		List<SkinItem> items = new ArrayList<SkinItem>();
		String styleName = null;
		// A numeric form such as "?2130772000" parses directly. A named form such as
		// "?attr/style_textview" fails to parse and is looked up by name in the app package,
		// giving 0 when it is not found.
		if(style.startsWith("?")){ //style="?attr/style_textview" 
			int attr = 0;
			try{
				attr = Integer.parseInt(style.substring(1));
			}catch(NumberFormatException e){
				attr = context.getResources().getIdentifier(style.substring(1), "attr", context.getPackageName());
			}
			if(attr!=0){
				// The theme must hold a reference here; strValue[1] is that reference's entry
				// name, which is then used as the style name.
				String strValue[] = resolveAttrValue(context, context.getResources().getResourceEntryName(attr));
				if(strValue!=null){
					if(strValue.length==2){
						styleName = strValue[1];
					}
				}
			}
		}else if(style.startsWith("@style/")){
			// For example, "@style/MyText" gives "MyText".
			styleName = style.substring("@style/".length(), style.length());
		}else if(style.matches("@\\d+")){ //style="@125452"
			// For example, "@125452" gives "125452", which is later parsed as the style id itself.
			styleName = style.replace("@", "");
		}
		if(!TextUtils.isEmpty(styleName)){
			// A numeric name is taken as the id itself. Any other name is looked up as a style in
			// the app package.
			int styleId = styleName.matches("\\d+")?Integer.parseInt(styleName):
				context.getResources().getIdentifier(styleName, "style", context.getPackageName());
			
			TypedArray ta = context.obtainStyledAttributes(styleId, R.styleable.SkinRetrieveStytle);
			for (int i = 0; i < R.styleable.SkinRetrieveStytle.length; i++) {
				// -1 marks a styleable entry that the style does not set to a resource reference,
				// and such entries are skipped.
				int resourceId = ta.getResourceId(i, -1);
				if(resourceId!=-1){
					String item = context.getResources().getResourceEntryName(R.styleable.SkinRetrieveStytle[i]);
					// The styleable entry's own name, such as "background", is compared against
					// the names taken from "style." filter entries.
					if(attributes.contains(item)){
						String attr = context.getResources().getResourceEntryName(resourceId);
						String attrType = context.getResources().getResourceTypeName(resourceId);
						SkinItem skinItem = createStyleItem(context, view, item, attrType, attr);
						if(skinItem!=null){
							items.add(skinItem);
						};
					}
				}
			}
			ta.recycle();
		}
		return items;
	}
	
	private static SkinItem createStyleItem(Context context, View view, String attrName, 
			String attrType, String attrValue){
		SkinItem skinItem = null;
		//获取皮肤属性每个命名
		SkinAttr skinAttr = SkinAttrFactory.getInstance().getSkinAttr(attrName);
		//是否支持皮肤属性解析
		if(skinAttr != null){
			//需要支持引用和类型值
			if(attrType.equals("attr")){
				String[] strValue = resolveAttrValue(context, attrValue);
				if(strValue!=null && strValue.length==2){
					skinItem = new SkinItem(view, skinAttr, strValue[0], strValue[1]);
				}
			}else{
				skinItem = new SkinItem(view, skinAttr, attrType, attrValue);
			}
		}
		return skinItem;
	}
	
	private static SkinItem createAttrItem(Context context, View view,
			String attrName, final String attrValue){
		SkinItem skinItem = null;
		// Takes the number after the leading "@" or "?", for example 2131165184 from
		// "@2131165184". An id of 0 produces no item.
		int value = Integer.parseInt(attrValue.substring(1));
		if(value != 0){
			skinItem = createStyleItem(context, view, attrName, 
					context.getResources().getResourceTypeName(value), 
					context.getResources().getResourceEntryName(value));
		}
		return skinItem;
	}
	
	private static String[] resolveAttrValue(Context context, String attrValue){
		String[] strValue = null;
		// The attribute id is found by name in the app package. A name that is not found yields 0,
		// and the theme lookup below then fails.
		int attr = context.getResources().getIdentifier(attrValue, "attr", context.getPackageName());
	    TypedValue typedValue = new TypedValue();
    	// With resolveRefs false, data holds the referenced id itself. The result is null when the
    	// theme lacks the attribute or holds a plain value, such as a color, rather than a reference.
    	if (context.getTheme().resolveAttribute(attr, typedValue, false) && typedValue.type == TypedValue.TYPE_REFERENCE) {
    		int value = typedValue.data;
    		String refName = context.getResources().getResourceEntryName(value);
    		strValue = new String[]{context.getResources().getResourceTypeName(value), refName};
		}
		return strValue;
	}
	
	private static List<String> filterStyleNames(List<String> attributes){
		List<String> styleNames = new ArrayList<String>();
		for (String name : attributes) {
			if(name.startsWith("style.")){
				// For example, "style.background" gives "background".
				styleNames.add(name.substring(name.indexOf(".")+1));
			}
		}
		return styleNames;
	}
}
