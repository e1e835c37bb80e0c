/*
 * Callbacks that a peer entity uses to get this peer's id and connection constraints, and to
 * report connection lifecycle, outgoing signaling (ICE candidates, offer, answer), remote streams
 * and data-channel events to its owner; WNewPeer implements it and passes itself to each
 * WPeerEntity it creates.
 */
package org.webrtc.apprtc.peer;

import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;

public interface IWPeerEntityListener {
	String getId();
	MediaConstraints createPeerConnectionConstraints();
	MediaConstraints createSdpConstraints();
	void entityConnecting();
	void entityConnected();
	void entityDisconnected();
	void entityDisposing();
	void entityDisposed(String mediaStreamId);
	void entitySendCandidate(String sdp, int sdpMLineIndex, String sdpMid);
	void entitySendOffer(String sdp);
	void entitySendAnswer(String sdp);
	void entityAddStream(MediaStream stream);
	void entityRemoveStream(MediaStream stream);
	void entityReceiveMessage(String message);
	void entityDataChannelConnected();
	boolean isDataChannel();
	int getDataChannelType();
}
