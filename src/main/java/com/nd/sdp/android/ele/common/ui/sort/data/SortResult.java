package com.nd.sdp.android.ele.common.ui.sort.data;

/**
 * The chosen sort: key, value, and for an up/down switch item its direction.
 */
public class SortResult {
    private final String mKey;
    private final String mValue;
    private final boolean mSwitch;
    private final boolean mUp;

    public SortResult(String key, String value, boolean isSwitch, boolean up) {
        mKey = key;
        mValue = value;
        mSwitch = isSwitch;
        mUp = up;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

    /** Whether the chosen item is an up/down switch, so that {@link #isUp()} tells its direction. */
    public boolean isSwitch() {
        return mSwitch;
    }

    public boolean isUp() {
        return mUp;
    }
}
