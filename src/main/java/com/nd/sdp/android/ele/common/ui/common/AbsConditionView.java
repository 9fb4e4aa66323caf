/*
 * A base class for a sort or filter tab: a horizontal LinearLayout that builds one single-line
 * TextView showing text plus a state icon on its left or right. Styled attributes are read once at
 * construction, and refresh() pushes text, size, color and icon to that TextView. refresh() runs
 * after inflation, on attach, and when the checked state or the icon side changes; most setters
 * only store a value until the next refresh. Subclasses handle clicks through onClickView(). By
 * overriding hasPopupWindow and isShowingPopupWindow they switch icons to up/down arrows and the
 * text color to the checked color. The view also holds one condition item and a list of items of
 * type T.
 */
package com.nd.sdp.android.ele.common.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.common.ui.sortfilter.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsConditionView<T extends AbsCondition> extends LinearLayout implements Checkable {
    /** 默认的高度 */
    private final int DEFAULT_H = ResourceUtils.dpToPx(getContext(), 44);
    protected String mInitText;
    protected String mText;
    /**
     * These initializers call getResources() before init runs; they are defaults that matching
     * styled attributes can replace in init.
     */
    protected int mTextColorNormal = getResources().getColor(R.color.com_nd_sort_filter_common_text_normal);
    protected int mTextColorChecked = getResources().getColor(R.color.com_nd_sort_filter_common_text_selected);
    protected float mTextSize = ResourceUtils.dpToPx(getContext(), 14);
    protected Drawable mDrawableNormal;
    protected Drawable mDrawableChecked;
    protected String mDialogOkBtnText;
    protected String mDialogResetBtnText;
    /**
     * 0 means no cap; setDrawableHeight only scales icons when this is positive.
     */
    private int mDrawableHeightMax;
    private int mDrawablePadding = ResourceUtils.dpToPx(getContext(), 6);
    private boolean mChecked = false;

    private Drawable mDrawableUp;
    private Drawable mDrawableUpDisabled;
    private Drawable mDrawableDown;
    private Drawable mDrawableDownDisabled;

    private boolean mIconOnLeft = false;

    /** 默认的上图标资源ID */
    @DrawableRes
    private final int DEFAULT_DRAWABLE_UP = R.drawable.ele_sort_filter_cmp_filter_up;

    /** 默认的上不可用图标资源ID */
    @DrawableRes
    private final int DEFAULT_DRAWABLE_UP_DISABLED = R.drawable.ele_sort_filter_cmp_filter_up_disabled;

    /** 默认的下图标资源ID */
    @DrawableRes
    private final int DEFAULT_DRAWABLE_DOWN = R.drawable.ele_sort_filter_cmp_filter_down;

    /** 默认的下不可用图标资源ID */
    @DrawableRes
    private final int DEFAULT_DRAWABLE_DOWN_DISABLED = R.drawable.ele_sort_filter_cmp_filter_down_disabled;

    protected TextView mTextView;

    /** Key值 */
    protected String mKey;


    /**
     * Set by setCondition or setConditionList; setCondition always leaves a non-null list, while
     * setConditionList stores whatever it is given, including null.
     */
    private List<T> myConditionList;

    private T myCondition;
    public AbsConditionView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AbsConditionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsConditionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }


    /**
     * The values read here are only stored in fields; the TextView shows them once refresh() runs.
     */
    private void init(Context context, AttributeSet attrs) {
        setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                onClickView();
            }
        });
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.color7));

        mTextView = new TextView(getContext());
        mTextView.setMaxLines(1);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setPadding(mDrawablePadding, 0, mDrawablePadding, 0);
        mTextView.setCompoundDrawablePadding(mDrawablePadding);

        // Clears any children without requesting a layout pass, so the text view is the only child
        // at this point.
        removeAllViewsInLayout();
        addView(mTextView);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NDSortFilter);
        CharSequence key = typedArray.getString(R.styleable.NDSortFilter_ndsfKey);
        // The key stays null when the attribute is absent.
        setKey(key == null ? null : key.toString());
        mTextColorNormal = typedArray.getColor(R.styleable.NDSortFilter_ndsfTextColorNormal, mTextColorNormal);
        mTextColorChecked = typedArray.getColor(R.styleable.NDSortFilter_ndsfTextColorChecked, mTextColorChecked);
        mInitText = typedArray.getString(R.styleable.NDSortFilter_android_text);
        mDialogOkBtnText = typedArray.getString(R.styleable.NDSortFilter_ndsfDialogOkText);
        mDialogResetBtnText = typedArray.getString(R.styleable.NDSortFilter_ndsfDialogResetText);


        mIconOnLeft = typedArray.getBoolean(R.styleable.NDSortFilter_ndsfIconOnLeft, false);

        mText = mInitText;
        mTextSize = typedArray.getDimension(R.styleable.NDSortFilter_android_textSize, mTextSize);
        mDrawableNormal = typedArray.getDrawable(R.styleable.NDSortFilter_ndsfDrawableNormal);
        mDrawableChecked = typedArray.getDrawable(R.styleable.NDSortFilter_ndsfDrawableChecked);
        mDrawableUp = typedArray.getDrawable(R.styleable.NDSortFilter_ndsfDrawableUp);
        mDrawableUpDisabled = typedArray.getDrawable(R.styleable.NDSortFilter_ndsfDrawableUpDisabled);
        mDrawableDown = typedArray.getDrawable(R.styleable.NDSortFilter_ndsfDrawableDown);
        mDrawableDownDisabled = typedArray.getDrawable(R.styleable.NDSortFilter_ndsfDrawableDownDisabled);
        // The field is set directly rather than through setChecked, so no refresh happens before
        // the text view is styled.
        mChecked = typedArray.getBoolean(R.styleable.NDSortFilter_android_checked, false);
        typedArray.recycle();
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate only runs for views inflated from XML; views built in code get their
        // first refresh in onAttachedToWindow.
        refresh();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Enforces a 44dp minimum height; a taller measured height is kept. For example, a content
        // height smaller than 44dp in pixels is raised to 44dp, and a larger one is left as is.
        if (getMeasuredHeight() < DEFAULT_H) {
            setMeasuredDimension(getMeasuredWidth(), DEFAULT_H);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }

    public abstract void onClickView();

    /**
     * Bounds are set first because setCompoundDrawables uses each drawable's existing bounds
     * rather than its intrinsic size.
     */
    public void setDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        if (mTextView != null) {
            setDrawableHeight(left);
            setDrawableHeight(top);
            setDrawableHeight(right);
            setDrawableHeight(bottom);
            mTextView.setCompoundDrawables(left, top, right, bottom);
        }
    }

    public void setDrawableHeightMax(int max) {
        this.mDrawableHeightMax = max;
    }

    public int getDrawableHeightMax() {
        return mDrawableHeightMax;
    }

    /**
     * Scales the drawable down in proportion when it is taller than mDrawableHeightMax. For
     * example, with a max of 20 and an intrinsic size of 30x40, times is 2.0, giving bounds 15x20.
     * Drawables that already fit keep their intrinsic size.
     */
    public void setDrawableHeight(Drawable drawable) {
        if (drawable != null) {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            if (mDrawableHeightMax > 0 && h != 0 && h > mDrawableHeightMax) {
                float times = (float) h / mDrawableHeightMax;
                if (times != 0) {
                    w = (int) ((float) w / times);
                }
                h = mDrawableHeightMax;
            }
            drawable.setBounds(0, 0, w, h);
        }
    }

    /**
     * Refreshes at once, so the icon moves to the new side immediately.
     */
    public void setIconOnLeft(boolean value) {
        mIconOnLeft = value;
        refresh();
    }
    public boolean isIconOnLeft() {
        return mIconOnLeft;
    }

    public void setTextColorNormal(int colorValue) {
        if (mTextColorNormal != colorValue) {
            mTextColorNormal = colorValue;
            // Updates the text view only while unchecked, because a checked view shows
            // mTextColorChecked.
            if (mTextView != null && !isChecked()) {
                mTextView.setTextColor(colorValue);
            }
        }
    }

    public int getTextColorNormal() {
        // While a popup is showing, the unchecked state also uses the checked color.
        return hasPopupWindow() && isShowingPopupWindow()
                ? getTextColorChecked() : mTextColorNormal;
    }

    /**
     * Returns the stored color without the popup rule applied in getTextColorNormal.
     */
    public int getSuperTextColorNormal() {
        return mTextColorNormal;
    }

    public void setTextColorChecked(int colorValue) {
        if (mTextColorChecked != colorValue) {
            mTextColorChecked = colorValue;
            if (mTextView != null && isChecked()) {
                mTextView.setTextColor(colorValue);
            }
        }
    }

    public int getTextColorChecked() {
        return mTextColorChecked;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
        if (mTextView != null) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * If the resource is missing, the stack trace is printed and the drawable is cleared to null.
     * There is no refresh here, so the change shows on the next refresh.
     */
    public void setDrawableNormalResId(@DrawableRes int resId) {
        try {
            setDrawableNormal(getResources().getDrawable(resId));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            setDrawableNormal(null);
        }
    }
    public void setDrawableNormal(Drawable drawable) {
        mDrawableNormal = drawable;
    }

    public Drawable getDrawableNormal() {
        // 如果有popupwindow，自动返回默认图标，有弹窗的情况下，控件显示均是选中状态。如果要自定义图标请重写改方法
        return hasPopupWindow() ? (isShowingPopupWindow() ? getDrawableUp() : getDrawableDownDisabled()) : mDrawableNormal;
    }

    public void setDrawableCheckedResId(@DrawableRes int resId) {
        try {
            setDrawableChecked(getResources().getDrawable(resId));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            setDrawableChecked(null);
        }
    }
    public void setDrawableChecked(Drawable drawable) {
        mDrawableChecked = drawable;
    }
    public Drawable getDrawableChecked() {
        // 如果有popupwindow，自动返回默认图标，有弹窗的情况下，控件显示均是选中状态。如果要自定义图标请重写改方法
        return hasPopupWindow() ? (isShowingPopupWindow() ? getDrawableUp() : getDrawableDown()) : mDrawableChecked;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean value) {
        // refresh runs only on a real change, so repeated setChecked(true) calls do no work.
        boolean changed = isChecked() != value;
        mChecked = value;
        if (changed) {
            refresh();
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    /**
     * Writes to the text view directly without a full refresh. If no initial text exists yet, the
     * first non-empty text becomes it: with mInitText null, setText("Price") stores "Price", and a
     * later setText("Low") leaves it unchanged.
     */
    public void setText(String text) {
        mText = text;
        if (mTextView != null) {
            mTextView.setText(mText);
        }
        if (TextUtils.isEmpty(mInitText)) {
            mInitText = mText;
        }
    }

    public String getText() {
        return mText;
    }

    public String getInitText() {
        return mInitText;
    }

    public void setInitText(String initText) {
        mInitText = initText;
    }

    public void setDialogOkBtnText(String text) {
        mDialogOkBtnText = text;
    }

    public String getDialogOkBtnText() {
        // Falls back to the library's OK string when no text was set or the set text is empty.
        return TextUtils.isEmpty(mDialogOkBtnText) ? getResources().getString(R.string.ele_sort_filter_btn_ok) : mDialogOkBtnText;
    }

    public void setDialogResetBtnText(String text) {
        mDialogResetBtnText = text;
    }

    public String getDialogResetBtnText() {
        return TextUtils.isEmpty(mDialogResetBtnText) ? getResources().getString(R.string.ele_sort_filter_btn_reset) : mDialogResetBtnText;
    }

    /**
     * Replaces the list with a new one: one element for non-null data, or an empty list for null.
     */
    public void setCondition(T data) {
        myCondition = data;
        myConditionList = new ArrayList<>();
        if (data != null) {
            myConditionList.add(data);
        }
    }

    /**
     * Stores the list as given and picks its first non-null item as the single condition. For
     * example, [null, a, b] gives a, while a null or all-null list gives null.
     */
    public void setConditionList(List<T> data) {
        myConditionList = data;
        myCondition = null;
        for (int i = 0; data != null && data.size() > i; i++) {
            T item = data.get(i);
            if (item != null) {
                myCondition = item;
                break;
            }
        }
    }

    public T getCondition() {
        return this.myCondition;
    }

    public List<T> getConditionList() {
        return myConditionList;
    }

    /**
     * Does nothing by default.
     */
    public void reset() {
        // 逻辑复位，由子类实现
    }

    /**
     * 根据条件刷新控件的状态显示
     */
    protected void refresh() {
        // The icon goes only into the left or right compound slot, chosen by mIconOnLeft; the top
        // and bottom slots are always cleared.
        if (mTextView != null) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            mTextView.setText(mText);
            if (isChecked()) {
                mTextView.setTextColor(getTextColorChecked());
                setDrawables(mIconOnLeft ? getDrawableChecked() : null, null, mIconOnLeft ? null : getDrawableChecked(), null);
            } else {
                mTextView.setTextColor(getTextColorNormal());
                setDrawables(mIconOnLeft ? getDrawableNormal() : null, null, mIconOnLeft ? null : getDrawableNormal(), null);
            }
        }
    }

    /**
     * 设置弹窗打开时的状态图标
     * @param drawable  drawable
     */
    public void setDrawableUp(Drawable drawable) {
        this.mDrawableUp = drawable;
    }

    /**
     * 获取弹窗打开时的状态图标。如果没有指定该图标，则返回默认图标
     * @return drawable
     */
    public Drawable getDrawableUp() {
        // Lazily loads the default and caches it in the field; passing null to setDrawableUp makes
        // the next call load the default again.
        if (mDrawableUp == null) {
            mDrawableUp = getDefaultDrawableUp();
        }
        return mDrawableUp;
    }

    /**
     * 设置弹窗打开时的不可用状态图标
     * @param drawable  drawable
     */
    public void setDrawableUpDisabled(Drawable drawable) {
        this.mDrawableUpDisabled = drawable;
    }

    /**
     * 获取弹窗打开时的不可用状态图标
     * @return drawable
     */
    public Drawable getDrawableUpDisabled() {
        if (mDrawableUpDisabled == null) {
            mDrawableUpDisabled = getDefaultDrawableUpDisabled();
        }
        return this.mDrawableUpDisabled;
    }

    /**
     * 设置弹窗关闭时的状态图标
     * @param drawable  drawable
     */
    public void setDrawableDown(Drawable drawable) {
        this.mDrawableDown = drawable;
    }

    /**
     * 获取弹窗关闭时的状态图标
     * @return drawable
     */
    public Drawable getDrawableDown() {
        if (mDrawableDown == null) {
            mDrawableDown = getDefaultDrawableDown();
        }
        return this.mDrawableDown;
    }

    /**
     * 设置弹窗关闭时的不可用状态图标
     * @param drawable drawable
     */
    public void setDrawableDownDisabled(Drawable drawable) {
        this.mDrawableDownDisabled = drawable;
    }

    /**
     * 获取弹窗关闭时的不可用状态图标
     * @return drawable
     */
    public Drawable getDrawableDownDisabled() {
        if (mDrawableDownDisabled == null) {
            mDrawableDownDisabled = getDefaultDrawableDownDisabled();
        }
        return mDrawableDownDisabled;
    }

    /**
     * 获取默认的弹窗打开时的状态图标
     * @return drawable
     */
    public Drawable getDefaultDrawableUp() {
        return getResources().getDrawable(DEFAULT_DRAWABLE_UP);
    }

    /**
     * 获取默认的弹窗关闭时的状态图标
     * @return drawable
     */
    public Drawable getDefaultDrawableDown() {
        return getResources().getDrawable(DEFAULT_DRAWABLE_DOWN);
    }

    /**
     * 获取默认的弹窗打开时的不可用状态图标
     * @return drawable
     */
    public Drawable getDefaultDrawableUpDisabled() {
        return getResources().getDrawable(DEFAULT_DRAWABLE_UP_DISABLED);
    }

    /**
     * 获取默认的弹窗关闭时的不可用状态图标
     * @return drawable
     */
    public Drawable getDefaultDrawableDownDisabled() {
        return getResources().getDrawable(DEFAULT_DRAWABLE_DOWN_DISABLED);
    }

    /**
     * 是否包含弹窗
     * @return bool true有弹窗, false无弹窗
     */
    public boolean hasPopupWindow() {
        // Returns false by default, so the getters return the stored drawables and colors unless a
        // subclass overrides this.
        return false;
    }

    /**
     * 弹窗是否打开状态
     * @return bool true弹窗是打开的, false弹窗是关闭的或者不存在弹窗
     */
    public boolean isShowingPopupWindow() {
        return false;
    }
}
