/*
 * A sort control that opens a popup list of choices built from XML array attributes. Tapping a row
 * marks that choice checked in the shared ComboSortCondition, closes the popup and notifies
 * listeners as a user action. Closing the popup triggers refresh, so the label follows the checked
 * choice's title. getCondition creates the condition on demand, and setCondition rebinds the
 * adapter to the new condition. The view is checked exactly when the condition has a checked item.
 */
package com.nd.sdp.android.ele.common.ui.sort.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdp.android.common.ui.sortfilter.R;
import com.nd.sdp.android.ele.common.ui.WindowUtil;
import com.nd.sdp.android.ele.common.ui.sort.data.ComboSortCondition;
import com.nd.sdp.android.ele.common.ui.sort.data.SingleSortCondition;
import com.nd.sdp.imapp.fix.Hack;

public class ComboSortView extends AbsSortView<ComboSortCondition> {

    private ListPopupWindow mListPopupWindow;
    private ComboSortAdapter mAdapter;

    public ComboSortView(Context context) {
        // The shorter constructors chain to the three-argument one, so the base default-text logic
        // and init always run.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ComboSortView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboSortView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // getCondition() creates an empty condition here if none exists yet, so data is never
        // null.
        ComboSortCondition data = getCondition();

        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs,
                        R.styleable.NDSortFilter);

        String xmlText = typedArray.getString(R.styleable.NDSortFilter_android_text);
        // A non-empty android:text replaces the default label. An absent or empty one keeps it.
        if (!TextUtils.isEmpty(xmlText)) {
            mText = typedArray.getString(R.styleable.NDSortFilter_android_text);
        }
        final CharSequence[] values = typedArray.getTextArray(R.styleable.NDSortFilter_ndsfValueList);
        final CharSequence[] texts = typedArray.getTextArray(R.styleable.NDSortFilter_ndsfTextList);
        final CharSequence[] titles = typedArray.getTextArray(R.styleable.NDSortFilter_ndsfTitleList);
        typedArray.recycle();

        final int valueLen = values != null ? values.length : 0;
        final int textLen = texts != null ? texts.length : 0;
        final int titleLen = titles != null ? titles.length : 0;
        // One item is made per index of the longest array, and shorter arrays give null fields.
        // For example, 3 values, 2 texts and no titles give 3 items: the third has a null text,
        // and all three have null titles.
        final int count = Math.max(Math.max(valueLen, textLen), titleLen);
        data.setKey(getKey());
        data.setText(mText);
        for (int i = 0; i < count; i++) {
            SingleSortCondition item = new SingleSortCondition();
            item.setValue(valueLen > i && values[i] != null ? values[i].toString() : null);
            item.setText(textLen > i && texts[i] != null ? texts[i].toString() : null);
            item.setTitle(titleLen > i && titles[i] != null ? titles[i].toString() : null);
            data.addDataItem(item);
        }

        // The popup and adapter are built once, and the adapter holds the same condition object
        // the view uses.
        mListPopupWindow = new ListPopupWindow(getContext());
        mAdapter = new ComboSortAdapter(data);
        mListPopupWindow.setAdapter(mAdapter);
        mListPopupWindow.setAnchorView(this);
        mListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss() {
                // Updates the label after any dismissal, whether or not a row was chosen.
                refresh();
            }
        });
        WindowUtil.initListPopupWindow(mListPopupWindow);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the popup when the view leaves its window so it does not outlive its anchor.
        if (mListPopupWindow != null) {
            mListPopupWindow.dismiss();
        }
    }

    @Override
    public void onClickView() {
        // With no choices, a tap does nothing.
        if (getCondition().size() > 0) {
            WindowUtil.showListPopupWindow(mListPopupWindow, getCondition().size());
            refresh();
        }
    }

    @Override
    public ComboSortCondition getCondition() {
        // Lazy creation goes through setCondition, which also refreshes the label and, once the
        // adapter exists, rebinds it.
        if (super.getCondition() == null) {
            setCondition(new ComboSortCondition());
        }
        return super.getCondition();
    }

    @Override
    public void reset() {
        // Unlike the base reset, setChecked(false) is not called, because isChecked follows the
        // condition's checked item.
        getCondition().reset();
        refresh();
    }

    @Override
    public void setCondition(ComboSortCondition data) {
        super.setCondition(data);
        // mAdapter is still null while init is running, so only refresh happens then.
        if (mAdapter != null) {
            mAdapter.setData(getCondition());
            mAdapter.notifyDataSetChanged();
        }
        refresh();
    }

    @Deprecated
    @Override
    public void setData(ComboSortCondition data) {
        setCondition(data);
    }

    @Override
    public boolean isChecked() {
        return getCondition().getCheckedItem() != null;
    }

    @Override
    public boolean hasPopupWindow() {
        return true;
    }

    @Override
    public boolean isShowingPopupWindow() {
        return mListPopupWindow != null && mListPopupWindow.isShowing();
    }

    class ComboSortAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ComboSortCondition mData;

        public ComboSortAdapter(ComboSortCondition data) {
            mData = data;
            mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setData(ComboSortCondition data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public SingleSortCondition getItem(int position) {
            // Returns null when the list is empty. Otherwise the position is passed straight to
            // the condition.
            return getCount() != 0 ? mData.get(position) : null;
        }

        public SingleSortCondition getCheckedItem() {
            return mData != null ? mData.getCheckedItem() : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView != null) {
                // Reused rows carry their holder in the tag set below.
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.ele_sort_filter_cmp_pop_item, null);

                holder.divider = convertView.findViewById(R.id.divider);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);

                convertView.setTag(holder);
            }

            // The first row hides its divider. INVISIBLE keeps the divider's space, so all rows
            // share the same layout height.
            if (position == 0) {
                holder.divider.setVisibility(View.INVISIBLE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            final SingleSortCondition dataItem = getItem(position);
            if (dataItem != null) {
                holder.tv.setText(dataItem.getText());
                // Compares by identity with the condition's checked item.
                if (dataItem == getCheckedItem()) {
                    holder.tv.setTextColor(getTextColorChecked());
                } else {
                    holder.tv.setTextColor(getSuperTextColorNormal());
                }

                holder.tv.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // The order matters: the choice is recorded first, dismissing then
                        // triggers the label refresh, and listeners are called last so they read
                        // the new result.
                        getCondition().setCheckedItem(dataItem);
                        mListPopupWindow.dismiss();
                        notifySortChanged(true);
                    }
                });
            } else {
                // Clears the click listener so a recycled row cannot act on a stale item.
                holder.tv.setText(null);
                holder.tv.setOnClickListener(null);
            }

            return convertView;
        }
    }

    private static class ViewHolder {
        TextView tv;
        View divider;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
