/*
 * Runs a WebRTC session inside an Android Service whose configuration (media flags, signal server
 * address, ICE servers, ids) comes from a subclass. onCreate builds a queue manager and, on its
 * RTC queue, the peer connection factory plus the peer and media managers; a bind intent then
 * stores the room data and may connect the signal manager on that same queue. Signal callbacks
 * feed offers, answers and candidates into the peer manager, and peer callbacks send SDP and
 * candidates back through the signal manager. Most events are rebroadcast as package-scoped
 * intents tagged with a protocol code. Teardown depends on isSignalOpened and isSignalClosed, so
 * that disposal runs either directly or after the signal closes.
 */
package framework.mevius.x.webrtc.apprtc.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import framework.mevius.x.webrtc.apprtc.intent.MAppRTCBroadcastIntent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.apprtc.media.IWMediaManagerListener;
import org.webrtc.apprtc.media.WLocalVideo;
import org.webrtc.apprtc.media.WMediaManager;
import org.webrtc.apprtc.media.WRemoteVideo;
import org.webrtc.apprtc.peer.IWPeerListener;
import org.webrtc.apprtc.peer.WPeerManager;
import org.webrtc.apprtc.queue.IWQueueManager;
import org.webrtc.apprtc.queue.WLoopQueue;
import org.webrtc.apprtc.queue.WQueueManager;
import org.webrtc.apprtc.queue.WUIQueue;
import org.webrtc.apprtc.signal.IWSignalManagerListener;
import org.webrtc.apprtc.signal.WSignalManager;
import org.webrtc.apprtc.signal.model.WSignalAbility;
import org.webrtc.apprtc.signal.model.WSignalCandidate;
import org.webrtc.apprtc.signal.model.WSignalSdp;
import org.webrtc.voiceengine.AudioManagerAndroid;

/**
 * Implements all three listener interfaces itself, so by default the media, signal and peer
 * managers report back to this instance.
 */
public abstract class AMAppRTCService extends Service
        implements IWMediaManagerListener, IWSignalManagerListener, IWPeerListener {

    /**
     * Also used by the static intent builder, so it stays static.
     */
    protected static final String TAG = "AMAppRTCService";

    /**
     * Extra keys read by onIntentProcessor and written by the createBindServiceIntent builders;
     * SCP_ERROR carries the Exception on error broadcasts.
     */
    public static final String ROOM_NUMBER = "SignalRoomNumber";
    public static final String ROOM_KEY = "SignalRoomKey";
    public static final String ROOM_SELF_PEER_ID = "SignalRoomPeerId";
    public static final String SCP_PROTOCOL = "SCP_Protocol";
    public static final String SCP_PEER_ID = "SCP_PeerId";
    public static final String SCP_PEERS = "SCP_Peers";
    public static final String SCP_MESSAGE = "SCP_Message";
    public static final String SCP_MEDIA_STREAM_ID = "SCP_MediaStreamId";
    public static final String SCP_ERROR = "SCP_Error";
    /**
     * Values of the SCP_PROTOCOL extra on bind intents; 1001 differs from 1000 only in that it
     * also connects to the signal server.
     */
    public static final int SCP_BIND_SERVICE = 1000;
    public static final int SCP_BIND_SERVICE_WITCH_CONNECTION = 1001;

    public static final String AUDIO_CHANNEL_NAME = "Audio";
    /**
     * Protocol codes set on outgoing broadcasts, grouped by source: 32–35 signal notices about
     * other peers, 48–51 this client's signal state, 64–72 peer connection events, 80–82 media
     * events.
     */
    public static final int SCP_P_SIGNAL_RECEIVE_OTHER_JOIN = 32;
    public static final int SCP_P_SIGNAL_RECEIVE_KICK_OFF = 33;
    public static final int SCP_P_SIGNAL_RECEIVE_REJECT = 34;
    public static final int SCP_P_SIGNAL_RECEIVE_BYE = 35;

    public static final int SCP_P_SIGNAL_JOIN = 48;
    public static final int SCP_P_JSON_FAILED = 49;

    public static final int SCP_P_SIGNAL_CLOSE = 50;
    public static final int SCP_P_ERROR = 51;

    public static final int SCP_P_PEER_CONNECTING = 64;
    public static final int SCP_P_PEER_CONNECTED = 65;
    public static final int SCP_P_PEER_DISCONNECTED = 66;
    public static final int SCP_P_PEER_DISPOSING = 67;
    public static final int SCP_P_PEER_DISPOSED = 68;
    public static final int SCP_P_PEER_ADD_STREAM = 69;
    public static final int SCP_P_REMOVE_STREAM = 70;
    public static final int SCP_P_PEER_RECEIVE_MESSAGE = 71;
    public static final int SCP_P_PEER_DATA_CHANNEL_CONNECTED = 72;

    public static final int SCP_P_MEDIA_CREATE_LOCAL_VIDEO_FAILED = 80;
    public static final int SCP_P_MEDIA_CREATE_LOCAL_VIDEO_SUCCEED = 81;
    public static final int SCP_P_MEDIA_RENDER_REMOTE_VIDEO = 82;

    /**
     * Filled from the bind intent and read when connecting to the signal server.
     */
    public String mRoomName;
    public String mRoomKey;
    public String mRoomSelfPeerId;

    /**
     * isSignalClosed marks that onDestroy has run, so a later signal close also finishes disposal;
     * isSignalOpened is set on a successful join and cleared on close.
     */
    public boolean isSignalClosed;
    public boolean isSignalOpened;

    /**
     * Created inside the RTC queue action of onCreate, so they are null until that action has run;
     * mSignalManager stays null until the first connection.
     */
    protected WMediaManager mMediaManager;
    protected PeerConnectionFactory mFactory;
    protected WPeerManager mPeerManager;
    protected WSignalManager mSignalManager;

    protected IWQueueManager mQueueManager;
    protected Handler mHandler;

    /**
     * These getters return this; a subclass can override them to route manager callbacks to
     * another listener.
     */
    protected IWMediaManagerListener getMediaManagerListener() {
        return this;
    }

    protected IWSignalManagerListener getSignalManagerListener() {
        return this;
    }

    protected IWPeerListener getPeerListener() {
        return this;
    }

    /**
     * Used as the action of every broadcast this service sends.
     */
    protected abstract String getBroadcastAction();

    /**
     * Passed as the context argument of PeerConnectionFactory.initializeAndroidGlobals.
     */
    protected abstract Object getSelf();

    public abstract boolean hasOpenAudio();

    public abstract boolean hasOpenVideo();

    public abstract String getSignalServerAddress();

    public abstract List<PeerConnection.IceServer> getIceServers();

    /**
     * Passed to the queue manager's exit call at the end of disposal.
     */
    public abstract long getExitTimeMillisecond();

    /**
     * Maps the peer id from the bind intent to the value stored in mRoomSelfPeerId and later given
     * to the signal manager.
     */
    protected abstract String getSelfPeerId(String selfPeerId);

    public abstract String getJId();

    public abstract String getAudioChannelName();

    @Override
    public void onCreate() {
        super.onCreate();
        // Both flags start false; onDestroy relies on isSignalOpened to choose between
        // disconnecting and disposing directly.
        isSignalClosed = false;
        isSignalOpened = false;
        mHandler = new Handler();

        // Queue manager built from one UI queue and two loop queues; only its RTC and dispose
        // queues are used here.
        mQueueManager = new WQueueManager(new WUIQueue(), new WLoopQueue(), new WLoopQueue());
        mQueueManager.getRTCQueue().addAction(new Runnable() {
            @Override
            public void run() {
                // Sets the OpenSL ES input and output buffer counts (20 and 6) before the factory
                // is initialised below.
                AudioManagerAndroid.setOpenslesInputNum10MsToBuffer(20);
                AudioManagerAndroid.setOpenslesOutputNum10MsToBuffer(6);

                // Globals must be initialised before the factory is constructed; the audio and
                // video flags come from the subclass.
                PeerConnectionFactory.initializeAndroidGlobals(getSelf(), hasOpenAudio(), hasOpenVideo());
                mFactory = new PeerConnectionFactory();
                // Both managers share the queue manager and factory, so they must be created after
                // mFactory.
                mPeerManager = new WPeerManager(mQueueManager, mFactory);
                mMediaManager = new WMediaManager(mQueueManager, getMediaManagerListener(), mFactory);

                // Only local audio is created here; local video is reported later through the
                // mediaManagerCreateLocalVideo callbacks.
                if (hasOpenAudio()) {
                    mMediaManager.createLocalAudio(getAudioChannelName(), WMediaManager.createAudioSourceConstraints());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before disconnecting so that signalManagerClose sees it and runs
        // disposeSignalServer. If the signal is open, disposal waits for that close callback;
        // otherwise it starts now. A service that never connected has isSignalOpened false, so
        // mSignalManager, still null, is not touched.
        isSignalClosed = true;
        if (isSignalOpened) {
            mSignalManager.disconnect();
        } else {
            disposeSignalServer();
        }
    }

    /**
     * Disposal runs in two stages: the media manager is disposed on the RTC queue, and only then
     * are factory disposal and queue exit posted to the dispose queue, so the factory is released
     * after the media objects that use it.
     */
    protected void disposeSignalServer() {
        mQueueManager.getRTCQueue().addAction(new Runnable() {
            @Override
            public void run() {
                mMediaManager.dispose();
                mQueueManager.getDisposeQueue().addAction(new Runnable() {
                    @Override
                    public void run() {
                        mFactory.dispose();
                        mQueueManager.exit(getExitTimeMillisecond());
                    }
                });
            }
        });
    }

    /**
     * Handles the intent as a command and returns null, so binding clients get no IBinder and
     * receive results only through broadcasts.
     */
    @Override
    public IBinder onBind(Intent intent) {
        onIntentProcessor(intent);
        return null;
    }

    /**
     * Returns false when the protocol is unknown or the extra is missing (the default of -1),
     * leaving the room fields unchanged. For example, 1000 stores the room name, key and peer id
     * only, while 1001 stores them and then queues a connection.
     */
    protected boolean onIntentProcessor(Intent intent) {
        int protocol = intent.getIntExtra(SCP_PROTOCOL, -1);
        boolean succeed = true;
        switch (protocol) {
            case SCP_BIND_SERVICE:
            case SCP_BIND_SERVICE_WITCH_CONNECTION:
                mRoomName = intent.getStringExtra(ROOM_NUMBER);
                mRoomKey = intent.getStringExtra(ROOM_KEY);
                mRoomSelfPeerId = getSelfPeerId(intent.getStringExtra(ROOM_SELF_PEER_ID));
                if (protocol == SCP_BIND_SERVICE_WITCH_CONNECTION) {
                    connectionSignalServer();
                }
                break;
            default:
                succeed = false;
                break;
        }
        return succeed;
    }

    /**
     * Posted to the RTC queue so it runs on the same queue as the setup in onCreate. The signal
     * manager is created once and reused, so the self peer id and JId from the first connection
     * stay in effect. If already joined, it disconnects before joining with the current room name
     * and key.
     */
    private void connectionSignalServer() {
        mQueueManager.getRTCQueue().addAction(new Runnable() {
            @Override
            public void run() {
                if (mSignalManager == null) {
                    mSignalManager = new WSignalManager(getSignalServerAddress(), mRoomSelfPeerId, getJId(), getSignalManagerListener());
                }
                if (isSignalOpened) {
                    mSignalManager.disconnect();
                }
                mSignalManager.connect(mRoomName, mRoomKey);
            }
        });
    }

    /**
     * Join success only logs the client list and sets isSignalOpened; no broadcast is sent for it.
     */
    @Override
    public void signalManagerJoinSucceed(HashMap<String, WSignalAbility> clientList, int errorCodeFinal) {
        Log.d(TAG, "signalManagerJoinSucceed ");
        for (Map.Entry entry : clientList.entrySet()) {
            String peerId = (String) entry.getKey();
            Log.d(TAG, " peerId = " +peerId);
        }
        Log.d(TAG, "clientList =  " + clientList);
        isSignalOpened = true;
    }

    @Override
    public void signalManagerJoinFailed(Exception e) {
        Log.d(TAG, "signalManagerJoinFailed " + e);
        // Reported with SCP_P_JSON_FAILED and the exception under SCP_ERROR.
        sendBroadcast(createSendBroadcastIntent(SCP_P_JSON_FAILED).putExtra(SCP_ERROR, e));
    }

    /**
     * Disconnects and removes every peer, disposes only if onDestroy has already run, and always
     * broadcasts SCP_P_SIGNAL_CLOSE.
     */
    @Override
    public void signalManagerClose() {
        Log.d(TAG, "signalManagerClose");
        isSignalOpened = false;
        mPeerManager.disconnectPeers();
        mPeerManager.removeAllPeers();
        if (isSignalClosed) {
            disposeSignalServer();
        }
        sendBaseBroadcast(SCP_P_SIGNAL_CLOSE);
    }

    @Override
    public void signalManagerError(Exception e) {
        Log.d(TAG, "signalManagerError :" + e);
        sendBroadcast(createSendBroadcastIntent(SCP_P_ERROR).putExtra(SCP_ERROR, e));
    }

    @Override
    public void signalManagerReceiveCandidate(String peerId, WSignalCandidate candidate) {
        Log.d(TAG, "signalManagerReceiveCandidate peerId:" + peerId + " candidate:" + candidate);
        mPeerManager.addPeerCandidate(peerId, candidate.getCandidate(), candidate.getSdpMLineIndex(), candidate.getSdpMid());
    }

    @Override
    public void signalManagerReceiveOffer(String peerId, WSignalSdp sdp) {
        Log.d(TAG, "signalManagerReceiveOffer peerId:" + peerId + " sdp:" + sdp);
        mPeerManager.createResponder(peerId, getIceServers(), mMediaManager, sdp.getSdp());
    }

    @Override
    public void signalManagerReceiveAnswer(String peerId, WSignalSdp sdp) {
        Log.d(TAG, "signalManagerReceiveAnswer peerId:" + peerId + " sdp:" + sdp);
        mPeerManager.setPeerAnswerSdp(peerId, sdp.getSdp());
    }

    @Override
    public void signalManagerReceiveReject(String peerId) {
        Log.d(TAG, "signalManagerReceiveReject peerId:" + peerId);
        sendBaseBroadcast(SCP_P_SIGNAL_RECEIVE_REJECT, peerId);
    }

    @Override
    public void signalManagerReceiveKickOff(String peerId) {
        Log.d(TAG, "signalManagerReceiveKickOff peerId:" + peerId);
        mPeerManager.disconnectPeer(peerId);
        sendBaseBroadcast(SCP_P_SIGNAL_RECEIVE_KICK_OFF, peerId);
    }

    @Override
    public void signalManagerReceiveOtherJoin(String peerId, WSignalAbility ability) {
        Log.d(TAG, "signalManagerReceiveOtherJoin peerId:" + peerId + " ability:" + ability);
        sendBaseBroadcast(SCP_P_SIGNAL_RECEIVE_OTHER_JOIN, peerId);
    }

    @Override
    public void signalManagerReceiveBye(String peerId) {
        Log.d(TAG, "signalManagerReceiveBye peerId:" + peerId);
        mPeerManager.disconnectPeer(peerId);
        mPeerManager.removePeer(peerId);
        sendBaseBroadcast(SCP_P_SIGNAL_RECEIVE_BYE, peerId);
    }


    @Override
    public void peerConnecting(String peerId) {
        Log.d(TAG, "peerConnecting peerId:" + peerId);
        sendBaseBroadcast(SCP_P_PEER_CONNECTING, peerId);
    }

    @Override
    public void peerConnected(String peerId) {
        Log.d(TAG, "peerConnected peerId:" + peerId);
        sendBaseBroadcast(SCP_P_PEER_CONNECTED, peerId);
    }

    @Override
    public void peerDisconnected(String peerId) {
        Log.d(TAG, "peerDisconnected peerId:" + peerId);
        sendBaseBroadcast(SCP_P_PEER_DISCONNECTED, peerId);
    }

    @Override
    public void peerSendAnswer(String peerId, String sdp) {
        Log.d(TAG, "peerSendAnswer peerId:" + peerId + " sdp:" + sdp);
        mSignalManager.sendAnswer(peerId, sdp);
    }

    @Override
    public void peerSendOffer(String peerId, String sdp) {
        Log.d(TAG, "peerSendOffer peerId:" + peerId + " sdp:" + sdp);
        mSignalManager.sendOffer(peerId, sdp);
    }

    @Override
    public void peerSendCandidate(String peerId, String sdp, int sdpMLineIndex, String sdpMid) {
        Log.d(TAG, "peerSendCandidate peerId:" + peerId + " sdp:" + sdp + " sdpMLineIndex:" + sdpMLineIndex + " sdpMid:" + sdpMid);
        mSignalManager.sendCandidate(peerId, sdp, sdpMLineIndex, sdpMid);
    }

    @Override
    public void peerAddStream(String peerId, MediaStream mediaStream) {
        Log.d(TAG, "peerAddStream peerId:" + peerId + " MediaStream:" + mediaStream);
        mMediaManager.addRemoteMediaStream(peerId, mediaStream);
        sendBaseBroadcast(SCP_P_PEER_ADD_STREAM, peerId);
    }

    @Override
    public void peerRemoveStream(String peerId) {
        Log.d(TAG, "peerRemoveStream peerId:" + peerId);
        mMediaManager.removeRemoteMediaStream(peerId);
        sendBaseBroadcast(SCP_P_REMOVE_STREAM, peerId);
    }

    @Override
    public void peerDisposing(String peerId) {
        Log.d(TAG, "peerDisposing peerId:" + peerId);
        mMediaManager.removeRemoteMediaStream(peerId);
        sendBaseBroadcast(SCP_P_PEER_DISPOSING, peerId);
    }

    @Override
    public void peerDisposed(String peerId, String mediaStreamId) {
        Log.d(TAG, "peerDisposed peerId:" + peerId + " mediaStreamId:" + mediaStreamId);
        mMediaManager.removeLocalMediaStream(mediaStreamId);
        sendBroadcast(createSendBroadcastIntent(SCP_P_PEER_DISPOSED, peerId).putExtra(SCP_MEDIA_STREAM_ID, mediaStreamId));
    }

    @Override
    public void peerReceiveMessage(String peerId, String message) {
        sendBroadcast(createSendBroadcastIntent(SCP_P_PEER_RECEIVE_MESSAGE, peerId).setMessage(message));
    }

    @Override
    public void peerDataChannelConnected(String peerId) {
        sendBaseBroadcast(SCP_P_PEER_DATA_CHANNEL_CONNECTED, peerId);
    }

    @Override
    public void mediaManagerCreateLocalVideoFailed() {
        Log.d(TAG, "mediaManagerCreateLocalVideoFailed");
        sendBaseBroadcast(SCP_P_MEDIA_CREATE_LOCAL_VIDEO_FAILED);
    }

    @Override
    public void mediaManagerCreateLocalVideoSucceed(WLocalVideo WLocalVideo) {
        Log.d(TAG, "mediaManagerCreateLocalVideoSucceed WLocalVideo:" + WLocalVideo);
        sendBaseBroadcast(SCP_P_MEDIA_CREATE_LOCAL_VIDEO_SUCCEED);
    }

    @Override
    public void mediaManagerRenderRemoteVideo(String peerId, WRemoteVideo remoteVideo) {
        Log.d(TAG, "mediaManagerRenderRemoteVideo peerId:" + peerId + " WRemoteVideo:" + remoteVideo);
        sendBaseBroadcast(SCP_P_MEDIA_RENDER_REMOTE_VIDEO, peerId);
    }


    /**
     * Builds an explicit intent for the given service class that makes onIntentProcessor store the
     * room data and connect.
     */
    public static Intent createBindServiceIntentWithConnection(Activity activity,
                                                               Class bindService,
                                                               String roomNumber,
                                                               String roomKey,
                                                               String roomSelfPeerId) {
        Intent intent = new Intent(activity, bindService);
        intent.putExtra(SCP_PROTOCOL, SCP_BIND_SERVICE_WITCH_CONNECTION);
        intent.putExtra(ROOM_NUMBER, roomNumber);
        intent.putExtra(ROOM_KEY, roomKey);
        intent.putExtra(ROOM_SELF_PEER_ID, roomSelfPeerId);
        Log.d(TAG, "intent = " + intent.toString());
        return intent;
    }

    /**
     * Same extras as createBindServiceIntentWithConnection, but with protocol 1000, so binding
     * stores the room data without connecting.
     */
    public static Intent createBindServiceIntent(Activity activity,
                                                 Class bindService,
                                                 String roomNumber,
                                                 String roomKey,
                                                 String roomPeerId) {
        Intent intent = new Intent(activity, bindService);
        intent.putExtra(SCP_PROTOCOL, SCP_BIND_SERVICE);
        intent.putExtra(ROOM_NUMBER, roomNumber);
        intent.putExtra(ROOM_KEY, roomKey);
        intent.putExtra(ROOM_SELF_PEER_ID, roomPeerId);
        return intent;
    }

    /**
     * The broadcast helpers build on one another: a base intent with action and package, then the
     * protocol, then the peer id.
     */
    protected void sendBaseBroadcast(int protocol, String peerId) {
        sendBroadcast(createSendBroadcastIntent(protocol, peerId));
    }

    protected void sendBaseBroadcast(int protocol) {
        sendBroadcast(createSendBroadcastIntent(protocol));
    }

    protected MAppRTCBroadcastIntent createSendBroadcastIntent(int protocol) {
        MAppRTCBroadcastIntent intent = createSendBroadcastIntent();
        intent.setProtocol(protocol);
        return intent;
    }

    protected MAppRTCBroadcastIntent createSendBroadcastIntent(int protocol, String peerId) {
        MAppRTCBroadcastIntent intent = createSendBroadcastIntent(protocol);
        intent.setPeerId(peerId);
        return intent;
    }

    protected MAppRTCBroadcastIntent createSendBroadcastIntent() {
        MAppRTCBroadcastIntent intent = new MAppRTCBroadcastIntent(getBroadcastAction());
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(getPackageName());
        return intent;
    }

}
