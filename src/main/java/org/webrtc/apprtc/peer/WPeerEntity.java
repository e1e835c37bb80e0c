/*
 * Wraps one WebRTC peer connection and drives the offer/answer exchange, the ICE candidate
 * exchange, local stream attachment, an optional data channel and teardown, reporting each step to
 * an IWPeerEntityListener. Every public entry point and every library callback wraps its work in a
 * Runnable and posts it to the manager's RTC queue, so the fields are changed inside queued
 * actions rather than on the calling thread. When a queued action calls another method of this
 * class, that call only posts a further action, so setup runs as a chain of queued tasks. Once
 * dispose runs, the mDisposed flag turns every later or still-pending checked action into a no-op,
 * and the peer connection itself is closed from a separate dispose queue.
 */
package org.webrtc.apprtc.peer;

import android.util.Log;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.apprtc.queue.IWQueue;
import org.webrtc.apprtc.queue.IWQueueManager;

/**
 * Serves as its own observer for the peer connection, for SDP create and set results, and for the
 * data channel, so all three kinds of callback arrive in this one object and share its fields.
 */
public class WPeerEntity implements PeerConnection.Observer, SdpObserver, DataChannel.Observer {
    private final static String TAG = "WPeerEntity";

    private IWQueueManager mQueueManager;
    private IWPeerEntityListener mListener;

    private PeerConnection mPeerConnection;
    private PeerConnectionFactory mFactory;
    private MediaStream mLocalMediaStream;
    private DataChannel mDataChannel;
    private String mMediaStreamId;

    /**
     * Decides whether onCreateSuccess sends the generated SDP as an offer or as an answer, and
     * which branch onSetSuccess takes; createOffer forces it to true.
     */
    private boolean mInitiator = false;
    /**
     * Holds remote candidates that arrive before applyCandidateQueue has run. Once flushed it is
     * set to null, and from then on null means candidates go straight to the peer connection. It
     * is never re-created, so buffering happens at most once per entity.
     */
    private LinkedList<IceCandidate> mCandidateQueue = new LinkedList<IceCandidate>();
    /**
     * Set only inside the queued dispose action. addAction reads it both when posting and when
     * running, and that is what silences everything after disposal.
     */
    private boolean mDisposed;

    public WPeerEntity(boolean initiator, IWPeerEntityListener listener, IWQueueManager queueManager,
                       PeerConnectionFactory peerConnectionFactory){
        mInitiator = initiator;
        mListener = listener;
        mQueueManager = queueManager;
        mFactory = peerConnectionFactory;
    }

    /**
     * Caller side: posts one action that opens the connection with the listener's constraints and
     * then queues adding the stream and creating the offer. Those follow-up actions are posted
     * from inside this one, so mPeerConnection is already assigned when they are posted.
     */
    public void createInitiator(final List<PeerConnection.IceServer> iceServers,
                                final String mediaStreamId,
                                final MediaStream mediaStream){
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                mListener.entityConnecting();
                mPeerConnection = mFactory.createPeerConnection(iceServers, mListener.createPeerConnectionConstraints(), WPeerEntity.this);
                mMediaStreamId = mediaStreamId;
                addLocalStream(mediaStream);
                createOffer();
            }
        });
    }

    /**
     * Callee side: the same setup as createInitiator, but instead of creating an offer it applies
     * the received offer as the remote description. The answer is then produced from onSetSuccess.
     */
    public void createResponder(final List<PeerConnection.IceServer> iceServers,
                                final String mediaStreamId,
                                final MediaStream mediaStream,
                                final String offerSdp){
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                mListener.entityConnecting();
                mPeerConnection = mFactory.createPeerConnection(iceServers, mListener.createPeerConnectionConstraints(), WPeerEntity.this);
                mMediaStreamId = mediaStreamId;
                addLocalStream(mediaStream);
                setOfferSdp(offerSdp);
            }
        });
    }

    /**
     * Keeps a reference to the stream so removeLocalStream and dispose can detach it later.
     * mPeerConnection must already exist when this action runs.
     */
    public void addLocalStream(final MediaStream mediaStream){
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                mLocalMediaStream = mediaStream;
                mPeerConnection.addStream(mediaStream, new MediaConstraints());
            }
        });
    }

    public void removeLocalStream(){
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                mPeerConnection.removeStream(mLocalMediaStream);
                mLocalMediaStream = null;
            }
        });
    }

    /**
     * Wraps raw SDP text as an answer and passes it to setRemoteDescription, which queues one more
     * action. On the caller side, the onSetSuccess that follows is what flushes the buffered
     * candidates.
     */
    public void setAnswerSdp(final String sdp){
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                SessionDescription sessionDescription = new SessionDescription(
                        SessionDescription.Type.fromCanonicalForm("answer"),
                        sdp);
                setRemoteDescription(sessionDescription);
            }
        });
    }

    public void setOfferSdp(final String sdp){
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                SessionDescription sessionDescription = new SessionDescription(
                        SessionDescription.Type.fromCanonicalForm("offer"),
                        sdp);
                setRemoteDescription(sessionDescription);
            }
        });
    }

    /**
     * Handles a remote candidate from signalling. While mCandidateQueue exists, the candidate is
     * held until applyCandidateQueue runs; after the flush it is applied at once. The IceCandidate
     * constructor takes mid, index and sdp, which is a different order from this method's
     * parameters.
     */
    public void addCandidate(final String sdp, final int sdpMLineIndex, final String sdpMid){
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                IceCandidate candidate = new IceCandidate(sdpMid, sdpMLineIndex, sdp);
                if (mCandidateQueue != null) {
                    mCandidateQueue.add(candidate);
                } else {
                    mPeerConnection.addIceCandidate(candidate);
                }
            }
        });
    }

    public void createOffer(){
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                // Marks this side as the offerer even if the entity was constructed as a
                // responder, so onCreateSuccess will send an offer.
                mInitiator = true;
                if (mListener.isDataChannel()){
                    createDataChannel();
                }
                mPeerConnection.createOffer(WPeerEntity.this, mListener.createSdpConstraints());
            }
        });
    }

    protected void createDataChannel(){
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                // The default is an unreliable label with a default Init. For example, with type 1
                // and listener id 7 the label becomes reliable:7 and the channel id is set to 1.
                String name = "unreliable:"+mListener.getId();
                DataChannel.Init dcInit = new DataChannel.Init();
                // type 1 selects the reliable channel
                if (mListener.getDataChannelType() == 1){
                    dcInit.id = 1;
                    name = "reliable:"+mListener.getId();
                }
                mDataChannel = mPeerConnection.createDataChannel(name, dcInit);
                // Registers this object so that onStateChange and onMessage fire for the locally
                // created channel; a channel opened by the remote side arrives through
                // onDataChannel instead.
                mDataChannel.registerObserver(WPeerEntity.this);
            }
        });
    }

    /**
     * Reached from onSetSuccess once both descriptions exist. It replays the buffered candidates
     * in list order, then nulls the list, so addCandidate switches to direct mode and any later
     * call does nothing.
     */
    protected void applyCandidateQueue(){
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                if (mCandidateQueue != null) {
                    for (IceCandidate candidate : mCandidateQueue) {
                        mPeerConnection.addIceCandidate(candidate);
                    }
                    mCandidateQueue = null;
                }
            }
        });
    }

    protected void createAnswer(){
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                mPeerConnection.createAnswer(WPeerEntity.this, mListener.createSdpConstraints());
            }
        });
    }

    protected void setLocalDescription(final SessionDescription sessionDescription){
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                mPeerConnection.setLocalDescription(WPeerEntity.this, sessionDescription);
            }
        });
    }

    protected void setRemoteDescription(final SessionDescription sessionDescription){
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                mPeerConnection.setRemoteDescription(WPeerEntity.this, sessionDescription);
            }
        });
    }

    public void sendData(final DataChannel.Buffer buffer){
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                // Data is dropped without notice when no channel has been created or received yet,
                // or after dispose has cleared the field.
                if (mDataChannel != null) {
                    mDataChannel.send(buffer);
                }
            }
        });
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Log.i(TAG, "onSignalingChange:"+signalingState);
    }

    @Override
    public void onIceConnectionChange(final PeerConnection.IceConnectionState state) {
        Log.i(TAG, "onIceConnectionChange:"+state);
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                // Only CONNECTED and DISCONNECTED reach the listener; every other state is only
                // logged.
                if (state == PeerConnection.IceConnectionState.CONNECTED) {
                    mListener.entityConnected();
                } else if (state == PeerConnection.IceConnectionState.DISCONNECTED) {
                    mListener.entityDisconnected();
                }
            }
        });
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Log.i(TAG, "onIceGatheringChange:"+iceGatheringState);
    }

    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        Log.i(TAG, "onIceCandidate:"+candidate.sdp);
        // Each locally gathered candidate is forwarded to the listener for signalling; nothing is
        // buffered on this side.
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                mListener.entitySendCandidate(candidate.sdp, candidate.sdpMLineIndex, candidate.sdpMid);
            }
        });
    }

    @Override
    public void onError() {
        Log.i(TAG, "onError");
    }

    @Override
    public void onAddStream(final MediaStream mediaStream) {
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onAddStream:"+mDisposed);
                mListener.entityAddStream(mediaStream);
            }
        });
    }

    @Override
    public void onRemoveStream(final MediaStream mediaStream) {
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onRemoveStream");
                mListener.entityRemoveStream(mediaStream);
            }
        });
    }

    @Override
    public void onDataChannel(final DataChannel dataChannel) {
        // Registration happens immediately rather than inside the queued action, so the observer
        // is already attached before the queued action that stores the channel runs.
        dataChannel.registerObserver(this);
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onDataChannel");
                mDataChannel = dataChannel;
            }
        });
    }

    @Override
    public void onRenegotiationNeeded() {
        Log.i(TAG, "onRenegotiationNeeded");
    }

    @Override
    public void onCreateSuccess(final SessionDescription sessionDescription) {
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onCreateSuccess");
                // The generated SDP is rewritten by WPeerUtil.preferISAC before use. The same
                // rewritten text is both set as the local description and sent to the peer, so
                // both sides work from identical descriptions.
                SessionDescription sdp = new SessionDescription(
                        sessionDescription.type,
                        WPeerUtil.preferISAC(sessionDescription.description)
                );
                setLocalDescription(sdp);
                if (mInitiator) {
                    mListener.entitySendOffer(sdp.description);
                } else {
                    mListener.entitySendAnswer(sdp.description);
                }
            }
        });
    }

    @Override
    public void onSetSuccess() {
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onSetSuccess");
                // One callback follows both setLocalDescription and setRemoteDescription, so the
                // branch tells them apart by which description exists. Caller: after its offer is
                // set, the remote description is still null and nothing happens; after the answer
                // is set, candidates are flushed. Callee: after the offer is set there is no local
                // description yet, so an answer is created; after that answer is set locally,
                // candidates are flushed.
                if (mInitiator) {
                    if (mPeerConnection.getRemoteDescription() != null) {
                        applyCandidateQueue();
                    }
                } else {
                    if (mPeerConnection.getLocalDescription() == null) {
                        createAnswer();
                    } else {
                        applyCandidateQueue();
                    }
                }
            }
        });
    }

    @Override
    public void onCreateFailure(String s) {
        Log.i(TAG, "onCreateFailure:"+s);
    }

    @Override
    public void onSetFailure(String s) {
        Log.i(TAG, "onSetFailure:"+s);
    }

    @Override
    public void onStateChange() {
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onStateChange:"+(mDataChannel != null ? mDataChannel.state().toString() : "null datachannel"));
                // This fires for any state change of the channel, but the listener is told only
                // when the channel reaches OPEN.
                if (mDataChannel != null) {
                    if (mDataChannel.state() == DataChannel.State.OPEN) {
                        mListener.entityDataChannelConnected();
                    }
                }
            }
        });
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        // Binary messages are ignored. For text, capacity() bytes are copied out of the buffer and
        // decoded as UTF-8 on the callback thread, and only the resulting String is handed to the
        // queue.
        if (!buffer.binary) {
            byte[] bytes = new byte[buffer.data.capacity()];
            buffer.data.get(bytes);
            final String text = new String(bytes, Charset.forName("UTF-8"));
            addAction(mQueueManager.getRTCQueue(), new Runnable() {
                @Override
                public void run() {
                    mListener.entityReceiveMessage(text);
                }
            });
        }
    }

    /**
     * Teardown runs in two stages. On the RTC queue the flag is set, the listener is warned and
     * the data channel is closed; the peer connection is then closed from the dispose queue.
     * Either way, entityDisposed receives the media stream id given at creation.
     */
    public void dispose(){
        addAction(mQueueManager.getRTCQueue(), new Runnable() {
            @Override
            public void run() {
                // Setting the flag first means every checked action still waiting in the queue,
                // and every one posted later, is skipped.
                mDisposed = true;
                Log.i(TAG, "dispose():disposing");
                mListener.entityDisposing();
                if (mDataChannel != null) {
                    mDataChannel.unregisterObserver();
                    mDataChannel.close();
                    mDataChannel.dispose();
                    mDataChannel = null;
                }
                if (mPeerConnection != null) {
                    if (mLocalMediaStream != null) {
                        mPeerConnection.removeStream(mLocalMediaStream);
                    }
                    // check=false is required here: mDisposed is already true, so a checked action
                    // would be dropped and the connection would never be closed.
                    addAction(false, mQueueManager.getDisposeQueue(), new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "dispose():mPeerConnection.close()");
                            mPeerConnection.close();
                            mPeerConnection.dispose();
                            mPeerConnection = null;
                            Log.i(TAG, "dispose():disposed");
                            mListener.entityDisposed(mMediaStreamId);
                        }
                    });
                }else {
                    // No connection was ever created, so the listener is told at once instead of
                    // from the dispose queue.
                    mListener.entityDisposed(mMediaStreamId);
                }
            }
        });
    }

    /**
     * The default path: actions are discarded once the entity is disposed.
     */
    private void addAction(IWQueue queue, Runnable runnable){
        addAction(true, queue, runnable);
    }

    /**
     * The flag is tested twice, once at posting time and again when the action runs, because
     * dispose may run between those two moments. With check false, both tests are bypassed.
     */
    private void addAction(final boolean check, final IWQueue queue, final Runnable runnable){
        if (check && mDisposed){
            return;
        }else {
            queue.addAction(new Runnable() {
                @Override
                public void run() {
                    if (!check || !mDisposed) {
                        runnable.run();
                    }
                }
            });
        }
    }

}
