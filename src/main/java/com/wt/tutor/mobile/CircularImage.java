/*
 * A RoundImageView that keeps a circle instead of a rounded rectangle.
 */
package com.wt.tutor.mobile;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 圆形头像: 同RoundImageView, 保留控件内切圆.
 */
public class CircularImage extends RoundImageView {

	public CircularImage(Context context) {
		this(context, null);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void addMask(Path path, int w, int h) {
		// The circle is centred and its radius is half the shorter side; a 200x100 view keeps a
		// circle at (100,50) with radius 50.
		path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
	}
}
