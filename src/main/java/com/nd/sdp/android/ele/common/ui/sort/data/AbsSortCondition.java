package com.nd.sdp.android.ele.common.ui.sort.data;

import com.nd.sdp.android.ele.common.ui.common.AbsCondition;

/**
 * 排序条件的基类: gives the result handed to the listeners and the title the view shows.
 */
public abstract class AbsSortCondition extends AbsCondition {
    public abstract SortResult getResult();

    public abstract String getTitle();
}
