/*
 * A VideoView that fills whatever area its parent gives it, ignoring the video's aspect ratio.
 */
package com.synoro.digitalgymnastic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满布局给出的整个区域的VideoView（不按视频宽高比留边）
 */
public class MyScreenVideoView extends VideoView {

    public MyScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec's size for EXACTLY and AT_MOST and 0 for
        // UNSPECIFIED, so the video is stretched to the area.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
