package com.nd.sdp.android.ele.common.ui.common;

import com.nd.sdp.android.ele.common.ui.sort.data.SortResult;
import com.nd.sdp.android.ele.common.ui.sort.view.AbsSortView;

/**
 * Told by a sort view when its chosen sort changes.
 */
public interface OnSortChangedListener {
    void onSortChanged(AbsSortView<?> view, SortResult result, boolean isUserChecked);
}
