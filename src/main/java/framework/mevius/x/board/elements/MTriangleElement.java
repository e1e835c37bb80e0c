/*
 * Builds a closed triangle outline on the element's path and records its axis-aligned bounds;
 * scaled copies go through the copying constructor with a scale matrix.
 */
package framework.mevius.x.board.elements;

import android.graphics.Matrix;

/**
 * 模块名: 2d图表元素
 * 
 * 2d空间三角形元素
 * 
 */
public class MTriangleElement extends AVPathElement {

	public MTriangleElement(int page, int color, float strokeWidth, float x1, float y1, float x2, float y2, float x3, float y3){
		super(page, color, strokeWidth);
		setTriangle(x1, y1, x2, y2, x3, y3);
	}

	public MTriangleElement(MTriangleElement ele, Matrix matrix){
		super(ele, matrix);
	}

	private void setTriangle(float x1, float y1, float x2, float y2, float x3, float y3){
		getPath().moveTo(x1, y1);
		getPath().lineTo(x2, y2);
		getPath().lineTo(x3, y3);
		// Going back to the first vertex closes the outline. The bounds are the min and max of
		// each axis, so (0,5),(4,1),(2,9) gives left 0, top 1, right 4, bottom 9.
		getPath().lineTo(x1, y1);
		float left = Math.min(Math.min(x1, x2), x3);
		float top = Math.min(Math.min(y1, y2), y3);
		float right = Math.max(Math.max(x1, x2), x3);
		float bottom = Math.max(Math.max(y1, y2), y3);
		setDrawRect(left, top, right, bottom);
	}

	@Override
	public IMShapeElement createScaleElement(float xRatio, float yRatio){
		Matrix matrix = new Matrix();
		// With no pivot given, the scale is about the origin.
		matrix.setScale(xRatio, yRatio);
		return new MTriangleElement(this, matrix);
	}
}
