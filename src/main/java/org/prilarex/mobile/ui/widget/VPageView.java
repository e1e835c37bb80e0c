/*
 * Shows one page fragment at a time inside this layout, taken from an adapter that also supplies
 * the FragmentManager. setAdapter must run first; it stores both and opens page 0. Switching
 * detaches the previous page's fragment, attaches or adds the new one, then reports old and new
 * indexes to the listener.
 */
package org.prilarex.mobile.ui.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.prilarex.mobile.ui.adapter.IVPageViewAdapter;
import org.prilarex.mobile.ui.listener.IVPageViewChangeListener;

public class VPageView extends FrameLayout {
	
	private FragmentManager mFragmentManager;
	
	private IVPageViewAdapter mAdapter;
	private IVPageViewChangeListener mChangeListener;
	
	private int mCurrentItem = -1;
		
	public VPageView(Context context) {
		super(context);
	}
	
	public VPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public VPageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public int getItemCount() {
		return mAdapter.getPageCount();
	}
	
	public int getCurrentItem() {
		return mCurrentItem;
	}
	
	public void setCurrentItem(int item) {
		if (mCurrentItem != item) {
			final Fragment fragment = mAdapter.getPageView(item);
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			// Tags join this view's hash code and the index, e.g. "12345Page2", so a page's
			// fragment is found again on the next switch.
			Fragment oldFragment = mFragmentManager.findFragmentByTag(hashCode() + "Page" + mCurrentItem);
			if (oldFragment != null) {
				ft.detach(oldFragment);
			}
			// A fragment detached by an earlier switch is reattached; otherwise it is added under
			// its tag.
			if (fragment.isDetached()) {
				ft.attach(fragment);
			} else {
				ft.add(getId(), fragment, hashCode() + "Page" + item);
			}
			ft.commitAllowingStateLoss();
			
			int oldItem = mCurrentItem;
			mCurrentItem = item;
			
			if (mChangeListener != null) {
				mChangeListener.onPageViewChanged(oldItem, mCurrentItem);
			}
		}
	}
	
	public void setAdapter(IVPageViewAdapter adapter) {
		mAdapter = adapter;
		mFragmentManager = adapter.getFragmentManager();
		setCurrentItem(0);
	}
	
	public void setChangeListener(IVPageViewChangeListener changeListener) {
		mChangeListener = changeListener;
		
		if (mCurrentItem != -1) {
			// A listener set after a page is shown gets the current page at once, with -1 as the
			// old index.
			mChangeListener.onPageViewChanged(-1, mCurrentItem);
		}
	}
}
