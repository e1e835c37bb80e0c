/*
 * Draws a string stretched to fill a fixed rectangle on a board page. The constructors sort the
 * corner coordinates. Each draw entry point sets up the shared Paint and hands off to onDraw,
 * which renders the text into a temporary bitmap and scales that bitmap into the rectangle. A
 * second set of bounds feeds makeInvalidateRect, which turns them into an integer clip rectangle
 * for partial redraws. Scaling either builds a new element with createScaleElement or changes this
 * one in place with scale.
 */
package framework.mevius.x.board.elements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 模块名: 2d图表元素
 * 
 * 2d空间文字元素
 * 
 */
public class MTextElement implements IMShapeElement {

	private int mPage;
	private int mColor;
	private float mTextSize;

	private String mStr;

	private float mLeft;
	private float mTop;
	private float mRight;
	private float mBottom;

	/**
	 * Target rectangle that the text bitmap is stretched into; setText builds it from the sorted
	 * corners.
	 */
	private RectF mDrawRect;

	public MTextElement(int page, int color, float textSize, String text, float left, float top, float right, float bottom){
		mPage = page;
		mColor = color;
		mTextSize = textSize;
		setText(text, left, top, right, bottom);
	}

	/**
	 * Copies page, color and text size as they are and multiplies only the corners, e.g. left 10
	 * and right 50 with xRatio 2 become 20 and 100; the text size is not scaled, so the larger
	 * result comes from stretching the bitmap.
	 */
	public MTextElement(MTextElement ele, float xRatio, float yRatio){
		mPage = ele.mPage;
		mColor = ele.mColor;
		mTextSize = ele.mTextSize;
		setText(ele.mStr, ele.mLeft * xRatio, ele.mTop * yRatio, ele.mRight * xRatio, ele.mBottom * yRatio);
	}

	private void setText(String str, float left, float top, float right, float bottom){
		mStr = str;

		// Sorts each pair so callers may pass corners in any order: left 80 and right 20 give
		// mLeft 20 and mRight 80.
		mLeft = Math.min(left, right);
		mTop = Math.min(top, bottom);
		mRight = Math.max(left, right);
		mBottom = Math.max(top, bottom);
		mDrawRect = new RectF(mLeft, mTop, mRight, mBottom);

		// Keeps the clip bounds used by makeInvalidateRect in step with the draw rectangle.
		setDrawRect(mLeft, mTop, mRight, mBottom);
	}

	protected void onDraw(Canvas canvas, Paint paint){
		// 先把文字画到位图上，再把位图拉伸到目标矩形中
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// The bitmap height spans the font's top to bottom metrics, so ascenders and descenders
		// have room.
		float textHeight = metrics.bottom - metrics.top;
		float textWidth = paint.measureText(mStr);
		// An empty string or a size that truncates below one pixel gives a zero dimension, which
		// Bitmap.createBitmap rejects, so nothing is drawn.
		if((int)textWidth <= 0 || (int)textHeight <= 0){
			return;
		}

		Bitmap bitmap = Bitmap.createBitmap((int)textWidth, (int)textHeight, Bitmap.Config.ARGB_4444);
		Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		Canvas bitmapCanvas = new Canvas(bitmap);
		// The baseline sits at y = mTextSize within the bitmap.
		bitmapCanvas.drawText(mStr, 0, mTextSize, paint);

		// The src-to-dst mapping stretches the text independently in x and y to fill mDrawRect.
		canvas.drawBitmap(bitmap, src, mDrawRect, null);
		// The bitmap is scratch for this call only and is released as soon as it has been drawn.
		bitmap.recycle();
	}

	@Override
	public void draw(Context context, Canvas canvas, Paint paint){

	}

	@Override
	public void drawUpdate(Context context, Canvas canvas, Paint paint, Rect updateRect){
		// The Paint comes from the caller, so every draw path resets color, size, fill style and
		// fake bold before drawing.
		paint.setColor(mColor);
		paint.setTextSize(mTextSize);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeCap(Paint.Cap.BUTT);
		paint.setFakeBoldText(true);

		// save and restore keep the clip from carrying over to later drawing on the same canvas.
		canvas.save();
		// makeInvalidateRect writes into the caller's updateRect and returns it, so that Rect is
		// overwritten with this element's bounds.
		canvas.clipRect(makeInvalidateRect(updateRect));

		onDraw(canvas, paint);

		canvas.restore();
	}

	@Override
	public void drawUpdate(Context context, Canvas canvas, Paint paint, Rect updateRect, float offsetScreenX, float offsetScreenY){
		paint.setColor(mColor);
		paint.setTextSize(mTextSize);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeCap(Paint.Cap.BUTT);
		paint.setFakeBoldText(true);
		canvas.save();
		// The translation is applied before the clip, so the clip rectangle is in the element's
		// own coordinates and moves with the offset.
		canvas.translate(offsetScreenX, offsetScreenY);
		canvas.clipRect(makeInvalidateRect(updateRect));

		onDraw(canvas, paint);

		canvas.restore();
	}

	@Override
	public void drawAll(Context context, Canvas canvas, Paint paint, float offsetScreenX, float offsetScreenY){
		paint.setColor(mColor);
		paint.setTextSize(mTextSize);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeCap(Paint.Cap.BUTT);
		paint.setFakeBoldText(true);
		canvas.save();
		// No clip is set here, so the whole element is drawn.
		canvas.translate(offsetScreenX, offsetScreenY);

		onDraw(canvas, paint);

		canvas.restore();
	}

	@Override
	public int getPage(){
		return mPage;
	}

	@Override
	public int getColor(){
		return mColor;
	}

	@Override
	public void makeUpdateRect(Context context, Rect invalides){

	}

	@Override
	public IMShapeElement createScaleElement(float xRatio, float yRatio){
		Matrix matrix = new Matrix();
		matrix.setScale(xRatio, yRatio);

		// Returns a new element and leaves this one unchanged, unlike scale.
		return new MTextElement(this, xRatio, yRatio);
	}

	@Override
	public void scale(float xRatio, float yRatio){
		if(mDrawRect!=null){
			// Changes only mDrawRect and the clip bounds; mLeft through mBottom keep their earlier
			// values, so createScaleElement still starts from those corners.
			mDrawRect.set(mDrawRect.left*xRatio, mDrawRect.top*yRatio, mDrawRect.right*xRatio, mDrawRect.bottom*yRatio);
			setDrawRect(mDrawRect.left, mDrawRect.top, mDrawRect.right, mDrawRect.bottom);
		}
	}

	private float mDrawStartX;
	private float mDrawStartY;
	private float mDrawEndX;
	private float mDrawEndY;

	protected void setDrawRect(float startX, float startY, float endX, float endY){
		mDrawStartX = startX;
		mDrawStartY = startY;
		mDrawEndX = endX;
		mDrawEndY = endY;
	}

	/**
	 * Orders each pair of bounds, truncates toward zero and adds one to the far edge so that
	 * fractions are covered: x from 10.4 to 20.6 gives left 10 and right 21.
	 */
	protected Rect makeInvalidateRect(Rect invalidateRect){
		int left = 0;
		int right = 0;
		int top = 0;
		int bottom = 0;
		if(mDrawStartX>mDrawEndX){
			left = (int)mDrawEndX;
			right = (int)(mDrawStartX + 1);
		}
		else{
			left = (int)mDrawStartX;
			right = (int)(mDrawEndX + 1);
		}
		if(mDrawStartY>mDrawEndY){
			top = (int)mDrawEndY;
			bottom = (int)(mDrawStartY + 1);
		}
		else{
			top = (int)mDrawStartY;
			bottom = (int)(mDrawEndY + 1);
		}

		invalidateRect.set(left, top, right, bottom);

		return invalidateRect;
	}
}
