/*
 * Adds scroll-progress and scroll-state callbacks to the basic pager change delegate;
 * VOnViewPagerChangeListener forwards these only to delegates of this type.
 */
package org.prilarex.mobile.ui.delegate;

import org.prilarex.mobile.ui.widget.VViewPager;

public interface IVComplexViewPagerChangeDelegate extends IVViewPagerChangeDelegate {

	public void onPageScrolled(VViewPager viewPager, int position, float offset, int offsetValue);

	public void onPageScrollStateChanged(VViewPager viewPager, int state);

}
