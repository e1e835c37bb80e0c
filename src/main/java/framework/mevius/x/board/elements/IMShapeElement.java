/*
 * Contract for a drawable board shape on a page: it reports a redraw rectangle and scales in place
 * or into a new element. It draws at its own offset, at given offsets, or clipped to a rectangle.
 */
package framework.mevius.x.board.elements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface IMShapeElement {

	int getPage();

	int getColor();

	void makeUpdateRect(Context context, Rect rect);

	void scale(float XOffset, float YOffset);

	IMShapeElement createScaleElement(float XOffset, float YOffset);

	void draw(Context context, Canvas canvas, Paint paint);

	void drawAll(Context context, Canvas canvas, Paint paint, float offsetX, float offsetY);

	void drawUpdate(Context context, Canvas canvas, Paint paint, Rect rect);

	void drawUpdate(Context context, Canvas canvas, Paint paint, Rect rect, float offsetX, float offsetY);

}
