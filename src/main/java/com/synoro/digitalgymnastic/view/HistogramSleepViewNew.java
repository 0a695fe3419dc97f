/*
 * A custom Android View that draws one vertical bar per day of a week or month of sleep records.
 * Each bar shows the total sleep time, with the deep-sleep share drawn as a segment at its top.
 * One of init or initData must run before the first draw, because only they create the paints,
 * scale and bitmaps. initData turns the data bean into labels and target heights, and start
 * optionally preselects a bar and runs HistogramAnimation. Each animation frame copies scaled
 * heights into aniProgress and redraws. Touches report horizontal swipes as paging and taps as
 * toggling one selected bar, which is tracked in the text array.
 */
package com.synoro.digitalgymnastic.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.synoro.digitalgymnastic.mvp.activity.sleeprecord.BeanWeekMonthSleepRecord;
import com.dorletix.enterprisedigital.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Column i of every per-column array (xWeeks, progress, text, aniProgress) belongs to dataList
 * entry i.
 */
public class HistogramSleepViewNew extends View {

    /**
     * Its length sets the column count that onDraw, clear and the tap hit-test all iterate over.
     */
    private String[] xWeeks;
    /**
     * Target bar values taken from each entry's getTotalTime, in the same units as ySteps. The
     * animation scales these into aniProgress.
     */
    private int[] progress;
    /**
     * Per-column selection flags: TRUE (1) marks a selected bar, 0 an unselected one. After a tap,
     * every flag but the tapped column's is zero.
     */
    private int[] text;
    /**
     * The bar values onDraw actually draws. HistogramAnimation rewrites them on every frame.
     */
    private int[] aniProgress;
    /**
     * Six scale values from top to bottom. onDraw uses only the first (top) and last (bottom) to
     * map a value to a height.
     */
    private int ySteps[];
    /**
     * Any other value makes every animation frame show the full heights at once.
     */
    private int flag; // 2 animates the bars growing
    // margin
    int hor_padding = 0;
    int ver_padding = 50;
    /**
     * Gap between neighbouring bars. onDraw recomputes it and onTouchEvent reuses it to hit-test
     * taps.
     */
    public int perSpace;
    /* left steps */
    int leftCount = 6;// steps count
    int textSize = 12;// the font of per step
    private Paint paint;
    private Bitmap bitmap_week_deep_small_normal, bitmap_week_total_normal,
            bitmap_week_deep_small_check, bitmap_week_total_check;
    private NinePatch np_bitmap_deep_big_normal, np_bitmap_deep_small_normal,
            np_bitmap_deep_big_check, np_bitmap_deep_small_check,
            np_bitmap_total_normal, np_bitmap_total_check;
    private Bitmap bitmap_month_deep_small_normal, bitmap_month_total_normal, bitmap_month_total_check, bitmap_month_deep_small_check;
    private NinePatch np_bitmap_deep_small_normal_month, np_bitmap_total_normal_month, np_bitmap_deep_small_check_month, np_bitmap_total_check_month;
    private Bitmap bitmap_horiLine, bitmap_vertLine, history_chart_top_line;

    /**
     * Set only by the double constructor, truncated to int.
     */
    int goalCalories; // axis labels are drawn only when positive
    /**
     * X position of the last ACTION_DOWN. It is set to -1 after a swipe has been reported, so no
     * further swipe fires until the next down.
     */
    float lastX;
    private Paint titlePaint;
    /**
     * Set on each draw: 12dp in week mode and 6dp in month mode.
     */
    public int perWidth;//每根柱子的宽度
    List<Object> list;
    private Paint xLinePaint;
    int line_topPadding;// vertical padding of the chart area
    int stepTextSize = 12;
    int virtual_horiLine_height;

    /**
     * Value stored in text to mark a selected column.
     */
    private final int TRUE = 1;

    int topLineHeight; // top line height

    int hPerWidth; // horizontal gap between columns
    /**
     * Chooses the bar width, the label rule in initData and which nine-patch set is drawn.
     */
    public boolean daysTpye = true; //true: week day;false month

    /**
     * Source entries. Tap and draw code index it with the same i as xWeeks, so it must hold at
     * least xWeeks.length items when not null.
     */
    List<BeanWeekMonthSleepRecord.DataListBean.ConsumeDataListBean> dataList;

    /**
     * initData replaces this with getTotalLine. It is only printed as the top axis label, followed
     * by "h".
     */
    public int maxValue = 20;

    private OnTouchWeekListener onTouchWeekListener;

    public void setOnTouchWeekListener(OnTouchWeekListener onTouchWeekListener) {
        this.onTouchWeekListener = onTouchWeekListener;
    }

    /**
     * onWeekFiller gets 1 for a leftward swipe and -1 for a rightward one. onWeekTouch gets the
     * selected entry, or null when a tap leaves nothing selected.
     */
    public interface OnTouchWeekListener {

        void onWeekFiller(int direction);

        void onWeekTouch(Object object);
    }

    private HistogramAnimation ani;
    /**
     * False when the period's total time is not positive. onDraw then shows a centred placeholder
     * message instead of bars.
     */
    boolean isHasData = true;
    boolean isCanTouch = true; // whether bars can be selected
    /**
     * Set by clear so onDraw skips the bars. The next animation frame sets it back to false.
     */
    boolean isNeedClear = false;
    int virtual_veriLine_width;


    public HistogramSleepViewNew(Context context) {
        super(context);
    }

    /**
     * The only constructor that sets goalCalories, and so the only one that enables the axis
     * labels.
     */
    public HistogramSleepViewNew(Context context, double goalCalories) {
        super(context);

        this.goalCalories = (int) goalCalories;
    }

    public HistogramSleepViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int[] getProgress() {
        return progress;
    }

    /**
     * Takes effect for labels only at the next initData call, and for widths and bitmaps at the
     * next draw.
     */
    public void changeType(boolean type) {
        daysTpye = type;
    }

    /**
     * When false, taps are ignored and start preselects nothing. Swipes are still reported.
     */
    public void setCanTouch(boolean isCanTouch) {
        this.isCanTouch = isCanTouch;
    }

    /**
     * Calls init to restore the default scale and seven empty columns, then resizes all per-column
     * arrays to the entry count. The scale comes from the maxValue parameter, while the field of
     * the same name takes getTotalLine. The bean's getTotalTime must not return null, because the
     * comparison unboxes it.
     */
    public void initData(final BeanWeekMonthSleepRecord.DataListBean consumeDatas, int maxValue) {
        init();
        Long total = consumeDatas.getTotalTime();
        if (total > 0) {
            isHasData = true;
        } else {
            isHasData = false;
        }
        dataList = consumeDatas.getConsumeDataList();
        this.maxValue = consumeDatas.getTotalLine();
        // With a zero parameter, ySteps keeps init's defaults of 45000 down to 0.
        if (maxValue != 0) {
            // Example: maxValue 10 gives perTime 10*3600/5 = 7200, so ySteps becomes 36000, 28800,
            // 21600, 14400, 7200, 0.
            int perTime = maxValue * 3600 / 5;
            for (int i = 0; i < 6; i++) {
                ySteps[i] = perTime * (5 - i);
            }
        }
        // With a null list, xWeeks keeps init's seven empty labels and progress keeps whatever it
        // held before.
        if (dataList != null) {
            xWeeks = new String[dataList.size()];
            progress = new int[dataList.size()];
            for (int i = 0; i < progress.length; i++) {
                progress[i] = 0;
            }
            int _firstIndex = 0;
            int _lastIndex = dataList.size() - 1;
            // Example: 30 entries label indexes 0, 15 and 29; 31 entries label 0, 15 and 30.
            int _midIndex = dataList.size() / 2;
            for (int i = 0; i <= _lastIndex; i++) {
                BeanWeekMonthSleepRecord.DataListBean.ConsumeDataListBean _week = dataList.get(i);
                xWeeks[i] = "";
                // A failing entry is logged and skipped, leaving an empty label and a zero value
                // in that column.
                try {
                    if (_week != null) {
                        if (daysTpye) {
                            xWeeks[i] = _week.getStartDate();
                        } else {
                            // month view labels only the first, middle and last day
                            if (i == _firstIndex || i == _midIndex || i == _lastIndex) {
                                xWeeks[i] = _week.getStartDate();
                            } else {
                                xWeeks[i] = "";
                            }
                        }
                        progress[i] = _week.getTotalTime();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Re-sized to match the new column count with all zeros, which drops any earlier
        // selection.
        text = new int[xWeeks.length];
        aniProgress = new int[xWeeks.length];
        for (int i = 0; i < xWeeks.length; i++) {
            text[i] = 0;
            aniProgress[i] = 0;
        }
        leftCount = ySteps.length;

        // Creates a fresh animation, paints and bitmaps, replacing the ones init made moments
        // before.
        ani = new HistogramAnimation();

        ani.setDuration(1500);
        xLinePaint = new Paint();
        hLinePaint = new Paint();
        titlePaint = new Paint();
        paint = new Paint();
        xLinePaint.setColor(Color.WHITE);
        hLinePaint.setColor(Color.LTGRAY);
        titlePaint.setColor(Color.BLACK);
        bitmap_week_deep_small_normal = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_sleep_week_deep_small_normal);

        bitmap_week_total_normal = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_sleep_week_total_normal);
        bitmap_week_total_check = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_sleep_week_total_check);
        bitmap_week_deep_small_check = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_sleep_week_deep_small_check);
        // Wraps each bitmap with its nine-patch chunk so the bar image can stretch to any
        // rectangle height.
        np_bitmap_total_normal = new NinePatch(bitmap_week_total_normal, bitmap_week_total_normal.getNinePatchChunk(), null);
        np_bitmap_deep_small_normal = new NinePatch(bitmap_week_deep_small_normal, bitmap_week_deep_small_normal.getNinePatchChunk(), null);
        np_bitmap_total_check = new NinePatch(bitmap_week_total_check, bitmap_week_total_check.getNinePatchChunk(), null);
        np_bitmap_deep_small_check = new NinePatch(bitmap_week_deep_small_check, bitmap_week_deep_small_check.getNinePatchChunk(), null);

        bitmap_month_deep_small_normal = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_sleep_month_deep_small_normal);
        bitmap_month_total_normal = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_sleep_month_total_normal);
        bitmap_month_total_check = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_sleep_month_total_check);
        bitmap_month_deep_small_check = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_sleep_month_deep_small_check);
        np_bitmap_deep_small_normal_month = new NinePatch(bitmap_month_deep_small_normal, bitmap_month_deep_small_normal.getNinePatchChunk(), null);
        np_bitmap_total_normal_month = new NinePatch(bitmap_month_total_normal, bitmap_month_total_normal.getNinePatchChunk(), null);
        np_bitmap_total_check_month = new NinePatch(bitmap_month_total_check, bitmap_month_total_check.getNinePatchChunk(), null);
        np_bitmap_deep_small_check_month = new NinePatch(bitmap_month_deep_small_check, bitmap_month_deep_small_check.getNinePatchChunk(), null);

        //horizontal line
        bitmap_horiLine = BitmapFactory.decodeResource(getResources(), R.mipmap.history_chart_iv_horizontalline);
        /// vertical
        bitmap_vertLine = BitmapFactory.decodeResource(getResources(), R.mipmap.history_chart_iv_verticalline);
        // top
        history_chart_top_line = BitmapFactory.decodeResource(getResources(), R.mipmap.history_chart_top_line);
    }

    public void setProgress(int[] progress) {
        this.progress = progress;
    }

    /**
     * Sets the default scale, seven empty columns, the animation, the paints and all bitmaps.
     * onDraw reads these, so this or initData must run before the first draw.
     */
    public void init() {
        // Default scale: 45000 at the top, falling in steps of 9000 to 0.
        ySteps = new int[]{45000, 36000, 27000, 18000, 9000, 0};
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
        xWeeks = new String[7];
        text = new int[]{0, 0, 0, 0, 0, 0, 0};
        // Replaces the array from the line above with one sized from xWeeks.
        text = new int[xWeeks.length];
        aniProgress = new int[xWeeks.length];
        for (int i = 0; i < xWeeks.length; i++) {
            text[i] = 0;
            aniProgress[i] = 0;
        }
        leftCount = ySteps.length;

        ani = new HistogramAnimation();


        ani.setDuration(1500);
        xLinePaint = new Paint();
        hLinePaint = new Paint();
        titlePaint = new Paint();
        paint = new Paint();
        xLinePaint.setColor(Color.WHITE);
        hLinePaint.setColor(Color.LTGRAY);
        titlePaint.setColor(Color.BLACK);
        bitmap_week_deep_small_normal = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_sleep_week_deep_small_normal);

        bitmap_week_total_normal = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_sleep_week_total_normal);
        bitmap_week_total_check = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_sleep_week_total_check);
        bitmap_week_deep_small_check = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_sleep_week_deep_small_check);
        np_bitmap_total_normal = new NinePatch(bitmap_week_total_normal, bitmap_week_total_normal.getNinePatchChunk(), null);
        np_bitmap_deep_small_normal = new NinePatch(bitmap_week_deep_small_normal, bitmap_week_deep_small_normal.getNinePatchChunk(), null);
        np_bitmap_total_check = new NinePatch(bitmap_week_total_check, bitmap_week_total_check.getNinePatchChunk(), null);
        np_bitmap_deep_small_check = new NinePatch(bitmap_week_deep_small_check, bitmap_week_deep_small_check.getNinePatchChunk(), null);

        bitmap_month_deep_small_normal = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_sleep_month_deep_small_normal);
        bitmap_month_total_normal = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_sleep_month_total_normal);
        bitmap_month_total_check = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_sleep_month_total_check);
        bitmap_month_deep_small_check = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_sleep_month_deep_small_check);
        np_bitmap_deep_small_normal_month = new NinePatch(bitmap_month_deep_small_normal, bitmap_month_deep_small_normal.getNinePatchChunk(), null);
        np_bitmap_total_normal_month = new NinePatch(bitmap_month_total_normal, bitmap_month_total_normal.getNinePatchChunk(), null);
        np_bitmap_total_check_month = new NinePatch(bitmap_month_total_check, bitmap_month_total_check.getNinePatchChunk(), null);
        np_bitmap_deep_small_check_month = new NinePatch(bitmap_month_deep_small_check, bitmap_month_deep_small_check.getNinePatchChunk(), null);

        np_bitmap_total_normal = new NinePatch(bitmap_week_total_normal, bitmap_week_total_normal.getNinePatchChunk(), null);
        np_bitmap_deep_small_normal = new NinePatch(bitmap_week_deep_small_normal, bitmap_week_deep_small_normal.getNinePatchChunk(), null);
        np_bitmap_total_check = new NinePatch(bitmap_week_total_check, bitmap_week_total_check.getNinePatchChunk(), null);
        np_bitmap_deep_small_check = new NinePatch(bitmap_week_deep_small_check, bitmap_week_deep_small_check.getNinePatchChunk(), null);

        bitmap_horiLine = BitmapFactory.decodeResource(getResources(),
                R.mipmap.history_chart_iv_horizontalline);
        bitmap_vertLine = BitmapFactory
                .decodeResource(getResources(), R.mipmap.history_chart_iv_verticalline);
        history_chart_top_line = BitmapFactory.decodeResource(getResources(),
                R.mipmap.history_chart_top_line);
    }

    /**
     * Stores the animation mode, preselects a bar when selection is allowed, and starts
     * HistogramAnimation, whose frames fill aniProgress and trigger redraws.
     */
    public void start(int flag) {
        this.flag = flag;
        if (dataList != null && isCanTouch) {
            // preselect the latest entry that has data
            for (int i = dataList.size() - 1; i >= 0; i--) {
                // Scans from the last entry backwards and skips entries with zero time. If every
                // entry is zero, nothing is selected and the listener is not called.
                if (dataList.get(i) != null && dataList.get(i).getTotalTime() != 0) {
                    text[i] = TRUE;
                    if (onTouchWeekListener != null) {
                        if (dataList != null && dataList.size() > 0 && dataList.get(i) != null) {
                            onTouchWeekListener.onWeekTouch(dataList.get(i));
                        }
                    }
                    // Stops after the first match so at most one bar is preselected by this call.
                    break;
                }
            }
        }
        startAnimation(ani);
    }

    /**
     * Drops the selection and hides the bars until a later animation frame resets isNeedClear.
     */
    public void clear() {
        this.isNeedClear = true;
        for (int i = 0; i < xWeeks.length; i++) {
            text[i] = 0;
        }
        clearAnimation();
        invalidate();
    }

    private Paint hLinePaint;

    /**
     * Lays out the x labels, bottom baseline, optional axis labels and bars from the current
     * aniProgress. Every size comes from the view size, the density and the decorative bitmap
     * heights.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();
        // The decorative bitmaps' sizes set the line thickness used throughout the vertical
        // layout.
        topLineHeight = history_chart_top_line.getHeight();
        virtual_horiLine_height = bitmap_horiLine.getHeight();
        virtual_veriLine_width = bitmap_vertLine.getWidth();
        int xAxisLength = width;
        // 横坐标
        int columCount = xWeeks.length;
        int i = xAxisLength / (columCount + 1);
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextSize(sp2px(textSize));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(Color.GRAY);
        Rect textBounds_1 = new Rect();
        // Measures the height of a sample label so the padding leaves room for the x labels.
        titlePaint.getTextBounds("00.00", 0, 5, textBounds_1);
        int i1 = topLineHeight + dp2px(topMargin);
        // Example at density 3 with a 2px top line and 30px text: 2 + 60 + 60 - 30 = 92px padding
        // above and below the chart.
        line_topPadding = topLineHeight + dp2px(topMargin) + dp2px(bottmoMargin) - textBounds_1.height();
        hPerWidth = (width - (virtual_veriLine_width * columCount)) / (columCount + 1);

        if (daysTpye) {
            perWidth = dp2px(12);
        } else {
            perWidth = dp2px(6);
        }

        // Spreads the bars between 20dp side margins. Example: width 1080 at density 3 with 7 week
        // bars of 36px gives (1080 - 120 - 252) / 6 = 118. A single column divides by 7 instead of
        // by zero.
        perSpace = (width - (dp2px(20) * 2) - (perWidth * columCount)) / (columCount == 1 ? 7 : (columCount - 1));
        Rect bitMapRect = new Rect();
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextSize(sp2px(textSize));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(Color.WHITE);
        // 153 of 255 draws unselected labels at about 60% opacity.
        titlePaint.setAlpha(153);

        Rect textBounds = new Rect();
        titlePaint.getTextBounds("00.00", 0, 5, textBounds);
        for (int i2 = 0; i2 < columCount; i2++) {
            // The selected column's label is opaque white. Others use week_color at reduced
            // opacity.
            if (text[i2] == 1) {//check
                titlePaint.setAlpha(255);
                titlePaint.setColor(Color.WHITE);
            } else {
                titlePaint.setColor(getResources().getColor(R.color.week_color));
                titlePaint.setAlpha(153);
            }
            titlePaint.setTextAlign(Paint.Align.CENTER);

            // Centres the label under its bar. Example with 36px bars and 118px gaps: column 2
            // sits at 60 + 2*154 + 18 = 386.
            canvas.drawText(xWeeks[i2], perWidth * i2 + perSpace * i2 + perWidth / 2 + dp2px(20), getHeight() - line_topPadding + textBounds.height() / 2 + dp2px(10), titlePaint);
        }

        int leftHeight = height - line_topPadding * 2;

        // Spacing between the grid positions after subtracting seven line thicknesses, split into
        // leftCount (6) parts.
        int hPerHeight = (leftHeight - virtual_horiLine_height * (ySteps.length + 1)) / leftCount;
        perPixKcal = (float) (ySteps[0] - ySteps[ySteps.length - 1]) / (hPerHeight * (ySteps.length - 1) + virtual_horiLine_height * (ySteps.length));

        paint.setColor(getResources().getColor(R.color.white));
        paint.setAlpha(85);
        // Walks seven grid positions, but only the last pass draws anything: a line along the top
        // edge of the bottom baseline rectangle.
        for (int i2 = 0; i2 < ySteps.length + 1; i2++) {
            Rect rect = new Rect();
            rect.left = 0;
            rect.right = width;
            rect.top = line_topPadding + i2 * hPerHeight + virtual_horiLine_height * i2;
            rect.bottom = line_topPadding + i2 * hPerHeight + virtual_horiLine_height + virtual_horiLine_height * i2;
            if (i2 == 0) {
                Rect rect_top = new Rect();
                rect_top.left = 0;
                rect_top.right = width;
                rect_top.top = line_topPadding + i2 * hPerHeight + virtual_horiLine_height * i2;
                rect_top.bottom = line_topPadding + i2 * hPerHeight + virtual_horiLine_height * i2 + history_chart_top_line.getHeight();
            } else if (i2 == ySteps.length) {
                // bottom baseline
                Rect rect_top = new Rect();
                rect_top.left = 0;
                rect_top.right = width;
                rect_top.top = height - history_chart_top_line.getHeight() - line_topPadding;
                rect_top.bottom = height - line_topPadding;
                canvas.drawLine(0, rect_top.top, width, rect_top.top, paint);
            }
        }

        leftHeight = height - line_topPadding * 2;

        hPerHeight = (leftHeight - virtual_horiLine_height * (ySteps.length + 1)) / leftCount;
        perPixKcal = (float) (ySteps[0] - ySteps[ySteps.length - 1]) / (hPerHeight * (ySteps.length - 1) + virtual_horiLine_height * (ySteps.length));

        paint.setColor(getResources().getColor(R.color.week_color));

        // y axis labels
        if (goalCalories > 0) {

            int rh1 = (int) (leftHeight - (leftHeight - hPerHeight - virtual_horiLine_height) * ((goalCalories - ySteps[ySteps.length - 1]) / ((float) ySteps[0] - ySteps[ySteps.length - 1])));

            int i3 = rh1 + line_topPadding;

            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(sp2px(textSize));
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            Rect rect = new Rect();
            paint.getTextBounds("00000", 0, 5, rect);

            //max
            paint.setTextSize(sp2px(textSize - 2));
            paint.setColor(getResources().getColor(R.color.white));
            paint.setAlpha(127);
            Rect rect_max = new Rect();
            paint.getTextBounds("00", 0, 2, rect_max);
            // The top label is indented by half the width of "00" plus 5dp and placed 20dp below
            // the top plus one text height.
            canvas.drawText(maxValue + "h", rect_max.width() / 2 + dp2px(5), rect_max.height() + 0 + dp2px(20), paint);// max value

            //min  = 0
            Rect rect_min = new Rect();
            paint.getTextBounds("0000", 0, 2, rect_min);
            canvas.drawText("0", rect_min.width() / 2 + dp2px(5), height - line_topPadding - dp2px(8), paint);

        }

        // Bars are drawn only after a frame has filled aniProgress and while no clear is pending.
        if (aniProgress != null && aniProgress.length > 0 && !isNeedClear) {
            isNeedClear = false;
            if (isHasData) {
                for (int i2 = 0; i2 < aniProgress.length; i2++) {
                    int value_kcal = aniProgress[i2];
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setTextSize(sp2px(textSize));
                    paint.setColor(Color.WHITE);
                    paint.setAlpha(255);

                    Rect textBounds2 = new Rect();
                    paint.getTextBounds("0", 0, 1, textBounds2);

                    //normal
                    Rect rect = new Rect();
                    // Uses the same left edge as the label layout, so each bar sits over its own
                    // label.
                    rect.left = dp2px(20) + perWidth * i2 + perSpace * i2;
                    rect.right = dp2px(20) + perWidth + perWidth * i2 + perSpace * i2;
                    // Maps a value linearly between the bottom and top scale values. Example:
                    // leftHeight 1000, hPerHeight 130, 2px lines, scale 36000..0 and value 18000
                    // give 1000 - 868*0.5 = 566, then + 92 - 2 - 24 = 632 as the top.
                    int rh = (int) (leftHeight - (leftHeight - hPerHeight - virtual_horiLine_height) *
                            ((value_kcal - ySteps[ySteps.length - 1]) / ((float) ySteps[0] - ySteps[ySteps.length - 1]))) + line_topPadding - virtual_horiLine_height - dp2px(8);

                    rect.top = rh;
                    // Clamps values above the scale to a fixed ceiling. With the example numbers,
                    // a 1184px view gives 1184 - 780 - 12 = 392.
                    if (rect.top <= height - hPerHeight * 6 - topLineHeight * 6) {
                        rect.top = height - hPerHeight * 6 - topLineHeight * 6;
                    }
                    rect.bottom = height - history_chart_top_line.getHeight() - line_topPadding - dp2px(8);
                    // Entries with no positive total leave an empty slot, which also avoids
                    // dividing by a zero total below.
                    if (dataList != null && dataList.get(i2) != null && dataList.get(i2).getTotalTime() > 0) {
                        if (dataList == null || dataList.get(i2) == null) continue;
                        int top = rect.top;
                        if (daysTpye) {
                            np_bitmap_total_normal.draw(canvas, rect, paint);
                        } else {
                            np_bitmap_total_normal_month.draw(canvas, rect, paint);
                        }
                        // deep sleep part scaled from the top of the bar
                        BeanWeekMonthSleepRecord.DataListBean.ConsumeDataListBean _data = dataList.get(i2);
                        // The deep segment starts at the bar's top with the deep/total share of
                        // its height. Example: a 434px bar with deep 3600 of total 18000 gives
                        // 434*3600/18000 = 86px.
                        rect.bottom = rect.top + ((rect.bottom - rect.top) * _data.getDeepTime() / _data.getTotalTime());
                        if (daysTpye) {
                            np_bitmap_deep_small_normal.draw(canvas, rect, paint);
                        } else {
                            np_bitmap_deep_small_normal_month.draw(canvas, rect, paint);
                        }
                        // The selected bar is drawn again with the check images over the normal
                        // ones. bottom is restored first because the deep step above shortened it.
                        if (text[i2] == 1) {
                            rect.bottom = height - history_chart_top_line.getHeight() - line_topPadding - dp2px(8);
                            if (daysTpye) {
                                np_bitmap_total_check.draw(canvas, rect, paint);
                            } else {
                                np_bitmap_total_check_month.draw(canvas, rect, paint);
                            }
                            rect.bottom = rect.top + ((rect.bottom - rect.top) * _data.getDeepTime() / _data.getTotalTime());
                            if (daysTpye) {
                                np_bitmap_deep_small_check.draw(canvas, rect, paint);
                            } else {
                                np_bitmap_deep_small_check_month.draw(canvas, rect, paint);
                            }
                        }
                    }
                }
            } else {
                paint.setTextSize(sp2px(14));
                paint.setColor(getResources().getColor(R.color.white));
                paint.setAlpha(127);
                canvas.drawText("暂无数据", width / 2, height / 2 - dp2px(15), paint);
            }

        }

    }

    private float perPixKcal;

    /**
     * Drives the bar growth. On each frame with flag 2, every column becomes progress times the
     * interpolated time. The last frame, and every frame of any other mode, copies the full
     * values. progress must be at least as long as aniProgress.
     */
    private class HistogramAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if (progress != null) {
                if (interpolatedTime < 1.0f && flag == 2) {
                    for (int i = 0; i < aniProgress.length; i++) {
                        // Example: a value of 18000 at interpolated time 0.25 is drawn as 4500.
                        aniProgress[i] = (int) (progress[i] * interpolatedTime);
                    }
                } else {
                    for (int i = 0; i < aniProgress.length; i++) {
                        aniProgress[i] = progress[i];
                    }
                }
            }
            // Any frame cancels a pending clear, so the bars reappear.
            isNeedClear = false;
            invalidate();
        }
    }

    /**
     * Rounds to the nearest pixel. Example: 12dp at density 2.75 gives (int) 33.5 = 33.
     */
    private int dp2px(int dp) {
        float scale = this.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Uses scaledDensity, so text also follows the user's font size setting.
     */
    private int sp2px(int sp) {
        float scale = this.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * Margins in dp that feed into line_topPadding in onDraw.
     */
    int bottmoMargin = 20;
    int topMargin = 20;

    /**
     * Returns true for every event, so this view keeps receiving the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // horizontal swipe pages to the next or previous period
                if (lastX - event.getX() > 20 && lastX != -1f) {
                    if (onTouchWeekListener != null) {
                        onTouchWeekListener.onWeekFiller(1);
                    }
                    lastX = event.getX();
                    lastX = -1f;
                } else if (event.getX() - lastX > 20 && lastX != -1f) {
                    if (onTouchWeekListener != null) {
                        onTouchWeekListener.onWeekFiller(-1);
                    }
                    lastX = event.getX();
                    lastX = -1f;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isCanTouch) break;
                // treat as a tap when the finger barely moved
                if (Math.abs(lastX - event.getX()) < 10) {

                    Paint textPaint = new Paint();
                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setTextSize(sp2px(textSize));
                    textPaint.setColor(Color.parseColor("#6DCAEC"));
                    Rect textPaintRect = new Rect();
                    textPaint.getTextBounds("00", 0, 2, textPaintRect);

                    int ix = (int) event.getX();
                    int y = (int) event.getY();
                    for (int i = 0; i < xWeeks.length; i++) {
                        // Each column owns its bar plus half a gap on each side. Example with the
                        // layout above: column 2 accepts x strictly between 309 and 463.
                        if (ix > dp2px(20) + perWidth * i + perSpace * i - (perSpace / 2) && ix < dp2px(20) + perWidth * (i + 1) + perSpace * i + (perSpace / 2)) {
                            // enabled debounces taps: it is cleared here and restored 200ms later
                            // by reset.
                            if (dataList != null && dataList.get(i) != null && enabled) {
                                enabled = false;
                                // Tapping the selected bar deselects it and tells the listener
                                // nothing is selected.
                                if (text[i] == TRUE) {
                                    text[i] = 0;
                                    if (onTouchWeekListener != null) {
                                        onTouchWeekListener.onWeekTouch(null);
                                    }
                                } else {
                                    //do not select 0s data
                                    if (dataList != null && dataList.get(i) != null && dataList.get(i).getTotalTime() != 0) {
                                        text[i] = TRUE;
                                        if (onTouchWeekListener != null) {
                                            onTouchWeekListener.onWeekTouch(dataList.get(i));
                                        }
                                    } else {
                                        if (onTouchWeekListener != null) {
                                            onTouchWeekListener.onWeekTouch(null);
                                        }
                                    }
                                }
                                // Clears every other column so at most one bar stays selected.
                                for (int j = 0; j < xWeeks.length; j++) {
                                    if (i != j) {
                                        text[j] = 0;
                                    }
                                }
                                // Redraws directly on the main thread, and otherwise posts the
                                // redraw to it.
                                if (Looper.getMainLooper() == Looper.myLooper()) {
                                    invalidate();
                                } else {
                                    postInvalidate();
                                }
                                reset();
                            }
                        }

                    }
                }

            // ACTION_UP falls through to here, where it simply stops.
            case MotionEvent.ACTION_CANCEL:
                break;
        }

        return true;
    }

    // re-enables taps after a short debounce
    private void reset() {
        // The no-argument Handler posts to the calling thread's Looper, so the flag is restored on
        // the thread that handled the touch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enabled = true;
            }
        }, 200);
    }

    /**
     * Tap gate shared by onTouchEvent and reset.
     */
    boolean enabled = true;
}
