/*
 * Request listener that shows a dialog while a request runs. taskStarted builds the dialog through
 * the subclass's createDialog and posts its display to the UI thread. taskFinished posts a task
 * that closes the dialog and then runs the base finish handling on that thread.
 */
package org.prilarex.mobile.ui.listener;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.IVDialog;
import org.prilarex.mobile.ui.IVSurface;

/**
 * 显示Dialog的TaskListener
 * <p>
 * 重写done方法时，应先调用基类的done方法
 */
public abstract class AVDialogTaskListener extends AVReqTaskListener {

	private IVDialog mDialog;
	private IVSurface mSurface;

	public AVDialogTaskListener(IVSurface surface) {
		super();

		mSurface = surface;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.prilarex.comm.request.AVReqTaskListener#taskStarted()
	 */
	@Override
	public void taskStarted() {
		// Created on the calling thread before posting, so the field is already set when either UI
		// task reads it.
		mDialog = createDialog();

		mSurface.runOnUIThread(new Runnable() {

			@Override
			public void run() {
				mSurface.showDialog(mDialog);
			}
		});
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
				// Closed before the base handling, so the finish code runs with the dialog already
				// dismissed.
				mDialog.close();
				AVDialogTaskListener.super.taskFinished(context);
			}
		});
	}

	/**
	 * 创建关联的Dialog
	 * 
	 * @return
	 */
	protected abstract IVDialog createDialog();

}
