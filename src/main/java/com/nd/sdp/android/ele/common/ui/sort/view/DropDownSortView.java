/*
 * A drop-down sort control whose popup lists choices read from XML. A choice flagged as a switch
 * shows an up or down arrow, and tapping it again while it is checked flips its direction. In
 * init, each entry's text is measured to size the popup, with the width capped at half of the
 * first screen dimension. The popup and adapter are created on the first tap. A row tap sets the
 * checked item, closes the popup and notifies listeners. Unchecking the view resets the condition.
 */
package com.nd.sdp.android.ele.common.ui.sort.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.common.ui.sortfilter.R;
import com.nd.sdp.android.ele.common.ui.WindowUtil;
import com.nd.sdp.android.ele.common.ui.sort.data.ComboSortCondition;
import com.nd.sdp.android.ele.common.ui.sort.data.SingleSortCondition;
import com.nd.sdp.imapp.fix.Hack;

public class DropDownSortView extends AbsSortView<ComboSortCondition> {

    @DrawableRes
    private final int DEFAULT_DRAWABLE_RES_ID = R.drawable.ele_sort_filter_cmp_dropdown;
    @DrawableRes
    private final int DEFAULT_DRAWABLE_UP = R.drawable.ele_sort_filter_cmp_sort_switch_up;
    @DrawableRes
    private final int DEFAULT_DRAWABLE_UP_DISABLED = R.drawable.ele_sort_filter_cmp_sort_switch_up_disabled;
    @DrawableRes
    private final int DEFAULT_DRAWABLE_DOWN = R.drawable.ele_sort_filter_cmp_sort_switch_down;
    @DrawableRes
    private final int DEFAULT_DRAWABLE_DOWN_DISABLED = R.drawable.ele_sort_filter_cmp_sort_switch_down_disabled;

    /**
     * Field initializers run after the superclass constructor returns, so getContext() is already
     * available here.
     */
    private final int DRAWABLE_W = ResourceUtils.dpToPx(getContext(), 15);
    private final int DRAWABLE_PADDING = ResourceUtils.dpToPx(getContext(), 6);

    private ListPopupWindow mListPopupWindow;
    private ComboSortAdapter mAdapter;
    /**
     * Starting width in pixels, and the minimum the measured widths can raise.
     */
    private float maxTextWidth = 40;
    private Drawable mDrawable;

    public DropDownSortView(Context context) {
        super(context);
        // A view built in code gets no items or custom drawable, only the defaults set below.
        init(null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DropDownSortView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DropDownSortView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Clears the text on both the condition and the view.
        getCondition().setText(null);
        setText(null);

        if (attrs != null) {
            TypedArray typedArray =
                    getContext().obtainStyledAttributes(attrs,
                            R.styleable.NDSortFilter);

            final CharSequence[] values = typedArray.getTextArray(R.styleable.NDSortFilter_ndsfValueList);
            final CharSequence[] texts = typedArray.getTextArray(R.styleable.NDSortFilter_ndsfTextList);
            final CharSequence[] types = typedArray.getTextArray(R.styleable.NDSortFilter_ndsfTypeList);
            mDrawable = typedArray.getDrawable(R.styleable.NDSortFilter_android_drawable);
            typedArray.recycle();

            final int valueLen = values != null ? values.length : 0;
            final int textLen = texts != null ? texts.length : 0;
            // Items follow the longer of the value and text arrays. A shorter or missing type
            // array makes the remaining items non-switch.
            final int count = Math.max(valueLen, textLen);
            getCondition().setKey(getKey());

            Paint textPaint = new Paint();
            textPaint.setTextSize(ResourceUtils.dpToPx(getContext(), 15));
            for (int i = 0; i < count; i++) {
                SingleSortCondition item = new SingleSortCondition();
                // An item is a switch only when its type entry equals "true".
                item.setSwitch(types != null && types.length > i && "true".equals(types[i]));
                item.setText(textLen > i && texts[i] != null ? texts[i].toString() : null);
                item.setValue(valueLen > i && values[i] != null ? values[i].toString() : null);

                // Width is the text measured at 15dp plus room for the arrow on switch items. At
                // density 2, a 60px text on a switch item gives 60 + 30 + 12 = 102.
                maxTextWidth = Math.max(maxTextWidth, (item.getText() == null ? 0 : textPaint.measureText(item.getText()))
                        + (item.isSwitch() ? DRAWABLE_W + DRAWABLE_PADDING : 0));

                getCondition().addDataItem(item);
            }
            // Adds 20dp of row padding once after the loop. At density 2, a widest row of 102
            // becomes 142.
            maxTextWidth += ResourceUtils.dpToPx(getContext(), 20);
        }
        // The cap applies even without attrs. It uses integer half of the first value from
        // getScreenDimention.
        maxTextWidth = Math.min(maxTextWidth, AndroidUtil.getScreenDimention(getContext())[0] / 2);

        if (mDrawable == null) {
            // With no android:drawable, the default drop-down icon is used for both the normal and
            // checked states.
            mDrawable = getResources().getDrawable(DEFAULT_DRAWABLE_RES_ID);
        }
        setDrawableNormal(mDrawable);
        setDrawableChecked(mDrawable);

        // padding
        int padding = ResourceUtils.dpToPx(getContext(), 10);
        setPadding(padding, 0, padding, 0);
    }

    /**
     * The popup is sized from maxTextWidth when it is first built, so items added later do not
     * change its width.
     */
    private ListPopupWindow getPopupWindow() {
        if (mListPopupWindow != null) {
            return mListPopupWindow;
        }

        mListPopupWindow = new ListPopupWindow(getContext());
        mAdapter = new ComboSortAdapter(getCondition());
        mListPopupWindow.setAdapter(mAdapter);
        mListPopupWindow.setAnchorView(DropDownSortView.this);

        WindowUtil.initDropDownPopupWindow(mListPopupWindow, maxTextWidth);
        return mListPopupWindow;
    }

    @Override
    public void setChecked(boolean isChecked) {
        // Unchecking also clears the condition. Checking leaves it unchanged.
        if (!isChecked) {
            getCondition().reset();
        }
        super.setChecked(isChecked);
    }

    @Override
    public void onClickView() {
        if (getCondition().size() > 0) {
            WindowUtil.showDropDownPopupWindow(getPopupWindow());
        }
    }

    @Override
    public ComboSortCondition getCondition() {
        if (super.getCondition() == null) {
            setCondition(new ComboSortCondition());
        }
        return super.getCondition();
    }

    @Deprecated
    @Override
    public void setData(ComboSortCondition data) {
        setCondition(data);
    }

    @Override
    public void setCondition(ComboSortCondition data) {
        super.setCondition(data);
        // The adapter exists only after the popup has been opened once.
        if (mAdapter != null) {
            mAdapter.setData(getCondition());
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setDrawble(Drawable drawable) {
        // A null drawable is passed through as-is to both states before refreshing.
        mDrawable = drawable;
        setDrawableNormal(mDrawable);
        setDrawableChecked(mDrawable);
        refresh();
    }

    public void setDrawble(@DrawableRes int resId) {
        try {
            mDrawable = getResources().getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            mDrawable = null;
        }
        setDrawble(mDrawable);
    }

    @Override
    public Drawable getDefaultDrawableUp() {
        return getResources().getDrawable(DEFAULT_DRAWABLE_UP);
    }

    @Override
    public Drawable getDefaultDrawableDown() {
        return getResources().getDrawable(DEFAULT_DRAWABLE_DOWN);
    }

    @Override
    public Drawable getDefaultDrawableUpDisabled() {
        return getResources().getDrawable(DEFAULT_DRAWABLE_UP_DISABLED);
    }

    @Override
    public Drawable getDefaultDrawableDownDisabled() {
        return getResources().getDrawable(DEFAULT_DRAWABLE_DOWN_DISABLED);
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
            return getCount() != 0 ? mData.get(position) : null;
        }

        public SingleSortCondition getCheckedItem() {
            return mData != null ? mData.getCheckedItem() : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.ele_sort_filter_cmp_dropdwn_item, null);

                holder.tv = (TextView) convertView.findViewById(R.id.tv);

                convertView.setTag(holder);
            }

            // getItem returns null only when the list is empty.
            final SingleSortCondition dataItem = getItem(position);
            if (dataItem != null) {
                holder.tv.setText(dataItem.getText());
                if (dataItem == getCheckedItem()) {
                    holder.tv.setTextColor(getTextColorChecked());
                } else {
                    holder.tv.setTextColor(getTextColorNormal());
                }

                Drawable drawable = null;
                // A checked switch item shows its current direction, an unchecked switch item
                // shows the disabled arrow for its stored direction, and a non-switch item shows
                // no icon.
                if (dataItem.isSwitch()) {
                    if (dataItem == getCheckedItem()) {
                        if (dataItem.isSwitchUp()) {
                            drawable = getDrawableUp();
                        } else {
                            drawable = getDrawableDown();
                        }
                    } else {
                        if (dataItem.isSwitchUp()) {
                            drawable = getDrawableUpDisabled();
                        } else {
                            drawable = getDrawableDownDisabled();
                        }
                    }
                }
                holder.tv.setMaxWidth((int) maxTextWidth);
                holder.tv.setCompoundDrawablePadding(drawable == null ? 0 : DRAWABLE_PADDING);
                // setCompoundDrawables draws with the drawable's existing bounds, so the drawable
                // is sized before it is attached.
                setDrawableHeight(drawable);
                holder.tv.setCompoundDrawables(null, null, drawable, null);

                ((View) holder.tv.getParent()).setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // Only a second tap on the already-checked switch item flips its
                        // direction. Tapping another switch item checks it with its stored
                        // direction: an item left pointing down stays down.
                        if (dataItem.isSwitch() && dataItem == getCheckedItem()) {
                            dataItem.setSwitchUp(!dataItem.isSwitchUp());
                        }
                        getCondition().setCheckedItem(dataItem);
                        // mListPopupWindow is non-null here because the adapter is only created
                        // inside getPopupWindow.
                        mListPopupWindow.dismiss();
                        notifySortChanged(true);
                    }
                });
            } else {
                // An empty row gets no text and no click handler.
                holder.tv.setText(null);
                ((View) holder.tv.getParent()).setOnClickListener(null);
            }

            return convertView;
        }
    }

    private static class ViewHolder {
        TextView tv;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
