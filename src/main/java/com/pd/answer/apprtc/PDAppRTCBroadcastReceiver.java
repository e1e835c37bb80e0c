/*
 * Fans each received app RTC broadcast out to listeners registered through static methods. The
 * listener list is static, so registrations are shared across receiver instances. It is created on
 * the first registration. onReceive offers the broadcast to each listener in registration order
 * and stops at the first one that returns true.
 */
package com.pd.answer.apprtc;

import android.content.Context;

import framework.mevius.x.webrtc.apprtc.broadcast.AMAppRTCBroadcastReceiver;
import framework.mevius.x.webrtc.apprtc.broadcast.IMAppRTCReceiverListener;
import framework.mevius.x.webrtc.apprtc.intent.MAppRTCBroadcastIntent;

import java.util.ArrayList;
import java.util.List;

public class PDAppRTCBroadcastReceiver extends AMAppRTCBroadcastReceiver {

	public PDAppRTCBroadcastReceiver() {
		super();
	}

	/**
	 * Starts null and is created only by the first registration. ArrayList allows the same
	 * listener to be added twice, and remove drops one occurrence at a time.
	 */
	private static List<IMAppRTCReceiverListener> mList;

	public static void registerAppRTCReceiverListener(IMAppRTCReceiverListener listener) {
		if (mList == null) {
			mList = new ArrayList<IMAppRTCReceiverListener>();
		}
		mList.add(listener);
	}

	public static void unRegisterAppRTCReceiverListener(IMAppRTCReceiverListener listener) {
		if (mList != null) {
			mList.remove(listener);
		}
	}

	@Override
	protected String getServiceAction() {
		// Returns the same action string that PDAppRTCService returns from getBroadcastAction.
		return "com.pd.apprtc.service";
	}

	@Override
	public boolean onReceive(int scpProtocol, Context context, MAppRTCBroadcastIntent mAppRTCBroadcastIntent) {
		if (mList != null) {
			// A true result means a listener consumed the broadcast, so later listeners are not
			// called. The method returns false when no list exists or no listener returns true.
			for (IMAppRTCReceiverListener listener : mList) {
				boolean result = listener.onReceive(scpProtocol, context, mAppRTCBroadcastIntent);
				if (result) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}
}
