/*
 * Hosts an inflated content view: lookup, a surface and context, and actions run after loading.
 */
package org.prilarex.mobile.ui;

import android.content.Context;
import android.view.View;

public interface IVLayout {
	IVSurface getSurface();
	
	View findViewById(int id);
	
    void addLoadedAction(Runnable action);
    
    Context getContext();

    void setContentView(int id);
    
    View inflateView(int layoutId);
}
