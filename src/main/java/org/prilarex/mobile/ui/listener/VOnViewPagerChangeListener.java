/*
 * Translates ViewPager page events into delegate calls that also carry the VViewPager. Each page
 * selection goes to the delegate together with the previously selected index. Scroll-progress and
 * scroll-state events are forwarded only when the delegate also implements the complex interface;
 * otherwise they are dropped.
 */
package org.prilarex.mobile.ui.listener;

import android.support.v4.view.ViewPager;

import org.prilarex.mobile.ui.delegate.IVComplexViewPagerChangeDelegate;
import org.prilarex.mobile.ui.delegate.IVViewPagerChangeDelegate;
import org.prilarex.mobile.ui.widget.VViewPager;

/**
 * VViewPager的监听器实现类
 */
public class VOnViewPagerChangeListener implements ViewPager.OnPageChangeListener {

	private IVViewPagerChangeDelegate mDelegate;
	private IVComplexViewPagerChangeDelegate mComplexDelegate;
	private VViewPager mViewPager;

	private int mOldIndex;

	public VOnViewPagerChangeListener(IVViewPagerChangeDelegate delegate, VViewPager viewPager) {
		mDelegate = delegate;
		if (mDelegate instanceof IVComplexViewPagerChangeDelegate) {
			mComplexDelegate = (IVComplexViewPagerChangeDelegate) mDelegate;
		}
		mViewPager = viewPager;

		// -1 marks that no page has been selected yet, so the first onPageChanged receives old =
		// -1.
		mOldIndex = -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
	 */
	@Override
	public void onPageScrolled(int cur, float offset, int offsetValue) {
		if (mComplexDelegate != null) {
			mComplexDelegate.onPageScrolled(mViewPager, cur, offset, offsetValue);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int index) {
		mDelegate.onPageChanged(mViewPager, mOldIndex, index);
		// Updated after notifying so the delegate sees the previous index; selecting 0 then 2
		// gives (-1, 0) then (0, 2).
		mOldIndex = index;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		if (mComplexDelegate != null) {
			mComplexDelegate.onPageScrollStateChanged(mViewPager, state);
		}
	}

}
