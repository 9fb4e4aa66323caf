/*
 * Base for sort controls that share one set of sort-change listeners. Subclasses change the
 * checked state of their condition and then call notifySortChanged, which hands each listener this
 * view and the current result. refresh() takes the label from the condition's title and falls back
 * to the initial text when the title is empty. reset() clears the condition, unchecks the view and
 * redraws it.
 */
package com.nd.sdp.android.ele.common.ui.sort.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nd.sdp.android.common.ui.sortfilter.R;
import com.nd.sdp.android.ele.common.ui.common.AbsConditionView;
import com.nd.sdp.android.ele.common.ui.common.OnSortChangedListener;
import com.nd.sdp.android.ele.common.ui.sort.data.AbsSortCondition;
import com.nd.sdp.android.ele.common.ui.sort.data.SortResult;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsSortView<T extends AbsSortCondition> extends AbsConditionView<T> {

    private List<OnSortChangedListener> mListeners;

    public AbsSortView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AbsSortView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsSortView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only the three-argument constructor does this: when either text is empty, both are
        // replaced by the default sort string, so refresh always has a non-empty fallback.
        if (TextUtils.isEmpty(mInitText) || TextUtils.isEmpty(mText)) {
            mInitText = getContext().getResources().getString(R.string.ele_sort_filter_text_sort);
            mText = mInitText;
        }
    }

    protected final void notifySortChanged(boolean isUserChecked) {
        if (mListeners != null) {
            // The list and its size are re-read on every pass, and getResult() is called once for
            // each listener.
            for (int i = 0; mListeners != null && i < mListeners.size(); i++) {
                mListeners.get(i).onSortChanged(this, getResult(), isUserChecked);
            }
        }
    }

    public final void addSortChangedListener(OnSortChangedListener listener) {
        // The list is created on the first add. Null and duplicate listeners are ignored.
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public final void removeSortChangedListener(OnSortChangedListener item) {
        if (mListeners != null && item != null) {
            mListeners.remove(item);
        }
    }

    /**
     * Returns the live list, not a copy, and it is null until the first add.
     */
    public final List<OnSortChangedListener> getSortChangedListeners() {
        return mListeners;
    }

    public SortResult getResult() {
        // Null when there is no condition.
        return getCondition() != null ? getCondition().getResult() : null;
    }

    @Override
    public void reset() {
        if (getCondition() != null) {
            getCondition().reset();
            setChecked(false);
            refresh();
        }
    }

    @Override
    public void refresh() {
        if (getCondition() != null) {
            mText = getCondition().getTitle();
        }
        // An empty or null title falls back to the initial text.
        if (TextUtils.isEmpty(mText)) {
            mText = mInitText;
        }
        super.refresh();
    }

    @Deprecated
    public void setData(T data) {
        setCondition(data);
    }
}
