/*
 * Callback for a matched broadcast intent together with its protocol number, returning a boolean.
 */
package framework.mevius.x.webrtc.apprtc.broadcast;

import android.content.Context;

import framework.mevius.x.webrtc.apprtc.intent.MAppRTCBroadcastIntent;

public interface IMAppRTCReceiverListener {

	boolean onReceive(int protocol, Context context, MAppRTCBroadcastIntent intent);
	
}
