/*
 * Routes view clicks to a click delegate, so one delegate can serve several views by inspecting
 * the view it receives.
 */
package org.prilarex.mobile.ui.listener;

import android.view.View;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;

/**
 * View的OnClickListener实现类
 */
public class VOnClickListener implements View.OnClickListener {

	private IVClickDelegate mDelegate;

	public VOnClickListener(IVClickDelegate delegate) {
		mDelegate = delegate;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		mDelegate.onClick(v);
	}
}
