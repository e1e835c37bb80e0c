/*
 * Marker type for the runnables a notification handler posts.
 */
package org.prilarex.utils.notification;

public interface IVNotificationRunnable extends Runnable {
}
