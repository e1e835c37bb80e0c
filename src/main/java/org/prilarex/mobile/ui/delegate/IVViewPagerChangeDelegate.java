package org.prilarex.mobile.ui.delegate;

import org.prilarex.mobile.ui.widget.VViewPager;

/**
 * VViewPagerChange委托
 */
public interface IVViewPagerChangeDelegate {

	/**
	 * @param pv
	 * @param oldIndex
	 * @param curIndex
	 */
	public void onPageChanged(VViewPager pv, int oldIndex, int curIndex);
}
