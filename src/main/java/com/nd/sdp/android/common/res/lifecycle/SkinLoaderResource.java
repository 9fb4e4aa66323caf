/*
 * Resolves skin resources through a SkinContext and serves CommonSkinUtils as its IResource:
 * drawables, colors, color state lists, typed, int, string and text arrays, attribute ids,
 * dimensions, resource ids and bitmaps. Every lookup forwards to mSkinContext. A
 * Resources.NotFoundException is caught, its stack trace printed, and a fallback returned instead
 * of the exception. The fallback is null for objects, 0 for numbers, and the caller's own id for
 * getAttrIdentifier(int) and getResourceId. The String-keyed overloads skip the lookup entirely
 * for a null or empty name.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 说明：皮肤代理IResource
 * 皮肤包相关操作，可供直接使用，
 * 用户可以获取资源ID和资源
 */
@Deprecated
public class SkinLoaderResource implements CommonSkinUtils.IResource {

    /**
     * Taken from the SkinManager singleton's system skin context. The field initializer runs
     * before every constructor body, so even the package-private constructor performs this lookup
     * before replacing the value.
     */
    private SkinContext mSkinContext = SkinManager.getInstance().getSystemSkinContext();

    public SkinLoaderResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Lets code in this package wrap a SkinContext other than the system one.
     */
    SkinLoaderResource(SkinContext skinContext) {
        mSkinContext = skinContext;
    }


    /**
     * 获取skin包里的图片资源
     *
     * @param drawableResId id
     * @return Drawable
     */
    @Override
    public Drawable getDrawable(@DrawableRes int drawableResId) {
        // Null when the resource is missing, so callers must check before using the Drawable.
        Drawable ret = null;
        try {
            ret = mSkinContext.getDrawable(drawableResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 加载skin包里的图片
     *
     * @param drawableName 皮肤名
     * @return Drawable
     */
    @Override
    public Drawable getDrawable(String drawableName) {
        Drawable ret = null;
        // A null or empty name returns null without touching mSkinContext, so it produces no
        // exception and no stack trace.
        if (!TextUtils.isEmpty(drawableName)) {
            try {
                ret = mSkinContext.getDrawable(drawableName);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 根据ResId获取color
     */
    @Override
    public int getColor(@ColorRes int colorResId) {
        // The fallback 0 is also the value of fully transparent black, so a missing color cannot
        // be told apart from a real transparent one.
        int ret = 0;
        try {
            ret = mSkinContext.getColor(colorResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 根据名称获取color
     */
    @Override
    public int getColor(String name) {
        int ret = 0;
        if (!TextUtils.isEmpty(name)) {
            try {
                ret = mSkinContext.getColor(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 根据ResId获取ColorStateList
     *
     * @return ColorStateList
     */
    @Override
    public ColorStateList getColorStateList(@ColorRes int colorResId) {
        ColorStateList ret = null;
        try {
            ret = mSkinContext.getColorStateList(colorResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 根据名称获取ColorStateList
     *
     * @return ColorStateList
     */
    @Override
    public ColorStateList getColorStateList(String name) {
        ColorStateList ret = null;
        if (!TextUtils.isEmpty(name)) {
            try {
                ret = mSkinContext.getColorStateList(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 根据ResId获取TypedArray
     *
     * @param resId the resId to looking for
     * @return TypedArray
     */
    @Override
    public TypedArray obtainTypedArray(@ArrayRes int resId) {
        // A non-null result is handed to the caller, which, as with any Android TypedArray, should
        // recycle it when finished.
        TypedArray ret = null;
        try {
            ret = mSkinContext.obtainTypedArray(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 根据resource名称获取TypedArray
     *
     * @param name the name to looking for
     * @return TypedArray
     */
    @Override
    public TypedArray obtainTypedArray(String name) {
        TypedArray ret = null;
        if (!TextUtils.isEmpty(name)) {
            try {
                ret = mSkinContext.obtainTypedArray(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 根据ResId获取IntArray
     *
     * @param resId the resId to looking for
     * @return IntArray
     */
    @Override
    public int[] getIntArray(@ArrayRes int resId) {
        // Null rather than an empty array when the resource is missing, so callers that iterate
        // the result must check for null first.
        int[] ret = null;
        try {
            ret = mSkinContext.getIntArray(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 根据resource名称获取IntArray
     *
     * @param name the name to looking for
     * @return IntArray
     */
    @Override
    public int[] getIntArray(String name) {
        int[] ret = null;
        if (!TextUtils.isEmpty(name)) {
            try {
                ret = mSkinContext.getIntArray(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public String[] getStringArray(@ArrayRes int resId) {
        // Follows the same pattern as getIntArray: null when the array is missing.
        String[] ret = null;
        try {
            ret = mSkinContext.getStringArray(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public String[] getStringArray(String name) {
        String[] ret = null;
        if (!TextUtils.isEmpty(name)) {
            try {
                ret = mSkinContext.getStringArray(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public CharSequence[] getTextArray(@ArrayRes int resId) {
        CharSequence[] ret = null;
        try {
            ret = mSkinContext.getTextArray(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public CharSequence[] getTextArray(String name) {
        CharSequence[] ret = null;
        if (!TextUtils.isEmpty(name)) {
            try {
                ret = mSkinContext.getTextArray(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public int getAttrIdentifier(@AttrRes int attrId) {
        // Starts from attrId, so if mSkinContext throws NotFoundException for attrId, the caller
        // gets attrId back unchanged.
        int ret = attrId;
        try {
            ret = mSkinContext.getAttrIdentifier(attrId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public int getAttrIdentifier(String name) {
        // Unlike the int overload there is no id to fall back to, so an empty name or a failed
        // lookup gives 0.
        int ret = 0;
        if (!TextUtils.isEmpty(name)) {
            try {
                ret = mSkinContext.getAttrIdentifier(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 说明：获取dimens
     *
     * @param resId the resId to looking for
     * @return float
     */
    @Override
    public float getDimension(@DimenRes int resId) {
        // Returns 0 for a missing dimension, which callers cannot distinguish from a dimension
        // defined as zero.
        float ret = 0;
        try {
            ret = mSkinContext.getDimension(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 说明：获取dimens
     *
     * @param name string
     * @return float
     */
    @Override
    public float getDimension(String name) {
        float ret = 0;
        if (!TextUtils.isEmpty(name)) {
            try {
                ret = mSkinContext.getDimension(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 说明：获取dimens 的 像素值
     *
     * @param resId the resId to looking for
     * @return int
     */
    @Override
    public int getDimensionPixelSize(@DimenRes int resId) {
        int ret = 0;
        try {
            ret = mSkinContext.getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 说明：获取dimens 的 像素值
     *
     * @param name string
     * @return int
     */
    @Override
    public int getDimensionPixelSize(String name) {
        int ret = 0;
        if (!TextUtils.isEmpty(name)) {
            try {
                ret = mSkinContext.getDimensionPixelSize(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public int getResourceId(int resId) {
        // Defaults to the incoming id, so both a NotFoundException and a conversion result of 0
        // leave resId unchanged. For example, if convertResourceId(0x7f020001) returns 0, the
        // method returns 0x7f020001; any nonzero result is returned as the skin-side id.
        int ret = resId;
        try {
            ret = mSkinContext.convertResourceId(resId);
            if (ret == 0) {
                ret = resId;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 說明：获取Bitmap资源，皮肤包中没有时使用传入的Resources按原id解码
     */
    @Override
    public Bitmap decodeResource(Resources res, @DrawableRes int id) {
        // The id is first mapped through getResourceId, which yields id itself when there is no
        // mapping, and is then decoded against the skin's Resources.
        int skinId = getResourceId(id);
        Bitmap result = BitmapFactory.decodeResource(mSkinContext.getResources(), skinId);
        // Falls back only when the skin decode gave null and a Resources was supplied. The
        // original id, not skinId, is used because it is decoded against res rather than the
        // skin's resources. A null res after a failed skin decode returns null.
        if (result == null && res != null) {
            try {
                result = BitmapFactory.decodeResource(res, id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
