/*
 * Draws a heart-rate chart as an Android view: six coloured horizontal zone bands scaled to FCMax,
 * threshold, zone and time-axis labels, and a white polyline through the samples in
 * mHeartRateDetailList, one sample per equal x step. Each onDraw call runs drawBg, which
 * recomputes the size fields and then calls drawText, which in turn calls drawLine, so getX and
 * getY only give meaningful positions after a draw has set those fields. Touch handling snaps the
 * finger's x position to the nearest sample and stores its rate and coordinates in heartValue,
 * moveX and moveY. While the finger is down, onDraw then paints a coloured marker at that sample.
 */
package com.synoro.digitalgymnastic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.synoro.digitalgymnastic.entitiy.BeanHeartRateDeatilList;
import com.synoro.digitalgymnastic.tools.UtilLog;
import com.dorletix.enterprisedigital.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 心率详情图
 */
public class HeartRateDetailView extends View {


    private Context context;
    private Paint bgPaint;
    private Paint textPaint;
    private Paint linePaint;
    private Paint hintHeatValuePaint_line, hintHeatValuePaint_circleFill, hintHeatValuePaint_circleStroke, hintHeatValuePaint_text;
    private Paint textPaint_right;
    /**
     * upHeight is a fixed pixel margin taken off both the top and the bottom of the view; height
     * and wight are reassigned from the view size on every draw, so they read 0 until the first
     * onDraw.
     */
    private int height, wight, upHeight = 50;
    //心率最大值
    private int FCMax;
    //运动总时长
    private double mSportsAllTime;

    /**
     * Pixel position of the sample picked by touch, where the marker is drawn; reset to 0 on
     * ACTION_UP.
     */
    private float moveX, moveY;

    /**
     * Rate of the picked sample; onDraw only shows the marker when it is at least a quarter of
     * FCMax, so the 0 set on ACTION_UP hides it.
     */
    private int heartValue;
    /**
     * Left and right plot insets, recomputed in drawBg as wight/6 minus 50 and plus 50; for wight
     * 1080 they are 130 and 230, leaving a 720 px span for the samples.
     */
    private int leftWight;
    private int rightWight;

    /**
     * True from ACTION_DOWN until ACTION_UP.
     */
    private boolean showCircle = false;

    /**
     * Sample count, used by getX and the touch lookup as the number of equal x steps.
     */
    private int mDuration;

    private List<BeanHeartRateDeatilList> mHeartRateDetailList;

    /**
     * 没有数据时的空白图表
     */
    public HeartRateDetailView(Context context) {
        // With zero FCMax, zero time and an empty list, the bands and labels are drawn with no
        // curve, since drawLine needs at least two samples.
        this(context, 0, 0, new ArrayList<BeanHeartRateDeatilList>());
    }

    public HeartRateDetailView(Context context, int FCMax, double mSportsAllTime, List<BeanHeartRateDeatilList> mHeartRateDetailList) {
        super(context);
        this.context = context;
        this.FCMax = FCMax;
        this.mSportsAllTime = mSportsAllTime;
        this.mHeartRateDetailList = mHeartRateDetailList;
        UtilLog.e("----", "-----mHeartRateDetailList>>" + mHeartRateDetailList);
        // Read once here, so the list must be non-null when the view is built.
        mDuration = mHeartRateDetailList.size();
        UtilLog.e("-----", "------mDuration>>" + mDuration);
        init();
    }

    /**
     * Creates each Paint once so drawing allocates none; most colours and label text sizes are set
     * later, during each draw.
     */
    private void init() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.white));
        linePaint.setFakeBoldText(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(5);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAlpha(200);
        textPaint_right = new Paint();
        textPaint_right.setAntiAlias(true);
        textPaint_right.setStyle(Paint.Style.FILL);
        textPaint_right.setTextAlign(Paint.Align.CENTER);
        textPaint_right.setAlpha(200);

        hintHeatValuePaint_line = new Paint();
        hintHeatValuePaint_line.setAntiAlias(true);
        hintHeatValuePaint_line.setStyle(Paint.Style.FILL);
        hintHeatValuePaint_line.setStrokeWidth(2);
        hintHeatValuePaint_line.setAlpha(230);

        hintHeatValuePaint_circleFill = new Paint();
        hintHeatValuePaint_circleFill.setAntiAlias(true);
        hintHeatValuePaint_circleFill.setStyle(Paint.Style.FILL);


        hintHeatValuePaint_circleStroke = new Paint();
        hintHeatValuePaint_circleStroke.setAntiAlias(true);
        hintHeatValuePaint_circleStroke.setStyle(Paint.Style.STROKE);
        hintHeatValuePaint_circleStroke.setStrokeWidth(4);


        hintHeatValuePaint_text = new Paint();
        hintHeatValuePaint_text.setTextSize(dip2px(context, 16));
        hintHeatValuePaint_text.setTextAlign(Paint.Align.CENTER);
        hintHeatValuePaint_text.setAntiAlias(true);
        hintHeatValuePaint_text.setStyle(Paint.Style.FILL);


    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBg(canvas);
        // The marker appears only for a picked rate inside the plotted range, which starts at 25%
        // of FCMax; for an FCMax of 180 that means rates of 45 and up.
        if (heartValue >= FCMax * 0.25 && showCircle) {
            paintHintHeatValue(canvas);
        }


    }

    private void drawBg(Canvas canvas) {
        // The bands below use integer arithmetic, so with height 600 the first five bands are 80
        // px tall and the last, from 10/15 to 15/15, is 200 px.
        height = getHeight() - upHeight * 2;
        wight = getWidth();
        leftWight = wight / 6 - 50;
        rightWight = wight / 6 + 50;
        UtilLog.e("-----", "------height>>" + height);
        UtilLog.e("-----", "------wight>>" + wight);
        UtilLog.e("-----", "------leftWight>>" + leftWight);
        // Band edges at 2/15, 4/15, 6/15, 8/15 and 10/15 of height match getY for 90%, 80%, 70%,
        // 60% and 50% of FCMax, and the bottom edge matches 25%.
        bgPaint.setColor(Color.parseColor("#e46366"));
        canvas.drawRect(0, upHeight, wight, height * 2 / 15 + upHeight, bgPaint);
        bgPaint.setColor(Color.parseColor("#f9d079"));
        canvas.drawRect(0, height * 2 / 15 + upHeight, wight, height * 4 / 15 + upHeight, bgPaint);
        bgPaint.setColor(Color.parseColor("#addd7e"));
        canvas.drawRect(0, height * 4 / 15 + upHeight, wight, height * 6 / 15 + upHeight, bgPaint);
        bgPaint.setColor(Color.parseColor("#a9aedd"));
        canvas.drawRect(0, height * 6 / 15 + upHeight, wight, height * 8 / 15 + upHeight, bgPaint);
        bgPaint.setColor(Color.parseColor("#62c1c7"));
        canvas.drawRect(0, height * 8 / 15 + upHeight, wight, height * 10 / 15 + upHeight, bgPaint);
        bgPaint.setColor(Color.parseColor("#d9dad5"));
        canvas.drawRect(0, height * 10 / 15 + upHeight, wight, height + upHeight, bgPaint);
        drawText(canvas);

    }

    private void drawText(Canvas canvas) {
        //left
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(dip2px(context, 10));
        // Axis captions: the unit above the top band at the left, and the time unit near the
        // bottom right.
        canvas.drawText("bmp", 25, upHeight - 15, textPaint);
        canvas.drawText("min", wight - 75, height + upHeight + 10, textPaint);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(dip2px(context, 10));
        // The first five thresholds sit 5 px above the band edge they mark and are truncated to
        // int; an FCMax of 185 gives 166, 148, 129, 111, 92 and then 46.
        canvas.drawText(((int) (FCMax * 0.9)) + "", 25, height * 2 / 15 + upHeight - 5, textPaint);
        canvas.drawText(((int) (FCMax * 0.8)) + "", 25, height * 4 / 15 + upHeight - 5, textPaint);
        canvas.drawText(((int) (FCMax * 0.7)) + "", 25, height * 6 / 15 + upHeight - 5, textPaint);
        canvas.drawText(((int) (FCMax * 0.6)) + "", 25, height * 8 / 15 + upHeight - 5, textPaint);
        canvas.drawText(((int) (FCMax * 0.5)) + "", 25, height * 10 / 15 + upHeight - 5, textPaint);
        canvas.drawText(((int) (FCMax * 0.25)) + "", 25, height - 5, textPaint);
        //right
        textPaint_right.setTextSize(dip2px(context, 10));
        textPaint_right.setTextAlign(Paint.Align.CENTER);
        textPaint_right.setColor(Color.parseColor("#b9383c"));
        // Zone names are centred 115 px in from the right edge, half a band below each band's top
        // plus 15 px; the last one is centred in the taller 5/15 band instead.
        canvas.drawText("红线", wight - 115, height * 2 / 15 / 2 + upHeight + 15, textPaint_right);
        textPaint_right.setColor(Color.parseColor("#ac832c"));
        canvas.drawText("无氧", wight - 115, height * 2 / 15 / 2 + height * 2 / 15 + upHeight + 15, textPaint_right);
        textPaint_right.setColor(Color.parseColor("#4c7c1d"));
        canvas.drawText("有氧", wight - 115, height * 2 / 15 / 2 + height * 4 / 15 + upHeight + 15, textPaint_right);
        textPaint_right.setColor(Color.parseColor("#5b508f"));
        canvas.drawText("脂肪消耗", wight - 115, height * 2 / 15 / 2 + height * 6 / 15 + upHeight + 15, textPaint_right);
        textPaint_right.setColor(Color.parseColor("#2382a8"));
        canvas.drawText("热身", wight - 115, height * 2 / 15 / 2 + height * 8 / 15 + upHeight + 15, textPaint_right);
        textPaint_right.setColor(Color.parseColor("#666666"));
        canvas.drawText("休闲", wight - 115, height * 5 / 15 / 2 + height * 10 / 15 + upHeight + 10, textPaint_right);
        //bottom
        textPaint_right.setColor(Color.parseColor("#333333"));
        textPaint_right.setTextSize(dip2px(context, 10));
        // The pattern gives exactly one decimal place; an mSportsAllTime of 30 labels the ticks
        // 0.0, 7.5, 15.0, 22.5 and 30.0.
        DecimalFormat df = new DecimalFormat("######0.0");
        canvas.drawText("" + df.format(0), leftWight, height + upHeight + 10, textPaint_right);
        // Ticks step by wight/6 from leftWight, and the plot span is about four such steps, so the
        // five labels fall at the quarters of the x range getX uses; with wight 1080 they sit at
        // 130, 310, 490, 670 and 840, the last moved 10 px left.
        canvas.drawText("" + df.format(mSportsAllTime * 0.25), wight / 6 + leftWight, height + upHeight + 10, textPaint_right);
        canvas.drawText("" + df.format(mSportsAllTime * 0.5), wight / 6 * 2 + leftWight, height + upHeight + 10, textPaint_right);
        canvas.drawText("" + df.format(mSportsAllTime * 0.75), wight / 6 * 3 + leftWight, height + upHeight + 10, textPaint_right);
        canvas.drawText("" + df.format(mSportsAllTime), (wight / 6) * 4 + leftWight - 10, height + upHeight + 10, textPaint_right);

        drawLine(canvas);


    }


    /**
     * Lists with fewer than two points draw nothing. Segments are skipped when either end lies
     * below y = height + upHeight.
     */
    private void drawLine(Canvas canvas) {
        //心率读数
        if (mHeartRateDetailList.size() > 1) {
            // Each pass draws the segment from sample i to sample i+1, so n samples give n-1
            // segments; x comes from the list index, not from any time stored in the sample.
            for (int i = 0; i < mHeartRateDetailList.size(); i++) {
                BeanHeartRateDeatilList beanHeartRateDeatilList1 = mHeartRateDetailList.get(i);
                int rate1 = beanHeartRateDeatilList1.getRate();
                double time1 = i;
                if (i != mHeartRateDetailList.size() - 1) {
                    BeanHeartRateDeatilList beanHeartRateDeatilList2 = mHeartRateDetailList.get(i + 1);//下一个点
                    int rate2 = beanHeartRateDeatilList2.getRate();//下一个点的心率值
                    double time2 = i + 1;//下一个点所在的时间
                    float startY = getY(rate1);
                    float stopY = getY(rate2);

                    // getY puts 25% of FCMax exactly on the bottom edge, so a segment with either
                    // end below that rate would fall under the plot and is dropped, not clipped.
                    if (startY <= height + upHeight && stopY <= height + upHeight) {
                        canvas.drawLine(getX(time1), startY, getX(time2), stopY, linePaint);
                    }

                }
            }
        }

    }

    /**
     * 获取x轴的坐标
     *
     * @param time
     */
    private float getX(double time) {
        UtilLog.e("---", "-----time>" + (float) (((wight - (leftWight * 2)) * time + leftWight * mDuration) / mDuration));
        // Maps the index to leftWight + span*time/mDuration; with a span of 720 and 10 samples,
        // index 0 is at x 130 and index 9 at x 778, so the last sample stops one step short of
        // wight - rightWight.
        return (float) (((wight - leftWight - rightWight) * time + leftWight * mDuration) / mDuration);
    }

    /**
     * 获取y轴的坐标
     *
     * @param rate
     */
    private float getY(int rate) {

        // Equal to upHeight + height*(4/3)*(1 - rate/FCMax): a rate of FCMax lands on the top
        // edge, 90% on the 2/15 band edge, and 25% on the bottom edge height + upHeight; rates
        // above FCMax go into the top margin.
        return height * 4f / 3f - (float) rate * height / FCMax * 4f / 3f + upHeight;


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the default measuring, so the chart size comes from the layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float X = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showCircle = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move outside the sample span leaves the previous pick in place but still
                // redraws.
                if (X >= leftWight && X <= wight - rightWight) {
                    getHeartXValueOnTouch(X);
                }

                invalidate();

                break;
            case MotionEvent.ACTION_UP:
                showCircle = false;
                moveX = 0;
                moveY = 0;
                heartValue = 0;
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the gesture's move and up
        // events coming to this view.
        return true;
    }

    /**
     * 获取到触摸点的真实X坐标的heart
     * X 触摸点的相对X坐标，从0开始
     */
    private void getHeartXValueOnTouch(float X) {
        // This is the same step between samples that getX uses; with zero samples the loop below
        // does not run, so nothing is picked.
        float juli = (wight - leftWight - rightWight) / (float) mDuration;
        UtilLog.e("----", "------juli>>" + juli);

        // A touch past the last sample's x matches no pair, so the earlier pick remains.
        for (int i = 0; i < mDuration; i++) {
            if (i != mDuration - 1) {
                //横坐标为i 和  i+1
                float hearX1 = i * juli + leftWight;
                float hearX2 = (i + 1) * juli + leftWight;
                UtilLog.e("----", "-----hearX1>>>" + hearX1);
                UtilLog.e("----", "-----hearX2>>>" + hearX2);
                // Snaps to the nearer of the two neighbouring samples: with leftWight 130 and a
                // step of 72, X 160 lies before the midpoint 166 and picks sample 0 at 130, while
                // X 170 picks sample 1 at 202.
                float zhongjian = (hearX1 + hearX2) / 2;
                if (X >= hearX1 && X < zhongjian) {//在i-i+1之间的前半段
                    heartValue = mHeartRateDetailList.get(i).getRate();
                    moveX = hearX1;
                    moveY = getY(heartValue);
                    break;
                }
                if (X >= zhongjian && X < hearX2) {//在i-i+1之间的后半段
                    heartValue = mHeartRateDetailList.get(i + 1).getRate();
                    moveX = hearX2;
                    moveY = getY(heartValue);
                    break;
                }
                UtilLog.e("----", "----moveX>>" + moveX);
                UtilLog.e("----", "----moveY>>" + moveY);
            }
        }

    }

    private void paintHintHeatValue(Canvas canvas) {

        UtilLog.e("----", "----kaishihua>>");
        // Colour follows the same zone thresholds as the bands; because onDraw only calls this at
        // 25% of FCMax or more, one of the six branches is always taken.
        if (heartValue >= FCMax * 0.9) {
            hintHeatValuePaint_line.setColor(Color.parseColor("#a80307"));
            hintHeatValuePaint_circleFill.setColor(Color.parseColor("#a80307"));
            hintHeatValuePaint_circleStroke.setColor(Color.parseColor("#a80307"));
            hintHeatValuePaint_text.setColor(Color.parseColor("#a80307"));
        } else if (heartValue < FCMax * 0.9 && heartValue >= FCMax * 0.8) {
            hintHeatValuePaint_line.setColor(Color.parseColor("#ff7200"));
            hintHeatValuePaint_circleFill.setColor(Color.parseColor("#ff7200"));
            hintHeatValuePaint_circleStroke.setColor(Color.parseColor("#ff7200"));
            hintHeatValuePaint_text.setColor(Color.parseColor("#ff7200"));
        } else if (heartValue < FCMax * 0.8 && heartValue >= FCMax * 0.7) {
            hintHeatValuePaint_line.setColor(Color.parseColor("#4b9503"));
            hintHeatValuePaint_circleFill.setColor(Color.parseColor("#4b9503"));
            hintHeatValuePaint_circleStroke.setColor(Color.parseColor("#4b9503"));
            hintHeatValuePaint_text.setColor(Color.parseColor("#4b9503"));
        } else if (heartValue < FCMax * 0.7 && heartValue >= FCMax * 0.6) {
            hintHeatValuePaint_line.setColor(Color.parseColor("#4227a5"));
            hintHeatValuePaint_circleFill.setColor(Color.parseColor("#4227a5"));
            hintHeatValuePaint_circleStroke.setColor(Color.parseColor("#4227a5"));
            hintHeatValuePaint_text.setColor(Color.parseColor("#4227a5"));
        } else if (heartValue < FCMax * 0.6 && heartValue >= FCMax * 0.5) {
            hintHeatValuePaint_line.setColor(Color.parseColor("#067acb"));
            hintHeatValuePaint_circleFill.setColor(Color.parseColor("#067acb"));
            hintHeatValuePaint_circleStroke.setColor(Color.parseColor("#067acb"));
            hintHeatValuePaint_text.setColor(Color.parseColor("#067acb"));
        } else if ((heartValue < FCMax * 0.5) & (heartValue >= FCMax * 0.25)) {
            hintHeatValuePaint_line.setColor(Color.parseColor("#666666"));
            hintHeatValuePaint_circleFill.setColor(Color.parseColor("#666666"));
            hintHeatValuePaint_circleStroke.setColor(Color.parseColor("#666666"));
            hintHeatValuePaint_text.setColor(Color.parseColor("#666666"));
        }
        UtilLog.e("----", "----hehheheh");

        // The marker is a guide line dropped from the sample toward y = height, a 4 dp filled dot
        // inside a 6 dp ring, and the rate written 35 px above the point.
        canvas.drawLine(moveX, moveY, moveX, height, hintHeatValuePaint_line);
        canvas.drawCircle(moveX, moveY, dip2px(context, 4), hintHeatValuePaint_circleFill);
        canvas.drawCircle(moveX, moveY, dip2px(context, 6), hintHeatValuePaint_circleStroke);
        canvas.drawText(heartValue + "", moveX, moveY - 35, hintHeatValuePaint_text);


    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp becomes 27.5 + 0.5, which gives 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
