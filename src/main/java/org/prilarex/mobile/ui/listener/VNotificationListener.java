/*
 * Adapts the notification listener interface to a delegate, passing each key and value through
 * unchanged.
 */
package org.prilarex.mobile.ui.listener;

import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.utils.notification.IVNotificationListener;

/**
 * IVNotification的IVNotificationDelegate实现类
 */
public class VNotificationListener implements IVNotificationListener {

	private IVNotificationDelegate mDelegate;

	public VNotificationListener(IVNotificationDelegate delegate) {
		mDelegate = delegate;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.prilarex.utils.notification.IVNotificationListener#onNotify(java.lang.String, java.lang.Object)
	 */
	@Override
	public void onNotify(String key, Object value) {
		// No filtering or thread switch happens here; the delegate runs on whichever thread
		// delivered the notification.
		mDelegate.onNotifyListener(key, value);
	}

}
