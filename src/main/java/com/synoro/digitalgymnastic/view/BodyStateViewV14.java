/*
 * Draws a horizontal gauge for one measured value. setDataPhysical parses the value and its four
 * limits from strings. Each onDraw then decodes the bitmaps, reads the view size and maps the
 * value to an x position with getPositionProgress. baseDraw paints the track, the filled part, a
 * triangle marker at the fill's end, and two ticks labelled with the normal limits.
 * setDataPhysical must run before the first draw, because drawing reads the parsed limits and
 * mPhysicalData.
 */
package com.synoro.digitalgymnastic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.synoro.digitalgymnastic.entitiy.PhysicalData;
import com.synoro.digitalgymnastic.entitiy.Standard;
import com.dorletix.enterprisedigital.R;

public class BodyStateViewV14 extends View {
	private PhysicalData mPhysicalData;

	/**
	 * Margin in dp, converted with dp2px, kept on each side of the bar for the out-of-normal
	 * ranges; the ticks sit at its inner edges.
	 */
	private int mNormalValue = 30; // 默认 指示标左右空余的值

	private Paint textPaint, progressPaint, scalePaint;

	/**
	 * Boxed values that stay null until setDataPhysical runs; getPositionProgress unboxes them.
	 */
	private Double upperLimit, lowerLimit, normalUpper, normalLower; // 标准值的四个维度
	private String unit; // 单位

	private double valueProgress; // 当前进度值

	private int width, height; // 自定义View 的 宽度、高度

	private Bitmap bitmapSanJiao, bitmapProgress, bitmapScale, bitmapCircle; // 资源文件：三角、进度条、刻度、圆角
	private Context context;

	public BodyStateViewV14(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public BodyStateViewV14(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public BodyStateViewV14(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	private void init() {

		textPaint = new Paint();
		textPaint.setAntiAlias(true); // 设置抗锯齿
		textPaint.setStyle(Paint.Style.FILL);

		textPaint.setTextAlign(Paint.Align.CENTER);

		textPaint.setColor(Color.parseColor("#666666"));
		textPaint.setTextSize(getResources().getDimension(R.dimen.x12));

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.FILL);

		scalePaint = new Paint();
		scalePaint.setAntiAlias(true);
		scalePaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Every field is parsed with Double.parseDouble, so a null or non-numeric string throws before
	 * the later fields are set.
	 */
	public void setDataPhysical(PhysicalData physicalData) {
		mPhysicalData = physicalData;
		valueProgress = Double.parseDouble(physicalData.getValue());

		Standard standard = mPhysicalData.getStandard();
		upperLimit = Double.parseDouble(standard.getUpperLimit());
		lowerLimit = Double.parseDouble(standard.getLowerLimit());
		normalLower = Double.parseDouble(standard.getNormalLower());
		normalUpper = Double.parseDouble(standard.getNormalUpper());
		unit = standard.getUnit();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		bitmapSanJiao = BitmapFactory.decodeResource(getResources(),
				R.mipmap.img_sanjiao_progress);
		bitmapProgress = BitmapFactory.decodeResource(getResources(),
				R.mipmap.bg_jindutiao);
		bitmapScale = BitmapFactory.decodeResource(getResources(),
				R.mipmap.img_kedu);
		bitmapCircle = BitmapFactory.decodeResource(getResources(),
				R.mipmap.img_yuanquan);

		// Size is read on each draw, so the getPositionProgress call just below maps against the
		// current width.
		width = getWidth();
		height = getHeight();
		baseDraw(canvas, getPositionProgress(valueProgress));
	}

	/**
	 * 基础绘制
	 * 
	 * @param pJinDu
	 *            进行当前进度
	 */
	private void baseDraw(Canvas canvas, double pJinDu) {
		Rect rectp = new Rect();
		rectp.left = 0;
		rectp.right = width;
		// Integer arithmetic: a height of 96 px puts the track top at 28 px, and its thickness
		// comes from a dimension resource.
		rectp.top = height * 7 / 24;
		rectp.bottom = rectp.top
				+ (int) getResources().getDimension(R.dimen.x7);
		canvas.drawBitmap(bitmapProgress, null, rectp, progressPaint);

		RectF rectpro = new RectF();
		rectpro.left = rectp.left;
		// The fill runs from the left edge for pJinDu pixels, so 0 leaves it empty and width fills
		// it.
		rectpro.right = (float) (rectp.left + pJinDu);
		rectpro.top = rectp.top;
		rectpro.bottom = rectp.bottom;

		// The circle bitmap is stretched as a nine-patch over the fill rectangle, using the chunk
		// stored in the bitmap.
		NinePatch np = new NinePatch(bitmapCircle,
				bitmapCircle.getNinePatchChunk(), null);
		np.draw(canvas, rectpro);

		RectF rectSanjiao = new RectF();
		// The marker's right edge lines up with the fill's end, and it sits above the track with a
		// small gap.
		rectSanjiao.left = rectpro.right - bitmapSanJiao.getWidth();
		rectSanjiao.right = rectpro.right;
		rectSanjiao.top = rectp.top - bitmapSanJiao.getHeight()
				- (int) getResources().getDimension(R.dimen.x2);
		rectSanjiao.bottom = rectp.top
				- (int) getResources().getDimension(R.dimen.x2);
		canvas.drawBitmap(bitmapSanJiao, null, rectSanjiao, progressPaint);

		// scaleLine is the gap between the track and the ticks; scaleValue pushes the label
		// baseline below the ticks.
		int scaleLine = (int) getResources().getDimension(R.dimen.x2);
		int scaleValue = (int) getResources().getDimension(R.dimen.x11);
		// 左边的正常刻度值
		RectF rectScaleLeft = new RectF();
		rectScaleLeft.left = rectp.left + dp2px(mNormalValue);
		rectScaleLeft.right = rectp.left + dp2px(mNormalValue)
				+ bitmapScale.getWidth();
		rectScaleLeft.top = rectp.bottom + scaleLine;
		rectScaleLeft.bottom = rectp.bottom + scaleLine
				+ bitmapScale.getHeight();
		canvas.drawBitmap(bitmapScale, null, rectScaleLeft, progressPaint);
		// For type 10, labels hug the view edges instead of the ticks. Otherwise this label is
		// centered on the tick's left edge.
		if (mPhysicalData.getType() == 10) {
			textPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(normalLower + unit, 0, rectScaleLeft.bottom
					+ scaleValue, textPaint);
		} else {
			textPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(normalLower + unit, dp2px(mNormalValue),
					rectScaleLeft.bottom + scaleValue, textPaint);
		}

		// 右边的正常刻度值
		RectF rectScaleRight = new RectF();
		rectScaleRight.left = rectp.right - dp2px(mNormalValue)
				- bitmapScale.getWidth();
		rectScaleRight.right = rectp.right - dp2px(mNormalValue);
		rectScaleRight.top = rectp.bottom + scaleLine;
		rectScaleRight.bottom = rectp.bottom + scaleLine
				+ bitmapScale.getHeight();
		canvas.drawBitmap(bitmapScale, null, rectScaleRight, progressPaint);

		if (mPhysicalData.getType() == 10) {
			textPaint.setTextAlign(Paint.Align.RIGHT);
			// rectScaleLeft.bottom equals rectScaleRight.bottom, because both ticks share the same
			// vertical bounds.
			canvas.drawText(normalUpper + unit, width, rectScaleLeft.bottom
					+ scaleValue, textPaint);
		} else {
			textPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(normalUpper + unit, rectScaleRight.centerX(),
					rectScaleRight.bottom + scaleValue, textPaint);
		}

	}


	/**
	 * Piecewise linear mapping to pixels: the band below normal fills the left margin, the normal
	 * range fills the middle, and the band above normal fills the right margin. With density 2 (60
	 * px margin), width 600 and limits 10/18.5/24/40, a value of 21.25 gives 2.75*480/5.5+60 =
	 * 300, and 30 gives 600+6*60/16-60 = 562.5. Values below lowerLimit return 0; values at or
	 * above upperLimit return width.
	 */
	private double getPositionProgress(double pValuePro) {
		double pValue = 0;
		if (pValuePro >= lowerLimit && pValuePro < normalLower) { // 最左端到左端的
			pValue = (pValuePro - lowerLimit) * dp2px(mNormalValue)
					/ (normalLower - lowerLimit);
		} else if (pValuePro >= normalLower && pValuePro < normalUpper) {
			pValue = (pValuePro - normalLower) * (width - dp2px(mNormalValue)*2)
					/ (normalUpper - normalLower) + dp2px(mNormalValue);
		} else if (pValuePro >= normalUpper && pValuePro < upperLimit) {
			pValue = width + (pValuePro - normalUpper)
					* dp2px(mNormalValue) / (upperLimit - normalUpper)
					- dp2px(mNormalValue);
		} else if (pValuePro >= upperLimit) {
			pValue = width;
		}
		return pValue;
	}

	/**
	 * Divides by density and adds 0.5 before truncating, so positive values round to nearest: 90
	 * px at density 3 gives 30.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Rounds like px2dip: 30 dp at density 2.75 gives 82.5+0.5, which truncates to 83.
	 */
	private int dp2px(int value) {
		float v = getContext().getResources().getDisplayMetrics().density;
		return (int) (value * v + 0.5f);
	}

	/**
	 * Same conversion as px2dip, but uses scaledDensity, which includes the user's font scale.
	 */
	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	private int sp2px(int value) {
		float v = getContext().getResources().getDisplayMetrics().scaledDensity;
		return (int) (value * v + 0.5f);
	}

	/**
	 * Defers to View, so the size comes entirely from the layout parameters.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
