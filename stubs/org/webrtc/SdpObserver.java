/*
 * Stand-in for libjingle's org.webrtc.SdpObserver (the WebRTC media engine is not available here):
 * the result callbacks of PeerConnection.createOffer/createAnswer/setLocalDescription/setRemoteDescription.
 */
package org.webrtc;

public interface SdpObserver
{
	void onCreateSuccess(SessionDescription sdp);

	void onSetSuccess();

	void onCreateFailure(String error);

	void onSetFailure(String error);
}
