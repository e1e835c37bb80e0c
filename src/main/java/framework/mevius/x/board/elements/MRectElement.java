/*
 * Rectangle element built from two corner points; the copy constructor and createScaleElement make
 * scaled copies.
 */
package framework.mevius.x.board.elements;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public class MRectElement extends AVPathElement {

	public MRectElement(int page, int color, float strokeWidth, float startX,
			float startY, float endX, float endY) {
		super(page, color, strokeWidth);
		setRect(startX, startY, endX, endY);
	}

	public MRectElement(MRectElement rectElement, Matrix matrix) {
		super(rectElement, matrix);
	}

	/**
	 * Corners are sorted first so the RectF has left ≤ right and top ≤ bottom whichever corner
	 * comes first; the same bounds become the draw rectangle.
	 */
	private void setRect(float startX, float startY, float endX, float endY) {
		float drawRectStartX = Math.min(startX, endX);
		float drawRectStartY = Math.min(startY, endY);
		float drawRectEndX = Math.max(startX, endX);
		float drawRectEndY = Math.max(startY, endY);
		getPath().addRect(new RectF(drawRectStartX, drawRectStartY,
				drawRectEndX, drawRectEndY), Path.Direction.CW);
		setDrawRect(drawRectStartX, drawRectStartY, drawRectEndX, drawRectEndY);
	}

	/**
	 * Returns a new element; this one is not changed.
	 */
	@Override
	public IMShapeElement createScaleElement(float XScale, float YScale) {
		Matrix matrix = new Matrix();
		matrix.setScale(XScale, YScale);
		return new MRectElement(this, matrix);
	}
}
