/*
 * Straight line element: the path runs from start to end, and the draw rectangle is the sorted
 * bounds of both points.
 */
package framework.mevius.x.board.elements;

import android.graphics.Matrix;

public class MLineElement extends AVPathElement {

	public MLineElement(int page, int color, float strokeWidth, float startX,
			float startY, float endX, float endY) {
		super(page, color, strokeWidth);
		setLine(startX, startY, endX, endY);
	}

	public MLineElement(MLineElement lineElement, Matrix matrix) {
		super(lineElement, matrix);
	}

	/**
	 * Bounds are sorted because either point may be the smaller one; (10,5) to (2,8) gives 2,5 to
	 * 10,8.
	 */
	private void setLine(float startX, float startY, float endX, float endY) {
		getPath().moveTo(startX, startY);
		getPath().lineTo(endX, endY);
		float drawStartX = Math.min(startX, endX);
		float drawStartY = Math.min(startY, endY);
		float drawEndX = Math.max(startX, endX);
		float drawEndY = Math.max(startY, endY);
		setDrawRect(drawStartX, drawStartY, drawEndX, drawEndY);
	}

	@Override
	public IMShapeElement createScaleElement(float XScale, float YScale) {
		Matrix matrix = new Matrix();
		matrix.setScale(XScale, YScale);
		return new MLineElement(this, matrix);
	}
}
