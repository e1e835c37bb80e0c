/*
 * Virtual activity shown as a dialog, with cancelable and pass-through flags and close callbacks.
 */
package org.prilarex.mobile.ui;

public interface IVDialog extends IVVirtualActivity {
	void close();
	
	void show(IVSurface surface);
	
	boolean isThrough();
	
	IVDialog setThrough(boolean through);
	
	boolean isCancelable();
	
	IVDialog setCancelable(boolean cancelable);
	
	void onClosed();
	
	void onCanceled();
}
