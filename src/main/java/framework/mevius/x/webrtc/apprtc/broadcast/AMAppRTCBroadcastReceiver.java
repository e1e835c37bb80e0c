/*
 * Dispatches broadcasts whose action equals the subclass's getServiceAction and that arrive as
 * MAppRTCBroadcastIntent. It passes the intent's protocol number to the listener's onReceive
 * overload, discards that boolean result, and ignores all other intents.
 */
package framework.mevius.x.webrtc.apprtc.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import framework.mevius.x.webrtc.apprtc.intent.MAppRTCBroadcastIntent;

public abstract class AMAppRTCBroadcastReceiver extends BroadcastReceiver implements IMAppRTCReceiverListener {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(intent.getAction(), getServiceAction()) && intent instanceof MAppRTCBroadcastIntent) {
			MAppRTCBroadcastIntent appRTCBroadcastIntent = (MAppRTCBroadcastIntent) intent;
			int protocol = appRTCBroadcastIntent.getProtocol();
			onReceive(protocol, context, appRTCBroadcastIntent);
		}
	}
	
	protected abstract String getServiceAction();
}
