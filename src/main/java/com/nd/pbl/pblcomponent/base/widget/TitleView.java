/*
 * A title bar holding one white 18 sp text that fills the bar, vertically centred, with its
 * content set through setLeftText.
 */
package com.nd.pbl.pblcomponent.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Title bar of the card screens, with a text at its left.
 */
public class TitleView extends FrameLayout {
    private final TextView mLeftText;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftText = new TextView(context);
        mLeftText.setTextColor(Color.WHITE);
        mLeftText.setTextSize(18);
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp of horizontal padding converted to pixels and rounded; e.g. density 1.5 gives 24.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        mLeftText.setPadding(padding, 0, padding, 0);
        // The text fills the whole frame, so its gravity alone decides where the words sit.
        addView(mLeftText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setLeftText(String text) {
        mLeftText.setText(text);
    }
}
