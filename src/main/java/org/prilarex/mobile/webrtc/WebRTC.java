/*
 * Runs multi-party WebRTC sessions for an Android activity. create() builds the peer connection
 * factory, creates one local media stream shared by all peers, and connects to a signalling server
 * through AppRTCClient. Server events arrive in the inner RTCServerHandler, which moves to the UI
 * thread and turns offers, answers, candidates and bye messages into Peer objects kept in mPeerMap
 * by id. Peers report back through the ClientObserver methods, which forward outgoing signalling
 * and attach or detach video renderers using two maps: screen slot to renderer, and track to
 * renderer. The local stream must exist before any peer is created, and destroy() tears down
 * signalling, peers, stream and factory in that order.
 */
package org.prilarex.mobile.webrtc;

import android.app.Activity;
import android.media.AudioManager;
import android.util.Log;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * Every Peer created here is given this instance as its observer, so all peer callbacks for every
 * connection arrive at the one object below.
 */
public class WebRTC implements  AppRTCClient.IceServersObserver, RTCSignal.ClientObserver {
	
	private static final String TAG = "WebRTC";
	/**
	 * Passed to AppRTCClient in the constructor; it receives open, message, close and error events
	 * from the signalling server.
	 */
	private final RTCSignal.ServerHandler mRTCServerHandler = new RTCServerHandler();
	private  Activity mActivity;
	private AppRTCClient mAppRTCClient;
	private  IVWebRTCListener mListener;
	/**
	 * Set true when a connection starts and again in onOpen, and false on disconnect, close or
	 * error; it stops connectSignalServer from connecting twice.
	 */
	private Boolean mbSignalOpened = false;
	/**
	 * create() clears this, and onClose runs the full destroy() only when it is true.
	 */
	private Boolean mbQuit = false;
	private VideoSource mVideoSource;
	private PeerConnectionFactory mFactory;
	private MediaStream mStreamLocal;
	private Toast mLogToast;
	/**
	 * With these defaults, createLocalStream adds only an audio track and skips the camera unless
	 * mbVideoGather is changed.
	 */
	private boolean mbAudioGather = true;
	private boolean mbVideoGather = false;
	private static boolean mbEnableVideoTrack = true;
	/**
	 * A slot with no entry counts as free, and onAddStream gives the first free slot to a new
	 * remote video track.
	 */
	private Map<VideoStreamsView.Endpoint, VideoRenderer> mRenderMap =
			new HashMap<VideoStreamsView.Endpoint, VideoRenderer>();
	/**
	 * Lets the removal paths find a track's renderer so they can free its slot and detach it.
	 */
	private Map<VideoTrack, VideoRenderer> mVTrackRenderMap =
			new HashMap<VideoTrack, VideoRenderer>();
	private Map<String, Peer> mPeerMap = new HashMap<String,Peer>();
	


	/**
	 * The callbacks do nothing, so frames sent to these renderers are dropped and size changes are
	 * ignored.
	 */
	private class VideoCallbacks implements VideoRenderer.Callbacks {
		@Override
		public void setSize(final int width, final int height) {

		}
		@Override
		public void renderFrame(VideoRenderer.I420Frame frame) {
			
		}
	}

	/**
	 * Only stores references; the factory is not built until create() runs.
	 */
	public WebRTC(Activity act,IVWebRTCListener listener) {
		mActivity = act;
		mListener = listener;
		mAppRTCClient = new AppRTCClient(act,mRTCServerHandler,this);
	}
	/**
	 * createLocalStream uses mFactory, so initPeerConnectionFactory must run first, as create()
	 * does. While a connection is open, repeat calls are ignored.
	 */
	public void connectSignalServer(String RoomUrl,String strSerName) {
		logAndToast("Connecting to room...");
		
		synchronized (mbSignalOpened) {
			if (!mbSignalOpened) {
				mbSignalOpened = true;
				createLocalStream();
				mAppRTCClient.connectServer(RoomUrl, strSerName);
			}
		}
	}

	public void disconnectSignalServer() {
		synchronized (mbSignalOpened) {
			if (mbSignalOpened) {
				mbSignalOpened = false;
				if(mAppRTCClient != null)mAppRTCClient.disconnect();
			}
		}
	}
	/**
	 * Works only on the first video track and only when video gathering is on.
	 */
	private void enableVideoTrack(boolean videoEnable) {
		if(mbVideoGather && mStreamLocal.videoTracks.get(0) != null){
			mStreamLocal.videoTracks.get(0).setEnabled(videoEnable);
		}
	}
	/**
	 * Needs the local stream to exist and to hold an audio track; it toggles only the first one.
	 */
	public void setAudioEnable(boolean isEnable){
		mStreamLocal.audioTracks.get(0).setEnabled(isEnable);
	}
	
	/**
	 * A second call keeps the existing stream, so all peers share the same stream and tracks.
	 */
	private void createLocalStream() {
		if(mStreamLocal != null){
			Log.d(TAG, "LocalStream has init");
		}else{
			logAndToast("Creating local stream...");		
			mStreamLocal = mFactory.createLocalMediaStream("ARDAMS");
			
			if(mbVideoGather){
				VideoCapturer Capturer = getVideoCapturer();
				
				mVideoSource = mFactory.createVideoSource(Capturer, new MediaConstraints());			
				VideoTrack vTrack = mFactory.createVideoTrack(
						"ARDAMS" + "v" + 0, mVideoSource);
						
						// The local preview uses the SMALL_ONE slot. onAddStream then treats that
						// slot as taken for remote tracks.
						mRenderMap.put(VideoStreamsView.Endpoint.SMALL_ONE,new VideoRenderer(new VideoCallbacks()));
					
				vTrack.addRenderer((VideoRenderer) mRenderMap.get(VideoStreamsView.Endpoint.SMALL_ONE));
				mStreamLocal.addTrack(vTrack);
				mVTrackRenderMap.put(vTrack,mRenderMap.get(VideoStreamsView.Endpoint.SMALL_ONE));
			}
			if(mbAudioGather){
				mStreamLocal.addTrack(mFactory.createAudioTrack(
						"ARDAMS" + "a" + 0,
						mFactory.createAudioSource(new MediaConstraints())));
				
				// The audio track starts muted, so a caller must call setAudioEnable(true) before
				// any sound is sent.
				setAudioEnable(false);
			}
		}
	}
	
	/**
	 * Nulling both fields lets a later createLocalStream build a fresh stream and source.
	 */
	public void destroyLocalStream(){
		if(mStreamLocal != null){
			mStreamLocal.dispose();
			mStreamLocal = null;
		}
		if(mVideoSource != null){
			mVideoSource.dispose();
			mVideoSource = null;
		}
	}
	/**
	 * Returns the existing peer for the id, or builds and registers a new one. It returns null
	 * when there is no local stream. The data channel type is set before createPeerConnection, and
	 * the local stream is added only after the connection exists.
	 */
	public Peer createPeer(String Id){
		Log.d(TAG, "createPeer:Id="+Id);
		Peer peer = mPeerMap.get(Id);
		
		if (mStreamLocal == null) {
			Log.e(TAG, "pls first init local stream");
			return null;
		}else if (peer == null) {

			peer = Peer.createPeer(Id, this);
			
			peer.setActivity(mActivity);
			peer.registerClientObserver(this);
			peer.setDataChannelType(Peer.DataChannelType.DATA_CHANNEL_TYPE_SCTP);
			peer.createPeerConnection();

			peer.addLocalStream(mStreamLocal);
			
			System.out.println("add id is " + Id);
			mPeerMap.put(Id, peer);
		}
		return peer;
	}
	
	/**
	 * destroyPeer does not change mPeerMap, so iterating its keys here is fine; the map is cleared
	 * once all peers are disposed.
	 */
	private void destroyPeers(){
		for (String Id : mPeerMap.keySet()) {
			destroyPeer(Id);
		}
		mPeerMap.clear();
	}
	/**
	 * Removes the local stream, unhooks each remote video track's renderer and frees its slot,
	 * then disposes the peer. It leaves the map entry in place, so every caller removes the id
	 * itself.
	 */
	private void destroyPeer(String Id) {
		Peer peer = mPeerMap.get(Id);
		if(peer != null){
			peer.removeLocalStream(mStreamLocal);
			MediaStream ms = peer.getRemoteStream();			
			if(ms !=null){
				for(int i=0;i<ms.videoTracks.size();i++){
					VideoTrack vTrack = ms.videoTracks.get(i);
					VideoRenderer vRender = mVTrackRenderMap.get(vTrack);
					if(vRender != null){
						// Scans slot indexes from LARGE's ordinal down to 0 and frees every slot
						// that holds this same renderer object.
						for(int pos=VideoStreamsView.Endpoint.LARGE.ordinal();pos>=0;pos--){
							VideoRenderer vRenderInMap = mRenderMap.get(VideoStreamsView.Endpoint.fromInteger(pos));
							if(vRenderInMap != null && vRenderInMap == vRender){
								mRenderMap.remove(VideoStreamsView.Endpoint.fromInteger(pos));
							}
						}
						// Finds the map key by renderer identity rather than by vTrack, so the
						// entry is removed even if a different track object maps to this renderer.
						VideoTrack vTrackinMap = null;
						Set<Map.Entry<VideoTrack, VideoRenderer>> set = mVTrackRenderMap.entrySet();
						for(Iterator<Map.Entry<VideoTrack, VideoRenderer>> it=set.iterator();it.hasNext();){
							Map.Entry<VideoTrack, VideoRenderer> entry=it.next();
							if(entry.getValue() == vRender){
								vTrackinMap = entry.getKey();
								break;
							}
						}
						if(vTrackinMap != null){
							mVTrackRenderMap.remove(vTrackinMap);
						}
						vTrack.removeRenderer(vRender);
					}
				}
			}
			peer.dispose();
		}
	}
	/**
	 * Tries 2 facings × 2 indexes × 4 orientations = 16 names in order, starting with "Camera 0,
	 * Facing front, Orientation 0", and returns the first capturer that opens. If none opens, it
	 * throws.
	 */
	private VideoCapturer getVideoCapturer(){
		String[] cameraFacing = { "front", "back" };
		int[] cameraIndex = { 0, 1 };
		int[] cameraOrientation = { 0, 90, 180, 270 };
		for (String facing : cameraFacing) {
			for (int index : cameraIndex) {
				for (int orientation : cameraOrientation) {
					String name = "Camera " + index + ", Facing " + facing + ", Orientation " + orientation;
					VideoCapturer capturer = VideoCapturer.create(name);
					if (capturer != null) {
						logAndToast("Using camera: " + name);
						return capturer;
					}
				}
			}
		}
		throw new RuntimeException("Failed to open capturer");
	}
	
	/**
	 * This is the calling side: it builds or reuses the peer, opens a data channel before the
	 * offer, and returns null when there is no local stream.
	 */
	public Peer linkPeerTo(String Id) {
		Peer peer = null;
		if(mStreamLocal == null){
			logAndToast("please open local camera first");
		}else{
			peer = createPeer(Id);			
			
			Log.d(TAG, "linkPeerTo.createOffer: " +Id);
			peer.createDataChannel();
			peer.createOffer();
		}	    		
        return peer;
	}
	/**
	 * linkPeerToAll: all new join  member should linkPeerToAll existing member
	 */
	public void linkPeerToAll() {
		// Walks the room member list held by AppRTCClient, not mPeerMap, and sends an offer to
		// each non-null id.
		if (mAppRTCClient.GetPeerCount() > 0) {
			for (int i = 0; i < mAppRTCClient.GetPeerCount(); i++) {
				String peerId = mAppRTCClient.GetPeerByPosition(i);
				if(peerId != null ){
					linkPeerTo(peerId);
				}
			}
		}
	}
	/**
	 * Only writes to the debug log; nothing is shown on screen.
	 */
	private void logAndToast(String msg) {
		Log.d(TAG, msg);
	}
	
	/**
	 * The volume keys control the music stream. The factory must exist before connectSignalServer,
	 * because that call creates the local stream from it.
	 */
	public void create(String room, String strPeerName) {

		mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mbQuit = false;
		initPeerConnectionFactory();
		connectSignalServer(room, strPeerName);			
    }
	
	private void initPeerConnectionFactory() {
		Utils.abortUnless(PeerConnectionFactory.initializeAndroidGlobals(mActivity),
				"Failed to initializeAndroidGlobals");
		// The factory is also handed to Peer through a static setter, so every peer builds its
		// connection from this instance.
		mFactory = new PeerConnectionFactory();	
		Logging.enableTracing("logcat:", EnumSet.of(Logging.TraceLevel.TRACE_ALL), Logging.Severity.LS_VERBOSE);
		Peer.setPeerConnectionFactory(mFactory);
	}
	
	private void unInitPeerConnectionFactory(){
		if(mFactory != null){
			mFactory.dispose();
			mFactory = null;
		}
	}
	/**
	 * Signalling goes first so no new messages create peers, and the factory is disposed last
	 * because the peers and the stream were made from it.
	 */
	public void destroy() {		
		disconnectSignalServer();
		destroyPeers();
		destroyLocalStream();
		unInitPeerConnectionFactory();
	}
	@Override
	public void onIceServers( final List<PeerConnection.IceServer> iceServers) {
		logAndToast("Waiting for ICE candidates...");
	}
	
	/**
	 * Stops and restarts camera capture only when a video source exists. Audio-only sessions are
	 * unaffected.
	 */
	public void pause() {
		if(mVideoSource != null){
			mVideoSource.stop();
		}
	}
	public void resume() {
		if(mVideoSource != null){
			mVideoSource.restart();
		}
	}

	
	/**
	 * Returns false for an unknown id; otherwise returns whatever Peer.sendData reports.
	 */
	public boolean sendDataStreamTo(String Id,DataChannel.Buffer buffer) {
		Peer peer = mPeerMap.get(Id);
		if(peer == null){
			Log.e(TAG, "sendDataStreamTo=peer id:"+Id+" no exsit");
			return false;
		}else{
			return peer.sendData(buffer);
		}
	}

	private class RTCServerHandler implements RTCSignal.ServerHandler {
		@Override
		public void onOpen() {
			// Creates a peer for every room member first, then linkPeerToAll sends offers. Because
			// createPeer returns existing peers, the offers reuse the peers made here.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					mbSignalOpened = true;
					int nCount = mAppRTCClient.GetPeerCount();
					Log.d(TAG, "onOpen:"+nCount+ " members in room");
					if(nCount > 0){
						for (int i = 0; i < mAppRTCClient.GetPeerCount(); i++) {
							String peerId = mAppRTCClient.GetPeerByPosition(i);
							if(peerId != null ){
								Log.d(TAG, "onOpen:"+peerId+ " in room");
								createPeer(peerId);
							}
					}	
					linkPeerToAll();
					}				
				}
			});
		}

		@Override
		public void onMessage(final String data) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					if (data != null) {
						try {
							JSONObject json = new JSONObject(data);
							String type = (String) json.get("type");
							// A candidate is added only to a known peer. sdpMid, sdpMLineIndex and
							// candidate are read from the "payload" object.
							if (type.equals("candidate")) {
								String Id = (String) json.get("from");
								Peer peer  = mPeerMap.get(Id);
								if(peer == null){
									Log.e(TAG, "onMessage:candidate==peer id:"+Id+" no exsit");
								}else{	
									IceCandidate candidate = new IceCandidate(
											(String) json.getJSONObject(
													"payload").get("sdpMid"),
											json.getJSONObject("payload")
													.getInt("sdpMLineIndex"),
											(String) json
													.getJSONObject("payload")
													.get("candidate"));
									peer.addRemoteCandidates(candidate);
								}
							} else if(type.equals("other_join")){
								mListener.onOtherJoin(json.getString("from"));
							} else if (type.equals("reject")) {
								mListener.onReject();
							} else if (type.equals("answer")
									|| type.equals("offer")) {
								
								String Id = (String) json.get("from");
								// If the listener refuses an offer, a reject message with "to" and
								// "type" goes back and no peer is created.
								if(type.equals("offer") && !mListener.allowJoin(Id)){
									JSONObject msg = new JSONObject();
									msg.put("to",Id);
									msg.put("type","reject");
									mAppRTCClient.sendMessage(RTCSignal.SignalEvent.SIGNAL_EVENT_REJECT.ordinal(),msg);
								}else{
									Peer peer  = mPeerMap.get(Id);
									// An answer needs an existing peer, because only linkPeerTo
									// starts offers. An offer may create the peer.
									if(type.equals("answer") && peer == null){
										Log.e(TAG, "onMessage:answer==peer id:"+Id+" no exsit");
									}else{
										if(type.equals("offer")){
											Log.d(TAG, "onMessage:offer==peer id:"+Id+" "+((peer!=null)?peer.toString():""));
											peer = createPeer(Id);
										}									
										JSONObject json_payload = json.getJSONObject("payload");
										// The SDP type comes from the message type string, and the
										// SDP text passes through Utils.preferISAC before it is
										// applied.
										SessionDescription sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(type),
												Utils.preferISAC((String)json_payload.get("sdp")));
										peer.setRemoteDescription(sdp);							
									}
								}
							} else if (type.equals("bye")) {
								logAndToast("Remote end hung up; dropping PeerConnection");
								// The payload is an array of members with "id" fields. An empty
								// array throws JSONException at get(0), which is caught and logged
								// below.
								JSONArray json_payload = json.getJSONArray("payload");
							    Log.d(TAG, json_payload.get(0).toString());
							    for (int pos = 0; pos < json_payload.length(); pos++) {
							    	JSONObject member = json_payload.getJSONObject(pos);						    	
							    	if(member == null){
							    		break;
							    	}else{
							    		String Id = (String)member.getString("id");
								    	mListener.onRemoveUser(Id);
										destroyPeer(Id);
										// destroyPeer leaves the map entry, so it is removed here
										// after disposal.
										mPeerMap.remove(Id);
							    	}
								}									
							} else {
								Log.e(TAG, "Unexpected message: " + data);
							}
						} catch (JSONException e) {
							Log.e(TAG, "Malformed message: " + data, e);
						} catch (ClassCastException e) {
							Log.e(TAG, "Malformed message: " + data, e);
						}
					}
				}
			});
		}

		@Override
		public void onClose() {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					Log.d(TAG, "RTCHandler::onClose");
					mbSignalOpened = false;	
					destroyPeers();
					if(mbQuit){
						destroy();
					}					
				}
			});
		}

		@Override
		public void onError(final int code, final String description) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					Log.d(TAG, "RTCHandler::onError");
					mbSignalOpened = false;
					destroyPeers();
					destroyLocalStream();
				}
			});
		}
	}

	@Override
	public void onLocalMessage(final String Id,final int type, final JSONObject data) {
				mAppRTCClient.sendMessage(type, data);
	}
	
	@Override
	public void onSignalingChange(String Id,final PeerConnection.SignalingState newState) {
		if (newState == PeerConnection.SignalingState.CLOSED) {
			Log.d(TAG, "onSignalingChange " + newState);
			destroyPeer(Id);
			mPeerMap.remove(Id);
			mListener.onRemoveUser(Id);			
		}
	}
	
	@Override
	public void onIceConnectionChange(final String id,final PeerConnection.IceConnectionState newState) {
		Log.d(TAG, "onIceConnectionChange " + newState);
		if (newState == PeerConnection.IceConnectionState.DISCONNECTED || newState == PeerConnection.IceConnectionState.CLOSED) {

		} else if (newState == PeerConnection.IceConnectionState.CONNECTED) {
			
		}
	}
	@Override
	public void onIceGatheringChange(String Id, final PeerConnection.IceGatheringState newState) {
		Log.d(TAG, "onIceGatheringChange " + newState);
	}
	@Override
	public void onError() {
		Log.d(TAG, "onError");
	}
	@Override
	public void onAddStream(String Id, final MediaStream stream) {
		Log.d(TAG, "onStreamAdd=peer id:"+Id);
		if(stream.audioTracks.size() <= 0 && stream.videoTracks.size() <= 0){
			Log.e(TAG, "there no audiotrack and videotrack in "+Id);
			return;
		}else {
			Peer peer = mPeerMap.get(Id);
			if(peer == null){
				Log.e(TAG, "onStreamAdd=peer id:"+Id+" no exsit");
			}else if(peer.getRemoteStream() != stream){
				Log.e(TAG, "Remote stream not equal peer remote stream");
			}else {
				for(int i=0;i<stream.videoTracks.size();i++){
					VideoTrack vTrack = stream.videoTracks.get(i);
					
				    int pos;
				    for (pos = VideoStreamsView.Endpoint.LARGE.ordinal(); pos >=0; pos--) {				      
					        if(mRenderMap.get(VideoStreamsView.Endpoint.fromInteger(pos)) == null){
					        	mRenderMap.put(VideoStreamsView.Endpoint.fromInteger(pos),new VideoRenderer(new VideoCallbacks()));
					        	break;
					        }
				    }
				    if (pos >= 0) {
				    	vTrack.addRenderer((VideoRenderer) mRenderMap.get(VideoStreamsView.Endpoint.fromInteger(pos)));
				    	mVTrackRenderMap.put(vTrack,mRenderMap.get(VideoStreamsView.Endpoint.fromInteger(pos)));
				    }else{
				    	Log.d(TAG, "there is no space to show the video id:"+Id);
				    }
				    
				}
			}
		}
	}
	
	@Override
	public void onRemoveStream(String Id, final MediaStream stream) {
		Log.d(TAG, "onStreamRemove=peer id:"+Id);
		Peer peer = mPeerMap.get(Id);
		if(peer == null){
			Log.e(TAG, "onStreamRemove==peer id:"+Id+" no exsit");
		}else{
			Log.d(TAG, "onStreamRemove   id:"+Id+" stream "+stream.toString());
			if(peer.getRemoteStream() != stream){
				Log.e(TAG, "Remote stream not equal peer remote stream");
			}
			for(int i=0;i<stream.videoTracks.size();i++){
				VideoTrack vTrack = stream.videoTracks.get(i);
				VideoRenderer vRender = mVTrackRenderMap.get(vTrack);
				if(vRender != null){
					for(int pos=VideoStreamsView.Endpoint.LARGE.ordinal();pos>=0;pos--){
						VideoRenderer vRenderInMap = mRenderMap.get(VideoStreamsView.Endpoint.fromInteger(pos));
						if(vRenderInMap != null && vRenderInMap == vRender){
							mRenderMap.remove(VideoStreamsView.Endpoint.fromInteger(pos));
						}
					}
					VideoTrack vTrackinMap = null;
					Set<Map.Entry<VideoTrack, VideoRenderer>> set = mVTrackRenderMap.entrySet();
					for(Iterator<Map.Entry<VideoTrack, VideoRenderer>> it=set.iterator();it.hasNext();){
						Map.Entry<VideoTrack, VideoRenderer> entry=it.next();
						if(entry.getValue() == vRender){
							vTrackinMap = entry.getKey();
							break;
						}
					}
					if(vTrackinMap != null){
						mVTrackRenderMap.remove(vTrackinMap);
					}
					vTrack.removeRenderer(vRender);
				}
			}		
		}
		
	}
	
	@Override
	public void onIceCandidate(String Id, IceCandidate candidate) {
		
	}
	
	@Override
	public void onDataChannelStateChange(String Id, final DataChannel.State State) {
		if(State == DataChannel.State.OPEN){
			mListener.onConnectSucceed(Id);
		}

	}
	@Override
	public void onDataChannel(String Id, DataChannel dataChannel) {

	}
	/**
	 * Passes a peer's text message to the listener.
	 */
	public void receiveMessage(String ID,String strMessage){
		mListener.onReceiveMessage(ID,strMessage);
	}
	/**
	 * Encodes the text as UTF-8 and sends it as a non-binary buffer. The send result is not passed
	 * back to the caller.
	 */
	public void sendDataTo(String id,String strMessage) {
		ByteBuffer bb = null;
		try {
			bb = ByteBuffer.wrap(strMessage.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		DataChannel.Buffer buffer = new DataChannel.Buffer(bb, false);
		sendDataStreamTo(id,buffer);
	}
		
	/**
	 * Targets the room member list, so members without a peer are skipped by sendDataStreamTo with
	 * an error log. A fresh buffer is wrapped for each member.
	 */
	public void sendDataToAll(String strMessage) {
		if (mAppRTCClient.GetPeerCount() > 0) {
			for (int i = 0; i < mAppRTCClient.GetPeerCount(); i++) {
				String peerId = mAppRTCClient.GetPeerByPosition(i);
				System.out.println("send peer id is "+peerId);
				if(peerId != null ){
					ByteBuffer bb = null;
					try {
						bb = ByteBuffer.wrap(strMessage.getBytes("UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					DataChannel.Buffer buffer = new DataChannel.Buffer(bb, false);
					sendDataStreamTo(peerId,buffer);
			}	
			}
		}
	}

	@Override
	public void onDataChannelMessage(String ID, DataChannel.Buffer buffer) {
		
	}

}
