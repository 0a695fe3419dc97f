/*
 * Static helpers used across screens: toasts, keyboard hiding, MD5 hex, date and duration
 * formatting, Chinese numerals, decimal trimming, and bitmap work. Screenshots flow from
 * getBitmapByViewCache or getBitmapByView into drawView. Optionally getBitmapSportList then stacks
 * the results, and savePic writes the final image through bitmap2JPG. The toast and view-rendering
 * helpers touch UI objects, so they belong on the main thread.
 */
package com.synoro.digitalgymnastic.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.HikoDigitalgyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用工具：提示、数字和时间格式化、截图与保存图片
 */
public class Utils {

    /**
     * The index equals the value from 0 to 10, so getZHStr can index the array directly.
     */
    private static final String[] ZH_NUMBERS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static String getAppName() {
        return HikoDigitalgyApplication.getInstance().getString(R.string.app_name);
    }

    /** 收起软键盘 */
    public static void closeInputMetherUI(Activity activity) {
        // Only a focused view has a window token to hide the keyboard against. With no focus,
        // nothing happens.
        View _view = activity.getCurrentFocus();
        if (_view != null) {
            InputMethodManager _imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            _imm.hideSoftInputFromWindow(_view.getWindowToken(), 0);
        }
    }

    /** 32位小写md5 */
    public static String md5(String text) {
        try {
            StringBuilder _sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Masking with 0xff makes a negative byte print as two hex digits, for example -1
                // as ff. The 16-byte digest thus becomes 32 characters.
                _sb.append(String.format("%02x", b & 0xff));
            }
            return _sb.toString();
        } catch (Exception e) {
            // A null text throws NullPointerException inside the try, so it lands here and is
            // rethrown wrapped.
            throw new IllegalStateException(e);
        }
    }

    /** 今天加上若干天(负数为之前) */
    public static Date dateAdd(int days) {
        Calendar _calendar = Calendar.getInstance();
        // Calendar rolls over months and years, so adding 1 on the 31st gives the 1st of the next
        // month. The time of day stays as now.
        _calendar.add(Calendar.DAY_OF_MONTH, days);
        return _calendar.getTime();
    }

    /** 毫秒格式化为 HH:mm:ss */
    public static String formateTimer(double millis) {
        // Fractions of a second are dropped: 3725500 ms becomes 3725 s and shows as 01:02:05.
        // Hours are not capped at 24.
        long _seconds = (long) (millis / 1000);
        return String.format("%02d:%02d:%02d", _seconds / 3600, _seconds % 3600 / 60, _seconds % 60);
    }

    /** 秒拆分为 "Hour" 和 "Minute" */
    public static Map<String, String> getTimeMap(long seconds) {
        Map<String, String> _map = new HashMap<String, String>();
        // Leftover seconds are dropped, so 3725 gives Hour 1 and Minute 2.
        _map.put("Hour", String.valueOf(seconds / 3600));
        _map.put("Minute", String.valueOf(seconds % 3600 / 60));
        return _map;
    }

    /** 个位数前补0，如 6 为 "06" */
    public static String intAddZero(int value) {
        // Negative values are not padded, so -5 stays "-5".
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /** 0-99 的中文数字，如 12 为 "十二" */
    public static String getZHStr(int value) {
        if (value < 0 || value > 99) {
            return String.valueOf(value);
        }
        if (value <= 10) {
            return ZH_NUMBERS[value];
        }
        int _ten = value / 10, _one = value % 10;
        // A tens digit of 1 is written as just 十, so 12 gives 十二. Other tens take their digit, so
        // 20 gives 二十 and 35 gives 三十五; a zero ones digit adds nothing.
        return (_ten > 1 ? ZH_NUMBERS[_ten] : "") + "十" + (_one > 0 ? ZH_NUMBERS[_one] : "");
    }

    /** 数值的文本是否带小数点 */
    public static boolean judgeContainsPoint(double value) {
        // The text of a double always has a point, as in "3.0" or "1.0E10". This is therefore true
        // for every finite value and false only for NaN and the infinities.
        return String.valueOf(value).contains(".");
    }

    /** 去掉为0的小数，最多保留两位：3.0 为 "3"，2.345 为 "2.35" */
    public static String judgeIsZero(double value) {
        // DecimalFormat uses the default locale's symbols, so the decimal separator may be a
        // comma.
        return new DecimalFormat("0.##").format(value);
    }

    /** 去掉为0的小数，最多保留一位 */
    public static String judgeIsZero1(double value) {
        return new DecimalFormat("0.#").format(value);
    }

    public static String getValue(Double value) {
        // Null shows as "0", and 7.0 shows as "7".
        return value == null ? "0" : judgeIsZero1(value);
    }

    /** 把view画成图片，bgColor为底色(0为透明) */
    public static Bitmap getBitmapByViewCache(View view, int bgColor) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // 还没量过的view（inflate出来没加到界面上的）：按屏幕宽、自身高度排好再画
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // layout assigns the measured size, so getWidth and getHeight used below are no longer
            // 0.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // The height is the view's own, so a view taller than its parent is captured only as tall
        // as it was laid out.
        return drawView(view, view.getHeight(), bgColor);
    }

    /** 把view画到pHeight高的图片上 */
    private static Bitmap drawView(View view, int pHeight, int bgColor) {
        // Math.max(1, ...) keeps createBitmap from throwing on a zero size. ARGB_8888 keeps
        // transparency when bgColor is 0.
        Bitmap _bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, pHeight), Bitmap.Config.ARGB_8888);
        Canvas _canvas = new Canvas(_bitmap);
        // The background is filled first so the view draws over it.
        _canvas.drawColor(bgColor);
        view.draw(_canvas);
        return _bitmap;
    }

    public static Bitmap getBitmapByView(ScrollView scrollView, int bgColor) {
        return getBitmapByView(scrollView, bgColor, 0);
    }

    /** 截取ScrollView的全部内容，extraHeight为底部多留的像素 */
    public static Bitmap getBitmapByView(ScrollView scrollView, int bgColor, int extraHeight) {
        // Summing the children's heights measures the full scrolled content rather than the
        // visible viewport; extraHeight adds blank space at the bottom.
        int _height = extraHeight;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            _height += scrollView.getChildAt(i).getHeight();
        }
        return drawView(scrollView, _height, bgColor);
    }

    public static Bitmap getBitmapByView1(ScrollView scrollView, int bgColor, int extraHeight) {
        return getBitmapByView(scrollView, bgColor, extraHeight);
    }

    /** 把多张图片自上而下拼成一张，宽度取最宽的一张 */
    public static Bitmap getBitmapSportList(int bgColor, List<Bitmap> bitmaps) {
        // Width starts at 1 and height is raised to at least 1 below. An empty or all-null list
        // therefore yields a 1x1 bitmap filled with bgColor.
        int _width = 1, _height = 0;
        for (Bitmap b : bitmaps) {
            if (b != null) {
                _width = Math.max(_width, b.getWidth());
                _height += b.getHeight();
            }
        }
        Bitmap _result = Bitmap.createBitmap(_width, Math.max(1, _height), Bitmap.Config.ARGB_8888);
        Canvas _canvas = new Canvas(_result);
        _canvas.drawColor(bgColor);
        int _top = 0;
        for (Bitmap b : bitmaps) {
            if (b != null) {
                // Each bitmap is left-aligned at x 0, and narrower ones leave bgColor to their
                // right.
                _canvas.drawBitmap(b, 0, _top, null);
                _top += b.getHeight();
            }
        }
        return _result;
    }

    /**
     * 保存到 外部存储/应用名/分享/name.jpg，返回路径，失败返回null
     */
    public static String savePic(Bitmap bitmap, String name) {
        // The folder is created on each call, and an existing name.jpg is overwritten.
        File _dir = new File(Environment.getExternalStorageDirectory(), getAppName() + "/分享");
        _dir.mkdirs();
        File _file = new File(_dir, name + ".jpg");
        return bitmap2JPG(bitmap, _file) ? _file.getAbsolutePath() : null;
    }

    /** 读取图片文件，长边缩小到不超过1280像素 */
    public static Bitmap imageFile2Bitmap(File file) {
        BitmapFactory.Options _options = new BitmapFactory.Options();
        _options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), _options);
        int _sample = 1;
        // Doubling keeps inSampleSize a power of two. For 4000x3000 the loop tries 1 (4000), then
        // 2 (2000), and stops at 4 (1000). An unreadable file leaves both bounds at -1, so the
        // sample stays 1 and the second decode returns null.
        while (Math.max(_options.outWidth, _options.outHeight) / _sample > 1280) {
            _sample *= 2;
        }
        _options.inJustDecodeBounds = false;
        _options.inSampleSize = _sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), _options);
    }

    /** 以JPEG写入文件 */
    public static boolean bitmap2JPG(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        try {
            FileOutputStream _out = new FileOutputStream(file);
            // JPEG has no alpha, so transparent areas do not survive the save.
            boolean _ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, _out);
            // The stream is closed before returning, so the file is complete once a path is handed
            // back.
            _out.close();
            return _ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
