/*
 * A score dial. init stores the dial's start score, the score and the number of decimals, then
 * redraws. onDraw maps the score onto a 270-degree arc of short ticks, lights the ticks below the
 * score and prints the score text in the middle. A negative score means nothing was measured: no
 * tick lights and the text is "--".
 */
package com.synoro.digitalgymnastic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 身体成分得分表盘：270 度的刻度弧，按得分点亮，中间显示分数；分数小于 0 表示没有测量，显示 "--"
 */
public class DashCircleProgressWeight extends View {
    /**
     * The arc starts at 135 degrees (lower left) and sweeps 270 degrees clockwise; each 4.5-degree
     * step draws a tick half that wide, which gives 60 ticks.
     */
    private static final float START_ANGLE = 135, SWEEP_ANGLE = 270, DASH_ANGLE = 4.5f; // 每格刻度 4.5 度
    private int mMinScore; // 表盘起点的分数
    private float mScore = -1; // 当前得分
    private int mDecimals; // 显示的小数位数
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashCircleProgressWeight(Context context) {
        super(context);
    }

    public DashCircleProgressWeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param pMinScore 表盘起点的分数，满分为 100
     * @param pScore    得分，小于 0 为没有测量
     * @param pDecimals 显示的小数位数
     */
    public void init(int pMinScore, float pScore, int pDecimals) {
        mMinScore = pMinScore;
        mScore = pScore;
        mDecimals = pDecimals;
        invalidate();
    }

    /** 表盘中间显示的文字 */
    private String getScoreText() {
        // The decimals count builds the format, so 2 decimals turns 78.456 into "78.46".
        return mScore < 0 ? "--" : String.format("%." + mDecimals + "f", mScore);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int _size = (int) (160 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(_size, widthMeasureSpec), resolveSize(_size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the shorter side is used, so in a non-square view the dial sits in the top-left
        // corner.
        float _size = Math.min(getWidth(), getHeight()), _stroke = _size / 12;
        RectF _oval = new RectF(_stroke, _stroke, _size - _stroke, _size - _stroke);
        // The share of the range from mMinScore to 100, clamped to 0..1: with a minimum of 40 and
        // a score of 70 that is 30/60, so 135 of the 270 degrees light.
        float _lit = mScore < 0 ? 0 : SWEEP_ANGLE * Math.min(1, Math.max(0, (mScore - mMinScore) / (100f - mMinScore)));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(_stroke);
        for (float a = 0; a < SWEEP_ANGLE; a += DASH_ANGLE) {
            // A tick lights when its start angle is below the lit sweep; with 135 degrees lit, the
            // ticks at 0 through 130.5 light, which is the first 30.
            mPaint.setColor(a < _lit ? Color.parseColor("#F68A2A") : Color.parseColor("#DDDDDD"));
            canvas.drawArc(_oval, START_ANGLE + a, DASH_ANGLE / 2, false, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#333333"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(_size / 5);
        // The baseline is shifted down by a fifteenth of the size so the text looks centered.
        canvas.drawText(getScoreText(), _size / 2, _size / 2 + _size / 15, mPaint);
    }
}
