/*
 * Runs notification work by posting a runnable to this handler.
 */
package org.prilarex.utils.notification;

public interface IVNotificationHandler {
	void post(IVNotificationRunnable runnable);
}
