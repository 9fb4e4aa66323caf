/*
 * A sort control with a single option whose condition carries a key and an optional value from
 * XML. A tap on an unchecked view notifies listeners as a user action and then marks the view
 * checked. Tapping again while it is checked does nothing.
 */
package com.nd.sdp.android.ele.common.ui.sort.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.nd.sdp.android.common.ui.sortfilter.R;
import com.nd.sdp.android.ele.common.ui.sort.data.SingleSortCondition;
import com.nd.sdp.imapp.fix.Hack;

public class SingleSortView extends AbsSortView<SingleSortCondition> {

    public SingleSortView(Context context) {
        super(context);
        init(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SingleSortView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SingleSortView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void onClickView() {
        // Listeners are notified before setChecked(true), so they run while the view still reports
        // unchecked.
        if (!isChecked()) {
            notifySortChanged(true);
            setChecked(true);
        }
    }

    @Override
    public SingleSortCondition getCondition() {
        if (super.getCondition() == null) {
            // The condition is created on first access and also exists before init reads it.
            setCondition(new SingleSortCondition());
        }
        return super.getCondition();
    }

    private void init(Context context, AttributeSet attrs) {
        // Copies the view's text at construction time. Later text changes are not copied.
        getCondition().setText(getText());

        if (attrs != null) {
            TypedArray typedArray =
                    context.obtainStyledAttributes(attrs,
                            R.styleable.NDSortFilter);

            String value = typedArray.getString(R.styleable.NDSortFilter_ndsfValue);

            typedArray.recycle();

            // setKey returns the condition, so setValue is chained. The value is null when
            // ndsfValue is absent.
            getCondition().setKey(getKey())
                    .setValue(value);
        }
    }
}
