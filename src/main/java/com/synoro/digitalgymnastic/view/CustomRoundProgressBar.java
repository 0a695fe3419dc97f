/*
 * A ring progress indicator. setProgress clamps the value and posts a redraw. onDraw paints a grey
 * full ring, then an orange arc for the share done starting at the top, then the percentage in the
 * middle.
 */
package com.synoro.digitalgymnastic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：灰色圆环上画出橙色的已完成部分，中间显示百分比。进度0~100，可在子线程中设置。
 */
public class CustomRoundProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CustomRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int pProgress) {
        // Out-of-range input is clamped, so 130 becomes 100 and -5 becomes 0; postInvalidate lets
        // this be called off the UI thread.
        mProgress = Math.max(0, Math.min(100, pProgress));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 120dp square, for example 240px at density 2, unless the parent's spec forces
        // another size.
        int _size = (int) (120 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(_size, widthMeasureSpec), resolveSize(_size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width, and the oval is inset by that amount so the thick
        // ring stays inside the view.
        float _stroke = getWidth() / 12f;
        mOval.set(_stroke, _stroke, getWidth() - _stroke, getHeight() - _stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(_stroke);
        mPaint.setColor(0xffdddddd);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(0xfff68a2a);
        // -90 degrees is the top; a progress of 25 sweeps 90 degrees clockwise.
        canvas.drawArc(mOval, -90, 360 * mProgress / 100f, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(getHeight() / 5f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xff333333);
        // The baseline is dropped by a third of the text size so the digits look vertically
        // centered.
        canvas.drawText(mProgress + "%", getWidth() / 2f, getHeight() / 2f + mPaint.getTextSize() / 3, mPaint);
    }
}
