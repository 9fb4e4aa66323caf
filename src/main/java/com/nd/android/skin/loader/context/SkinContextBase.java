/*
 * Resolves resources for one link of a skin chain, trying this link's own resources first and
 * falling back to the next link. convertResourceId(int) reads a host ID's type and entry name from
 * the base Android context's resources. convertResourceId(String, String) then looks that pair up
 * with getIdentifier in this link's resources and package. Every getter tries its converted ID,
 * catches Resources.NotFoundException, and otherwise calls super, which forwards to the attached
 * base. An ID of 0 means "not in this link" throughout.
 */
package com.nd.android.skin.loader.context;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.nd.android.skin.log.Logger;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 该基类是实现皮肤切换的核心所在，对皮肤的查找逻辑处理都实现于此类
 */
class SkinContextBase extends SkinContextWrapper {

    SkinContextBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A link counts as original when its package equals the base Android context's package, or
     * when either package name is null. In that case a host ID is already valid in these
     * resources, so no name translation is done.
     */
    @Override
    public final boolean isOriginal() {
        String basePackageName = getBaseContext().getPackageName();
        String packageName = getPackageName();
        return basePackageName == null || packageName == null
               || basePackageName.equals(packageName);
    }

    /**
     * When original, the same ID is returned unchanged. Otherwise a host ID for drawable "ic_back"
     * is split into "drawable" and "ic_back" by the base resources, then looked up in this link's
     * package. The base resources throw NotFoundException when they do not know the ID, and that
     * case yields 0.
     */
    @Override
    public final int convertResourceId(int resId) {
        int skinResId = resId;
        if (!isOriginal()) {
            try {
                skinResId = convertResourceId(getBaseContext().getResources().getResourceTypeName(resId),
                                              getBaseContext().getResources().getResourceEntryName(resId));
            } catch (Resources.NotFoundException e) {
                Logger.w(getClass(), "the resource " + resId + " is not exists in this skin package");
                skinResId = 0;
            }
        }
        return skinResId;
    }

    @Override
    public final int convertResourceId(String resType, String resName) {
        int resId = 0;
        if (!TextUtils.isEmpty(resType) && !TextUtils.isEmpty(resName)) {
            resId = getResources().getIdentifier(resName, resType, getPackageName());
            if (resId == 0) {
                Logger.w(getClass(), "the resource " + resName + " is not exists in this skin package");
            }
        }
        return resId;
    }

    @Override
    public Drawable getDrawable(String resName) {
        try {
            int resId = convertResourceId("drawable", resName);
            if (resId != 0) {
                // Below LOLLIPOP_MR1 the one-argument getDrawable is used. From that level on, the
                // two-argument form is called with a null theme, so no theme is applied to the
                // drawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    return getResources().getDrawable(resId);
                } else {
                    return getResources().getDrawable(resId, null);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // A zero ID and a NotFoundException both end here. The base link is asked next, and with
        // no base the wrapper returns null.
        return super.getDrawable(resName);
    }

    @Override
    public Drawable getDrawable(int resId) {
        try {
            // The host ID is mapped into this link's package first. In an original link it passes
            // through as is.
            int skinResId = convertResourceId(resId);
            if (skinResId != 0) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    return getResources().getDrawable(skinResId);
                } else {
                    return getResources().getDrawable(skinResId, null);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.getDrawable(resId);
    }

    @Override
    public int getColor(String resName) {
        try {
            // Colors are looked up by name under the "color" type.
            int resId = convertResourceId("color", resName);
            if (resId != 0) {
                return getResources().getColor(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // With no base, the wrapper returns 0 here. That is also the value of a transparent color,
        // so a caller cannot tell a missing color from a real one.
        return super.getColor(resName);
    }

    @Override
    public int getColor(int resId) {
        try {
            int skinResId = convertResourceId(resId);
            if (skinResId != 0) {
                return getResources().getColor(skinResId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return super.getColor(resId);
    }

    @Override
    public ColorStateList getColorStateList(String resName) {
        try {
            // Color state lists share the "color" type with plain colors, so one name can serve
            // both getters.
            int resId = convertResourceId("color", resName);
            if (resId != 0) {
                return getResources().getColorStateList(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return super.getColorStateList(resName);
    }

    @Override
    public ColorStateList getColorStateList(int resId) {
        try {
            int skinResId = convertResourceId(resId);
            if (skinResId != 0) {
                return getResources().getColorStateList(skinResId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return super.getColorStateList(resId);
    }

    @Override
    public TypedArray obtainTypedArray(String resName) {
        try {
            // Every array getter uses the "array" type, so a name resolves to the same entry
            // whether it is read as a TypedArray or as int, String or text values.
            int resId = convertResourceId("array", resName);
            if (resId != 0) {
                return getResources().obtainTypedArray(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return super.obtainTypedArray(resName);
    }

    @Override
    public TypedArray obtainTypedArray(int resId) {
        try {
            int skinResId = convertResourceId(resId);
            if (skinResId != 0) {
                return getResources().obtainTypedArray(skinResId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return super.obtainTypedArray(resId);
    }

    @Override
    public int[] getIntArray(String resName) {
        try {
            // The int[] comes from this link's resources when the name exists here; otherwise the
            // base link answers.
            int resId = convertResourceId("array", resName);
            if (resId != 0) {
                return getResources().getIntArray(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return super.getIntArray(resName);
    }

    @Override
    public int[] getIntArray(int resId) {
        try {
            int skinResId = convertResourceId(resId);
            if (skinResId != 0) {
                return getResources().getIntArray(skinResId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return super.getIntArray(resId);
    }

    @Override
    public String[] getStringArray(String resName) {
        try {
            // String arrays follow the same try-here-then-base order as the other getters.
            int resId = convertResourceId("array", resName);
            if (resId != 0) {
                return getResources().getStringArray(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return super.getStringArray(resName);
    }

    @Override
    public String[] getStringArray(int resId) {
        try {
            int skinResId = convertResourceId(resId);
            if (skinResId != 0) {
                return getResources().getStringArray(skinResId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return super.getStringArray(resId);
    }

    @Override
    public CharSequence[] getTextArray(String resName) {
        try {
            // Text arrays keep any styling on their items, unlike getStringArray; the lookup order
            // is the same.
            int resId = convertResourceId("array", resName);
            if (resId != 0) {
                return getResources().getTextArray(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return super.getTextArray(resName);
    }

    @Override
    public CharSequence[] getTextArray(int resId) {
        try {
            int skinResId = convertResourceId(resId);
            if (skinResId != 0) {
                return getResources().getTextArray(skinResId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return super.getTextArray(resId);
    }

    @Override
    public int getAttrIdentifier(String resName) {
        // No Resources call is made here, so no catch is needed. A zero from convertResourceId
        // simply moves the lookup to the base link.
        int resId = convertResourceId("attr", resName);
        return resId != 0 ? resId : super.getAttrIdentifier(resName);
    }

    @Override
    public int getAttrIdentifier(int resId) {
        // convertResourceId(int) catches NotFoundException itself and returns 0, so this method
        // cannot throw from that step.
        int skinResId = convertResourceId(resId);
        return skinResId != 0 ? skinResId : super.getAttrIdentifier(resId);
    }

    @Override
    public int getStyleIdentifier(String resName) {
        // Style identifiers resolve like attrs: this link's ID if non-zero, else the base link's
        // answer.
        int resId = convertResourceId("style", resName);
        return resId != 0 ? resId : super.getStyleIdentifier(resName);
    }

    @Override
    public int getStyleIdentifier(int resId) {
        int skinResId = convertResourceId(resId);
        return skinResId != 0 ? skinResId : super.getStyleIdentifier(resId);
    }

    @Override
    public float getDimension(String resName) {
        try {
            // getDimension returns the value scaled by the display metrics of this link's
            // resources.
            int resId = convertResourceId("dimen", resName);
            if (resId != 0) {
                return getResources().getDimension(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return super.getDimension(resName);
    }

    @Override
    public float getDimension(int resId) {
        try {
            int skinResId = convertResourceId(resId);
            if (skinResId != 0) {
                return getResources().getDimension(skinResId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return super.getDimension(resId);
    }

    @Override
    public int getDimensionPixelSize(String resName) {
        try {
            // Pixel sizes are rounded to whole pixels by the Resources call. With no base, the
            // wrapper fallback returns 0.
            int resId = convertResourceId("dimen", resName);
            if (resId != 0) {
                return getResources().getDimensionPixelSize(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return super.getDimensionPixelSize(resName);
    }

    @Override
    public int getDimensionPixelSize(int resId) {
        try {
            // Host dimen IDs are translated by name before the pixel-size read, just as for
            // getDimension.
            int skinResId = convertResourceId(resId);
            if (skinResId != 0) {
                return getResources().getDimensionPixelSize(skinResId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return super.getDimensionPixelSize(resId);
    }
}
