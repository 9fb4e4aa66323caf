/*
 * Stores and reads one font-size level (0 to 4) per user id through RememberHolder, and maps those
 * levels to and from five FontStyle style resources. Outside the zh_CN locale, a stored level
 * above large is rewritten to large when it is read, so the cap persists. It also builds the style
 * and display-name arrays for a size picker, with either three or five entries depending on the
 * FontStyleName string array. setUserId should run before any read or write, since every key is
 * built from KEY_UID.
 */
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.StyleRes;
import android.support.annotation.StyleableRes;

import com.nd.sdp.android.common.res.setting.RememberHolder;
import com.nd.sdp.android.common.res.util.R;

import java.util.Locale;

//CHECKSTYLE:OFF
public class FontPref {
    /**
     * The %s is filled with KEY_UID: uid "1001" gives "sdp_common_font_style_1001". A null uid
     * formats as "null", so all callers without an id share one entry.
     */
    public static final String KEY_FONT_STYLE = "sdp_common_font_style_%s";
    public static String KEY_UID;

    /**
     * KEY_UID is static and shared by every caller, so changing it switches the entry that all
     * later reads and writes use.
     */
    public static void setUserId(String uid) {
        KEY_UID = uid;
    }

    /**
     * The level number is stored, not the style id. An id that matches none of the five styles is
     * stored as medium.
     */
    public static void setFontStyle(int style) {
        int level = PREF_MEDIUM;
        if (style == R.style.FontStyle_Small) {
            level = PREF_SMALL;
        } else if (style == R.style.FontStyle_Medium) {
            level = PREF_MEDIUM;
        } else if (style == R.style.FontStyle_Large) {
            level = PREF_LARGE;
        } else if (style == R.style.FontStyle_XLarge) {
            level = PREF_XLARGE;
        } else if (style == R.style.FontStyle_XXLarge) {
            level = PREF_XXLARGE;
        }
        RememberHolder.INSTANCE.putInt(String.format(KEY_FONT_STYLE, KEY_UID), level);
    }

    public static int getFontStyle() {
        // A missing entry reads as medium.
        int level = RememberHolder.INSTANCE.getInt(String.format(KEY_FONT_STYLE, KEY_UID), PREF_MEDIUM);
        int style;
        switch (level) {
            case PREF_SMALL:
                style = R.style.FontStyle_Small;
                break;
            case PREF_MEDIUM:
                style = R.style.FontStyle_Medium;
                break;
            case PREF_LARGE:
                style = R.style.FontStyle_Large;
                break;
            case PREF_XLARGE:
                // Only a default locale exactly equal to zh_CN keeps the larger sizes. For
                // example, a stored 3 under en_US is rewritten to 2 and Large is returned, so the
                // downgrade stays even if the locale later becomes zh_CN.
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    style = R.style.FontStyle_XLarge;
                } else {
                    setFontStyle(R.style.FontStyle_Large);
                    style = R.style.FontStyle_Large;
                }
                break;
            case PREF_XXLARGE:
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    style = R.style.FontStyle_XXLarge;
                } else {
                    setFontStyle(R.style.FontStyle_Large);
                    style = R.style.FontStyle_Large;
                }
                break;
            // An unknown stored value yields Medium but is not rewritten.
            default:
                style = R.style.FontStyle_Medium;
                break;
        }
        return style;
    }

    /**
     * 读取保存的等级，非中文环境下超过大号的等级会被重置为大号
     */
    public static int getFontStyleLevel() {
        // This uses the same key and default as getFontStyle but returns the level number instead
        // of a style id.
        int level = RememberHolder.INSTANCE.getInt(String.format(KEY_FONT_STYLE, KEY_UID), PREF_MEDIUM);
        int newLevel;
        switch (level) {
            case PREF_SMALL:
            case PREF_MEDIUM:
            case PREF_LARGE:
                newLevel = level;
                break;
            case PREF_XLARGE:
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    newLevel =  level;
                } else {
                    setFontStyleLevel(PREF_LARGE);
                    newLevel =  PREF_LARGE;
                }
                break;
            case PREF_XXLARGE:
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    newLevel = level;
                } else {
                    setFontStyleLevel(PREF_LARGE);
                    newLevel =  PREF_LARGE;
                }
                break;
            // An out-of-range stored value reads as medium and stays in storage unchanged.
            default:
                newLevel =  PREF_MEDIUM;
                break;
        }
        return newLevel;
    }

    /**
     * 保存等级，超出范围时取最近的边界值
     */
    public static void setFontStyleLevel(int level) {
        // The value is clamped to the nearest end: 7 becomes 4 and -2 becomes 0. This relies on
        // the constants being ascending.
        if (level < PREF_SMALL) {
            level = PREF_SMALL;
        }
        if (level > PREF_XXLARGE) {
            level = PREF_XXLARGE;
        }
        RememberHolder.INSTANCE.putInt(String.format(KEY_FONT_STYLE, KEY_UID), level);
    }

    /**
     * This is the upper bound a size picker should offer. It matches the locale cap that the
     * getters apply to stored values.
     */
    public static int getMaxFontStyleLevel() {
        int maxLevel;
        if (Locale.CHINA.equals(Locale.getDefault())) {
            // 中文
            maxLevel = PREF_XXLARGE;
        } else {
            // 其他语言
            maxLevel = PREF_LARGE;
        }
        return maxLevel;
    }

    public static int getMinFontStyleLevel() {
        return PREF_SMALL;
    }

    /**
     * styleId is an index into the FontSize styleable. The dimension is read from style id, or 0
     * if the style lacks it. recycle returns the TypedArray to the framework after a single read.
     */
    public static int getSizeByLevel(Context context, @StyleRes int id, @StyleableRes int styleId) {
        int size;
        TypedArray a = context.obtainStyledAttributes(id, R.styleable.FontSize);
        size = a.getDimensionPixelSize(styleId, 0);
        a.recycle();
        return size;
    }

    /**
     * 根据FontStyleName数组的长度返回对应的FontStyle数组
     */
    public static int[] getStyleResArray(Resources res) {
        String[] arr = getStyleNameArray(res);
        final int sizeOfSmall = 3;
        // The size of the result follows the number of names: three names give three styles, and
        // any other count gives all five. This keeps the indexes aligned with getStyleNameArray.
        if (arr.length == sizeOfSmall) {
            return new int[] {
                    R.style.FontStyle_Small,
                    R.style.FontStyle_Medium,
                    R.style.FontStyle_Large,
            };
        } else {
            return new int[] {
                    R.style.FontStyle_Small,
                    R.style.FontStyle_Medium,
                    R.style.FontStyle_Large,
                    R.style.FontStyle_XLarge,
                    R.style.FontStyle_XXLarge,
            };
        }
    }

    public static String[] getStyleNameArray(Resources res) {
        return res.getStringArray(R.array.FontStyleName);
    }

    /**
     * The name is found by matching the current style's position in the style array. It returns ""
     * when there is no match, for example when the current style is XLarge but the name array has
     * only three entries.
     */
    public static String getFontStyleName(Resources res) {
        int currentStyle = getFontStyle();
        int[] styles = getStyleResArray(res);
        String[] names = getStyleNameArray(res);
        String styleName = "";
        for (int i = 0; i < styles.length; i++) {
            if (styles[i] == currentStyle) {
                styleName = names[i];
                break;
            }
        }
        return styleName;
    }

    /**
     * These values are persisted and compared by order, so changing them changes how saved
     * preferences are read.
     */
    private static final int PREF_SMALL = 0;
    private static final int PREF_MEDIUM = 1;
    private static final int PREF_LARGE = 2;
    private static final int PREF_XLARGE = 3;
    private static final int PREF_XXLARGE = 4;
}
//CHECKSTYLE:ON
