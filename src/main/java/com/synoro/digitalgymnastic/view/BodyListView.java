/*
 * A ListView meant to sit inside a ScrollView: it measures the list at the full height of its
 * content instead of scrolling by itself.
 */
package com.synoro.digitalgymnastic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 身体成分列表：放在 ScrollView 里，把所有行都量出来，不自己滚动
 */
public class BodyListView extends ListView {

    public BodyListView(Context context) {
        super(context);
    }

    public BodyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge bound makes ListView measure every row and take their total height;
        // the shift by 2 keeps the size clear of the top bits that MeasureSpec uses for the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
