/*
 * A modal confirmation dialog with a title, a message and two buttons. It is inflated and sized in
 * the constructor, so the String setters can be chained straight after it. Each button dismisses
 * the dialog first and then calls the matching OnDialogListener method, if a listener was given.
 */
package com.nd.sdp.android.addressmanager.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.android.addressmanager.R;
import com.nd.sdp.imapp.fix.Hack;

public class DeleteDialog extends Dialog {

    /**
     * Views looked up once in initViews; the setters below write into them.
     */
    private TextView mTitleView, mContentView;
    private Button mLeftBtn, mRightBtn;
    private OnDialogListener mListener;

    /**
     * Uses the default dialog style and no listener, so either button only dismisses the dialog.
     */
    public DeleteDialog(Context context) {
        this(context, R.style.Auction_GeneralDialogStyle, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DeleteDialog(Context context, OnDialogListener listener) {
        this(context, R.style.Auction_GeneralDialogStyle, listener);
    }

    public DeleteDialog(Context context, int theme, OnDialogListener listener) {
        super(context, theme);
        initViews(context, listener);
    }

    private void initViews(Context context, OnDialogListener listener) {
        setContentView(R.layout.addressmanage_delete_dialog);
        mTitleView = (TextView) this.findViewById(R.id.dialog_title);
        mContentView = (TextView) this.findViewById(R.id.dialog_content);
        mLeftBtn = (Button) this.findViewById(R.id.dialog_leftBtn);
        mRightBtn = (Button) this.findViewById(R.id.dialog_rightBtn);

        // The window is first set to full width and wrap content, then its attributes are
        // overwritten with sizes taken from the screen width. On a 1080-pixel-wide screen the
        // dialog becomes 864 by 540 pixels; integer division rounds down, so 1079 gives 863 by
        // 539.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = getScreenWidth(context);
        lp.width = width * 4 / 5;
        lp.height = width / 2;
        dialogWindow.setAttributes(lp);
        // Neither a touch outside nor the back key closes it, so only the two buttons can dismiss
        // it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        mListener = listener;

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so a listener that opens another dialog
                // or finishes the screen finds this one already dismissed.
                DeleteDialog.this.dismiss();
                if (mListener != null) {
                    mListener.OnLeftClick();
                }
            }
        });

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                DeleteDialog.this.dismiss();
                if (mListener != null) {
                    mListener.OnRightClick();
                }
            }
        });

    }

    /**
     * Width in pixels of the default display.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Null or empty text leaves the view untouched, and non-empty text also makes it visible.
     * Because the parameter is a String, a call with a String picks this overload rather than
     * Dialog.setTitle(CharSequence), so the text goes to the layout's title view and not the
     * window title.
     */
    public DeleteDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(title);
        }
        return this;
    }

    public DeleteDialog setMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mContentView.setVisibility(View.VISIBLE);
            mContentView.setText(msg);
        }
        return this;
    }

    /**
     * Empty text keeps whatever label the layout gives the button.
     */
    public DeleteDialog setLeftBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mLeftBtn.setText(text);
        }
        return this;
    }

    public DeleteDialog setRightBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mRightBtn.setText(text);
        }
        return this;
    }

    public interface OnDialogListener {
        void OnLeftClick();

        void OnRightClick();
    }
}
