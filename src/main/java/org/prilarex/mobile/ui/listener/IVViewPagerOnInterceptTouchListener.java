/*
 * Declares one callback that takes a boolean intercept flag and returns a boolean.
 */
package org.prilarex.mobile.ui.listener;

public interface IVViewPagerOnInterceptTouchListener {

	/**
	 * 设置是否拦截触摸事件
	 * 
	 * @param intercept
	 *            是否拦截
	 */
	public boolean isInterceptTouch(boolean intercept);

}
