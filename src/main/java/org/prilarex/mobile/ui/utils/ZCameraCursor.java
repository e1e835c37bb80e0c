/*
 * Draws a tap-to-focus marker: a dashed rounded box with a small cross at its center. showCursor
 * centers it on a touch point in white, showAutoFrcusChanged recolors it green or red, and both
 * unhide it through setHidden, which requests a redraw. initFocusCenterCursor converts the dip
 * size to pixels, derives the offsets and dash lengths that onDrawFocusCursor reads, and rebuilds
 * both paints, so resizing resets the color to green.
 */
package org.prilarex.mobile.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ZCameraCursor extends View {
	
	private Paint mRectPaint, mLinePaint;
	private int mPaintColor;
	private boolean isHidden;
	
	/**
	 * Top-left corner of the marker in view pixels, not its center.
	 */
	private float mCursorX, mCursorY;
	//矩形线的长度
	private float mRectLineWidth;
	//矩形线之间空白的长度
	private float mRectNotLineWidth;
	
	//X,Y中心的线条的长度宽度
	private float mLineWidth;
	//线性X坐标
	private float mLineX;
	
	private RectF mFrame;
	private float mWidth,mHeight;
	private float mCenterX,mCenterY;
	//XY 坐标提示's Size
	private float mCursorWidth,mCursorHeight;
	
	
	public ZCameraCursor(Context context) {
		super(context);
		init();
	}
	 
	
	public ZCameraCursor(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ZCameraCursor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mFrame = new RectF();
		mCursorX = 10;
		mCursorY = 10;
		setCursorSize(100, 100);
		initFocusCenterCursor();
		setHidden(true);
	}
	
	public void setCursorSize(float width, float height) {
		mCursorHeight = height;
		mCursorWidth = width;
		initFocusCenterCursor();
	}
	
	public void setHidden(boolean isHidden) {
		if (isHidden != this.isHidden) {
			this.isHidden = isHidden;
		}
		// Redraws even when the flag is unchanged, so a color set just before this call still
		// shows.
		invalidate();
	}
	
	/**
	 * 通知绘图：显示光标
	 * @param x
	 * @param y
	 */
	public void showCursor(float x, float y) {
		// Offsetting by half the box centers it on the touch: at density 2 the box is 200px, so a
		// tap at (300, 400) gives a corner at (200, 300).
		mCursorX = x - mCenterX;
		mCursorY = y - mCenterY;
		mRectPaint.setColor(Color.WHITE);
		mLinePaint.setColor(Color.WHITE);
		setHidden(false);
	}
	
	/**
	 * 通知绘图：显示自动对焦是否成功
	 * @param isSuccess
	 */
	public void showAutoFrcusChanged(boolean isSuccess) {
		if (isSuccess) {
			mRectPaint.setColor(Color.GREEN);
			mLinePaint.setColor(Color.GREEN);
		} else {
			mRectPaint.setColor(Color.RED);
			mLinePaint.setColor(Color.RED);
		}
		setHidden(false);
	}
	
	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		onDrawFocusCursor(canvas);
	}
	
	public void onDrawFocusCursor(Canvas canvas) {
		if (!isHidden) {
			float x = mCursorX, y = mCursorY;
			mFrame.set(x, y, x + mWidth, y + mHeight);
			canvas.drawRoundRect(mFrame, 2, 2, mRectPaint);
			// Both strokes use width-based offsets, so the cross is centered when width and height
			// match, as with the default size.
			canvas.drawLine(x + mLineX, y + mCenterY, x + mLineX + mLineWidth,
					y + mCenterY, mLinePaint);
			canvas.drawLine(x + mCenterX, y + mLineX, x + mCenterX, y + mLineX + mLineWidth,
					mLinePaint);
		}
	}
	
	public void initFocusCenterCursor() {
		mWidth = dip2px(this.getContext(), mCursorWidth);
		mHeight = dip2px(this.getContext(), mCursorHeight);
		mCenterX = mWidth / 2;
		mCenterY = mHeight / 2;

		mLineWidth = mWidth / 4;
		// This is 3/8 of the width, so a stroke of width/4 is centered: for 200px it spans 75 to
		// 125.
		mLineX = mWidth / 4 + (mWidth / 2) / 4;

		mRectLineWidth = mWidth / 4;
		mRectNotLineWidth = mWidth / 2;

		mPaintColor = Color.GREEN;

		//mRectPaint
		mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRectPaint.setAntiAlias(true);
		mRectPaint.setShadowLayer(2.0f, 0.5f, 0.5f, 0x7f000000);
		mRectPaint.setStyle(Paint.Style.STROKE);
		mRectPaint.setColor(mPaintColor);
		mRectPaint.setStrokeWidth(3);
		// Dash, gap, dash, zero gap, one width per cycle: for 200px that is 50 on, 100 off, 50 on,
		// shifted by a phase of 1px.
		PathEffect lineStyle = new DashPathEffect(new float[] { mRectLineWidth,
				mRectNotLineWidth, mRectLineWidth, 0 }, 1);
		mRectPaint.setPathEffect(lineStyle);

		//mLinePaint
		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setAntiAlias(true);
		mLinePaint.setShadowLayer(2.0f, 0.5f, 0.5f, 0x2f000000);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setColor(mPaintColor);
		mLinePaint.setStrokeWidth(3);
	}
	
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 100 dip at density 1.5 gives 150.5, stored
        // as 150.
        return (int) (dipValue * scale + 0.5f);
    }
}
