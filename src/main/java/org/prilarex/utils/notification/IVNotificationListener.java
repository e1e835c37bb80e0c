/*
 * Receives a notification as a key with an associated value.
 */
package org.prilarex.utils.notification;

public interface IVNotificationListener {
	void onNotify(String key, Object value);
}
