/*
 * Keeps an off-screen bitmap that shape elements draw into, and onDraw only copies that bitmap to
 * the screen. Until createBuffer has run, the draw and clear methods do nothing and onDraw draws
 * no buffer. Each incremental draw leaves the changed area in the shared mUpdatedRect, and only
 * that area is invalidated.
 */
package framework.mevius.x.board.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import framework.mevius.x.board.elements.IMShapeElement;

/**
 * 具有缓存绘图效果的View
 * 
 */
public class MBufferedView extends View
{
	/** 每次绘制更新的区域 */
	private Rect mUpdatedRect;
	/** 画板 */
	private Canvas mBufferedCanvas;
	/** 背景图片 */
	private Bitmap mBufferedBitmap;
	/** 背景图片的绘制器 */
	private Paint mBufferedPaint;
	
	public MBufferedView(Context context)
	{
		super(context);
		init();
	}
	
	public MBufferedView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	public MBufferedView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init()
	{
		mUpdatedRect = new Rect();
		mBufferedPaint = new Paint();
		mBufferedPaint.setAntiAlias(true);
		mBufferedPaint.setSubpixelText(true);
	}
	
	/**
	 * 创建缓冲区。使用某些方式创建和绘制图形，然后通过update()方法更新UI。
	 * 
	 * @param viewWidth
	 *            视图的宽度
	 * @param viewHeight
	 *            视图的高度
	 */
	public void createBuffer(int viewWidth, int viewHeight)
	{
		// Any old bitmap is recycled before the new one is made, so its contents are lost and any
		// reference obtained from getBufferedBitmap stops being usable. ARGB_4444 uses half the
		// memory of ARGB_8888 but keeps less colour precision.
		System.gc();
		if ( mBufferedBitmap != null )
		{
			mBufferedBitmap.recycle();
			mBufferedBitmap = null;
			mBufferedCanvas = null;
		}
		mBufferedBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
		mBufferedCanvas = new Canvas(mBufferedBitmap);
	}
	
	/**
	 * 将图形元素绘制到缓存中。每次调用会立即update()更新UI
	 * 
	 * @param element
	 *            图形元素
	 */
	public void drawElement(IMShapeElement element)
	{
		if ( mBufferedCanvas != null )
		{
			// The element writes the area it changed into mUpdatedRect, and only that area is
			// invalidated.
			element.drawUpdate(getContext(), mBufferedCanvas, mBufferedPaint, mUpdatedRect);
			update(mUpdatedRect);
		}
	}
	
	/**
	 * 将图形元素偏移后绘制到缓存中。每次调用会立即update()更新UI
	 * 
	 * @param element
	 *            图形元素
	 * @param xOffset
	 *            X轴偏移量
	 * @param yOffset
	 *            Y轴偏移量
	 */
	public void drawElement(IMShapeElement element, float xOffset, float yOffset)
	{
		if ( mBufferedCanvas != null )
		{
			element.drawUpdate(getContext(), mBufferedCanvas, mBufferedPaint, mUpdatedRect, xOffset, yOffset);
			// The changed rectangle is shifted by the offsets rounded to whole pixels, for example
			// 2.6 becomes 3.
			update(Math.round(xOffset), Math.round(yOffset));
		}
	}
	
	/**
	 * 将图形元素的全部内容偏移后绘制到缓存中，不更新UI
	 * 
	 * @param element
	 *            图形元素
	 * @param xOffset
	 *            X轴偏移量
	 * @param yOffset
	 *            Y轴偏移量
	 */
	public void drawElementNoUpdate(IMShapeElement element, float xOffset, float yOffset)
	{
		// Draws the whole element without invalidating, so the caller must call update() for the
		// result to appear.
		if ( mBufferedCanvas != null )
			element.drawAll(getContext(), mBufferedCanvas, mBufferedPaint, xOffset, yOffset);
	}
	
	/**
	 * 清除缓存中的全部内容
	 */
	public void clearBuffer()
	{
		// CLEAR mode resets every pixel to transparent instead of blending. No invalidate is made
		// here.
		if ( mBufferedCanvas != null )
			mBufferedCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	}
	
	/**
	 * 更新全部视图
	 */
	public void update()
	{
		invalidate();
	}
	
	/**
	 * 更新指定视图
	 */
	public void update(Rect rect)
	{
		invalidate(rect);
	}
	
	/**
	 * 更新指定视图，将当前的更新矩形按给定距离移动后更新。
	 * 
	 * @param xOffset
	 *            X轴移动距离
	 * @param yOffset
	 *            Y轴移动距离
	 */
	public void update(int xOffset, int yOffset)
	{
		// Moves the shared rectangle in place, so two calls in a row shift it twice.
		mUpdatedRect.offset(xOffset, yOffset);
		update(mUpdatedRect);
	}
	
	/**
	 * 获取每次绘制更新的矩形区域
	 * 
	 * @return 指定区域
	 */
	public Rect getUpdatedRect()
	{
		// Returns the live rectangle, which the next draw overwrites.
		return mUpdatedRect;
	}
	
	/**
	 * 内部的缓存图片
	 * 
	 * @return 缓存图片
	 */
	public Bitmap getBufferedBitmap()
	{
		return mBufferedBitmap;
	}
	
	/**
	 * 内部的画板
	 * 
	 * @return 画板
	 */
	public Canvas getBufferedCanvas()
	{
		return mBufferedCanvas;
	}
	
	/**
	 * 内部的画笔
	 * 
	 * @return 画笔
	 */
	public Paint getBufferedPaint()
	{
		return mBufferedPaint;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The buffer is drawn at the origin with no scaling and no paint.
		if ( mBufferedBitmap != null )
			canvas.drawBitmap(mBufferedBitmap, 0, 0, null);
	}
	
	@Override
	public void onWindowSystemUiVisibilityChanged(int visible)
	{
		super.onWindowSystemUiVisibilityChanged(visible);
	}
}
