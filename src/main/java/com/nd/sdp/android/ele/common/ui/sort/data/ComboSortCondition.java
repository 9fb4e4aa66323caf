package com.nd.sdp.android.ele.common.ui.sort.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of sort options under one key, of which one at most is chosen.
 */
public class ComboSortCondition extends AbsSortCondition {
    private final List<SingleSortCondition> mItems = new ArrayList<>();
    private SingleSortCondition mChecked;

    public void addDataItem(SingleSortCondition item) {
        mItems.add(item);
    }

    public int size() {
        return mItems.size();
    }

    public SingleSortCondition get(int position) {
        return mItems.get(position);
    }

    /** The chosen option, or null. */
    public SingleSortCondition getCheckedItem() {
        return mChecked;
    }

    public void setCheckedItem(SingleSortCondition item) {
        mChecked = item;
    }

    /** The chosen option's title, else this condition's own text. */
    @Override
    public String getTitle() {
        return mChecked != null && !TextUtils.isEmpty(mChecked.mTitle) ? mChecked.mTitle : mText;
    }

    /** This key with the chosen option's value and direction; null while nothing is chosen. */
    @Override
    public SortResult getResult() {
        return mChecked != null ? mChecked.getResult(mKey) : null;
    }

    @Override
    public void reset() {
        mChecked = null;
        for (SingleSortCondition item : mItems) {
            item.reset();
        }
    }
}
