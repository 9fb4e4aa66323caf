package com.nd.sdp.android.ele.common.ui;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.view.Gravity;
import android.view.ViewGroup;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.commons.util.device.ResourceUtils;

/**
 * Sets up and shows the option lists of the sort views.
 */
public class WindowUtil {
    /** One option row, as tall as the sort view itself. */
    private static final int ROW_DP = 44;

    /** The combo list: modal, as wide as its anchor. */
    public static void initListPopupWindow(ListPopupWindow popup) {
        popup.setModal(true);
    }

    /** Shows the list, at most half the screen high so that long lists scroll. */
    public static void showListPopupWindow(ListPopupWindow popup, int itemCount) {
        Context context = popup.getAnchorView().getContext();
        int max = AndroidUtil.getScreenDimention(context)[1] / 2;
        popup.setHeight(itemCount * ResourceUtils.dpToPx(context, ROW_DP) > max ? max : ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.show();
    }

    /** The drop-down menu: modal, as wide as its widest item, under the anchor's right edge. */
    public static void initDropDownPopupWindow(ListPopupWindow popup, float maxTextWidth) {
        popup.setModal(true);
        popup.setWidth((int) maxTextWidth);
        popup.setDropDownGravity(Gravity.END);
    }

    public static void showDropDownPopupWindow(ListPopupWindow popup) {
        popup.show();
    }
}
