/*
 * Task listener that shows a WWaitDialog with a loading message while a task runs; its success and
 * failure callbacks do nothing.
 */
package com.wt.tutor.core;

import com.wt.tutor.ui.actualize.dialogs.WWaitDialog;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.IVDialog;
import org.prilarex.mobile.ui.IVSurface;
import org.prilarex.mobile.ui.listener.AVDialogTaskListener;

public class WDialogListener extends AVDialogTaskListener {

	public WDialogListener(IVSurface surface) {
		super(surface);
	}

	@Override
	protected IVDialog createDialog() {
		WWaitDialog w = new WWaitDialog();
		w.setText("正在加载中，请稍后");
		return w;
	}

	@Override
	protected void taskSucceed(VReqResultContext result) {

	}

	@Override
	protected void taskFailed(int apiResult, String apiDesc, VReqResultContext result) {

	}
}
