/*
 * Draws a calorie bar chart as a custom View and lets the user pick a bar or swipe to another
 * period. initData (or init) must run before the first draw, because it loads the bar nine-patches
 * and the line bitmaps that drawPage measures; it also fills the column labels, the target values
 * in progress and the descending axis scale in ySteps. start marks the last non-zero entry as
 * selected, reports it, and runs HistogramAnimation, which copies progress into aniProgress and
 * redraws. Drawing lays out columns from the view width, and touch handling flips the per-column
 * selection flags in text and reports taps and swipes through OnTouchWeekListener.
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

import com.synoro.digitalgymnastic.mvp.activity.sportsconsumption.BeanSportConsume;
import com.dorletix.enterprisedigital.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class HistogramViewNew extends View {
    private Paint xLinePaint;
    private Paint hLinePaint;
    private Paint titlePaint;
    private Paint paint;

    private Bitmap bitmap_normal;
    private Bitmap bitmap_checked;
    private Bitmap bitmap_week_normal;
    private Bitmap bitmao_week_check;
    private Bitmap bitmap_horiLine, bitmap_vertLine;

    NinePatch np_normal;
    NinePatch np_checked;
    NinePatch np_week_normal;
    NinePatch np_week_checked;


    /**
     * Width in pixels of the vertical line bitmap, re-read on every draw.
     */
    int virtual_veriLine_width;

    /**
     * Duration of HistogramAnimation in milliseconds.
     */
    long animTime = 1500;
    private HistogramAnimation ani;

    private String[] xWeeks;
    /**
     * Axis values from top to bottom, always six entries ending at 0, as built by getYSteps.
     */
    private int[] ySteps;
    /**
     * Target values in kcal, one per data entry, rounded to whole numbers by initData.
     */
    private int[] progress;
    /**
     * Values actually drawn; HistogramAnimation moves them toward progress.
     */
    private int[] aniProgress;
    /**
     * Selection flag per column: TRUE marks the highlighted bar and label.
     */
    private int[] text;

    public int dayType;
    private float perPixKcal;
    private final int TRUE = 1;
    int goalCalories;
    float leftMarginRate = 1.5f;
    boolean isHasData = true;
    boolean isCantouch = true;
    /**
     * Set by clear so drawPage skips the bars until HistogramAnimation runs again and resets it.
     */
    boolean isNeedClear = false;

    int hor_padding = 0;
    int ver_padding = 50;
    int hPerWidth;

    int leftCount = 6;
    int textSize = 12;
    int stepTextSize = 11;

    int topMargin = 10;
    int bottmoMargin = 3;

    /**
     * Bar width in pixels, chosen by dayType and recomputed on each draw; the touch hit test reads
     * it.
     */
    public int perWidth;
    /**
     * Gap between bars in pixels, recomputed on each draw from the width left after the side
     * margins and bars.
     */
    public int perSpace;

    public HistogramViewNew(Context context) {
        super(context);
    }

    public HistogramViewNew(Context context, double goalCalories) {
        super(context);
        this.goalCalories = (int) goalCalories;
    }

    public HistogramViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchWeekListener(OnTouchWeekListener onTouchWeekListener) {
        this.onTouchWeekListener = onTouchWeekListener;
    }

    public int[] getProgress() {
        return progress;
    }

    public void setCantouch(boolean cantouch) {
        isCantouch = cantouch;
    }

    List<BeanSportConsume.DataListBean.ConsumeDataListBean> dataList;

    /**
     * Rebuilds the whole chart state from one bean: resets via init, then takes the goal line,
     * labels and rounded calories, and reallocates the selection and animation arrays to the final
     * column count.
     */
    public void initData(BeanSportConsume.DataListBean dataListBean, int type) {
        init();
        // With no positive total, drawPage shows the placeholder text instead of bars.
        if (dataListBean.getCalories() > 0) {
            this.isHasData = true;
        } else {
            this.isHasData = false;
        }
        this.goalCalories = (int) dataListBean.getTotalLine();
        // The goal value becomes the axis maximum, so the goal sits at or below the top step.
        ySteps = getYSteps(goalCalories, goalCalories);
        this.dayType = type;

        dataList = dataListBean.getConsumeDataList();
        if (dataList != null) {
            this.xWeeks = new String[dataList.size()];
            this.progress = new int[dataList.size()];
            for (int i = 0; i < xWeeks.length; i++) {
                BeanSportConsume.DataListBean.ConsumeDataListBean dtsd = dataList.get(i);
                if (dtsd != null) {
                    try {
                        // Type 3 labels only the first, middle and last dates; with 30 entries
                        // that is indexes 0, 15 and 29.
                        if (type == 3) {
                            if (i == 0 || i == dataList.size() / 2 || i == dataList.size() - 1) {
                                this.xWeeks[i] = dtsd.getStartDate();
                            } else {
                                this.xWeeks[i] = "";
                            }
                        } else if (type == 2) {
                            this.xWeeks[i] = dtsd.getStartDate();
                        }
                        // Adds 0.5 before truncating, so 12.5 kcal becomes 13 and 12.4 becomes 12.
                        this.progress[i] = (int) (dtsd.getCalories() + 0.5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Type 1 replaces the labels with 24 hourly columns, labelled at 0, 11 and 23, whatever
        // the length of the data list.
        if (type == 1) {
            this.xWeeks = new String[24];
            for (int i = 0; i < 24; i++) {
                if (i == 0) {
                    xWeeks[0] = "00:00";
                } else if (i == 11) {
                    xWeeks[11] = "12:00";
                } else if (i == 23) {
                    xWeeks[23] = "00:00";
                } else {
                    xWeeks[i] = "";
                }
            }
        }
        // text and aniProgress follow the label count, which sets how many columns drawPage lays
        // out.
        text = new int[xWeeks.length];
        aniProgress = new int[xWeeks.length];
        for (int i = 0; i < xWeeks.length; i++) {
            text[i] = 0;
            aniProgress[i] = 0;
        }
        leftCount = ySteps.length;

        ani = new HistogramAnimation();
        ani.setDuration(animTime);
        xLinePaint = new Paint();
        hLinePaint = new Paint();
        titlePaint = new Paint();
        paint = new Paint();
        xLinePaint.setColor(Color.WHITE);
        hLinePaint.setColor(Color.LTGRAY);

        titlePaint.setColor(Color.BLACK);

        bitmap_normal = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_consumption_day_normal);
        bitmap_checked = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_consumption_day_check);
        np_normal = new NinePatch(bitmap_normal, bitmap_normal.getNinePatchChunk(), null);
        np_checked = new NinePatch(bitmap_checked, bitmap_checked.getNinePatchChunk(), null);

        bitmap_week_normal = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_consumption_week_normal);
        bitmao_week_check = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_consumption_week_check);
        np_week_normal = new NinePatch(bitmap_week_normal, bitmap_week_normal.getNinePatchChunk(), null);
        np_week_checked = new NinePatch(bitmao_week_check, bitmao_week_check.getNinePatchChunk(), null);

        bitmap_horiLine = BitmapFactory.decodeResource(getResources(), R.mipmap.history_chart_iv_horizontalline);
        bitmap_vertLine = BitmapFactory.decodeResource(getResources(), R.mipmap.history_chart_iv_verticalline);
    }

    public void setProgress(int[] progress) {
        this.progress = progress;
    }

    /**
     * Sets a default state: a scale topped at 1000, no columns, seven cleared selection flags and
     * freshly loaded bitmaps.
     */
    public void init() {
        ySteps = getYSteps(1000, goalCalories);
        SimpleDateFormat format = new SimpleDateFormat("MM.dd");
        this.xWeeks = new String[0];

        text = new int[]{0, 0, 0, 0, 0, 0, 0};
        aniProgress = new int[xWeeks.length];
        for (int i = 0; i < xWeeks.length; i++) {
            text[i] = 0;
            aniProgress[i] = 0;
        }
        leftCount = ySteps.length;

        ani = new HistogramAnimation();
        ani.setDuration(animTime);
        xLinePaint = new Paint();
        hLinePaint = new Paint();
        titlePaint = new Paint();
        paint = new Paint();
        xLinePaint.setColor(Color.WHITE);
        hLinePaint.setColor(Color.LTGRAY);

        titlePaint.setColor(Color.BLACK);

        bitmap_normal = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_consumption_day_normal);
        bitmap_checked = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_consumption_day_check);
        np_normal = new NinePatch(bitmap_normal, bitmap_normal.getNinePatchChunk(), null);
        np_checked = new NinePatch(bitmap_checked, bitmap_checked.getNinePatchChunk(), null);

        bitmap_week_normal = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_consumption_week_normal);
        bitmao_week_check = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_consumption_week_check);
        np_week_normal = new NinePatch(bitmap_week_normal, bitmap_week_normal.getNinePatchChunk(), null);
        np_week_checked = new NinePatch(bitmao_week_check, bitmao_week_check.getNinePatchChunk(), null);

        bitmap_horiLine = BitmapFactory.decodeResource(getResources(), R.mipmap.history_chart_iv_horizontalline);
        bitmap_vertLine = BitmapFactory.decodeResource(getResources(), R.mipmap.history_chart_iv_verticalline);
    }

    boolean isFillabled = true;
    private OnTouchWeekListener onTouchWeekListener;
    private int flag;

    /**
     * Unless touch is off, selects the last entry with non-zero calories and reports it, then
     * animates; flag 2 makes the bars grow, any other flag shows final heights at once.
     */
    public void start(int flag) {
        this.flag = flag;
        if (dataList != null && isCantouch) {
            for (int i = dataList.size() - 1; i >= 0; i--) {
                if (dataList.get(i).getCalories() != 0) {
                    text[i] = TRUE;
                    if (onTouchWeekListener != null && dataList != null && dataList.size() > 0 && dataList.get(i) != null) {
                        onTouchWeekListener.onWeekTouch(dataList.get(i));
                    }
                    break;
                }
            }
        }
        startAnimation(ani);
    }

    /**
     * Deselects every column and hides the bars until the next animation frame.
     */
    public void clear() {
        isNeedClear = true;
        for (int i = 0; i < xWeeks.length; i++) {
            text[i] = 0;
        }
        clearAnimation();
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPage(canvas);
    }

    void drawBackground(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.bg_chart));
        canvas.drawColor(getResources().getColor(R.color.bg_chart));
    }

    /**
     * Lays out the chart from the current view size: label row at the bottom, a baseline above it,
     * the plot area above that, then bars or the placeholder.
     */
    private void drawPage(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int virtual_horiLine_height = bitmap_horiLine.getHeight();
        virtual_veriLine_width = bitmap_vertLine.getWidth();

        int xAxisLength = width;

        int columCount = xWeeks.length;
        int colWidth = xAxisLength / (columCount + 1);


        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);
        // Labels are measured at double size so the reserved label band is taller than the text
        // actually drawn.
        titlePaint.setTextSize(sp2px(textSize) * 2);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(Color.WHITE);
        Rect textRect = new Rect();
        titlePaint.getTextBounds("00.00", 0, 5, textRect);
        int tempTop = dp2px(topMargin) + 1;
        // Plot height is the view height minus the top margin, the label band and the bottom
        // margin.
        int leftHeight = height - (tempTop + textRect.height() + 1 + dp2px(bottmoMargin));
        // Label baseline sits below the baseline line by two thirds of the measured label height.
        int week_topPadding = tempTop + leftHeight + 1 + dp2px(bottmoMargin) + textRect.height() * 2 / 3;

        hPerWidth = (int) ((width - virtual_veriLine_width * columCount) / (columCount + leftMarginRate));

        // Example with density 3 and width 1080: dayType 2 gives perWidth 33 px, and seven columns
        // give perSpace (1080 - 120 - 231) / 6 = 121 px.
        if (dayType == 1) {
            perWidth = dp2px(6);
        } else if (dayType == 2) {
            perWidth = dp2px(11);
        } else if (dayType == 3) {
            perWidth = dp2px(6);
        }
        perSpace = (width - dp2px(20) * 2 - perWidth * columCount) / (columCount - 1);
        titlePaint.setTextSize(sp2px(textSize));
        for (int i = 0; i < columCount; i++) {
            if (text[i] == TRUE) {
                titlePaint.setAlpha(255);
            } else {
                titlePaint.setAlpha(127);
            }
            // Each label is centred under its bar; bar i starts at 20 dp plus i times (perWidth +
            // perSpace).
            canvas.drawText(xWeeks[i], dp2px(20) + (perWidth * i + perSpace * i) + perWidth / 2, week_topPadding, titlePaint);

        }
        // Row height: plot height minus seven line thicknesses, split over the number of axis
        // steps.
        int hPerHeight = (leftHeight - (ySteps.length + 1) * virtual_horiLine_height) / leftCount;
        perPixKcal = (float) (ySteps[0] - ySteps[ySteps.length - 1]) / ((ySteps.length - 1) * hPerHeight + ySteps.length * virtual_horiLine_height);

        paint.setColor(Color.WHITE);
        paint.setAlpha(127);
        // Baseline under the plot, half-transparent white across the full width.
        canvas.drawLine(0, tempTop + leftHeight + dp2px(bottmoMargin), width, tempTop + leftHeight + dp2px(bottmoMargin), paint);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sp2px(stepTextSize));
        paint.setColor(Color.WHITE);
        paint.setAlpha(127);
        Rect textStep = new Rect();
        paint.getTextBounds("00000", 0, 5, textStep);
        for (int i = 0; i < ySteps.length; i++) {
            int stepTextWidth = textStep.width() / 2 + dp2px(2);
            int yaxis = tempTop;
            int y = (i + 1) * hPerHeight + yaxis;

        }

        if (goalCalories > 0) {
            int rh = (int) (leftHeight - (float) (leftHeight - hPerHeight - virtual_horiLine_height) * ((goalCalories - ySteps[ySteps.length - 1]) / ((float) ySteps[0] - ySteps[ySteps.length - 1])));
            int y = rh - virtual_horiLine_height;
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(sp2px(textSize));
            paint.setColor(Color.WHITE);
            paint.setAlpha(76);
            paint.setTextAlign(Paint.Align.CENTER);

            Rect textRect1 = new Rect();
            paint.getTextBounds("00000", 0, 5, textRect1);
            paint.setTextSize(sp2px(textSize - 2));
            Rect rect = new Rect();
            rect.left = 0;
            rect.right = textRect1.width();
            rect.top = y - textRect1.height() / 2 - dp2px(1);
            rect.bottom = y + textRect1.height() / 2 + dp2px(1);
            Rect rect_Kcal = new Rect();
            rect_Kcal.left = 0;
            rect_Kcal.right = textRect1.width();
            rect_Kcal.top = y - textRect1.height() / 2;
            rect_Kcal.bottom = y + textRect1.height() / 2;


            paint.setAlpha(127);
            // The zero label sits at the bar bottom, six rows below the plot top, and the goal
            // text at a fixed height of 40 dp.
            canvas.drawText("0", dp2px(4), ySteps.length * hPerHeight + tempTop, paint);
            canvas.drawText(goalCalories + "kcal", textRect1.width() / 2, dp2px(40), paint);
        }

        if (isHasData) {
            if (aniProgress != null && aniProgress.length > 0 && !isNeedClear) {
                isNeedClear = false;
                for (int i = 0; i < aniProgress.length; i++) {
                    int progressValue = aniProgress[i];
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(sp2px(textSize));
                    paint.setColor(Color.WHITE);
                    Rect textRect1 = new Rect();
                    paint.getTextBounds("00", 0, 1, textRect1);
                    Rect rect = new Rect();
                    rect.left = dp2px(20) + (perWidth * i + perSpace * i);
                    rect.right = dp2px(20) + perWidth * (i + 1) + perSpace * i;
                    // Bars stand on the line six rows below the plot top and scale over five rows.
                    rect.bottom = ySteps.length * hPerHeight + tempTop;
                    // Height is five rows times the value's share of the axis range; with steps
                    // 1000 to 0, rows of 100 px and a value of 500, the bar is 5 × 100 × 0.5 = 250
                    // px tall.
                    int rh = (int) ((ySteps.length - 1) * hPerHeight * ((progressValue - ySteps[ySteps.length - 1]) / ((float) ySteps[0] - ySteps[ySteps.length - 1])));
                    rect.top = rect.bottom - rh;
                    // Values above the top step are capped at the plot top.
                    if (rect.top <= tempTop) {
                        rect.top = tempTop;
                    }

                    // The normal image is drawn only for entries with positive calories. The
                    // checked image is then drawn over the selected bar. Columns beyond the data
                    // list draw no image.
                    if (dataList != null && i < dataList.size() && dataList.get(i) != null && dataList.get(i).getCalories() > 0) {
                        if (dayType == 2) {
                            np_week_normal.draw(canvas, rect, paint);
                        } else {
                            np_normal.draw(canvas, rect, paint);
                        }
                    }
                    // The checked image is drawn after the normal one so the selected bar shows on
                    // top.
                    if (dataList != null && i < dataList.size() && dataList.get(i) != null && text[i] == TRUE) {
                        paint.setTextAlign(Paint.Align.CENTER);
                        if (dayType == 2) {
                            np_week_checked.draw(canvas, rect, paint);
                        } else {
                            np_checked.draw(canvas, rect, paint);
                        }
                    }
                }
            }
        } else {
            paint.setColor(getResources().getColor(R.color.white));
            paint.setAlpha(127);
            paint.setTextSize(sp2px(14));
            // Placeholder text centred slightly above the middle when the bean has no calories.
            canvas.drawText("\u6682\u65e0\u6570\u636e", width / 2, height / 2 - dp2px(10), paint);
        }

    }

    private void drawMiddleLine() {
    }

    /**
     * Converts dp to pixels, rounding half up; at density 3, 20 dp gives 60 px.
     */
    private int dp2px(int dip) {
        float s = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * s + 0.5F);
    }

    /**
     * Same rounding as dp2px but with the scaled density, so text follows the user's font scale.
     */
    private int sp2px(int dip) {
        float s = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (dip * s + 0.5F);
    }

    float lastX;
    boolean enabled = true;

    /**
     * A horizontal move of more than 20 px reports a swipe; a release within 10 px of the press
     * point counts as a tap on a column.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A leftward move reports +1 and a rightward move reports -1; isFillabled lets
                // only one report through until it is re-enabled.
                if (lastX - event.getX() > 20 && lastX != -1) {
                    if (onTouchWeekListener != null && isFillabled) {
                        isFillabled = false;
                        onTouchWeekListener.onWeekFiller(+1);
                    }
                    // lastX of -1 marks the swipe as handled, so the rest of the same move reports
                    // nothing.
                    lastX = -1;
                } else if (event.getX() - lastX > 20 && lastX != -1) {
                    if (onTouchWeekListener != null && isFillabled) {
                        isFillabled = false;
                        onTouchWeekListener.onWeekFiller(-1);
                    }
                    lastX = -1;
                }
                // Each move event queues a re-enable of swipe reports 1000 ms later.
                resetFillabled();
                break;
            case MotionEvent.ACTION_UP:
                if (isCantouch && enabled)
                    if (Math.abs(lastX - event.getX()) < 10) {

                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setTextSize(sp2px(textSize));
                        paint.setColor(Color.parseColor("#6DCAEC"));
                        Rect textRect1 = new Rect();
                        paint.getTextBounds("0000", 0, 4, textRect1);
                        int x = (int) event.getX();
                        for (int i = 0; i < xWeeks.length; i++) {
                            // A column's touch zone is its bar plus half the gap on each side;
                            // with the numbers above, column 1 spans 154 px to 307 px.
                            if (x > dp2px(20) + (perWidth * i + perSpace * i) - perSpace / 2 && x < dp2px(20) + perWidth * (i + 1) + perSpace * i + perSpace / 2) {
                                // Columns beyond the data list or with a null entry ignore taps.
                                if (dataList != null && i < dataList.size() && dataList.get(i) != null) {
                                    enabled = false;
                                    // Tapping the selected column deselects it and reports null; a
                                    // column with zero calories also reports null without being
                                    // selected.
                                    if (text[i] == TRUE) {
                                        text[i] = 0;
                                        if (onTouchWeekListener != null) {
                                            onTouchWeekListener.onWeekTouch(null);
                                        }
                                    } else if (dataList != null && dataList.get(i) != null && dataList.get(i).getCalories() != 0) {
                                        text[i] = TRUE;
                                        if (onTouchWeekListener != null) {
                                            onTouchWeekListener.onWeekTouch(dataList.get(i));
                                        }
                                    } else {
                                        if (onTouchWeekListener != null) {
                                            onTouchWeekListener.onWeekTouch(null);
                                        }
                                    }
                                    // Clears every other flag so at most one column stays selected
                                    // after a tap.
                                    for (int j = 0; j < xWeeks.length; j++) {
                                        if (i != j) {
                                            text[j] = 0;
                                        }
                                    }
                                    // invalidate must run on the main thread; other threads post
                                    // the redraw instead.
                                    if (Looper.getMainLooper() == Looper.myLooper()) {
                                        invalidate();
                                    } else {
                                        postInvalidate();
                                    }
                                    // enabled blocks further taps for 200 ms.
                                    reset();
                                }
                                break;
                            }
                        }

                    }

                break;
        }
        // Always consumes the event so the view keeps receiving the move and up events of the
        // gesture.
        return true;
    }

    private void resetFillabled() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                isFillabled = true;
            }
        }, 1000);
    }

    private void reset() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                enabled = true;
            }
        }, 200);
    }

    /**
     * Builds six axis values, descending to 0, from the maximum: the step is (max + max/6)/6
     * rounded up to the next multiple of its own magnitude. For 1000: 1000/6 = 166, (1000 + 166)/6
     * = 194, rounded to 200, giving 1000, 800, 600, 400, 200, 0. For 300 the step is 60.
     */
    private int[] getYSteps(int maxValueY, double maxValueyYf) {
        int[] output = new int[6];
        int leftCount = output.length;
        int perNumbery = maxValueY / leftCount;
        // Adding one sixth before dividing leaves headroom, so the top step is above the maximum
        // unless rounding lands exactly on it.
        perNumbery = (maxValueY + perNumbery) / leftCount;
        if (perNumbery >= 0 && perNumbery < 100) {
            perNumbery = perNumbery / 10 * 10 + 10;
        } else if (perNumbery >= 100 && perNumbery < 1000) {
            perNumbery = perNumbery / 100 * 100 + 100;
        } else if (perNumbery >= 1000 && perNumbery < 10000) {
            perNumbery = perNumbery / 1000 * 1000 + 1000;
        } else if (perNumbery >= 10000 && perNumbery < 100000) {
            perNumbery = perNumbery / 10000 * 10000 + 10000;
        } else {
            perNumbery = perNumbery / 100000 * 100000 + 100000;
        }

        for (int i = 0; i < output.length; i++) {
            // Index 0 holds the largest value, matching the top-down row order in drawPage.
            output[i] = (output.length - 1 - i) * perNumbery;
        }
        return output;
    }

    /**
     * Each frame sets aniProgress from progress and redraws; flag 2 scales by the interpolated
     * time, so at time 0.5 a target of 400 draws as 200.
     */
    private class HistogramAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if (progress != null) {
                // Any other flag, and the final frame, copy the full values; only indexes present
                // in both arrays are copied.
                if (interpolatedTime < 1 && flag == 2) {
                    for (int i = 0; i < aniProgress.length && i < progress.length; i++) {
                        aniProgress[i] = (int) (interpolatedTime * progress[i]);
                    }
                } else {
                    for (int i = 0; i < aniProgress.length && i < progress.length; i++) {
                        aniProgress[i] = progress[i];
                    }
                }
            }
            // Re-enables bar drawing that clear turned off.
            isNeedClear = false;
            if (Looper.getMainLooper() == Looper.myLooper()) {
                invalidate();
            } else {
                postInvalidate();
            }
        }
    }

    public interface OnTouchWeekListener {
        /**
         * Receives the selected entry's bean, or null when the selection is removed or a
         * zero-calorie column is tapped.
         */
        public void onWeekTouch(Object object);

        /**
         * Receives +1 for a leftward swipe and -1 for a rightward swipe.
         */
        public void onWeekFiller(int i);
    }
}
