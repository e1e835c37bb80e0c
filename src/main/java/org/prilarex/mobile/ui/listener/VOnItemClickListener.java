/*
 * Click listener bound to one adapter item; it reports the item's position along with the clicked
 * view to a delegate.
 */
package org.prilarex.mobile.ui.listener;

import android.view.View;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;

/**
 * 页面单元的OnClickListener实现类
 */
public class VOnItemClickListener implements View.OnClickListener {

	private AVAdapterItem mItem;
	private IVItemClickDelegate mDelegate;

	public VOnItemClickListener(AVAdapterItem item, IVItemClickDelegate delegate) {
		mItem = item;
		mDelegate = delegate;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Position is read at click time, not at construction, so it follows whatever row a
		// recycled item now shows.
		mDelegate.onItemClick(mItem.getPosition(), v);
	}

}
