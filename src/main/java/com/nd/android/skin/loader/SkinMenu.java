/*
 * Reads a menu XML resource to find items marked as skin-changeable, matches them to the items of
 * an inflated Menu, and sets their icons from the current SkinContext. parse fills
 * mChangeableMenus (item id to icon resource id) from the XML, then traceMenu wraps matching live
 * items, recursing into submenus, as SkinMenuItem holding the icon's entry name. apply then
 * resolves each name through the skin context, so it must run after parse. add registers an item
 * directly and sets its icon at once.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析菜单XML，记录可换肤的菜单项并按当前皮肤设置其图标。
 */
@SuppressWarnings("unused")
public class SkinMenu {

    private static final String XML_MENU = "menu";
    private static final String XML_GROUP = "group";
    private static final String XML_ITEM = "item";

    /**
     * Items whose icons apply sets; filled by add and traceMenu.
     */
    private List<SkinMenuItem> mSkinMenuItems = new ArrayList<>();
    private SkinContext mSkinContext;
    /**
     * Menu item id to icon resource id, written by readChangeableMenuId during XML parsing and
     * read by traceMenu.
     */
    private SparseArray<Integer> mChangeableMenus = new SparseArray<>();

    public SkinMenu(SkinContext skinContext) {
        mSkinContext = skinContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinMenuItem add(MenuItem menuItem, Drawable defIcon, String iconResName) {
        SkinMenuItem skinMenuItem = new SkinMenuItem(menuItem, defIcon, iconResName);
        // An item added with a default drawable keeps it while the skin is original; otherwise its
        // icon is looked up by resource name in the skin context.
        if (mSkinContext.isOriginal() && skinMenuItem.mDrawable != null) {
            skinMenuItem.mMenuItem.setIcon(skinMenuItem.mDrawable);
        } else {
            Drawable iconDraw = mSkinContext.getDrawable(skinMenuItem.mIconResName);
            skinMenuItem.mMenuItem.setIcon(iconDraw);
        }
        mSkinMenuItems.add(skinMenuItem);
        return skinMenuItem;
    }

    /**
     * 解析菜单项
     *
     * @param context Context
     * @param menu    Menu
     * @param menuId  int
     */
    public void parse(Context context, Menu menu, int menuId) {
        // XML is read first so mChangeableMenus is complete before the live menu is matched
        // against it.
        parse(context, menuId);
        traceMenu(menu);
    }

    private void traceMenu(Menu menu) {
        final int countMenu = menu.size();
        for (int i = 0; i < countMenu; i++) {
            MenuItem menuItem = menu.getItem(i);
            // SparseArray.get returns null for absent ids, so items not marked changeable are
            // skipped.
            Integer iconRes = mChangeableMenus.get(menuItem.getItemId());
            if (iconRes != null) {
                mSkinMenuItems.add(new SkinMenuItem(menuItem, iconRes));
            }
            // Submenu items are searched the same way, so nested changeable items are found too.
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null) {
                traceMenu(subMenu);
            }
        }
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private void parse(Context context, int menuId) {
        XmlResourceParser parser = null;
        try {
            // getLayout returns an XmlResourceParser over any compiled XML resource, which is how
            // the menu XML is read here.
            parser = context.getResources().getLayout(menuId);
            AttributeSet attrs = Xml.asAttributeSet(parser);

            parse(context, parser, attrs, false);
        } catch (XmlPullParserException e) {
            throw new InflateException("Error inflating menu XML", e);
        } catch (IOException e) {
            throw new InflateException("Error inflating menu XML", e);
        } finally {
            // The parser is closed whether parsing succeeds or throws.
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * Works in two phases: skip to the first start tag, which must be menu, then walk its children
     * until the matching end tag.
     */
    private void parse(Context context, XmlPullParser parser, AttributeSet attrs, boolean isParentChangeable) throws IOException, XmlPullParserException {
        boolean readMenu = false;
        boolean reachedEndOfMenu = false;
        boolean isCurChangeable = false;

        int eventType = parser.getEventType();
        String tagName;

        // A document with no start tag leaves this loop at END_DOCUMENT, and the second loop then
        // throws "Unexpected end of document".
        while (!readMenu) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    tagName = parser.getName();
                    if (tagName.equals(XML_MENU)) {
                        // Being changeable is inherited: once a menu is enabled, every menu nested
                        // in it counts as enabled whatever its own attribute says.
                        isCurChangeable = isParentChangeable ? true : isChangableEnable(attrs);
                        eventType = parser.next();
                        readMenu = true;
                    } else {
                        throw new RuntimeException("Expecting menu, got " + tagName);
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    isCurChangeable = false;
                    readMenu = true;
                    break;
                default:
                    eventType = parser.next();
                    break;
            }
        }

        String startedTag = null;
        int startedTagDepth = 0;

        while (!reachedEndOfMenu) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // While inside an unrecognized tag, start tags are ignored until an end tag
                    // with that tag's name resets the skip state.
                    if (startedTagDepth != 0) {
                        break;
                    }

                    tagName = parser.getName();
                    if (tagName.equals(XML_GROUP)) {
                    } else if (tagName.equals(XML_ITEM)) {
                        // The AttributeSet wraps the parser, so at this START_TAG it reads the
                        // current item's own attributes.
                        readChangeableMenuId(attrs, isCurChangeable);
                    } else if (tagName.equals(XML_MENU)) {
                        // A nested menu is read by a recursive call that consumes events up to its
                        // own end tag, so the end tag seen next here belongs to this menu.
                        parse(context, parser, attrs, isCurChangeable);
                    } else {
                        startedTag = tagName;
                        startedTagDepth = 1;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tagName = parser.getName();
                    if (startedTagDepth != 0 && tagName.equals(startedTag)) {
                        startedTag = null;
                        startedTagDepth = 0;
                    } else if (tagName.equals(XML_GROUP)) {
                    } else if (tagName.equals(XML_ITEM)) {
                    } else if (tagName.equals(XML_MENU)) {
                        // Nested menus' end tags were consumed by recursion, so this end tag
                        // closes the current menu.
                        reachedEndOfMenu = true;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    throw new RuntimeException("Unexpected end of document");
            }

            // Advances after every event, including the START_TAG the recursive call ended on.
            eventType = parser.next();
        }
    }

    private void readChangeableMenuId(AttributeSet attrs, boolean isCurChangeable) {
        // Example: an item with skin changeable "enable", android:id @+id/a and android:icon
        // @drawable/b stores id a mapped to b. A missing id or icon reads as 0 and is ignored, and
        // a repeated id overwrites the earlier entry.
        if (isChangableEnable(attrs) || isCurChangeable) {
            int menuId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0);
            int iconRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "icon", 0);

            if (menuId != 0 && iconRes != 0) {
                mChangeableMenus.put(menuId, iconRes);
            }
        }
    }

    private boolean isChangableEnable(AttributeSet attrs) {
        String value = attrs.getAttributeValue("http://schemas.android.com/android/skin", "changeable");
        // Only the exact value "enable" counts; a missing attribute yields null and so false.
        return "enable".equals(value);
    }

    /**
     * 应用皮肤图标
     */
    public void apply() {
        for (SkinMenuItem skinMenuItem : mSkinMenuItems) {
            // Same rule as add: only items with a default drawable keep it under the original
            // skin; items from XML have none and always use the name lookup.
            if (mSkinContext.isOriginal() && skinMenuItem.mDrawable != null) {
                skinMenuItem.mMenuItem.setIcon(skinMenuItem.mDrawable);
            } else {
                Drawable iconDraw = mSkinContext.getDrawable(skinMenuItem.mIconResName);
                skinMenuItem.mMenuItem.setIcon(iconDraw);
            }
        }
    }

    /**
     * Forgets collected items and ids; icons already set on the menu are left as they are.
     */
    public void destroy() {
        mChangeableMenus.clear();
        mSkinMenuItems.clear();
    }

    /**
     * 可皮肤化的菜单项
     */
    public class SkinMenuItem {
        MenuItem mMenuItem;
        Drawable mDrawable;
        String mIconResName;

        public SkinMenuItem(MenuItem menuItem, Drawable defIcon, String iconResName) {
            mDrawable = defIcon;
            this.mIconResName = iconResName;
            mMenuItem = menuItem;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public SkinMenuItem(MenuItem menuItem, int iconResId) {
            // Converts the icon id to its entry name, for example @drawable/ic_x to "ic_x",
            // because the skin context looks icons up by name. Types other than drawable or mipmap
            // throw.
            String resourceEntryName = mSkinContext.getBaseContext().getResources().getResourceEntryName(iconResId);
            String resourceTypeName = mSkinContext.getBaseContext().getResources().getResourceTypeName(iconResId);
            if (!"drawable".equals(resourceTypeName) && !"mipmap".equals(resourceTypeName)) {
                throw new RuntimeException("Error Menu Icon ResType: " + resourceTypeName);
            }

            mMenuItem = menuItem;
            this.mIconResName = resourceEntryName;
            // No default drawable, so apply always resolves this icon through the skin context,
            // even for the original skin.
            mDrawable = null;
        }
    }
}
