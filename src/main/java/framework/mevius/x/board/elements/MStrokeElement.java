/*
 * Freehand stroke built from points: moveTo starts it and each quadTo adds a smoothed curve,
 * counting points so the screen can split long strokes.
 */
package framework.mevius.x.board.elements;

import android.graphics.Matrix;

/**
 * 笔迹元素
 *
 */
public class MStrokeElement extends AVPathElement {

	private float mLastX;
	private float mLastY;
	private int mPointCount;

	public MStrokeElement(int page, int color, float strokeWidth) {
		super(page, color, strokeWidth);
	}

	public MStrokeElement(MStrokeElement strokeElement, Matrix matrix) {
		super(strokeElement, matrix);
	}

	public void moveTo(float x, float y) {
		mPointCount++;
		getPath().moveTo(x, y);
		setDrawRect(x, y, x, y);
		mLastX = x;
		mLastY = y;
	}

	/**
	 * Curves to the midpoint of the last and new points, with the last point as control; the draw
	 * rectangle then spans only this segment. From last (0,0) to new (10,4), the curve ends at
	 * (5,2).
	 */
	public void quadTo(float x, float y) {
		mPointCount++;
		getPath().quadTo(mLastX, mLastY, (mLastX + x) / 2.0f, (mLastY + y) / 2.0f);
		setDrawRect(getDrawEndX(), getDrawEndY(), (mLastX + x) / 2.0f, (mLastY + y) / 2.0f);
		mLastX = x;
		mLastY = y;
	}

	public int getPointCount() {
		return mPointCount;
	}

	/**
	 * Starts a new stroke at the last midpoint with the same style and offset, so drawing goes on
	 * without a gap.
	 */
	public MStrokeElement createContinuousElement() {
		MStrokeElement strokeElement = new MStrokeElement(getPage(), getColor(),
				getStrokeWidth());
		strokeElement.moveTo(getDrawEndX(), getDrawEndY());
		strokeElement.translate(getOffsetX(), getOffsetY());
		return strokeElement;
	}

	@Override
	public IMShapeElement createScaleElement(float XScale, float YScale) {
		Matrix matrix = new Matrix();
		matrix.setScale(XScale, YScale);
		return new MStrokeElement(this, matrix);
	}
}
