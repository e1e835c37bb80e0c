/*
 * Serves a fixed fragment array to a ViewPager through the delegate's support fragment manager;
 * the delegate creates the array once, in the constructor.
 */
package org.prilarex.mobile.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import org.prilarex.mobile.ui.delegate.IVViewPagerAdapterDelegate;
import org.prilarex.mobile.ui.widget.VViewPager;

/**
 * 基本的ViewPager适配器
 */
public class VViewPagerAdapter extends FragmentPagerAdapter {

	private Fragment[] mFragments;

	public VViewPagerAdapter(IVViewPagerAdapterDelegate delegate, VViewPager viewPager) {
		super(delegate.getSupportFragmentManager());
		mFragments = delegate.createViewPagerFragments(viewPager);
	}

	@Override
	public Fragment getItem(int position) {
		// There is no bounds check, so position must be below the array length.
		return mFragments[position];
	}

	@Override
	public int getCount() {
		return mFragments.length;
	}
}
