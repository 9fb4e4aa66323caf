/*
 * Binds one view to one SkinAttr plus the resource name and type it should read, so that apply can
 * restyle that view again whenever a skin is applied.
 */
package com.nd.android.skin.attr;

import android.view.View;

import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class SkinItem {
    protected View mView;
    protected SkinAttr mSkinAttr;
    protected String mResType;
    protected String mResName;

    public SkinItem(View view, SkinAttr attr, String resType, String resName) {
        mView = view;
        mSkinAttr = attr;
        mResType = resType;
        mResName = resName;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinAttr getSkinAttr() {
        return mSkinAttr;
    }

    /**
     * apply uses whichever handler was set last.
     */
    public void setSkinAttr(SkinAttr attr) {
        this.mSkinAttr = attr;
    }

    /**
     * Passes name before type, the reverse of the constructor's order; swapping them would make
     * handlers look up the type string as a resource name.
     */
    public void apply(SkinContext skinContext) {
        mSkinAttr.apply(skinContext, mView, mResName, mResType);
    }

}
