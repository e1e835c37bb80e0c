/*
 * Turns touches into stroke elements and reports each stroke step to a listener as fractions of
 * the view width and height. One stroke is held in mInTouchElement from touch down to touch up.
 * interruptTouch ends it early at the last accepted point, and it runs before any change of page,
 * size, screen, colour, width or readonly mode, so a stroke never spans such a change. A listener
 * must be set before the first touch, because every stroke step calls it.
 */
package framework.mevius.x.board.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import framework.mevius.x.board.base.MBoardScreen;
import framework.mevius.x.board.elements.MStrokeElement;

import org.prilarex.mobile.ui.utils.VDisplayUtil;
import org.prilarex.utils.VUUIDUtil;

public class MPathView extends MBasePathView
{
	private boolean mReadonly;
	private int mStrokeColor;
	private float mStrokeWidth;
	private MStrokeElement mInTouchElement;
	private String mInTouchTag;
	private float mTouchInterval;
	private boolean mInTouched;
	private float mLastTouchX;
	private float mLastTouchY;
	private IMPathViewListener mListener;
	
	public MPathView(Context context)
	{
		super(context);
		init();
	}
	
	public MPathView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	public MPathView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init()
	{
		setStrokeColor(0xff0000ff);
		setStrokeWidth(1.5f);
		// Minimum movement of 5dp, in pixels, before a move is recorded.
		mTouchInterval = VDisplayUtil.dip2px(getContext(), 5.0f);
	}
	
	public void setListener(IMPathViewListener listener)
	{
		mListener = listener;
	}
	
	public void setReadonly(boolean readonly)
	{
		interruptTouch();
		mReadonly = readonly;
	}
	
	public boolean isReadonly()
	{
		return mReadonly;
	}
	
	@Override
	public void clear()
	{
		interruptTouch();
		super.clear();
	}
	
	@Override
	public void restore(MBoardScreen newScreen)
	{
		interruptTouch();
		super.restore(newScreen);
	}
	
	@Override
	public void setPage(int newPage)
	{
		interruptTouch();
		super.setPage(newPage);
	}
	
	@Override
	public void setSize(int viewWidth, int viewHeight)
	{
		interruptTouch();
		super.setSize(viewWidth, viewHeight);
	}
	
	public void setStrokeColor(int color)
	{
		interruptTouch();
		mStrokeColor = color;
	}
	
	public void setStrokeWidth(float width)
	{
		interruptTouch();
		mStrokeWidth = width;
	}
	
	/**
	 * 中断当前的触摸，结束正在绘制的笔迹
	 */
	public void interruptTouch()
	{
		if ( mInTouched )
		{
			mInTouched = false;
			// Reports the end of the stroke at the last accepted point, since no new touch
			// position is available.
			mListener.pathViewStrokeUp(this, mInTouchTag, mInTouchElement.getPage(), mInTouchElement.getColor(), mInTouchElement.getStrokeWidth(), mLastTouchX / getViewWidth(), mLastTouchY / getViewHeight());
			removeDrawingElement(mInTouchElement, true);
			mInTouchElement = null;
		}
	}
	
	/**
	 * 处理画笔落下
	 * 
	 * @param x
	 *            触点所在视图的X坐标
	 * @param y
	 *            触点所在视图的Y坐标
	 */
	protected void handleTouchDown(float x, float y)
	{
		// Each stroke gets a new short tag, and all its down, move and up reports share it, even
		// after the stroke is split into continuation elements.
		mInTouchTag = VUUIDUtil.getShort();
		mInTouchElement = new MStrokeElement(getPage(), mStrokeColor, mStrokeWidth);
		mInTouchElement.moveTo(x, y);
		addDrawingElement(mInTouchElement);
		mInTouched = true;
		mLastTouchX = x;
		mLastTouchY = y;
		mListener.pathViewStrokeDown(this, mInTouchTag, mInTouchElement.getPage(), mInTouchElement.getColor(), mInTouchElement.getStrokeWidth(), x / getViewWidth(), y / getViewHeight());
	}
	
	/**
	 * 处理画笔移动
	 * 
	 * @param x
	 *            触点所在视图的X坐标
	 * @param y
	 *            触点所在视图的Y坐标
	 */
	protected void handleTouchMove(float x, float y)
	{
		if ( mInTouched )
		{
			// 间隔距离满足要求才处理。
			if ( Math.abs(mLastTouchX - x) > mTouchInterval || Math.abs(mLastTouchY - y) > mTouchInterval )
			{
				mInTouchElement.quadTo(x, y);
				updateElement(mInTouchElement);
				// 点数达到上限时换用一个接续的新元素
				if ( mInTouchElement.getPointCount() == 100 )
				{
					final MStrokeElement lastElement = mInTouchElement;
					mInTouchElement = lastElement.createContinuousElement();
					addDrawingElement(mInTouchElement);
					removeDrawingElement(lastElement, true);
				}
				mLastTouchX = x;
				mLastTouchY = y;
				// This report reads page, colour and width from the current element, which may be
				// the continuation element.
				mListener.pathViewStrokeMove(this, mInTouchTag, mInTouchElement.getPage(), mInTouchElement.getColor(), mInTouchElement.getStrokeWidth(), x / getViewWidth(), y / getViewHeight());
			}
		}
	}
	
	/**
	 * 处理画笔抬起
	 * 
	 * @param x
	 *            触点所在视图的X坐标
	 * @param y
	 *            触点所在视图的Y坐标
	 */
	protected void handleTouchUp(float x, float y)
	{
		if ( mInTouched )
		{
			// The final point is added without the interval check, so the stroke ends where the
			// finger lifted.
			mInTouchElement.quadTo(x, y);
			updateElement(mInTouchElement);
			mListener.pathViewStrokeUp(this, mInTouchTag, mInTouchElement.getPage(), mInTouchElement.getColor(), mInTouchElement.getStrokeWidth(), x / getViewWidth(), y / getViewHeight());
			removeDrawingElement(mInTouchElement, true);
			mInTouched = false;
			mInTouchElement = null;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean handled = true;
		// In readonly mode, touches go to the default View handling and nothing is drawn.
		if ( mReadonly )
		{
			handled = super.onTouchEvent(event);
		}
		else
		{
			final float x = event.getX();
			final float y = event.getY();
			switch ( event.getAction() )
			{
				case MotionEvent.ACTION_DOWN:
					handleTouchDown(x, y);
					break;
				case MotionEvent.ACTION_UP:
				// A cancel is treated like a lift, so the stroke is still ended and reported.
				case MotionEvent.ACTION_CANCEL:
					handleTouchUp(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					handleTouchMove(x, y);
					break;
				// Other actions, such as extra pointers, are left to the default View handling.
				default:
					handled = super.onTouchEvent(event);
					break;
			}
		}
		return handled;
	}
}
