/*
 * Shares the current top activity, a handler and the notification manager across activities.
 */
package org.prilarex.mobile.ui;

import android.os.Handler;

import org.prilarex.utils.notification.VNotificationManager;

public interface IVApplication {
	IVActivity getTopActivity();
	
	Handler getHandler();
	
	VNotificationManager getNotificationManager();
	
	void setTopActivity(IVActivity activity);
}
