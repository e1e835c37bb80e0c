/*
 * Wraps the WebRTC PeerConnection for one remote participant. It builds the connection and SDP
 * constraints, creates offers or answers, holds remote ICE candidates until the descriptions are
 * in place, and carries one data channel. Library callbacks arrive in three inner observers, which
 * mostly move onto the Activity's UI thread and pass the event on to the registered
 * RTCSignal.ClientObserver, tagged with the peer ID. Local SDP and ICE candidates leave as JSON
 * through onLocalMessage for the signaling layer to deliver. The static factory and the instance's
 * Activity must be set before createPeerConnection and before any callback, and one SDPObserver
 * instance is reused for every SDP call.
 */
package org.prilarex.mobile.webrtc;

import android.app.Activity;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class Peer  {
	private static final String TAG = "Peer";

	/**
	 * Shared by all peers; createPeerConnection dereferences it, so setPeerConnectionFactory must
	 * run before it.
	 */
	private static PeerConnectionFactory mFactory;
	private static final List<PeerConnection.IceServer> mICEServers = new LinkedList<PeerConnection.IceServer>();
	static {
		mICEServers.add(new PeerConnection.IceServer(System.getProperty("tutor.turn", System.getProperty("tutor.server", "http://127.0.0.1:8080").replaceFirst("^https?://", "turn:") + "?transport=tcp"), "1", "1"));//tcp only tunnel
	};

	
	public enum DataChannelType{
		DATA_CHANNEL_TYPE_RTP,
		DATA_CHANNEL_TYPE_SCTP
	};
	
	
	public static void setPeerConnectionFactory(PeerConnectionFactory pf){
		Peer.mFactory = pf;
	}
	private String mID;
	/**
	 * Lock for the candidate queue; it is never reassigned, so addRemoteCandidates and
	 * drainRemoteCandidates always synchronize on the same instance.
	 */
	private Boolean mbQueueSynced = true;
	private Activity mActivity;
	private boolean mbInitiator;
	private PeerConnection mPC;
	private DataChannel mDataChannel;
	private final List<MediaStream> mLocalMSMap = new LinkedList<MediaStream>();
	private MediaStream mRemoteMS;
	/**
	 * Remote candidates are held here while the list is non-null. drainRemoteCandidates applies
	 * them and sets the list to null for good, after which addRemoteCandidates passes candidates
	 * straight to mPC.
	 */
	private LinkedList<IceCandidate> mQueuedRemoteCandidates = new LinkedList<IceCandidate>();
	private MediaConstraints mPCConstraints;
	private MediaConstraints mSDPMediaConstraints;
	private SDPObserver mSDPObserver;
	private PCObserver mPCObserver;
	private DCObserver mDCObserver;
	private RTCSignal.ClientObserver mClientObserver;
	private DataChannelType mDataChannelType;
	/**
	 * Next SCTP stream id; it starts at 1 and grows by one each time createDataChannel builds a
	 * reliable channel.
	 */
	private int mReliableID = 1;
	
	private WebRTC mWebRTC;
	
	
	 public static Peer createPeer(String Id, WebRTC webRTC){
		 return new Peer(Id, webRTC);
	 }
	 
	 
	 private Peer(String Id, WebRTC webRTC){
		 mID =  Id;
		 mWebRTC = webRTC;
		 InitConstraint();
	 }
	 
	 
	 /**
	  * Defaults are: not the initiator, DTLS-SRTP key agreement on, RTP data channels on, and no
	  * audio or video requested in offers or answers until addLocalStream changes that.
	  */
	 private void InitConstraint() {
		 mbInitiator = false;
		 mPCConstraints = new MediaConstraints();
		 mPCConstraints.mandatory.add(
				 new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
		 mDataChannelType = DataChannelType.DATA_CHANNEL_TYPE_RTP;
		 mPCConstraints.mandatory
		 .add(new MediaConstraints.KeyValuePair("RtpDataChannels", 
				 "true"));
		 mSDPMediaConstraints = new MediaConstraints();
		 mSDPMediaConstraints.mandatory.add(
				 new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
		 mSDPMediaConstraints.mandatory.add(
				 new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
	 }
	 
	 
	 public void setActivity(Activity Activity){
		 this.mActivity = Activity;
	 }
	 
	 public void registerClientObserver(RTCSignal.ClientObserver	clientObserver){
		 this.mClientObserver = clientObserver;
	 }
	 
	 public RTCSignal.ClientObserver clientObserver(){
		 return mClientObserver;
	 }

	 
	 public class DCObserver implements DataChannel.Observer {
		 
		 /**
		  * The raw buffer goes to the client observer first, on the library's calling thread,
		  * before get() below advances its position. The bytes, sized by capacity, are then
		  * decoded as UTF-8 and handed to WebRTC.receiveMessage on the UI thread; if decoding
		  * throws, null is passed.
		  */
		 @Override
	     public void onMessage(final DataChannel.Buffer buffer) {
			 if(mClientObserver != null){
				 mClientObserver.onDataChannelMessage(mID, buffer);
			 }
			 
			Log.d(TAG, "" + buffer.toString());
			
			ByteBuffer  bytebuffer = buffer.data;
			byte buff[] = new byte[bytebuffer.capacity()];
			bytebuffer.get(buff);
			String s =null;
			try {
				s = new String(buff,"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.d(TAG, "" + s);
			
			 final String finalS = s;
			 mActivity.runOnUiThread(new Runnable() {
			       @Override
			      public void run() {
			          mWebRTC.receiveMessage(mID, finalS);
			      }
			    });
			 
	     }

	     @Override
	     public void onStateChange() {
	    	 
			mActivity.runOnUiThread(new Runnable() {
			       @Override
			      public void run() {
			    	 // Checked inside the posted run, because dispose or onDataChannel may have
			    	 // replaced or nulled the channel by the time it executes.
			    	 if(mDataChannel == null){
			    		 Log.e(TAG, "onStateChange=id:" + mID +  " mDataChannel no exsit");
			    		 return;
			    	 }
			    	 if(mClientObserver != null){
			    		 mClientObserver.onDataChannelStateChange(mID, mDataChannel.state());
			    	 }
			      }
			    });
	    	 
	     }

	 }
	 
	 
	 
	 
	 
	  
	 /**
	  * Replaces the OfferToReceiveAudio entry. The first matching pair is removed and a new one is
	  * appended, so the key moves to the end of the list; for example, false becomes true when a
	  * stream with an audio track is added.
	  */
	 private void enableUseAudio(Boolean bEnable){
		 Boolean bFound = false;
		 MediaConstraints.KeyValuePair entry = null;
		 ListIterator<MediaConstraints.KeyValuePair> it = mSDPMediaConstraints.mandatory.listIterator();
		 while(it.hasNext()){
			 entry = it.next();
			 if(entry.getKey().equals("OfferToReceiveAudio")){
				 bFound = true;
				 break;
			 }
		 }
		 if(bFound){
			 mSDPMediaConstraints.mandatory.remove(entry);
		 }
		 
		 String s = bEnable ? "true":"false";

		 mSDPMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", s));
	 }
	 
	 /**
	  * Same as enableUseAudio, applied to OfferToReceiveVideo.
	  */
	 private void enableUseVideo(Boolean bEnable){
		 Boolean bFound = false;
		 MediaConstraints.KeyValuePair entry = null;
		 ListIterator<MediaConstraints.KeyValuePair> it = mSDPMediaConstraints.mandatory.listIterator();
		 while(it.hasNext()){
			 entry = it.next();
			 if(entry.getKey().equals("OfferToReceiveVideo")){
				 bFound = true;
				 break;
			 }
		 }
		 if(bFound){
			 mSDPMediaConstraints.mandatory.remove(entry);
		 }
		 
		 String s = bEnable ? "true":"false";
		 
		 mSDPMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", s));
	 }
	 
	 /**
	  * Each callback here reposts its work to the UI thread, so the client observer and the fields
	  * written here are reached from that thread.
	  */
	 public class PCObserver implements PeerConnection.Observer {
		 @Override
	     public void onDataChannel(final DataChannel dc) {
			 mActivity.runOnUiThread(new Runnable() {
			       @Override
			      public void run() {
			    	 Log.d(TAG, "onDataChannel=id:" + mID + " " + dc.label()+ " " + dc.state().toString());
			    	 
			    	 // A second incoming channel replaces the first: the old one is unregistered,
			    	 // closed and disposed before the new one gets a fresh DCObserver.
			    	 if(mDataChannel != null){
			    		 Log.e(TAG, "onDataChannel=id:" + mID + " " + dc.label() +" is not null");
			    		 mDataChannel.unregisterObserver();
			    		 mDataChannel.close();
			    		 mDataChannel.dispose();
			    		 mDataChannel = null;
			    	 }
			    	 
			    	 mDataChannel = dc;
			    	 mDCObserver = new DCObserver();
			    	 mDataChannel.registerObserver(mDCObserver);
			      }
			    });
		 }

		 /**
		  * Left empty, so no new offer is started from here.
		  */
		 @Override
		 public void onRenegotiationNeeded() {

		 }
		 

		 @Override
	     public void onError() {
			 mActivity.runOnUiThread(new Runnable() {
			       @Override
			      public void run() {
			    	 	Log.e(TAG, "PeerConnection error!");
			    	 	if(mClientObserver != null){
			    	 		mClientObserver.onError();
			    	 	}
			      }
			    });
			         
	     }

		@Override
		public void onIceCandidate(final IceCandidate candidate) {
			 mActivity.runOnUiThread(new Runnable() {
			       @Override
			      public void run() {
					// Sent as {to: peer ID, payload: {sdpMLineIndex, sdpMid, candidate}} with the
					// event code SIGNAL_EVENT_CANDIDATE.ordinal(), which is 5.
					JSONObject json_candidate = new JSONObject();
					Utils.jsonPut(json_candidate, "sdpMLineIndex", candidate.sdpMLineIndex);
					Utils.jsonPut(json_candidate, "sdpMid", candidate.sdpMid);
					Utils.jsonPut(json_candidate, "candidate", candidate.sdp);
					JSONObject json = new JSONObject();
					Utils.jsonPut(json, "to", mID);
					Utils.jsonPut(json, "payload", json_candidate);
					Log.d(TAG, "onIceCandidate:generate local candidate and send to remote peer through signal server");
					
					if(mClientObserver != null){
						mClientObserver.onLocalMessage(mID, RTCSignal.SignalEvent.SIGNAL_EVENT_CANDIDATE.ordinal(), json);
					}
			    	
			      }
			    });
			

		}

		@Override
		public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
			mActivity.runOnUiThread(new Runnable() {
			       @Override
			      public void run() {
			    	   Log.d(TAG, "onIceConnectionChange:" + newState.toString());
			    	   if(mClientObserver != null){
			    		   mClientObserver.onIceConnectionChange(mID, newState);
			    	   }
			      }
			    });
			
		}

		@Override
		public void onIceGatheringChange(final PeerConnection.IceGatheringState newState) {
			 mActivity.runOnUiThread(new Runnable() {
			       @Override
			      public void run() {
			    	   Log.d(TAG, "onIceGatheringChange:" + newState.toString());
			    	   if(mClientObserver != null){
			    		   mClientObserver.onIceGatheringChange(mID, newState);
			    	   }
			      }
			    });
			
		}

		@Override
		public void onSignalingChange(final PeerConnection.SignalingState newState) {
			
			
			mActivity.runOnUiThread(new Runnable() {
			       @Override
			      public void run() {
			    	   Log.d(TAG, "onSignalingChange:" + newState.toString());
			    	   if(mClientObserver != null){
			    		   mClientObserver.onSignalingChange(mID, newState);
			    	   }
			      }
			    });
		}

		@Override
		public void onAddStream(final MediaStream stream) {
			mActivity.runOnUiThread(new Runnable() {
			       @Override
			      public void run() {
			        	Log.d(TAG, "onAddStream=peer  id:" + mID + " stream " + stream.toString());
			        	
			        	// Only the latest remote stream is kept; onRemoveStream checks against it
			        	// and then clears it.
			        	mRemoteMS = stream;
			        	if(mClientObserver != null){
				    		   mClientObserver.onAddStream(mID, stream);
				    	}
			      }
			    });
			
		}

		@Override
		public void onRemoveStream(final MediaStream stream) {
			mActivity.runOnUiThread(new Runnable() {
			       @Override
			      public void run() {
			      	Log.d(TAG, "onRemoveStream=peer  id:" + mID + " stream " + stream.toString());
			      	
			      	if(mClientObserver != null){
			    		   mClientObserver.onRemoveStream(mID, stream);
			    	}
			      	// The observer has already been told about the removal before this check runs.
			      	Utils.abortUnless(mRemoteMS == stream,
	                         "PCObserver:onRemoveStream:Remote stream not equal peer remote stream");
			      	mRemoteMS = null;
			      }
			    });


		}
		 
		 
	 }
	 
	 /**
	  * One instance handles create and set results for both the offer and the answer paths;
	  * onSetSuccess picks the next step from the initiator flag and from which descriptions
	  * already exist.
	  */
	 public class SDPObserver implements SdpObserver {

	
		// last step for remote
		 private void drainRemoteCandidates() {
	        // Applies the queued candidates in arrival order, then nulls the queue, so later calls
	        // apply nothing and addRemoteCandidates switches to direct adds. Because both methods
	        // hold the same lock, a candidate that arrives meanwhile is either drained or added
	        // directly.
	        synchronized (mbQueueSynced) {
	  			if (mPC != null && mQueuedRemoteCandidates != null && mQueuedRemoteCandidates.size() > 0 ) {
	  					Log.d(TAG, "drainRemoteCandidates size " + mQueuedRemoteCandidates.size());
	  		            for (IceCandidate candidate : mQueuedRemoteCandidates) {
	  						mPC.addIceCandidate(candidate);
	  				    }
	  			}
	  			mQueuedRemoteCandidates = null;
	  			
	  		}
	     }

		 @Override
	     public void onCreateFailure(String error) {
	    	 mActivity.runOnUiThread(new Runnable() {
	       @Override
	      public void run() {
	    		Log.e(TAG, "createSDP error: " + error);
	      }
	    });
		 }

		 @Override
		 public void onCreateSuccess(final SessionDescription origSdp) {
	        // Note: this method may be called from a worker thread.
			mActivity.runOnUiThread(new Runnable() {
			       @Override
			      public void run() {
			    	 Log.d(TAG, "onCreateSuccess:Sending to:" + mID + " " + origSdp.type);
			    	 
			    	 // The description is rewritten by Utils.preferISAC before it is both applied
			    	 // locally and sent, so the applied SDP and the sent SDP match.
			    	 SessionDescription sdp = new SessionDescription(origSdp.type, 
								Utils.preferISAC(origSdp.description));

					setLocalDescription(sdp);
					
					// Sent as {to: peer ID, payload: {type, sdp}} with SIGNAL_EVENT_SDP.ordinal(),
					// which is 4; type is the canonical form of the description type, such as
					// offer or answer.
					JSONObject jsonsdp = new JSONObject();
					Utils.jsonPut(jsonsdp, "type", sdp.type.canonicalForm());
					Utils.jsonPut(jsonsdp, "sdp", sdp.description);
					JSONObject json = new JSONObject();
					Utils.jsonPut(json, "to", mID);
					Utils.jsonPut(json, "payload", jsonsdp);
					
					mClientObserver.onLocalMessage(mID, RTCSignal.SignalEvent.SIGNAL_EVENT_SDP.ordinal(), json);
					
			      }
			    });
		 }

		@Override
		public void onSetFailure(String error) {
			mActivity.runOnUiThread(new Runnable() {
			       @Override
			      public void run() {
			    		Log.e(TAG, "setSDP error: " + error);
			      }
			    });
		}


		@Override
		public void onSetSuccess() {
			mActivity.runOnUiThread(new Runnable() {
			       @Override
			      public void run() {
			    		 // Initiator: after its own offer is set there is no remote description
			    		 // yet, so nothing happens; after the answer is set, queued candidates are
			    		 // drained. Answerer: after the remote offer is set there is no local
			    		 // description, so an answer is created. Its onCreateSuccess sets the
			    		 // answer locally, and that second success drains the queue.
			    		 if (mPC == null) {
			    	        	Log.e(TAG, "onSetSuccess=mPC id:" + mID + " no exsit");
			    	        	return;
			    	     }
			    		 
			    		Log.d(TAG, "onSetSuccess:peer.isInitiator() " + mbInitiator);
			    		if(mbInitiator){
			    			
			    			if(mPC.getRemoteDescription() != null){
			    				Log.d(TAG, "onSetSuccess:peer.isInitiator() " + mbInitiator + " drainRemoteCandidates");
			    				drainRemoteCandidates();
			    				Log.d(TAG, "onSetSuccess:peer.isInitiator() " + mbInitiator + " drainRemoteCandidates over");
			    			}else{
			    				Log.d(TAG, "onSetSuccess:peer.isInitiator() " + mbInitiator + " no remote sdp");
			    			}
			    		}else{
			    			if(mPC.getLocalDescription() == null) {
			    				Log.d(TAG, "onSetSuccess:peer.isInitiator() " + mbInitiator + " creating answer");
			    				mPC.createAnswer(SDPObserver.this, mSDPMediaConstraints);
			    			}else{
			    				Log.d(TAG, "onSetSuccess:peer.isInitiator() " + mbInitiator + " drainRemoteCandidates");
			    				drainRemoteCandidates();
			    			}
			    		}
			      }
			    });
		}

	 }
	 
	/**
	 * Builds the connection from the shared ICE list and the current mPCConstraints, and returns
	 * false if the factory yields null. setDataChannelType edits those constraints, so call it
	 * before this.
	 */
	public Boolean createPeerConnection(){
		Log.d(TAG, "createPeerConnection="+mID);
		mPCObserver = new PCObserver();
		mPC = mFactory.createPeerConnection(mICEServers, mPCConstraints, mPCObserver);
		if(mPC != null) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * For RTP, the RtpDataChannels=true entry is kept by re-adding it at the end; for SCTP it is
	 * removed. The entry therefore appears at most once.
	 */
	public void setDataChannelType(DataChannelType type){
		mDataChannelType = type;
		
		Boolean bFound = false;
		MediaConstraints.KeyValuePair entry = null;
		ListIterator<MediaConstraints.KeyValuePair> it = mPCConstraints.mandatory.listIterator();
	
		while(it.hasNext()){
			 entry = it.next();
			 if(entry.getKey().equals("RtpDataChannels")){
				 bFound = true;
				 break;
			 } 
		 }
		if(bFound){
			mPCConstraints.mandatory.remove(entry);
		}
		
		if(mDataChannelType == DataChannelType.DATA_CHANNEL_TYPE_RTP){
			mPCConstraints.mandatory
			.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
		}
	
	}
	
	public void createDataChannel(){
		if(mPC == null){
			Log.d(TAG, "pls Init Peer and createPeerConnection Object");
			return;
		}
		
		// Only one channel is kept per peer, so a second call, or a call after the remote side
		// opened a channel, does nothing.
		if(mDataChannel != null){
			Log.d(TAG, "dataChannel Object not null");
			return;
		}
		
		// The label is unreliable:<id> for RTP. For SCTP it is reliable:<id> with an explicit
		// stream id taken from mReliableID, so the first SCTP channel gets id 1.
		String DataLable = "unreliable:"+mID;
		DataChannel.Init dcInit = new DataChannel.Init();
		if(mDataChannelType == DataChannelType.DATA_CHANNEL_TYPE_SCTP){
			dcInit.id = mReliableID++;
			DataLable = "reliable:"+ mID;
		}
	
		mDataChannel = mPC.createDataChannel(DataLable, dcInit);
		mDCObserver = new DCObserver();
		mDataChannel.registerObserver(mDCObserver);
		
	}


	/**
	 * Marks whether this peer is the initiator of the offer.
	 */
	public void setInitiator(boolean bInitiator){
		mbInitiator = bInitiator;
	}
	 public boolean isInitiator() {
		 return mbInitiator;
	 }
	 
	 public void createOffer(){
		 // The flag is set before the null check, so even a call that returns early marks this
		 // peer as the initiator.
		 mbInitiator = true;
		 if (mPC == null) {
			 Log.e(TAG, "peerConnection is null");
		     return;
		 }
		 if(mSDPObserver == null){
			 mSDPObserver = new SDPObserver();
		 }
		 mPC.createOffer(mSDPObserver, mSDPMediaConstraints);

	 }

	 public void dispose(){
		 if(mRemoteMS != null){
			 mRemoteMS =null;
		 }
		 
		 // The data channel is closed and disposed before the connection it belongs to.
		 if(mDataChannel != null){
			 mDataChannel.unregisterObserver();
			 mDataChannel.close();
			 mDataChannel.dispose();
	    	 mDataChannel = null;
		 }
		 
		 if(mPC != null){
			mPC.dispose();
			mPC = null;
		 }
		 
	 }
	
	 
	 /**
	  * Returns true, without touching the constraints, for a stream already added (compared by
	  * identity). Otherwise the offer flags follow this stream's tracks: one audio track and no
	  * video track give OfferToReceiveAudio true and OfferToReceiveVideo false, replacing whatever
	  * an earlier stream set. The stream is recorded only if addStream succeeds.
	  */
	 public boolean addLocalStream(MediaStream stream){
		 boolean ret = false;
		 if(mPC == null){
			 Log.d(TAG, "pls Init Peer and createPeerConnection Object");
			 return ret;
		 }
		 
		 if(stream == null){
			 Log.d(TAG, "stream is null");
			 return ret;
		 }
		 
		 for(MediaStream localstream:mLocalMSMap){
			if(localstream == stream){
				Log.d(TAG, " "+ stream.toString() + " has added");
				ret = true;
				return ret;
			}
		 }
		 
		 Boolean bEnable = !stream.audioTracks.isEmpty();
		 enableUseAudio(bEnable);
		 bEnable = !stream.videoTracks.isEmpty();
		 enableUseVideo(bEnable);
		 
		 ret = mPC.addStream(stream, new MediaConstraints());
		 
		 if(ret){
			 mLocalMSMap.add(stream);
		 }
		 
		 return ret;
	 }
	 
	public void removeLocalStream(MediaStream stream){
		 if(mPC == null){
			 Log.d(TAG, "pls Init Peer and createPeerConnection Object");
			 return;
		 }
		 
		 if(stream == null){
			 Log.d(TAG, "stream is null");
			 return;
		 }
		 
		 // Resets both flags, so offers and answers made after this request no audio or video.
		 enableUseAudio(false);
		 enableUseVideo(false);
		 
		 mPC.removeStream(stream);
		 
		 mLocalMSMap.remove(stream);
	 }
	 

	 //remoteCandidate 
	 public boolean addRemoteCandidates(IceCandidate candidate){
			 // Returns true once the candidate is queued, even though it is not applied yet.
			 // Returns false only when the queue is gone and mPC is null; otherwise it returns the
			 // result of addIceCandidate.
			 synchronized (mbQueueSynced) {
				boolean ret = true;
				
				if (mQueuedRemoteCandidates != null) {
					mQueuedRemoteCandidates.add(candidate);
					Log.d(TAG, "queuedRemoteCandidates size " + mQueuedRemoteCandidates.size());
					return ret;
				}else if(mPC == null){
					Log.e(TAG, "mPC is null");
					ret = false;
					return ret;
				}
				
				ret = mPC.addIceCandidate(candidate);
				

				return ret;
			}

	 }
	 
	 /**
	  * The result comes back through the shared SDPObserver, whose onSetSuccess then creates the
	  * answer or drains the candidates.
	  */
	 public void setLocalDescription(SessionDescription sdp){
		 Log.d(TAG, "setLocalDescription");
		 if (mPC == null) {
			 Log.e(TAG, "setLocalDescription=mPC id:" + mID + " no exsit");
			 return;
		 }

		 if(mSDPObserver == null){
			 mSDPObserver = new SDPObserver();
		 }
		
 		 mPC.setLocalDescription(mSDPObserver, sdp);
	 }
	 
	 /**
	  * Like setLocalDescription; on the answering side, success here triggers createAnswer through
	  * onSetSuccess.
	  */
	 public void setRemoteDescription(SessionDescription sdp){
		 Log.d(TAG, "setRemoteDescription");
		 if (mPC == null) {
			 Log.e(TAG, "setRemoteDescription=mPC id:" + mID + " no exsit");
			 return;
		 }
		 if(mSDPObserver == null){
			 mSDPObserver = new SDPObserver();
		 }
 		 mPC.setRemoteDescription(mSDPObserver, sdp);
	 }

	 //the remote peer stream
	 public MediaStream getRemoteStream(){
		 return mRemoteMS;
	 }
 

	 //true: OK
	 public boolean sendData(final DataChannel.Buffer buffer){
		 // The buffer is sent only while the channel is OPEN; in any other state, or with no
		 // channel, it is dropped and false is returned.
		 boolean ret = false;
		 if(mDataChannel == null){
		    Log.e(TAG, "sendDataStreamTo: mDataChannel == null");
		 }else{
			 DataChannel.State dcState = mDataChannel.state();
			 if(dcState == DataChannel.State.OPEN){
				 mDataChannel.send(buffer);
				 ret = true;
				 Log.d(TAG, "sendDataStreamTo:mDataChannel:"+ mDataChannel.label() + " " + mDataChannel.state().toString());
			 }else{
				 Log.e(TAG, "sendDataStreamTo:mDataChannel:"+ mDataChannel.label() + " " + mDataChannel.state().toString());
			 }
		 }
		 return ret;
	 }

		
}
