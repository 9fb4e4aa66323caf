/*
 * Lets skin code set an activity's theme by resource id.
 */
package com.nd.android.skin;

import android.support.annotation.StyleRes;

/**
 * 由Activity实现：设置系统主题而不记录主题id
 */
public interface ISkinDelegate {

    void setSysTheme(@StyleRes int resid);
}
