/*
 * Paints a bitmap inside a circle by using it as a clamped shader on an anti-aliased paint. The
 * circle has a radius of half the bounds' shorter side and sits at their centre. onBoundsChange
 * rescales the shader on each bounds change so the bitmap covers the bounds. Alpha and the colour
 * filter go to the same paint.
 */
package com.talvelio.android.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap as a circle filling its bounds (the user's avatar), the bitmap scaled to cover
 * them.
 */
public class RoundImageDrawable extends Drawable {
	private final Bitmap mBitmap;
	private final BitmapShader mShader;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageDrawable(Bitmap bitmap) {
		mBitmap = bitmap;
		mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		mPaint.setShader(mShader);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		// The larger ratio makes the bitmap cover both sides, anchored at the top-left corner: a
		// 200x100 bitmap in 100x100 bounds gets max(0.5, 1) = 1, so the radius-50 circle shows the
		// bitmap's left 100 pixels.
		float scale = Math.max(bounds.width() / (float) mBitmap.getWidth(),
				bounds.height() / (float) mBitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(bounds.left, bounds.top);
		mShader.setLocalMatrix(matrix);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f,
				mPaint);
	}

	@Override
	public int getIntrinsicWidth() {
		return mBitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return mBitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mPaint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// Translucent, since the corners outside the circle are left undrawn.
		return PixelFormat.TRANSLUCENT;
	}
}
