/*
 * ViewPager that lets a listener veto taking over a drag, given its direction since the finger
 * went down, and reports the current page to a page-change listener as soon as one is set. Helpers
 * hit-test children to find which VScaleImageView a touch is on and whether it is at its left or
 * right limit.
 */
package org.prilarex.mobile.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.prilarex.mobile.ui.listener.IVViewPagerOnInterceptTouchListener;

public class VViewPager extends ViewPager {

	private float mLastX;
	
	private IVViewPagerOnInterceptTouchListener mInterceptTouchListener;

	public VViewPager(Context context) {
		super(context);
	}

	public VViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		super.setOnPageChangeListener(listener);
		// The listener must be non-null; it gets the current page right away.
		listener.onPageSelected(getCurrentItem());
	}

	public void setOnInterceptTouchListener(IVViewPagerOnInterceptTouchListener interceptTouchListener) {
		mInterceptTouchListener = interceptTouchListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mLastX = ev.getX();
				intercept = super.onInterceptTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				if (mInterceptTouchListener != null) {
					// True when the finger is right of where it went down; a veto returns false
					// before the pager sees the move.
					if (mInterceptTouchListener.isInterceptTouch(ev.getX() - mLastX > 0)) {
						return false;
					}
				}
				intercept = super.onInterceptTouchEvent(ev);
				break;
			case MotionEvent.ACTION_UP:
				intercept = super.onInterceptTouchEvent(ev);
				break;
			default:
				intercept = super.onInterceptTouchEvent(ev);
		}
		return intercept;
	}

	/**
	 * For the first VScaleImageView child under the touch, returns whether it is not yet at its
	 * left (true argument) or right limit; false when no such child is hit.
	 */
	public boolean checkedScaleImageViewMoved(MotionEvent event,boolean isLeftOrRight) {
		for(int i =0;i< getChildCount();i++){
			if(getChildAt(i) instanceof VScaleImageView){
				if(isTouchChild(i, event)){
					System.out.println("t= id is "+getChildAt(i).getId());
					VScaleImageView v = (VScaleImageView) getChildAt(i);
					if(isLeftOrRight){
						return !v.isLeftOver();
					}else{
						return !v.isRightOver();
					}
				}else{
					System.out.println("t! id is "+getChildAt(i).getId());

				}
			}
		}
		return false;
	}

	public boolean isTouchChild(int index, MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		return isTouchChild(index, x, y);
	}
	
	public boolean isTouchChild(int index, float x, float y) {
		Rect rect = new Rect();
		getChildAt(index).getHitRect(rect);
		// The hit rect is in this view's coordinates and the touch point is truncated to ints.
		if (rect.contains((int) x, (int) y)) {
			return true;
		}
		return false;
	}
}
