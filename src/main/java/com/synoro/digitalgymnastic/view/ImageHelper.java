/*
 * Crops a bitmap into a round one by filling a circle with a shader of the source.
 */
package com.synoro.digitalgymnastic.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * 图片处理：头像裁成圆形
 */
public class ImageHelper {

	/**
	 * 以短边为直径，取图片中央的圆形
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		// The circle's diameter is the shorter side, for example 300 for a 400x300 image.
		int _size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap _out = Bitmap.createBitmap(_size, _size, Bitmap.Config.ARGB_8888);
		Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader _shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix _matrix = new Matrix();
		// Shifts the source so that its center lands on the output's center: a 400x300 image moves
		// left by 50.
		_matrix.setTranslate(-(bitmap.getWidth() - _size) / 2f, -(bitmap.getHeight() - _size) / 2f);
		_shader.setLocalMatrix(_matrix);
		_paint.setShader(_shader);
		// Only the pixels inside the circle are painted; the rest of the new ARGB_8888 bitmap
		// stays transparent.
		new Canvas(_out).drawCircle(_size / 2f, _size / 2f, _size / 2f, _paint);
		return _out;
	}
}
