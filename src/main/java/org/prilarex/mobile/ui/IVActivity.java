/*
 * Contract for activities linked in a chain through last and next references, able to finish
 * themselves, finish back to a given class, or finish with all predecessors.
 */
package org.prilarex.mobile.ui;

import android.app.Activity;
import android.widget.FrameLayout;

public interface IVActivity extends IVSurface {
	void interruptOnCreate();
	
	IVApplication getApp();
	
	FrameLayout getRootLayout();
	
	IVActivity getTopActivity();
	
    void setLastActivity(IVActivity activity);

    IVActivity getLastActivity();

    IVActivity getNextActivity();
    
    void setNextActivity(IVActivity activity);
    
    IVActivity getLinkedActivity();
	
	boolean isFinished();
    
    void finish();
    
    void finishTo(Class<? extends Activity> activityClass);
    
    void finishAll();
}
