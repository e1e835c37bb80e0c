/*
 * Adapts page-index changes into delegate calls that also receive the VPageView they came from.
 */
package org.prilarex.mobile.ui.listener;

import org.prilarex.mobile.ui.delegate.IVPageViewChangeDelegate;
import org.prilarex.mobile.ui.widget.VPageView;

public class VPageViewChangeListener implements IVPageViewChangeListener {

	private IVPageViewChangeDelegate mDelegate;
	private VPageView mPageView;

	public VPageViewChangeListener(IVPageViewChangeDelegate delegate,
			VPageView pageView) {
		mDelegate = delegate;
		mPageView = pageView;
	}

	@Override
	public void onPageViewChanged(int old, int cur) {
		// Indices pass through unchanged; this class keeps no index state of its own.
		mDelegate.onPageViewChanged(mPageView, old, cur);
	}

}
