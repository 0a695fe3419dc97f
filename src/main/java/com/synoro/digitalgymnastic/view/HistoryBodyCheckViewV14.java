/*
 * Draws a one-week line chart of body-check values. Dates run along the bottom, values are scaled
 * against the standard's upper limit, and one selectable point has its value printed above it.
 * onDraw recomputes sizes and hands off to drawDate, which sorts the data map's date keys and lays
 * them out in seven equal columns. drawDate also links the points with segments trimmed to circle
 * edges and records a hit rectangle for each drawn point. The GestureDetector's onDown reads those
 * rectangles to change the selected index and redraw, while onFling reports left or right swipes
 * to the listener.
 */
package com.synoro.digitalgymnastic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.synoro.digitalgymnastic.entitiy.DataBodyHistoryOfWeek;
import com.synoro.digitalgymnastic.entitiy.Standard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HistoryBodyCheckViewV14 extends View {

    private Paint lineChartPaint, circlePaint, lineScalePaint, textOtherPaint, textDatePaint;
    /**
     * mFlag is the margin in pixels: it is the y of the top scale line, the left and right inset
     * of the plot, and the height of the bottom band for date labels. mFlagToLine lifts text above
     * that line. Both call dp2px during field initialization, which runs after the View superclass
     * constructor, so getContext already returns the context.
     */
    private int mHeight, height, width, mFlag = dp2px(42), mFlagToLine = dp2px(8);
    private Map<String, Double> dataMap;
    private List<Rect> listRect = new ArrayList<>();

    /**
     * Index into the sorted date list of the highlighted point, where -1 means none. Each draw
     * sets it to today's index until isClicked turns true; after that only taps in onDown change
     * it.
     */
    private int indexOfday = -1;
    private boolean isClicked = false;
    /**
     * Index of today's key in the sorted list, reset to 1000 at the start of each drawDate. While
     * no key matches today, every point and segment is drawn, as long as there are at most 1000
     * keys.
     */
    private int isToday = 1000;
    private GestureDetector gestureDetector;

    public void setOnTouchWeekListener(OnTouchWeekListener onTouchWeekListener) {
        this.onTouchWeekListener = onTouchWeekListener;
    }

    OnTouchWeekListener onTouchWeekListener;
    private boolean isWeight = false;

    /**
     * onWeekFiller receives 1 for a rightward fling and -1 for a leftward one from onFling.
     */
    public interface OnTouchWeekListener<K, V> {
        void onWeekTouch(K o, V s);

        void onWeekFiller(int flag);
    }

    private DataBodyHistoryOfWeek mWeekData;

    public HistoryBodyCheckViewV14(Context context, DataBodyHistoryOfWeek pWeekData) {
        super(context);
        // Only this constructor builds the gesture detector; views made by the other constructors
        // fall back to default View touch handling.
        gestureDetector = new GestureDetector(context, onGestureListener);
        mWeekData = pWeekData;
        init();
    }

    public HistoryBodyCheckViewV14(Context context, AttributeSet set) {
        super(context, set);
        init();
    }

    public HistoryBodyCheckViewV14(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HistoryBodyCheckViewV14(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();

        // Plot height between the top line at mFlag and the date band that starts mFlag above the
        // bottom edge.
        mHeight = height - 2 * mFlag;
        if (mWeekData != null) {
            drawDate(canvas);
        }
    }


    private void drawDate(Canvas canvas) {
        isToday = 1000;

        canvas.drawLine(0, mFlag, width, mFlag, lineScalePaint);

        Standard _standard = mWeekData.getStandard();
        // The limits arrive as strings, so a null or non-numeric value throws from
        // Double.parseDouble after only the top line has been drawn.
        Double _normallUpper = Double.parseDouble(_standard.getNormalUpper());
        Double _normalLower = Double.parseDouble(_standard.getNormalLower());
        double _upperLimit = Double.parseDouble(_standard.getUpperLimit());
        Double.parseDouble(_standard.getLowerLimit());
        String unit = _standard.getUnit();

        if (!TextUtils.isEmpty(unit)) {
            textOtherPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("单位: " + unit, dp2px(10), mFlag - mFlagToLine, textOtherPaint);
        }

        textOtherPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("" + _upperLimit, width - dp2px(10), mFlag - mFlagToLine, textOtherPaint);

        getHeightOfValue(_normallUpper, _upperLimit);
        getHeightOfValue(_normalLower, _upperLimit);

        textOtherPaint.setTextAlign(Paint.Align.LEFT);
        textOtherPaint.setTextAlign(Paint.Align.RIGHT);

        dataMap = mWeekData.getDataMap();
        Set<String> keySet = dataMap.keySet();

        List<String> dateList = new ArrayList<>();
        textOtherPaint.setTextAlign(Paint.Align.CENTER);

        dateList.clear();
        for (String key : keySet) {
            dateList.add(key);
        }
        // Keys are ordered by plain String comparison, character by character, and this order sets
        // the columns left to right.
        Collections.sort(dateList,
                (s, t1) -> s.compareTo(t1)
        );


        // Rectangles are rebuilt on every draw. A point gets one only for indices up to isToday,
        // which is a leading run, so list position i matches date index i, and onDown relies on
        // that.
        listRect.clear();
        for (int i = 0; i < dateList.size(); i++) {
            String _date = formatDate(dateList.get(i));
            if ("今天".equals(_date)) {
                textOtherPaint.setAlpha(255);
                isToday = i;
            } else {
                textOtherPaint.setAlpha(102);
            }
            // With width 1080 and mFlag 126, the plot is 828 wide and 828 / 14 is 59 in integer
            // division. Column 0 is therefore centred at 185 and column 1 at 303, 118 apart.
            canvas.drawText(_date,
                    (width - 2 * mFlag) / 14 * (i * 2 + 1) + mFlag,//   * 2 && 2 * i + 1 作用：表示中间值，确定单元格（长度7）
                    height - mFlag / 2, textOtherPaint);

            // A segment joins point i to point i + 1, so the last point starts none. It is drawn
            // only before today's index, so nothing is drawn from today's point onwards.
            if (i < dataMap.size() - 1) {

                float _x = (float) ((width - 2 * mFlag) / 14 * (i * 2 + 1) + mFlag);
                float _x2 = (float) ((width - 2 * mFlag) / 14 * ((i + 1) * 2 + 1) + mFlag);

                float _y = getHeightOfValue(dataMap.get(dateList.get(i)), _upperLimit);
                float _y2 = getHeightOfValue(dataMap.get(dateList.get(i + 1)), _upperLimit);

                // Both ends are pulled in by a 5dp offset along the segment direction, so the line
                // meets the rims of the hollow circles rather than their centres.
                float _xx = getX_circle(_y, _y2, dp2px(5));
                float _yy = getY_circle(_y, _y2, dp2px(5));

                if (i < isToday)
                    canvas.drawLine(_x + _xx, _y + _yy, _x2 - _xx, _y2 - _yy, lineChartPaint);
            }

            float _x = (float) ((width - 2 * mFlag) / 14 * (i * 2 + 1) + mFlag);
            float _y = getHeightOfValue(dataMap.get(dateList.get(i)), _upperLimit);
            // Until a point has been drawn as selected, the selection follows today's date.
            if (!isClicked) {
                if ("今天".equals(_date)
                ) {
                    indexOfday = i;
                }
            }

            // Points after today are neither drawn nor given a hit rectangle.
            if (i <= isToday) {
                if (i == indexOfday) {
                    // Latches the selection so later draws keep the tapped index instead of
                    // snapping back to today.
                    isClicked = true;
                    canvas.drawCircle(_x, _y, dp2px(6), circlePaint);
                    // A 6dp translucent disc with a 4dp solid disc inside marks the selection. The
                    // FILL style stays on lineChartPaint until the next unselected point sets
                    // STROKE.
                    lineChartPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(_x, _y, dp2px(4), lineChartPaint);
                    canvas.drawText(
                            dataMap.get(dateList.get(i)) + "",
                            _x, _y - dp2px(8),
                            textDatePaint);

                } else {
                    lineChartPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(_x, _y, dp2px(5), lineChartPaint);
                }


                Rect rect = new Rect();
                rect.top = (int) (_y - dp2px(10));
                rect.bottom = (int) (_y + dp2px(10));
                rect.left = (int) (_x - dp2px(10));
                rect.right = (int) (_x + dp2px(10));
                listRect.add(rect);
            }
        }
    }

    /**
     * Replaces the week data and map but does not request a redraw; the new data shows on the next
     * onDraw.
     */
    public void setDataOfWeek(DataBodyHistoryOfWeek pWeekData, boolean type) {
        mWeekData = pWeekData;
        isWeight = type;
        dataMap = pWeekData.getDataMap();
    }

    private void init() {

        textOtherPaint = new Paint();
        textOtherPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textOtherPaint.setTextAlign(Paint.Align.CENTER);
        textOtherPaint.setAntiAlias(true);
        textOtherPaint.setColor(Color.WHITE);
        textOtherPaint.setAlpha(102);
        textOtherPaint.setTextSize(dp2px(14));


        textDatePaint = new Paint();
        textDatePaint.setAntiAlias(true);
        textDatePaint.setColor(Color.WHITE);
        textDatePaint.setTextSize(dp2px(14));
        textDatePaint.setStyle(Paint.Style.FILL);
        textDatePaint.setTextAlign(Paint.Align.CENTER);

        lineScalePaint = new Paint();
        lineScalePaint.setStyle(Paint.Style.FILL);
        lineScalePaint.setAntiAlias(true);
        lineScalePaint.setStrokeWidth(dp2px(1));
        lineScalePaint.setColor(Color.WHITE);
        lineScalePaint.setAlpha(102);

        lineChartPaint = new Paint();
        lineChartPaint.setStyle(Paint.Style.FILL);
        lineChartPaint.setAntiAlias(true);
        lineChartPaint.setColor(Color.WHITE);
        lineChartPaint.setStrokeWidth(dp2px(1));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAlpha(150);

    }

    // Horizontal offset along the segment so the line starts at the edge of a circle of radius r
    private float getX_circle(float y1, float y2, float r) {
        // db is r divided by the segment length, which comes from the vertical gap and a column
        // pitch of (width - 2 * mFlag) / 7. Scaling the horizontal pitch by db gives the x part,
        // so a flat segment with y1 equal to y2 returns r.
        float db = (float) (r /
                Math.sqrt(Math.pow(y1 - y2, 2.0)
                        +
                        Math.pow(((width - 2 * mFlag) / 7), 2)));

        return (width - 2 * mFlag) / 7.f * db;
    }

    // Vertical offset along the segment so the line starts at the edge of a circle of radius r
    private float getY_circle(float y1, float y2, float r) {

        float db = (float) (r /
                Math.sqrt(Math.pow(y1 - y2, 2.0)
                        +
                        Math.pow(((width - 2 * mFlag) / 7), 2)));
        // The result is signed and positive when the next point sits lower on screen. The caller
        // adds it at the start of the segment and subtracts it at the end.
        return db * (y2 - y1);
    }


    /**
     * Expects a key with at least three dash-separated parts. Month and day are zero-padded to two
     * digits for the label, so parts 3 and 5 give 03.05. The today label is returned only when the
     * whole key equals today in yyyy-MM-dd form, so the key itself must already be padded.
     */
    private String formatDate(String pDate) {
        String[] arrStr = pDate.split("-");
        String yue = arrStr[1];
        String ri = arrStr[2];
        if (yue.length() == 1) {
            yue = "0" + yue;
        }

        if (ri.length() == 1) {
            ri = "0" + ri;
        }
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(new Date());
        return pDate.equals(date) ? "今天" : yue + "." + ri;
    }

    private float getHeightOfValue(double pValue, double pUpperLimit) {
        // Maps values linearly, so 0 lands at the plot bottom (height - mFlag) and pUpperLimit on
        // the top line at mFlag. With height 600, mFlag 126 and a limit of 100, mHeight is 348 and
        // a value of 50 gives 348 - 174 + 126 = 300. A zero limit yields a non-finite y.
        return (float) (mHeight - (mHeight / pUpperLimit) * pValue + mFlag);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector == null) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            float _movex = e2.getX() - e1.getX();

            // Horizontal travel of more than 20 pixels to the right reports 1, and more than 20 to
            // the left reports -1. Shorter swipes report nothing, and velocity is ignored.
            if (_movex > 20) {
                if (onTouchWeekListener != null) {
                    onTouchWeekListener.onWeekFiller(1);
                }
            } else if (_movex < -20) {
                if (onTouchWeekListener != null) {
                    onTouchWeekListener.onWeekFiller(-1);
                }
            }

            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            float X = e.getX();
            float Y = e.getY();
            // Every rectangle is checked, so where rectangles overlap the last matching index
            // wins.
            for (int i = 0; i < listRect.size(); i++) {

                Rect rect = listRect.get(i);
                if (X >= rect.left && X <= rect.right && Y <= rect.bottom && Y >= rect.top) {
                    indexOfday = i;
                    // invalidate is allowed only on the UI thread, while postInvalidate queues the
                    // redraw from any other thread.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        invalidate();
                    } else {
                        postInvalidate();
                    }

                }
            }
            // Returning true on every down event keeps the detector receiving the gesture, which
            // onFling needs.
            return true;
        }


    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Without an exact size, the view asks for its current width plus padding. Before the
            // first layout getWidth is 0, so wrap_content yields only the padding.
            result = getWidth() + getPaddingLeft() + getPaddingRight();

            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Same rule as measureWidth, applied to the height.
            result = getHeight() + getPaddingTop() + getPaddingBottom();

            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int dp2px(int dpVal) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 3, 42dp gives 126.5, which truncates to 126.
        return (int) (dpVal * scale + 0.5f);
    }

    private int sp2px(int spVal) {
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spVal * fontScale + 0.5f);
    }

}
