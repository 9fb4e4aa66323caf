/*
 * A text view that works as a checkable chip. Clicking toggles it in multi mode, or only ever sets
 * it checked in single mode. Each change of the checked or enabled state picks a background and
 * text color from that state. When the view is both multi mode and checked, onDraw also paints a
 * check-mark bitmap in the bottom-right corner. Its height snaps to one of three sizes by line
 * count whenever the parent measures it with AT_MOST.
 */
package com.nd.sdp.android.common.ui.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;

import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

public class CheckTextView extends AppCompatTextView implements Checkable {

    /**
     * Converted to pixels once per instance. Field initializers run after the superclass
     * constructor, so getContext() already returns the context here.
     */
    private final int PADDING = ResourceUtils.dpToPx(getContext(), 5);
    private final int TEXT_SIZE = ResourceUtils.dpToPx(getContext(), 15);

    private boolean mIsMultiMode;
    private boolean mChecked;
    /**
     * Decoded check-mark bitmaps are held weakly, so the memory can be reclaimed; onDraw decodes
     * the image again once the reference has been cleared.
     */
    private WeakReference<Bitmap> mEnabledChecked;
    private WeakReference<Bitmap> mDisabledChecked;

    /**
     * Starts at 0 and records the last background applied, so setBgAndTextColor only reloads the
     * background drawable when the chosen resource changes.
     */
    @DrawableRes
    private int mCurBackgroundResource;

    public CheckTextView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CheckTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NdCommonUiButton);

        setMultiMode(typedArray.getBoolean(R.styleable.NdCommonUiButton_ndbtnMultiMode, false));
        // setChecked runs setBgAndTextColor and invalidate during construction, so the initial
        // colors already match the checked attribute.
        setChecked(typedArray.getBoolean(R.styleable.NdCommonUiButton_android_checked, false));
        typedArray.recycle();

        setMaxLines(3);
        // The minimum is the one-line step from getPerfectHeightByLines (32dp), so even empty text
        // gets a tappable height.
        setMinimumHeight(getPerfectHeightByLines(getContext(), 1));
        setLineSpacing(ResourceUtils.dpToPx(context, 3), 1.0f);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        // Only horizontal padding is set; vertical placement comes from Gravity.CENTER and the
        // fixed height steps.
        setPadding(PADDING, 0, PADDING, 0);
        setEllipsize(TextUtils.TruncateAt.END);
        setBgAndTextColor();

        setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // In single mode, clicking an already checked view leaves it checked, so the only
                // way to uncheck it is a setChecked(false) call from code.
                if (isMultiMode()) {
                    toggle();
                } else {
                    setChecked(true);
                }
            }
        });
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    /**
     * 是否多选模式
     *
     * @return 是否多选模式
     */
    public boolean isMultiMode() {
        return mIsMultiMode;
    }

    /**
     * 设置是否多选模式
     *
     * @param multiMode 是否多选模式
     */
    public void setMultiMode(boolean multiMode) {
        mIsMultiMode = multiMode;
    }

    public final int getPerfectHeight() {
        // getLineCount reflects the last text layout; before the first layout it can be 0, which
        // the helper treats like one line.
        return getPerfectHeightByLines(getContext(), getLineCount());
    }

    public static final int getPerfectHeightByLines(Context context, int lines) {
        // Maps a line count to a height step: 0 or 1 gives 32dp, 2 gives 54dp, and 3 or more gives
        // 76dp, which fits the setMaxLines(3) cap.
        return lines <= 1 ? ResourceUtils.dpToPx(context, 32) : lines == 2 ? ResourceUtils.dpToPx(context, 54) : ResourceUtils.dpToPx(context, 76);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only AT_MOST (wrap_content) replaces the measured height with the line-based step;
        // EXACTLY and UNSPECIFIED keep the superclass measurement.
        if (MeasureSpec.AT_MOST == heightMode) {
            setMeasuredDimension(getMeasuredWidth(), getPerfectHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isMultiMode() && isChecked()) {
            Bitmap bmp = null;
            if (isEnabled()) {
                // The bitmap is decoded on first use, or again after the weak reference was
                // cleared; if decoding yields null, the bmp check below skips drawing.
                if (mEnabledChecked == null || mEnabledChecked.get() == null) {
                    mEnabledChecked = new WeakReference<>(BitmapFactory.decodeResource(getResources(), R.drawable.ele_com_nd_btn_check_1_checked));
                }
                bmp = mEnabledChecked.get();
            } else {
                if (mDisabledChecked == null || mDisabledChecked.get() == null) {
                    mDisabledChecked = new WeakReference<>(BitmapFactory.decodeResource(getResources(), R.drawable.ele_com_nd_btn_check_1_checked_disabled));
                }
                bmp = mDisabledChecked.get();
            }

            if (bmp != null) {
                // Aligns the bitmap flush with the bottom-right corner; for example, a 100x40 view
                // with a 16x16 bitmap draws it at (84, 24).
                int left = (getWidth() - bmp.getWidth());
                int top = (getHeight() - bmp.getHeight());
                canvas.drawBitmap(bmp, left, top, new Paint());
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The superclass and the color update are called only when the state really changes, so
        // repeated calls with the same value do nothing.
        if (enabled != isEnabled()) {
            super.setEnabled(enabled);
            setBgAndTextColor();
        }
    }

    @Override
    public void setChecked(boolean value) {
        mChecked = value;
        setBgAndTextColor();
        // The check mark is drawn in onDraw, which a disabled view's unchanged colors do not rerun.
        invalidate();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    /**
     * A disabled state overrides the checked state: it uses the disabled background and text color
     * whether or not the view is checked.
     */
    private void setBgAndTextColor() {
        final int bgResId;
        final int textColorResId;
        if (!isEnabled()) {
            bgResId = R.drawable.ele_com_nd_btn_check_1_disable_selector;
            textColorResId = R.color.com_nd_btn_check_1_oval_text_disabled;
        } else {
            if (isChecked()) {
                bgResId = R.drawable.ele_com_nd_btn_check_1_blue_selector;
            } else {
                bgResId = R.drawable.ele_com_nd_btn_check_1_gray_selector;
            }
            if (isChecked()) {
                textColorResId = R.color.com_nd_btn_check_1_oval_text_checked;
            } else {
                textColorResId = R.color.com_nd_btn_check_1_oval_text_unchecked;
            }
        }

        // set bg
        if (mCurBackgroundResource != bgResId) {
            mCurBackgroundResource = bgResId;
            setBackgroundResource(bgResId);
        }

        // set text color
        int textColor = getResources().getColor(textColorResId);
        // setTextColor is skipped when the resolved color is already the current one.
        if (getCurrentTextColor() != textColor) {
            setTextColor(textColor);
        }
    }
}
