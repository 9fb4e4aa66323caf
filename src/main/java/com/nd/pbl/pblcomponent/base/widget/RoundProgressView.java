/*
 * Draws a full ring in one colour with a progress arc over it, sized from the view on every draw.
 * Each setter stores its value and invalidates, so the next draw uses it.
 */
package com.nd.pbl.pblcomponent.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring in the round colour with an arc in the progress colour over it, progress out of 100,
 * starting at the top.
 */
public class RoundProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mRoundColor = Color.LTGRAY;
    private int mProgressColor = Color.BLUE;
    /**
     * Out of 100: a value of 25 draws a quarter arc from the top to the right side.
     */
    private int mProgress;

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setRoundColor(int color) {
        mRoundColor = color;
        invalidate();
    }

    public void setRoundProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 3 dp stroke; the rect is inset by half the stroke so the line stays inside the view's
        // bounds.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(stroke);
        mRect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setColor(mRoundColor);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(mProgressColor);
        // -90 degrees is 12 o'clock and the sweep is 360 * progress / 100, e.g. 25 gives 90
        // degrees.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mPaint);
    }
}
