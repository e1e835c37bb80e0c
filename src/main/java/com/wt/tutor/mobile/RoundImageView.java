/*
 * Clips the image to a rounded shape. The image is drawn into an offscreen layer, and then a path
 * covering everything outside the kept shape is painted with DST_OUT, which erases those pixels
 * before the layer is composited. onSizeChanged rebuilds this path through the overridable
 * addMask, so a subclass only has to change the shape.
 */
package com.wt.tutor.mobile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.wt.tutor.R;

/**
 * 圆角图片: 图片画在离屏层上, 再擦掉圆角以外的部分(抗锯齿).
 * 圆角大小取 RoundAngleImageView 的 roundWidth/roundHeight 属性, 未设置时为 5dp.
 */
public class RoundImageView extends ImageView {
	private static final int DEFAULT_ROUND_DP = 5;

	private final Path mMaskPath = new Path();
	private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mRoundWidth;
	private float mRoundHeight;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The default radius is 5dp in pixels, for example 10px at density 2, and is used for both
		// axes when no attributes are given.
		float round = DEFAULT_ROUND_DP * context.getResources().getDisplayMetrics().density;
		mRoundWidth = round;
		mRoundHeight = round;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
			mRoundWidth = a.getDimension(R.styleable.RoundAngleImageView_roundWidth, round);
			mRoundHeight = a.getDimension(R.styleable.RoundAngleImageView_roundHeight, round);
			// Recycling hands the TypedArray back to the system, so it must not be read after this
			// line.
			a.recycle();
		}
		mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mMaskPath.reset();
		addMask(mMaskPath, w, h);
		// The inverse fill makes the path cover the area outside the shape, which is the part to
		// be erased.
		mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
	}

	/**
	 * 要保留的区域
	 */
	protected void addMask(Path path, int w, int h) {
		path.addRoundRect(new RectF(0, 0, w, h), mRoundWidth, mRoundHeight, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// There is nothing to draw before the view has a size.
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// The layer keeps the erase local, so DST_OUT removes image pixels only and not what lies
		// behind the view.
		int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		super.onDraw(canvas);
		canvas.drawPath(mMaskPath, mMaskPaint);
		canvas.restoreToCount(count);
	}
}
