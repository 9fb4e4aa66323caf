package com.nd.sdp.android.ele.common.ui.sort.data;

import android.text.TextUtils;

/**
 * One sort option: key, value, text, title, and for an up/down switch item its direction.
 */
public class SingleSortCondition extends AbsSortCondition {
    private String mValue;
    String mTitle;
    private boolean mSwitch;
    private boolean mSwitchUp;

    @Override
    public SingleSortCondition setKey(String key) {
        super.setKey(key);
        return this;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSwitch(boolean isSwitch) {
        mSwitch = isSwitch;
    }

    public boolean isSwitch() {
        return mSwitch;
    }

    public boolean isSwitchUp() {
        return mSwitchUp;
    }

    public void setSwitchUp(boolean up) {
        mSwitchUp = up;
    }

    /** The title, or the text when no title is set. */
    @Override
    public String getTitle() {
        return TextUtils.isEmpty(mTitle) ? mText : mTitle;
    }

    SortResult getResult(String key) {
        return new SortResult(key, mValue, mSwitch, mSwitchUp);
    }

    @Override
    public SortResult getResult() {
        return getResult(mKey);
    }

    @Override
    public void reset() {
        mSwitchUp = false;
    }
}
