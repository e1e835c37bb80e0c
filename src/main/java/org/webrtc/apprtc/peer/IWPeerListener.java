package org.webrtc.apprtc.peer;

import org.webrtc.MediaStream;

/**
 * Events a peer reports to the application, each tagged with the peer's id; WNewPeer relays its
 * entity's callbacks here, and peerRemoveStream carries only the id, not the removed stream.
 */
public interface IWPeerListener {
	void peerConnecting(String id);
	void peerConnected(String id);
	void peerDisconnected(String id);
	void peerDisposing(String id);
	void peerDisposed(String id, String mediaStreamId);
	void peerSendCandidate(String id, String sdp, int sdpMLineIndex, String sdpMid);
	void peerSendOffer(String id, String sdp);
	void peerSendAnswer(String id, String sdp);
	void peerAddStream(String id, MediaStream stream);
	void peerRemoveStream(String id);
	void peerReceiveMessage(String id, String message);
	void peerDataChannelConnected(String id);
}
