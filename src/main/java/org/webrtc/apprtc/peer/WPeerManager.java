/*
 * Keeps a registry of WebRTC peers keyed by string id and forwards signaling, media and
 * data-channel operations to the matching WNewPeer. Every method except sendDataToPeer wraps its
 * work in a Runnable added to the UI queue of the shared IWQueueManager, so the peer map is read
 * and changed only from that queue's actions. Query methods pass a WQueueResult into the action
 * and return whatever its getResult yields once the action has set it. A peer must be registered
 * with addPeer before createInitiator, createResponder, candidate, answer or disconnect calls can
 * find it; otherwise those calls only log a warning and do nothing.
 */
package org.webrtc.apprtc.peer;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.webrtc.DataChannel;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.apprtc.media.WMediaManager;
import org.webrtc.apprtc.queue.IWQueueManager;
import org.webrtc.apprtc.queue.WQueueResult;
import org.webrtc.apprtc.util.WListMap;
import org.webrtc.apprtc.util.WUUIDUtil;

public class WPeerManager {
    private final static String TAG = "WPeerManager";

    /**
     * Map from peer id to peer that also supports lookup by position; it is touched only inside
     * queued actions, on the UI queue everywhere except sendDataToPeer, which reads it on the RTC
     * queue.
     */
    private WListMap<String, WNewPeer> mPeerMap = new WListMap();

    /**
     * Supplies both the UI and RTC queues; also handed to every WNewPeer created here.
     */
    private IWQueueManager mQueueManager;
    private PeerConnectionFactory mFactory;

    public WPeerManager(IWQueueManager queueManager, PeerConnectionFactory factory){
        mQueueManager = queueManager;
        mFactory = factory;
    }

    /**
     * The peer is constructed and stored inside the queued action, so creation and insertion
     * happen on the same queue as every later lookup. Calling this twice with one id builds a
     * second WNewPeer and puts it under the same key.
     */
    public WNewPeer addPeer(final String id, final IWPeerListener listener){
        final WQueueResult<WNewPeer> result = new WQueueResult();
        mQueueManager.getUIQueue().addAction(new Runnable() {
            @Override
            public void run() {
                WNewPeer peer = new WNewPeer(mQueueManager, mFactory, listener, id);
                mPeerMap.put(id, peer);
                result.setResult(peer);
            }
        });
        // The returned peer is the value the queued action placed in result; nothing else sets it.
        return result.getResult();
    }

    /**
     * Looks the peer up by its position in WListMap rather than by id, so callers can walk peers
     * using 0 up to getPeerCount() minus one.
     */
    public WNewPeer getPeerWithIndex(final int index){
        final WQueueResult<WNewPeer> result = new WQueueResult();
        mQueueManager.getUIQueue().addAction(new Runnable() {
            @Override
            public void run() {
                result.setResult(mPeerMap.get(index));
            }
        });
        return result.getResult();
    }

    public WNewPeer getPeerWithId(final String id){
        final WQueueResult<WNewPeer> result = new WQueueResult();
        mQueueManager.getUIQueue().addAction(new Runnable() {
            @Override
            public void run() {
                result.setResult(mPeerMap.get(id));
            }
        });
        return result.getResult();
    }

    public int getPeerCount(){
        final WQueueResult<Integer> result = new WQueueResult();
        mQueueManager.getUIQueue().addAction(new Runnable() {
            @Override
            public void run() {
                result.setResult(mPeerMap.count());
            }
        });
        // Unboxes the Integer count that the queued action stored from mPeerMap.count().
        return result.getResult().intValue();
    }

    public void createInitiator(final String id,
                                final List<PeerConnection.IceServer> iceServers,
                                final WMediaManager mediaManager){
        mQueueManager.getUIQueue().addAction(new Runnable() {
            @Override
            public void run() {
                WNewPeer peer = mPeerMap.get(id);
                if (peer == null){
                    Log.w(TAG, "createInitiator "+id+"  not exist");
                    return;
                }
                // Each initiator gets a new 32-character random stream id, and the media manager
                // builds the local stream under that id using this peer's audio and video send
                // flags.
                String mediaStreamId = WUUIDUtil.getStringRandom(32);
                peer.createInitiator(iceServers, mediaStreamId, mediaManager.getMediaStream(mediaStreamId, peer.isSendAudio(), peer.isSendVideo()));
            }
        });
    }

    public void createResponder(final String id,
                                final List<PeerConnection.IceServer> iceServers,
                                final WMediaManager mediaManager,
                                final String offerSdp){
        mQueueManager.getUIQueue().addAction(new Runnable() {
            @Override
            public void run() {
                WNewPeer peer = mPeerMap.get(id);
                if (peer == null){
                    Log.w(TAG, "createResponder "+id+"  not exist");
                    return;
                }
                // Same stream setup as createInitiator, then offerSdp is passed on so the peer can
                // answer the remote offer.
                String mediaStreamId = WUUIDUtil.getStringRandom(32);
                peer.createResponder(iceServers, mediaStreamId, mediaManager.getMediaStream(mediaStreamId, peer.isSendAudio(), peer.isSendVideo()), offerSdp);
            }
        });
    }

    public void disconnectPeer(final String id){
        mQueueManager.getUIQueue().addAction(new Runnable() {
            @Override
            public void run() {
                WNewPeer peer = mPeerMap.get(id);
                if (peer == null){
                    Log.w(TAG, "disconnectPeer "+id+"  not exist");
                    return;
                }
                // Only disconnects; the entry stays in the map until removePeer or removeAllPeers
                // runs.
                peer.disconnect();
            }
        });
    }

    public void disconnectPeers(){
        mQueueManager.getUIQueue().addAction(new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<String, WNewPeer>> items = mPeerMap.getKeyValues().iterator();
                while (items.hasNext()){
                    // Disconnects every stored peer in map order without removing any entry.
                    items.next().getValue().disconnect();
                }
            }
        });
    }

    public void removePeer(final String id){
        mQueueManager.getUIQueue().addAction(new Runnable() {
            @Override
            public void run() {
                mPeerMap.remove(id);
            }
        });
    }

    public void removeAllPeers(){
        mQueueManager.getUIQueue().addAction(new Runnable() {
            @Override
            public void run() {
                // Entries are dropped without calling disconnect on them.
                mPeerMap.clear();
            }
        });
    }

    public void removeStream(final boolean audio, final boolean video){
        mQueueManager.getUIQueue().addAction(new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<String, WNewPeer>> items = mPeerMap.getKeyValues().iterator();
                while (items.hasNext()){
                    WNewPeer peer = items.next().getValue();
                    // A peer is skipped only when both of its send flags differ from the
                    // arguments. For example, with audio=true, video=false, a peer sending
                    // audio=false, video=true is skipped, while one sending audio=true, video=true
                    // matches on audio and has its local stream removed.
                    if (peer.isSendAudio() != audio && peer.isSendVideo() != video){
                        continue;
                    }
                    peer.removeLocalStream();
                }
            }
        });
    }

    public void addStream(final boolean audio, final boolean video, final WMediaManager mediaManager){
        mQueueManager.getUIQueue().addAction(new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<String, WNewPeer>> items = mPeerMap.getKeyValues().iterator();
                while (items.hasNext()){
                    WNewPeer peer = items.next().getValue();
                    // Same matching rule as removeStream: a peer qualifies when either its audio
                    // or its video send flag equals the argument.
                    if (peer.isSendAudio() != audio && peer.isSendVideo() != video){
                        continue;
                    }
                    // The stream is requested under the peer's own id, unlike createInitiator and
                    // createResponder, which use a fresh random id.
                    peer.addLocalStream(mediaManager.getMediaStream(peer.getId(), peer.isSendAudio(), peer.isSendVideo()));
                }
            }
        });
    }

    public void addPeerCandidate(final String id, final String sdp, final int sdpMLineIndex, final String sdpMid){
        mQueueManager.getUIQueue().addAction(new Runnable() {
            @Override
            public void run() {
                WNewPeer peer = mPeerMap.get(id);
                if (peer == null){
                    Log.w(TAG, "addPeerCandidate "+id+"  not exist");
                    return;
                }
                // Forwards the remote ICE candidate to the peer; sdpMLineIndex and sdpMid are
                // passed through unchanged.
                peer.addCandidate(sdp, sdpMLineIndex, sdpMid);
            }
        });
    }

    public void setPeerAnswerSdp(final String id, final String sdp){
        mQueueManager.getUIQueue().addAction(new Runnable() {
            @Override
            public void run() {
                WNewPeer peer = mPeerMap.get(id);
                if (peer == null){
                    Log.w(TAG, "setPeerAnswerSdp "+id+"  not exist");
                    return;
                }
                // Hands the remote answer to the peer whose offer it replies to.
                peer.setAnswerSdp(sdp);
            }
        });
    }

    public void sendDataToPeers(final String text){
        mQueueManager.getUIQueue().addAction(new Runnable() {
            @Override
            public void run() {
                // The text is encoded once as UTF-8, and binary=false marks the data-channel
                // message as text.
                ByteBuffer broadcastBuffer = ByteBuffer.wrap(text.getBytes(Charset.forName("UTF-8")));
                DataChannel.Buffer buffer = new DataChannel.Buffer(broadcastBuffer, false);
                Iterator<Map.Entry<String, WNewPeer>> items = mPeerMap.getKeyValues().iterator();
                while (items.hasNext()){
                    // One buffer is shared by all peers, so after each send its position is
                    // rewound to zero and the next peer reads the whole payload again rather than
                    // an already consumed buffer.
                    items.next().getValue().sendData(buffer);
                    ((Buffer) buffer.data).rewind();
                }
            }
        });
    }

    public void sendDataToPeer(final String id, final String text){
        // This action runs on the RTC queue rather than the UI queue used by every other method
        // here.
        mQueueManager.getRTCQueue().addAction(new Runnable() {
            @Override
            public void run() {
                WNewPeer peer = mPeerMap.get(id);
                if (peer == null){
                    Log.w(TAG, "sendDataToPeer "+id+"  not exist");
                    return;
                }
                // A fresh buffer is built for the single target, so no rewind is needed.
                ByteBuffer broadcastBuffer = ByteBuffer.wrap(text.getBytes(Charset.forName("UTF-8")));
                DataChannel.Buffer buffer = new DataChannel.Buffer(broadcastBuffer, false);
                peer.sendData(buffer);
            }
        });
    }


}
