package org.prilarex.mobile.ui.delegate;

import org.prilarex.mobile.ui.widget.VPageView;

/**
 * PageViewChange委托
 */
public interface IVPageViewChangeDelegate {

	/**
	 * @param pv
	 * @param oldIndex
	 * @param curIndex
	 */
	public void onPageViewChanged(VPageView pv, int oldIndex, int curIndex);
}
