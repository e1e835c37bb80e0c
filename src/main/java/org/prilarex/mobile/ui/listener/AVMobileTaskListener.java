/*
 * Request listener that moves completion handling onto the UI thread: taskFinished posts the base
 * class's finish handling through the surface instead of running it on the caller's thread.
 */
package org.prilarex.mobile.ui.listener;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.IVSurface;

/**
 * Mobile通讯的TaskListener
 * <p>
 * 消除通讯和UI之间的线程干扰
 * <p>
 * done和cancel内的代码，均在UI线程中执行
 */
public abstract class AVMobileTaskListener extends AVReqTaskListener {

	private IVSurface mSurface;

	public AVMobileTaskListener(IVSurface surface) {
		super();

		mSurface = surface;
	}
	
	public IVSurface getSurface() {
		return mSurface;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.prilarex.comm.request.AVReqTaskListener#taskFinished(org.prilarex.comm.request.VReqResultContext)
	 */
	@Override
	public void taskFinished(final VReqResultContext context) {

		mSurface.runOnUIThread(new Runnable() {

			@Override
			public void run() {
				// Calling super from the inner runnable keeps the base behaviour and changes only
				// the thread it runs on.
				AVMobileTaskListener.super.taskFinished(context);
			}
		});
	}
}
