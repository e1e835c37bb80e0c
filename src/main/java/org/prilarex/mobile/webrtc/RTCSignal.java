/*
 * Declares the contracts between a peer and the signaling layer. ClientObserver receives per-peer
 * events tagged with the peer ID, ServerHandler receives connection events from the signaling
 * server, and SignalEvent names the message kinds, which travel as ints by ordinal.
 */
package org.prilarex.mobile.webrtc;

import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

public class RTCSignal {
	
	public static interface ClientObserver{
			
		/**
		 * Carries outgoing JSON of the form {to, payload}, with a SignalEvent ordinal as the event
		 * code.
		 */
		public void onLocalMessage(String peerId, final int event, final JSONObject msg);
			 
	    public void onDataChannel(String peerId, final DataChannel dataChannel);
		 
		 public void onDataChannelMessage(String peerId, final DataChannel.Buffer buffer);
	     
	     public void onDataChannelStateChange(String peerId, final DataChannel.State state);
	     
	     public void onAddStream(String peerId, final MediaStream stream);
	     
	     public void onRemoveStream(String peerId, final MediaStream stream);
	     
	     public void onSignalingChange(String peerId, final PeerConnection.SignalingState newState);

	     public void onIceCandidate(String peerId, final IceCandidate candidate);
	     
	     public void onIceConnectionChange(String peerId, final PeerConnection.IceConnectionState newState);
	     
	     public void onIceGatheringChange(String peerId, final PeerConnection.IceGatheringState newState);
	     
	     public void onError();
	     
	}
	
	 public static interface ServerHandler{
	    	
	        public void onOpen();

	        public void onMessage(String message);

	        public void onClose();

	        public void onError(final int type,final String msg);
	    }


	 public enum SignalEvent {       
				SIGNAL_EVENT_NONE,
				SIGNAL_EVENT_LEAVE,
				SIGNAL_EVENT_REMOVE,
				SIGNAL_EVENT_ICE,
				SIGNAL_EVENT_SDP,
				SIGNAL_EVENT_CANDIDATE,
				SIGNAL_EVENT_REJECT;
				/**
				 * Cached once, since values() returns a new array on every call.
				 */
				private static final SignalEvent[]  signalEvent = SignalEvent.values();
				/**
				 * Inverse of ordinal(): 4 gives SIGNAL_EVENT_SDP, and values outside 0 to 6 throw
				 * ArrayIndexOutOfBoundsException. Reordering the constants changes every event
				 * code that is sent.
				 */
				public static SignalEvent fromInteger(int i){
					return signalEvent[i];
				}
		    };

}
