/*
 * Draws a clockwise arc whose sweep grows with the progress value, starting from the top of the
 * view. setProgress stores the value and requests a redraw, and onDraw rebuilds the arc bounds
 * from the current size on every pass.
 */
package com.pd.answer.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条: 按进度(0-100)画一段圆弧
 */
public class PDRoundProgressBar extends View {
	private static final float STROKE_WIDTH = 8;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mProgress;

	public PDRoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(STROKE_WIDTH);
	}

	public void setProgress(int progress) {
		mProgress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mOval.set(STROKE_WIDTH, STROKE_WIDTH, getWidth() - STROKE_WIDTH, getHeight() - STROKE_WIDTH);
		// Starts at -90 degrees, which is the top; progress 25 sweeps 360*25/100 = 90 degrees, and
		// values outside 0-100 are drawn as given.
		canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
	}
}
