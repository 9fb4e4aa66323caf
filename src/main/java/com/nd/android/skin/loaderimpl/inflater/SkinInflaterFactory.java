/*
 * Creates views for the activity's LayoutInflater once Skin installs it. Two support-library
 * views, the menu item and the search text field, are built as skin-aware subclasses; others go to
 * the AppCompatDelegate, then to creation by class name. Each view's skin items join one list, are
 * applied at once and again on first attach when the skin is not original, and the whole list is
 * reapplied by applySkin until clean empties it.
 */
package com.nd.android.skin.loaderimpl.inflater;

import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.android.skin.attr.SkinItem;
import com.nd.android.skin.compat.SkinActionMenuItemView;
import com.nd.android.skin.compat.SkinSearchAutoComplete;
import com.nd.android.skin.loader.SkinContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Skin装到Activity的LayoutInflater上的工厂：创建控件（有AppCompatDelegate时先交给它），
 * 收集带skin:filter的控件的皮肤项，换肤时重新应用
 */
public class SkinInflaterFactory extends AttributeSkinInflater {

    /**
     * Tried in order for tag names without a dot; e.g. "WebView" fails as android.widget.WebView
     * and is found as android.webkit.WebView.
     */
    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};

    private final Skin mSkin;
    private final LayoutInflater mInflater;
    private final AppCompatDelegate mDelegate;
    /**
     * Grows with each inflation and each code-registered item and is only emptied by clean, so
     * every tracked view is reapplied on each skin change.
     */
    private final List<SkinItem> mSkinItems = new ArrayList<>();

    public SkinInflaterFactory(Skin skin, LayoutInflater inflater, AppCompatDelegate delegate) {
        mSkin = skin;
        mInflater = inflater;
        mDelegate = delegate;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Read once per view; the skin-aware subclasses below get the context current at
        // inflation.
        SkinContext skinContext = mSkin.getSkinResources();
        View view;
        // Matched by the exact class name given in the layout or by the support library's own
        // inflation.
        if ("android.support.v7.view.menu.ActionMenuItemView".equals(name)) {
            view = new SkinActionMenuItemView(context, skinContext, attrs);
        } else if ("android.support.v7.widget.SearchView$SearchAutoComplete".equals(name)) {
            view = new SkinSearchAutoComplete(context, skinContext, attrs);
        } else {
            // The delegate may return null for names it does not handle; then the view is built
            // here by name, and a null result leaves creation to LayoutInflater itself.
            view = mDelegate != null ? mDelegate.createView(parent, name, context, attrs) : null;
            if (view == null) {
                view = createView(context, name, attrs);
            }
        }
        if (view != null) {
            // Nothing is registered for the view when this list is null.
            final List<SkinItem> items = createSkinItems(context, view, attrs);
            if (items != null) {
                // Stored even when the skin is original, so a later skin change can apply them.
                addSkinAttrs(items);
                if (!skinContext.isOriginal()) {
                    applySkinItems(items, skinContext);
                    // 布局参数要等加到父控件后才有（如layout_height）：贴到窗口时再应用一次
                    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            // Removed first so it runs on the first attach only; it reads the skin
                            // current at that moment, which may differ from the one at inflation.
                            v.removeOnAttachStateChangeListener(this);
                            applySkinItems(items, mSkin.getSkinResources());
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                        }
                    });
                }
            }
        }
        return view;
    }

    private static void applySkinItems(List<SkinItem> items, SkinContext skinContext) {
        for (SkinItem item : items) {
            item.apply(skinContext);
        }
    }

    /**
     * 按名称创建控件，没有包名时依次试系统包；找不到类时为null，交还LayoutInflater
     */
    private View createView(Context context, String name, AttributeSet attrs) {
        // A dotted name runs one pass with a null prefix, taking the name as a full class name; a
        // bare name tries each prefix in turn.
        for (String prefix : name.indexOf('.') < 0 ? PREFIXES : new String[]{null}) {
            try {
                // From Android Q LayoutInflater has an overload that takes the Context, used here;
                // older versions only have the overload without it.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? mInflater.createView(context, name, prefix, attrs)
                        : mInflater.createView(name, prefix, attrs);
            } catch (ClassNotFoundException e) {
                // 试下一个包
            }
        }
        // Reached when every prefix failed with ClassNotFoundException; any other exception from
        // createView goes to the caller instead.
        return null;
    }

    @Override
    public void applySkin(SkinContext skinContext) {
        // Applies every stored item in the order it was added.
        applySkinItems(mSkinItems, skinContext);
    }

    @Override
    public void addSkinAttrs(List<SkinItem> skinItems) {
        mSkinItems.addAll(skinItems);
    }

    @Override
    public void addSkinAttr(SkinItem attr) {
        mSkinItems.add(attr);
    }

    @Override
    public void clean() {
        // Items are dropped, not reverted, so views keep whatever the last skin set.
        mSkinItems.clear();
    }
}
