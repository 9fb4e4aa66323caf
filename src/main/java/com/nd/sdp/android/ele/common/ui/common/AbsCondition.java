package com.nd.sdp.android.ele.common.ui.common;

/**
 * 条件的基类: the key (request parameter name) and display text shared by sort and filter
 * conditions.
 */
public abstract class AbsCondition {
    protected String mKey;
    protected String mText;

    public AbsCondition setKey(String key) {
        mKey = key;
        return this;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    /** 复位到初始状态 */
    public abstract void reset();
}
