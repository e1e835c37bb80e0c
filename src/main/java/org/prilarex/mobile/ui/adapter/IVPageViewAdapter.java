/*
 * Contract a page view uses to fetch fragments by position, their count and their hosting manager.
 */
package org.prilarex.mobile.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * VPageView适配器接口
 */
public interface IVPageViewAdapter {

	public Fragment getPageView(int pos);
	
	public int getPageCount();
	
	public FragmentManager getFragmentManager();
}
