package org.prilarex.mobile.ui.delegate;

/**
 * Notification委托
 */
public interface IVNotificationDelegate {

	/**
	 * Notification监听
	 * 
	 * @param key
	 * @param value
	 */
	public void onNotifyListener(String key, Object value);
}
