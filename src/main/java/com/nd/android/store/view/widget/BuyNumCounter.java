/*
 * A quantity field between minus and plus buttons, all built in code. Typing, the buttons and
 * setTargetNum all go through change, which caps the value at the maximum with a hint toast,
 * stores it, rewrites the field only when its text differs, and notifies the listener when the
 * value moved. setMax must be called before setTargetNum for the new cap to apply. checkNum is the
 * final check before the quantity is used.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.ErrorHandler;

/**
 * Quantity counter: minus, the typed quantity, plus. The quantity stays at most the maximum; going
 * past it shows the hint given for the maximum.
 */
public class BuyNumCounter extends LinearLayout implements View.OnClickListener {

    public interface OnBuyNumChangeListener {
        void onBuyNumChange(int buyNum);
    }

    private final TextView mMinusTv;
    private final TextView mPlusTv;
    private final EditText mNumEt;
    /**
     * Unbounded until setMax is called.
     */
    private int mMax = Integer.MAX_VALUE;
    /**
     * 0 stands for an empty field; change shows any value of 0 or below as no text.
     */
    private int mTargetNum;
    private int mHintRes;
    private OnBuyNumChangeListener mListener;

    public BuyNumCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mMinusTv = addButton("-");
        mNumEt = new EditText(context);
        mNumEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mNumEt.setMinEms(3);
        mNumEt.setGravity(Gravity.CENTER);
        addView(mNumEt);
        mPlusTv = addButton("+");
        mNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int num;
                try {
                    // An empty field counts as 0, and a number too large for an int throws and
                    // becomes MAX_VALUE, so change caps it at the maximum and shows the hint.
                    num = s.length() == 0 ? 0 : Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    num = Integer.MAX_VALUE;
                }
                // change may call setText, which fires this watcher again; the second pass finds
                // the text equal and stops there.
                change(num);
            }
        });
    }

    private TextView addButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(20);
        button.setPadding(30, 0, 30, 0);
        button.setOnClickListener(this);
        addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        // Minus stops at 1, so the buttons never go below 1; only an emptied field or setTargetNum
        // can go lower.
        if (v == mMinusTv && mTargetNum > 1) {
            change(mTargetNum - 1);
        } else if (v == mPlusTv) {
            // Plus past the maximum shows the hint and stays at the maximum, e.g. max 3 at 3 stays
            // 3.
            change(mTargetNum + 1);
        }
    }

    private void change(int num) {
        // Only the upper bound is applied here; values below 1 pass through unchanged.
        if (num > mMax) {
            ErrorHandler.showToast(mHintRes);
            num = mMax;
        }
        // Compared before storing, so the listener hears only real changes.
        boolean changed = num != mTargetNum;
        mTargetNum = num;
        String text = num > 0 ? String.valueOf(num) : "";
        // Skipping equal text keeps the cursor where it is and ends the watcher's re-entry.
        if (!text.equals(mNumEt.getText().toString())) {
            mNumEt.setText(text);
            // After text is set in code the cursor moves to the end.
            mNumEt.setSelection(text.length());
        }
        if (changed && mListener != null) {
            mListener.onBuyNumChange(num);
        }
    }

    public void setOnBuyNumChangeListener(OnBuyNumChangeListener listener) {
        mListener = listener;
    }

    public void setHintResWhileMax(int hintRes) {
        mHintRes = hintRes;
    }

    public void setMax(int max) {
        mMax = max;
    }

    public void setTargetNum(int num) {
        change(num);
    }

    public int getTargetNum() {
        return mTargetNum;
    }

    /** True for a quantity from 1 to the maximum; otherwise says what is wrong. */
    public boolean checkNum() {
        // Only the lower bound is checked here; change already keeps the upper one.
        if (mTargetNum < 1) {
            ErrorHandler.showToast(R.string.store_order_num_empty);
            return false;
        }
        return true;
    }
}
