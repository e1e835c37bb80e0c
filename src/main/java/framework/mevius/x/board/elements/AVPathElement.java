/*
 * Base for shapes drawn as one Android Path with a color and a stroke width: subclasses build the
 * path and call setDrawRect with its bounds. The draw methods style the given Paint, move or clip
 * the canvas, and stroke the path. Canvas state is saved before and restored after each draw, so
 * translations and clips do not reach the caller. The draw rectangle and the stroke width also
 * produce the redraw rectangles.
 */
package framework.mevius.x.board.elements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import org.prilarex.mobile.ui.utils.VDisplayUtil;

public abstract class AVPathElement implements IMShapeElement {
	// 页
	private int mPage;
	// 颜色
	private int mColor;
	// 描边大小
	private float mStrokeWidth;
	// 半描边大小（刷新用）
	private int mStrokeWidthHalf;
	// 取整描边大小加一（刷新用）
	private int mStrokePadding;
	// 绘制区域
	private float mDrawStartX;
	private float mDrawStartY;
	private float mDrawEndX;
	private float mDrawEndY;
	// 偏移
	private float mOffsetX;
	private float mOffsetY;
	// 路径
	private Path mPath;

	public AVPathElement(int page, int color, float strokeWidth) {
		mPage = page;
		mColor = color;
		mStrokeWidth = strokeWidth;
		// Both stay in the stroke width's own unit and go through dip2px only when a rectangle is
		// made; for width 3 they are 2 and 4.
		mStrokeWidthHalf = (int)(mStrokeWidth / 2.0f) + 1;
		mStrokePadding = (int)mStrokeWidth + 1;
		mPath = new Path();
	}

	/**
	 * Copies page, color, width and a transformed copy of the path; the draw rectangle and offset
	 * are not copied and stay at zero.
	 */
	public AVPathElement(AVPathElement pathElement, Matrix matrix) {
		mPage = pathElement.getPage();
		mColor = pathElement.getColor();
		mStrokeWidth = pathElement.getStrokeWidth();
		mStrokeWidthHalf = (int)(mStrokeWidth / 2.0f) + 1;
		mStrokePadding = (int)mStrokeWidth + 1;
		mPath = new Path(pathElement.getPath());
		mPath.transform(matrix);
	}

	/**
	 * Transforms the path in place; the draw rectangle and offset keep their values.
	 */
	@Override
	public void scale(float XScale, float YScale) {
		Matrix matrix = new Matrix();
		matrix.setScale(XScale, YScale);
		mPath.transform(matrix);
	}
	
	@Override
	public int getPage() {
		return mPage;
	}
	
	@Override
	public int getColor() {
		return mColor;
	}

	public float getStrokeWidth() {
		return mStrokeWidth;
	}

	public Path getPath() {
		return mPath;
	}
	
	/**
	 * Overwrites color, width, style and cap on the caller's Paint each time, so the Paint is left
	 * set up for this element.
	 */
	private void configurePaint(Context context, Paint paint) {
		paint.setColor(mColor);
		paint.setStrokeWidth(VDisplayUtil.dip2px(context, mStrokeWidth));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}
	
	/**
	 * Only this method applies the element's own offset; the others use the given offsets or none.
	 */
	@Override
	public void draw(Context context, Canvas canvas, Paint paint) {
		configurePaint(context, paint);
		canvas.save();
		canvas.translate(mOffsetX, mOffsetY);
		onDraw(canvas, paint);
		canvas.restore();
	}

	/**
	 * Clips to the invalidate rectangle, which also overwrites rect, so only the area around the
	 * draw rectangle is repainted.
	 */
	@Override
	public void drawUpdate(Context context, Canvas canvas, Paint paint, Rect rect) {
		configurePaint(context, paint);
		canvas.save();
		canvas.clipRect(makeInvalidateRect(context, rect));
		onDraw(canvas, paint);
		canvas.restore();
	}
	
	/**
	 * Translates first, so the clip rectangle is in the moved coordinates.
	 */
	@Override
	public void drawUpdate(Context context, Canvas canvas, Paint paint, Rect rect,
			float offsetX, float offsetY) {
		configurePaint(context, paint);
		canvas.save();
		canvas.translate(offsetX, offsetY);
		canvas.clipRect(makeInvalidateRect(context, rect));
		onDraw(canvas, paint);
		canvas.restore();
	}

	@Override
	public void drawAll(Context context, Canvas canvas, Paint paint,
			float offsetX, float offsetY) {
		configurePaint(context, paint);
		canvas.save();
		canvas.translate(offsetX, offsetY);
		onDraw(canvas, paint);
		canvas.restore();
	}
	
	protected void onDraw(Canvas canvas, Paint paint) {
		canvas.drawPath(mPath, paint);
	}

	protected void setDrawRect(float startX, float startY, float endX, float endY) {
		mDrawStartX = startX;
		mDrawStartY = startY;
		mDrawEndX = endX;
		mDrawEndY = endY;
	}

	protected float getDrawStartX() {
		return mDrawStartX;
	}
	
	protected float getDrawStartY() {
		return mDrawStartY;
	}
	
	protected float getDrawEndX() {
		return mDrawEndX;
	}
	
	protected float getDrawEndY() {
		return mDrawEndY;
	}
	
	public float getOffsetX() {
		return mOffsetX;
	}
	
	public float getOffsetY() {
		return mOffsetY;
	}
	
	/**
	 * Replaces the offset rather than adding to it.
	 */
	public void translate(float offsetX, float offsetY) {
		mOffsetX = offsetX;
		mOffsetY = offsetY;
	}
	
	/**
	 * Pads the sorted bounds on each side by twice the converted width plus one; if dip2px gives
	 * 3, padding is 8 and bounds 10..40 become 2..49.
	 */
	@Override
	public void makeUpdateRect(Context context, Rect rect) {
		float updateRectStartX = Math.min(mDrawStartX, mDrawEndX);
		float updateRectEndX = Math.max(mDrawStartX, mDrawEndX);
		float updateRectStartY = Math.min(mDrawStartY, mDrawEndY);
		float updateRectEndY = Math.max(mDrawStartY, mDrawEndY);
		int padding = (VDisplayUtil.dip2px(context, mStrokeWidth) + 1) * 2;
		rect.set((int) updateRectStartX - padding, (int) updateRectStartY - padding,
				(int) updateRectEndX + 1 + padding, (int) updateRectEndY + 1 + padding);
	}

	/**
	 * Sorts the bounds, adds 1 to the far edge before truncating, then widens by the converted
	 * half width and padding. With start (10,20), end (4,8) and converted values 2 and 4, left is
	 * 4-2-4=-2 and right is 11+2+4=17.
	 */
	protected Rect makeInvalidateRect(Context context, Rect rect) {	
		int strokeWidthHalf = VDisplayUtil.dip2px(context, mStrokeWidthHalf);
		int strokePadding = VDisplayUtil.dip2px(context, mStrokePadding);

		// 刷新范围
		int rectLeft = 0;
		int rectRight = 0;
		int rectTop = 0;
		int rectBottom = 0;
		if (mDrawStartX > mDrawEndX) {
			rectLeft = (int) mDrawEndX - strokeWidthHalf;
			rectRight = (int) (mDrawStartX + 1.0f) + strokeWidthHalf;
		} else {
			rectLeft = (int) mDrawStartX - strokeWidthHalf;
			rectRight = (int) (mDrawEndX + 1.0f) + strokeWidthHalf;
		}
		if (mDrawStartY > mDrawEndY) {
			rectTop = (int) mDrawEndY - strokeWidthHalf;
			rectBottom = (int) (mDrawStartY + 1.0f) + strokeWidthHalf;
		} else {
			rectTop = (int) mDrawStartY - strokeWidthHalf;
			rectBottom = (int) (mDrawEndY + 1.0f) + strokeWidthHalf;
		}
		rect.set(rectLeft - strokePadding, rectTop - strokePadding,
        		  rectRight + strokePadding, rectBottom + strokePadding);
		return rect;
	}
}
