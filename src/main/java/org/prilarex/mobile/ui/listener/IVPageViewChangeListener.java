/*
 * Callback that receives the previous and the newly shown page index when a page view switches.
 */
package org.prilarex.mobile.ui.listener;

/**
 * 页面切换监听器的公共接口
 */
public interface IVPageViewChangeListener {

	public void onPageViewChanged(int old, int cur);
}
