/*
 * Dialog shown as a fragment over the activity content, using the virtual activity lifecycle;
 * close goes through the host's closeDialog. The cancelable flag decides whether the back key may
 * cancel it, and the setters return the dialog for chaining.
 */
package org.prilarex.mobile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.prilarex.mobile.ui.utils.VKeyboardUtil;

public class AVDialog extends AVVirtualActivity implements IVDialog {

	private boolean mCancelable = true;
	private boolean mThrough = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		if (v != null) {
			// A clickable root consumes touches, so only a through dialog lets them reach views
			// beneath.
			v.setClickable(!mThrough);
		}
		return v;
	}

    public void close() {
		closeDialog(this);
	}
	
	@Override
	public void show(IVSurface surface) {
		surface.showDialog(this);
	}

	@Override
	public boolean isThrough() {
		return mThrough;
	}
	
	public IVDialog setThrough(boolean through) {
		mThrough = through;
		return this;
	}

	@Override
	public boolean isCancelable() {
		return mCancelable;
	}

	public IVDialog setCancelable(boolean cancelable) {
		mCancelable = cancelable;
		return this;
	}

	@Override
	public void destroy() {
		super.destroy();
		// Hides the keyboard after listeners are removed.
		VKeyboardUtil.hiddenKeyBoard(getView());
	}
	
	@Override
	public void onClosed() {
		
	}

	@Override
	public void onCanceled() {
		
	}
}
