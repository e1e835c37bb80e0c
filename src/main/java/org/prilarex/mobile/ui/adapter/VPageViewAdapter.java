/*
 * Asks a delegate once, at construction, for the fragment manager and a fixed array of page
 * fragments, then serves pages by index and count from that array.
 */
package org.prilarex.mobile.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import org.prilarex.mobile.ui.delegate.IVPageViewAdapterDelegate;
import org.prilarex.mobile.ui.widget.VPageView;

/**
 * 基本的PageView适配器
 */
public class VPageViewAdapter implements IVPageViewAdapter {

	private FragmentManager mFragmentManager; 
	private Fragment[] mFragments;

	public VPageViewAdapter(IVPageViewAdapterDelegate delegate, VPageView pageView) {
		mFragmentManager = delegate.getSupportFragmentManager();
		// Positions index this array directly and its length is the page count.
		mFragments = delegate.createPageViewFragments(pageView);
	}

	@Override
	public FragmentManager getFragmentManager() {
		return mFragmentManager;
	}

	@Override
	public Fragment getPageView(int pos) {
		return mFragments[pos];
	}

	@Override
	public int getPageCount() {
		return mFragments.length;
	}
}
