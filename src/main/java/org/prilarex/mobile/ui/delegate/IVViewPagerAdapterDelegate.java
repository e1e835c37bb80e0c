/*
 * Lets a host supply the fragment manager and the page fragments for a VViewPager, given the pager
 * they belong to.
 */
package org.prilarex.mobile.ui.delegate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import org.prilarex.mobile.ui.widget.VViewPager;

/**
 * VViewPager子页的适配器委托
 */
public interface IVViewPagerAdapterDelegate {

	public FragmentManager getSupportFragmentManager();

	public Fragment[] createViewPagerFragments(VViewPager adapter);
}
