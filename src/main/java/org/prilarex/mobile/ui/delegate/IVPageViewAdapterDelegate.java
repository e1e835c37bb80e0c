/*
 * Lets a host supply the fragment manager and the fragments a VPageView shows; VPageViewAdapter
 * calls both once when constructed.
 */
package org.prilarex.mobile.ui.delegate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import org.prilarex.mobile.ui.widget.VPageView;

/**
 * VPageView适配器的委托
 */
public interface IVPageViewAdapterDelegate {

	public FragmentManager getSupportFragmentManager();

	public Fragment[] createPageViewFragments(VPageView adapter);
}
