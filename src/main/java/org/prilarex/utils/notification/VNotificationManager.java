/*
 * Delivers values to listeners registered under string keys, and records each registration under a
 * creator object so that creator can later drop all of its listeners at once. notifyListener calls
 * the listeners directly on the calling thread, or, when a handler is set, hands one runnable to
 * the handler to post.
 */
package org.prilarex.utils.notification;

import java.util.ArrayList;
import java.util.HashMap;

public class VNotificationManager {

	private final HashMap<String, ArrayList<IVNotificationListener>> mListeners;

	/**
	 * Per creator, the key and listener of each addListener call, read only by removeListeners.
	 */
	private final HashMap<Object, ArrayList<VNotifierListenerPacket>> mPackets;

	/**
	 * Created on first use by getDefaultManager, with no handler unless setHandler is called on
	 * it.
	 */
	private static VNotificationManager DEFAULT_NOTIFIER = null;

	private IVNotificationHandler mHandler;

	public static VNotificationManager getDefaultManager() {
		if (DEFAULT_NOTIFIER == null) {
			DEFAULT_NOTIFIER = new VNotificationManager();
		}
		return DEFAULT_NOTIFIER;
	}

	public static VNotificationManager createManager(
			IVNotificationHandler handler) {
		return new VNotificationManager().setHandler(handler);
	}

	private VNotificationManager() {

		mListeners = new HashMap<String, ArrayList<IVNotificationListener>>();

		mPackets = new HashMap<Object, ArrayList<VNotifierListenerPacket>>();

	}

	public VNotificationManager setHandler(IVNotificationHandler handler) {

		mHandler = handler;

		return this;

	}

	public void addListener(Object creator, String key,
			IVNotificationListener listener) {

		ArrayList<IVNotificationListener> listeners = mListeners.get(key);

		if (listeners == null) {

			listeners = new ArrayList<IVNotificationListener>();

			mListeners.put(key, listeners);

		}

		// Duplicates are kept, so a listener added twice under one key is notified twice per call.
		listeners.add(listener);

		ArrayList<VNotifierListenerPacket> packets = mPackets.get(creator);

		if (packets == null) {

			packets = new ArrayList<VNotifierListenerPacket>();

			mPackets.put(creator, packets);

		}

		packets.add(new VNotifierListenerPacket(key, listener));

	}

	public void notifyListener(final String key, final Object value) {

		ArrayList<IVNotificationListener> listeners = mListeners.get(key);

		if (listeners != null) {

			// With the copy, listeners added or removed during dispatch, or before a posted
			// runnable runs, do not change who gets this notification.
			final ArrayList<IVNotificationListener> tmp = new ArrayList<IVNotificationListener>(
					listeners);

			if (mHandler != null) {

				mHandler.post(new IVNotificationRunnable() {

					@Override
					public void run() {

						for (IVNotificationListener listener : tmp) {
							listener.onNotify(key, value);
						}

					}

				});

			} else {

				for (IVNotificationListener listener : tmp) {
					listener.onNotify(key, value);
				}

			}

		}

	}

	public void removeListeners(Object creator) {

		ArrayList<VNotifierListenerPacket> packets = mPackets.get(creator);

		if (packets != null) {

			for (VNotifierListenerPacket packet : packets) {

				ArrayList<IVNotificationListener> listeners = mListeners
						.get(packet.getKey());

				if (listeners != null) {

					if (listeners.size() == 1) {

						mListeners.remove(packet.getKey());

					} else {

						listeners.remove(packet.getListener());

					}

				}

			}

			// The creator's record is dropped, so calling again for the same creator does nothing.
			mPackets.remove(creator);

		}

	}

	public void clearListeners() {

		mListeners.clear();

	}

}
