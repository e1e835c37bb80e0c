/*
 * Callbacks an implementer receives for peer events, most carrying the sending peer's string.
 */
package org.prilarex.mobile.webrtc;

public interface IVWebRTCListener {
	public void onConnectSucceed(String sFromPeer);
	public void onReject();
	public void onOtherJoin(String sFromPeer);
	/**
	 * The only callback returning a value; it lets the implementer answer a join request.
	 */
	public boolean allowJoin(String sFromPeer);
	public void onReceiveMessage(String sFromPeer, String sText);
	public void onRemoveUser(String sFromPeer);
}
