/*
 * Immutable pairing of a notification key with one listener, recorded per creator so the
 * registration can be undone.
 */
package org.prilarex.utils.notification;

public class VNotifierListenerPacket {

	private final String mKey;

	private final IVNotificationListener mListener;

	public VNotifierListenerPacket(String key, IVNotificationListener listener) {

		mKey = key;

		mListener = listener;

	}

	public String getKey() {
		return mKey;
	}

	public IVNotificationListener getListener() {
		return mListener;
	}

}
