/*
 * Draws one night's sleep as a timeline and lets the user select a single sleep segment or swipe
 * to another period. initData stores a day record and sizes the per-segment arrays. onDraw prints
 * the begin and end times under a baseline and turns each consumed segment into a bar whose
 * position and width scale with its offset and length in seconds. onTouchEvent hit-tests taps
 * against the rectangles saved by onDraw to toggle one selected bar, and reports horizontal
 * swipes. Drawing and touch handling share the selection flags in texts and the hit areas in
 * rects, so no bar can be drawn or tapped until initData has run.
 */
package com.synoro.digitalgymnastic.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.synoro.digitalgymnastic.mvp.activity.sleeprecord.BeanDaySleepRecord;
import com.dorletix.enterprisedigital.R;

import java.util.List;

public class HomeSleepStateViewNew extends View   {

    /**
     * sleep data of the day
     */
    private BeanDaySleepRecord.DataListBean homeSleepData;
    BeanDaySleepRecord.DataListBean omeSleepData;
    /**
     * whether the day has sleep data
     */
    private boolean isHasData = true;
    /**
     * When false, taps on bars are ignored at ACTION_UP, while swipes are still reported from
     * ACTION_MOVE.
     */
    private boolean isCanTouch = true;
    int stepCount =7;
    int hPerWidth;
    int hor_padding = 5;
    int leftCount = 6;
    int textSize = 12;
    int stepTextSize = 12;
    int topMargin = 20;
    int bottmoMargin = 20;
    int iconSize = 10 ;
    int sleepTextSize;
    String totalTime = "10小时45分";

    public void reDrawWithData(int index) {
    }


    public HomeSleepStateViewNew(Context context) {
        super(context);
        init();
    }

    public HomeSleepStateViewNew(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    public void setCanTouch(boolean canTouch) {
        this.isCanTouch = canTouch;
    }

    /**
     * Marks the day as having data only when its total time is positive; otherwise onDraw shows a
     * placeholder message instead of bars. The rect and selection arrays are reallocated only for
     * a non-empty segment list, so such a list starts with nothing selected. postInvalidate lets
     * this be called off the main thread.
     */
    public void initData(BeanDaySleepRecord.DataListBean dataListBean) {

        if(dataListBean.getTotalTime() > 0){ //有睡眠数据
            isHasData = true;
        }else{
            isHasData = false;
        }
        this.homeSleepData = dataListBean;
        dataList =dataListBean.getConsumeDataList();
        if(dataList != null && dataList.size() > 0){
            rects = new Rect[dataList.size()];
            texts = new boolean[dataList.size()];
        }
        postInvalidate();
    }


    private Bitmap bitmap_horiLine;
    private Bitmap bitmap_xingxing;

    private Paint paint;

    /**
     * Sets up the centred text paint for the time labels and decodes the bitmaps; the
     * horizontal-line bitmap's height later sets the baseline's thickness and the vertical
     * spacing.
     */
    void init() {

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextSize(sp2px(textSize));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(getResources().getColor(R.color.text_bodypage_color));

        paint = new Paint();

        bitmap_horiLine =  BitmapFactory.decodeResource(getResources(), R.mipmap.history_chart_iv_horizontalline);
        bitmap_xingxing =  BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sleep_moom);
    }


    int virtual_veriLine_width;

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int virtual_horiLine_height = bitmap_horiLine.getHeight();//实线高度

        // Splits the height into stepCount equal rows, each less one line thickness; bars start
        // below the second row. With 7 rows on a 350 px view and a 2 px line, each gap is 48 px.
        int vert_space_height = height / stepCount -virtual_horiLine_height;//虚线间隔的实际高度

        titlePaint.setTextSize(sp2px(textSize));
        Rect txtTimeBounds = new Rect();
        titlePaint.getTextBounds("00.00", 0, "00.00".length(), txtTimeBounds);
        // Distance from the bottom edge to the baseline: both margins plus the line thickness,
        // less the height of a time label, leaving room for the begin and end times below the
        // line.
        line_topPadding = dp2px(topMargin) + virtual_horiLine_height + dp2px(bottmoMargin) - txtTimeBounds.height();
        Rect txtLabelBounds = new Rect();
        int left_vert_text_x = dp2px(hor_padding) + dp2px(iconSize) + txtLabelBounds.width();
        int left_vert_text_y = vert_space_height / 2 + txtLabelBounds.height() / 2;

        if(homeSleepData != null){
            titlePaint.setColor(getResources().getColor(R.color.white));
            titlePaint.setAlpha(127);
            Rect rect_left_time = new Rect();
            // Labels use the width of five digits as a fixed slot, so each time is centred half a
            // slot in from its padded edge whatever its actual width.
            titlePaint.getTextBounds("00000", 0, "00000".length(), rect_left_time);
            int text_x = rect_left_time.width()/2 + dp2px(hor_padding);
            sleepTextSize = rect_left_time.width();
            canvas.drawText(homeSleepData.getBeginTime(),  text_x, getHeight() - line_topPadding + txtTimeBounds.height() / 2+dp2px(10), titlePaint);
            //画开始时间结束

            Rect rect_right_time = new Rect();
            titlePaint.getTextBounds("00000", 0, "00000".length(), rect_right_time);
            text_x = width - rect_right_time.width()/2 - dp2px(hor_padding);
            canvas.drawText(homeSleepData.getEndTime(),  text_x, getHeight() - line_topPadding + txtTimeBounds.height() / 2+dp2px(10), titlePaint);

            //画实线1开始
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(sp2px(stepTextSize));
            paint.setStrokeWidth(virtual_horiLine_height);
            paint.setColor(getResources().getColor(R.color.white));
            paint.setAlpha(85);
            canvas.drawLine(0, height - line_topPadding, width, height - line_topPadding, paint);
            //画实线1
            int left = dp2px(hor_padding) +  rect_right_time.width()/2;
            int right = width  - dp2px(hor_padding) - rect_right_time.width()/2;
            int width1 =width  - dp2px(hor_padding) * 2 - rect_right_time.width();
            float coeff ;
            // A zero span, from equal or empty times, keeps coeff at 0 so every bar collapses onto
            // the left edge rather than using an infinite scale.
            if( getDistance(homeSleepData.getBeginTime(),homeSleepData.getEndTime()) == 0){
                coeff = 0;
            }else{
                coeff = (float) width1 /getDistance(homeSleepData.getBeginTime(),homeSleepData.getEndTime());
            }
            int i = 0 ;
            String allStartTime = homeSleepData.getBeginTime();
            String allEndTime = homeSleepData.getEndTime(); //获取开始时间和结束时间
            if(isHasData){
                if(dataList != null && dataList.size() > 0){
                    for (BeanDaySleepRecord.DataListBean.ConsumeDataListBean data:dataList){
                        int leftDistance = left + (int) (getDistance(allStartTime,data.getBeginTime()) * coeff);
                        Rect rect = new Rect();
                        rect.left  = leftDistance;
                        rect.right = (int) (leftDistance +(int) getDistance(data.getBeginTime(),data.getEndTime()) * coeff);
                        // Every bar shares one top below the second row and ends 1 dp above the
                        // baseline; the rect is stored in rects so onTouchEvent hit-tests against
                        // exactly what was drawn.
                        rect.top = vert_space_height * 2 + virtual_horiLine_height * 3;
                        rect.bottom = height - virtual_horiLine_height - rect_right_time.height();
                        rect.bottom = height - line_topPadding - dp2px(1);
                        rects[i] = rect;

                        // Selected segments are painted with one pair of colours and unselected
                        // ones with another; in both cases status 0 bars start a third of the way
                        // down, so they stand lower than status 3 bars.
                        if(texts[i]){
                            if(data.getStatus() == 0){
                                paint.setColor(Color.parseColor("#d2d3ef"));
                                rect.top = vert_space_height * 2 + virtual_horiLine_height * 3+(rect.bottom - rect.top)/3;
                            }else if(data.getStatus() == 3 ){
                                paint.setColor(Color.parseColor("#a5a6f0"));
                            }

                            canvas.drawRect(rect, paint);
                        }else{
                            if(data.getStatus() == 0){
                                paint.setColor(Color.parseColor("#797ab1"));
                                rect.top = vert_space_height * 2 + virtual_horiLine_height * 3+(rect.bottom - rect.top)/3;
                                canvas.drawRect(rect, paint);
                            }else if(data.getStatus() == 3 ){
                                paint.setColor(Color.parseColor("#4b4d96"));
                                canvas.drawRect(rect, paint);
                            }
                        }

                        i++;
                    }
                }

            }else{
                // With no sleep time, the placeholder text is drawn centred horizontally, 15 dp
                // above the vertical middle, instead of any bars.
                paint.setTextSize(sp2px(14));
                paint.setColor(getResources().getColor(R.color.white));
                paint.setAlpha(127);
                Rect bounds_noData = new Rect();
                paint.getTextBounds("暂无数据", 0, "暂无数据".length(), bounds_noData);
                canvas.drawText("暂无数据",  width/2 - bounds_noData.width()/2, height/2-dp2px(15), paint);
            }
        }
    }

    /**
     * Returns the seconds from startTime to currentTime using only the hour and minute fields of
     * colon-separated strings, or 0 if either string is empty; non-numeric fields make parseInt
     * throw NumberFormatException. A start after hour 18 paired with an end at or before hour 18
     * counts as crossing midnight: 23:30 to 06:15 gives 108900 - 84600 = 24300 s. By contrast,
     * 01:00 to 07:00 stays on one day and gives 21600 s. The result is negative when the end
     * precedes the start on the same side of midnight.
     */
    private long getDistance(String startTime,String currentTime){
        long distant = 0;
        if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(currentTime)){
            String[] hms  = startTime.split(":" ,-1);
            String[] hmc = currentTime.split(":" ,-1);
            long allSeconds_s;
            long allSeconds_c ;
            if(Integer.parseInt(hms[0]) > 18 && Integer.parseInt(hmc[0]) >= 0 && Integer.parseInt(hmc[0]) <= 18){
                allSeconds_s = Integer.parseInt(hms[0]) * 60 * 60 + Integer.parseInt(hms[1]) * 60;
                allSeconds_c = (Integer.parseInt(hmc[0] ) + 24) * 60 * 60 + Integer.parseInt(hmc[1]) * 60;
            }else{
                allSeconds_s = Integer.parseInt(hms[0]) * 60 * 60 + Integer.parseInt(hms[1]) * 60;
                allSeconds_c = Integer.parseInt(hmc[0] ) * 60 * 60 + Integer.parseInt(hmc[1]) * 60;
            }
            distant = allSeconds_c - allSeconds_s;
        }
        return distant;
    }

    /**
     * Hit areas of the bars from the last draw, indexed like dataList; entries stay null until
     * onDraw has run.
     */
    Rect[] rects;
    int topLineHeight ;

    int line_topPadding ;
    List<BeanDaySleepRecord.DataListBean.ConsumeDataListBean> dataList ;


    /**
     * Selection flag per segment; after a tap, at most one is true.
     */
    boolean[] texts ;
    private Paint titlePaint;





    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 5 dp at density 1.5 gives 8 px.
     */
    private int dp2px(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }



    /**
     * Uses scaledDensity, so text sizes follow the user's font-size setting as well as screen
     * density.
     */
    private int sp2px(int sp){
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int)(sp*scale+0.5f);
    }

    /**
     * X of the last ACTION_DOWN, or -1 once a swipe has been reported for the current gesture.
     */
    float lastX ;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // A release more than 10 px from the press is not a tap. The same holds for a
                // release after a swipe set lastX to -1, unless the finger lifts within 9 px of
                // the left edge.
                if(!isCanTouch || (Math.abs(lastX - event.getX()) >= 10)){
                  return true;
                }

                int cpx = (int) event.getX();
                if(dataList != null &&dataList.size() > 0){
                    for (int i = 0 ; i < dataList.size() ; i++){
                        // Bounds are exclusive, so a tap exactly on a bar's edge selects nothing.
                        if (rects[i] != null && cpx > rects[i].left && cpx < rects[i].right  ){ //如果按下的位置处在区间里
                            // Once a bar is toggled, further taps are ignored for 500 ms until
                            // reset sets enabled back.
                            if(!enabled)
                                return true;
                            enabled = false;
                            // Tapping the selected bar clears it and reports null and -1. Tapping
                            // another bar selects it and reports the day record with its index,
                            // then every other flag is cleared.
                            if(texts[i]){
                                texts[i] = false;
                                if (null != onTouchWeekListener)
                                    onTouchWeekListener.onWeekTouch(null,-1);
                            }else{
                                texts[i] = true;
                                if (null != onTouchWeekListener && null != dataList && null != dataList.get(i) )
                                    onTouchWeekListener.onWeekTouch(homeSleepData, i);
                            }
                            for (int j = 0 ; j < texts.length ; j ++){
                                if(i != j)
                                    texts[j] = false;
                            }
                            // invalidate may only be called on the UI thread; postInvalidate
                            // queues the redraw from any other thread.
                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                invalidate();
                            } else {
                                postInvalidate();
                            }
                            reset();
                        }
                    }

                }
                break;

            case MotionEvent.ACTION_MOVE:
                // a horizontal swipe switches to the neighbouring period once per gesture
                if(event.getX() - lastX > 20 && lastX != -1){
                    if(onTouchWeekListener!=null){
                        onTouchWeekListener.onWeekFiller(-1);
                    }
                    lastX = event.getX();
                    lastX = -1;
                }
                if(lastX - event.getX() > 20 && lastX != -1){
                    if(onTouchWeekListener!=null){
                        onTouchWeekListener.onWeekFiller(1);
                    }
                    lastX = event.getX();
                    lastX = -1;
                }

                break;
        }

        return true;
    }
    boolean enabled = true ;

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, as touch callbacks on the main thread do.
     */
    private void reset(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                enabled = true;
            }
        }, 500);

    }


    private OnTouchWeekListener onTouchWeekListener;

    public void setOnTouchWeekListener(OnTouchWeekListener onTouchWeekListener) {
        this.onTouchWeekListener = onTouchWeekListener;
    }

    /**
     * onWeekTouch receives the day record and segment index on selection, or null and -1 on
     * deselection; onWeekFiller receives -1 for a rightward swipe and 1 for a leftward one.
     */
    public interface OnTouchWeekListener {
        void onWeekTouch(Object type, Object week);
        void onWeekFiller(int week);

    }


}
