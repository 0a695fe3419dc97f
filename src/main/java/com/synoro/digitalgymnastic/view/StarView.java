/*
 * A star rating bar. setStarNum clamps the total and lit counts and asks for a new layout and a
 * redraw. onMeasure wants one 16dp square per star. onDraw splits the width into equal cells and
 * fills a five-pointed star in each, gold for the lit ones first and grey after.
 */
package com.synoro.digitalgymnastic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级条：共 starAll 颗星，前 starLight 颗点亮
 */
public class StarView extends View {
    private int mStarAll = 5; // 星的总数
    private int mStarLight; // 点亮的星数
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param pStarAll   星的总数
     * @param pStarLight 点亮的星数
     */
    public void setStarNum(int pStarAll, int pStarLight) {
        // At least one star, which also keeps the cell-width division in onDraw from dividing by
        // zero; the lit count is clamped to 0..total, so (5, 7) gives 5 of 5.
        mStarAll = Math.max(pStarAll, 1);
        mStarLight = Math.max(0, Math.min(pStarLight, mStarAll));
        // requestLayout is needed because the wanted width depends on the star count.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int _size = (int) (16 * getResources().getDisplayMetrics().density);
        // For example, 5 stars at density 2 ask for 160x32 px.
        setMeasuredDimension(resolveSize(_size * mStarAll, widthMeasureSpec), resolveSize(_size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float _w = (float) getWidth() / mStarAll;
        // The outer radius is 45% of the smaller of cell width and height, which leaves a margin
        // inside the cell.
        float _r = Math.min(_w, getHeight()) * 0.45f;
        for (int i = 0; i < mStarAll; i++) {
            mPaint.setColor(i < mStarLight ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
            float _cx = _w * i + _w / 2, _cy = getHeight() / 2f;
            Path _path = new Path();
            for (int k = 0; k < 10; k++) {
                // Ten points 36 degrees apart, starting straight up at -90 degrees; even points
                // lie on the outer radius and odd ones on an inner radius of 0.45 of it, which
                // forms the star's spikes.
                double _a = Math.PI / 5 * k - Math.PI / 2;
                float _len = k % 2 == 0 ? _r : _r * 0.45f;
                float _x = _cx + (float) (_len * Math.cos(_a)), _y = _cy + (float) (_len * Math.sin(_a));
                if (k == 0) _path.moveTo(_x, _y); else _path.lineTo(_x, _y);
            }
            _path.close();
            canvas.drawPath(_path, mPaint);
        }
    }
}
