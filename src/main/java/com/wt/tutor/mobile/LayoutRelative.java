/*
 * Feeds every touch to a GestureDetector. Once a drag is judged horizontal, the layout takes the
 * rest of the gesture from its children, forwards the scroll deltas to the listener, and reports a
 * release on up or cancel. A drag judged vertical is locked out for the rest of that gesture, so
 * children keep it. The two flags are reset on each down event and are shared by
 * dispatchTouchEvent and the detector.
 */
package com.wt.tutor.mobile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 侧滑菜单的容器: 在菜单上(包括按在菜单项上)横向拖动时截获触摸事件,
 * 把横向滑动和抬手交给 {@link OnScrollListener}, 由主界面移动菜单; 竖向拖动和点击照常交给子控件.
 */
public class LayoutRelative extends RelativeLayout {
	private GestureDetector mGestureDetector;
	private OnScrollListener mOnScrollListener;
	/** 本次手势已判定为横向滑动 */
	private boolean mIsScrollingX = false;
	/** 本次手势已判定为竖向滑动, 不再处理 */
	private boolean mIsLockScrollX = false;

	public LayoutRelative(Context context) {
		this(context, null);
	}

	public LayoutRelative(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LayoutRelative(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mGestureDetector = new GestureDetector(context, new XScrollDetector());
		// Long press is turned off so that a finger held still does not stop later scroll
		// callbacks.
		mGestureDetector.setIsLongpressEnabled(false);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mIsScrollingX = false;
			mIsLockScrollX = false;
		}
		// The detector is fed from dispatch, not from onTouchEvent, so it sees every event even
		// while a child is handling the gesture.
		mGestureDetector.onTouchEvent(ev);
		// A release is reported only for gestures that became horizontal drags.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mIsScrollingX) {
			mIsScrollingX = false;
			if (mOnScrollListener != null) {
				mOnScrollListener.doOnRelease();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once this returns true, the rest of the gesture is taken from the children, and they
		// receive a cancel.
		return mIsScrollingX || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mIsScrollingX || super.onTouchEvent(event);
	}

	private class XScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (mIsLockScrollX) {
				return false;
			}
			if (!mIsScrollingX) {
				// The first scroll decides the direction, and a tie counts as vertical: dx 5 with
				// dy 5 locks the gesture.
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					mIsLockScrollX = true;
					return false;
				}
				mIsScrollingX = true;
			}
			if (mOnScrollListener != null) {
				mOnScrollListener.doOnScroll(e1, e2, distanceX, distanceY);
			}
			return true;
		}
	}

	public interface OnScrollListener {
		public void doOnScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

		public void doOnRelease();
	}
}
