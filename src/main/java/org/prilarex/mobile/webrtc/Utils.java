/*
 * Static helpers for the webrtc package: failed JSON puts and failed checks become unchecked
 * RuntimeExceptions, and the codec preference call is passed on to WPeerUtil.
 */
package org.prilarex.mobile.webrtc;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.apprtc.peer.WPeerUtil;

final class Utils {
	private Utils() {
	}

	static void jsonPut(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	static void abortUnless(boolean condition, String msg) {
		if (!condition) {
			throw new RuntimeException(msg);
		}
	}

	static String preferISAC(String sdpDescription) {
		return WPeerUtil.preferISAC(sdpDescription);
	}
}
