/*
 * Holds the local audio and video sources, the local media streams built from them, and the remote
 * streams with their audio and video wrappers, all keyed by a caller-chosen identify string. Most
 * methods that create, remove or dispose post a Runnable to the RTC queue from the queue manager,
 * so they run later and in the order they were posted. Getters and enable or volume setters run on
 * the calling thread and see only what earlier queued actions have already done. The listener is
 * called on the UI queue, and a WQueueSyncLock links the two queues where the code needs to wait.
 */
package org.webrtc.apprtc.media;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoCapturer;
import org.webrtc.apprtc.queue.IWQueueManager;
import org.webrtc.apprtc.queue.WQueueSyncLock;

public class WMediaManager {
    // Queue Manager
    private IWQueueManager mQueueManager;
    private IWMediaManagerListener mListener;
    private PeerConnectionFactory mFactory;

    // Local Audio and Video Source
    private WLocalAudio mLocalAudio;
    private WLocalVideo mLocalVideo;

    // Media Stream
    private HashMap<String, MediaStream> mLocalMediaStreamHashMap = new HashMap<>();
    private HashMap<String, MediaStream> mRemoteMediaStreamHashMap = new HashMap<>();

    // Remote Video and Audio
    private HashMap<String, WRemoteVideo> mRemoteVideoHashMap = new HashMap<>();
    private HashMap<String, WRemoteAudio> mRemoteAudioHashMap = new HashMap<>();

    // Video Stop
    private boolean mVideoStop;

    public WMediaManager(IWQueueManager queueManager, IWMediaManagerListener listener, PeerConnectionFactory factory){
        this.mQueueManager = queueManager;
        this.mListener = listener;
        this.mFactory = factory;
    }

    // Local Media Stream
    public MediaStream getMediaStream(String identify, boolean bAudio, boolean bVideo){
        MediaStream mediaStream = null;

        if(bAudio && bVideo){
            mediaStream = mFactory.createLocalMediaStream("AudioVideo");
            mediaStream.addTrack(mLocalAudio.createNewTrack(mFactory));
            mediaStream.addTrack(mLocalVideo.createNewTrack(mFactory));
        }
        else if(bAudio){
            mediaStream = mFactory.createLocalMediaStream("Audio");
            mediaStream.addTrack(mLocalAudio.createNewTrack(mFactory));
        }
        else if(bVideo){
            mediaStream = mFactory.createLocalMediaStream("Video");
            mediaStream.addTrack(mLocalVideo.createNewTrack(mFactory));
        }
        else{
            mediaStream = mFactory.createLocalMediaStream("Empty");
        }

        mLocalMediaStreamHashMap.put(identify, mediaStream);
        return mediaStream;
    }

    // Local Audio
    public boolean hasLocalAudio(){
        // Reads the field directly, so it reports false until the queued createLocalAudio action
        // has run.
        return mLocalAudio != null;
    }

    public void createLocalAudio(String localId, MediaConstraints mediaConstraints){
        this.mQueueManager.getRTCQueue().addAction(new Runnable() {
            @Override
            public void run() {
                // Any previous source is disposed before the new one is made, so there is at most
                // one local audio source.
                if(mLocalAudio != null){
                    mLocalAudio.dispose();
                    mLocalAudio = null;
                }
                mLocalAudio = WLocalAudio.createLocalAudio(mFactory, mediaConstraints, localId);
            }
        });
    }

    public void destroyLocalAudio(){
        this.mQueueManager.getRTCQueue().addAction(new Runnable() {
            @Override
            public void run() {
                if(mLocalAudio != null){
                    mLocalAudio.dispose();
                    mLocalAudio = null;
                }
            }
        });
    }

    // Local Video
    public boolean hasLocalVideo(){
        return mLocalVideo != null;
    }

    public void createLocalVideo(final WVideoDevice videoDevice, String localId, MediaConstraints mediaConstraints){
        this.mQueueManager.getRTCQueue().addAction(new Runnable() {
            @Override
            public void run() {
                // The old video is disposed before the capturer is checked, so a failed create
                // leaves no local video at all.
                if(mLocalVideo != null){
                    mLocalVideo.dispose();
                    mLocalVideo = null;
                }

                VideoCapturer videoCapturer = videoDevice.getCapturer();

                // With no capturer, only the failure callback fires and mLocalVideo stays null.
                if(videoCapturer == null){
                    mListener.mediaManagerCreateLocalVideoFailed();
                }
                else{
                    mLocalVideo = WLocalVideo.createLocalVideo(mFactory, mediaConstraints, videoCapturer, localId);
                    // The success callback is posted to the UI queue, and beginSync is paired with
                    // the completeSync inside that action, tying this RTC action to the listener
                    // call.
                    final WQueueSyncLock lock = new WQueueSyncLock();
                    mQueueManager.getUIQueue().addAction(new Runnable() {
                        @Override
                        public void run() {
                            mListener.mediaManagerCreateLocalVideoSucceed(mLocalVideo);
                            lock.completeSync();
                        }
                    });
                    lock.beginSync();
                }
            }
        });
    }

    public void destroyLocalVideo(){
        this.mQueueManager.getRTCQueue().addAction(new Runnable() {
            @Override
            public void run() {
                if(mLocalVideo != null){
                    mLocalVideo.dispose();
                    mLocalVideo = null;
                }
            }
        });
    }

    // Local Audio
    public boolean isLocalAudioEnabled(){
        boolean bAudioEnabled = false;

        if(mLocalAudio != null){
            bAudioEnabled = mLocalAudio.isEnabled();
        }

        return bAudioEnabled;
    }

    /**
     * Does nothing unless the local audio source exists. It then sets the first audio track of
     * every stored local stream, not only one identify.
     */
    public void setLocalAudioEnabled(boolean bEnabled){
        if(mLocalAudio != null){
            this.mLocalAudio.setEnabled(bEnabled);

            for(Map.Entry<String, MediaStream> mediaStreamEntry : mLocalMediaStreamHashMap.entrySet()){
                MediaStream stream = mediaStreamEntry.getValue();

                // Streams built without audio, such as the "Video" and "Empty" ones, have no audio
                // track and are skipped.
                if(stream.audioTracks != null && stream.audioTracks.size() > 0){
                    stream.audioTracks.get(0).setEnabled(bEnabled);
                }
            }
        }
    }

    // Local Video
    public boolean isLocalVideoEnabled(){
        boolean bVideoEnabled = false;

        if(mLocalVideo != null){
            bVideoEnabled = mLocalVideo.isEnabled();
        }

        return bVideoEnabled;
    }

    /**
     * Same pattern as setLocalAudioEnabled: the source and the first video track of every stored
     * local stream get the same flag.
     */
    public void setLocalVideoEnabled(boolean bEnabled){
        if(mLocalVideo != null){
            mLocalVideo.setEnabled(bEnabled);

            for(Map.Entry<String, MediaStream> mediaStreamEntry : mLocalMediaStreamHashMap.entrySet()){
                MediaStream stream = mediaStreamEntry.getValue();

                if(stream.videoTracks != null && stream.videoTracks.size() > 0){
                    stream.videoTracks.get(0).setEnabled(bEnabled);
                }
            }
        }
    }

    // Local MediaStream Audio
    public boolean isLocalAudioEnabledWithId(String identify){
        boolean bAudioEnabled = false;

        if(mLocalMediaStreamHashMap.containsKey(identify)){
            MediaStream mediaStream = mLocalMediaStreamHashMap.get(identify);

            if(mediaStream.audioTracks != null && mediaStream.audioTracks.size() > 0){
                bAudioEnabled = mediaStream.audioTracks.get(0).enabled();
            }
        }

        return bAudioEnabled;
    }

    public void setLocalAudioEnabledWithId(String identify, boolean bEnabled){
        if(mLocalMediaStreamHashMap.containsKey(identify)){
            MediaStream mediaStream = mLocalMediaStreamHashMap.get(identify);

            if(mediaStream.audioTracks != null && mediaStream.audioTracks.size() > 0){
                mediaStream.audioTracks.get(0).setEnabled(bEnabled);
            }
        }
    }

    /**
     * Scales the source behind the stream's first audio track; an unknown identify or a stream
     * without audio is ignored.
     */
    public void setLocalAudioSourceVolumeWithId(String identify, float fVolume){
        if(mLocalMediaStreamHashMap.containsKey(identify)){
            MediaStream mediaStream = mLocalMediaStreamHashMap.get(identify);

            if(mediaStream.audioTracks != null && mediaStream.audioTracks.size() > 0){
                mediaStream.audioTracks.get(0).getSource().setSoftVolume(fVolume);
            }
        }
    }

    // Local MediaStream Video
    public boolean isLocalVideoEnabledWithId(String identify){
        boolean bVideoEnabled = false;

        if(mLocalMediaStreamHashMap.containsKey(identify)){
            MediaStream mediaStream = mLocalMediaStreamHashMap.get(identify);

            if(mediaStream.videoTracks != null && mediaStream.videoTracks.size() > 0){
                bVideoEnabled = mediaStream.videoTracks.get(0).enabled();
            }
        }

        return bVideoEnabled;
    }

    public void setLocalVideoEnabledWithId(String identify, boolean bEnabled){
        if(mLocalMediaStreamHashMap.containsKey(identify)){
            MediaStream mediaStream = mLocalMediaStreamHashMap.get(identify);

            if(mediaStream.videoTracks != null && mediaStream.videoTracks.size() > 0){
                mediaStream.videoTracks.get(0).setEnabled(bEnabled);
            }
        }
    }

    /**
     * Queued, so the stream is removed and disposed only when the RTC queue reaches this action.
     */
    public void removeLocalMediaStream(final String identify){
        this.mQueueManager.getRTCQueue().addAction(new Runnable() {
            @Override
            public void run() {
                if(mLocalMediaStreamHashMap.containsKey(identify)){
                    final MediaStream mediaStream = mLocalMediaStreamHashMap.get(identify);
                    // The entry is removed before dispose, so later lookups by this identify find
                    // nothing.
                    mLocalMediaStreamHashMap.remove(identify);
                    mediaStream.dispose();
                }
            }
        });
    }

    // Remote MediaStream Audio
    public boolean isRemoteAudioEnabled(String identify){
        boolean bAudioEnabled = false;

        if(mRemoteAudioHashMap.containsKey(identify)){
            WRemoteAudio remoteAudio = mRemoteAudioHashMap.get(identify);
            bAudioEnabled = remoteAudio.isEnabled();
        }

        return bAudioEnabled;
    }

    public void setRemoteAudioEnabled(String identify, boolean bEnabled){
        if(mRemoteAudioHashMap.containsKey(identify)){
            WRemoteAudio remoteAudio = mRemoteAudioHashMap.get(identify);
            remoteAudio.setEnabled(bEnabled);
        }
    }

    public void setRemoteAudioSourceVolumeWithId(String identify, float fVolume){
        if(mRemoteAudioHashMap.containsKey(identify)){
            WRemoteAudio remoteAudio = mRemoteAudioHashMap.get(identify);

            // The track and its source are both null-checked before the volume is set, unlike the
            // local variant.
            if(remoteAudio.getAudioTrack() != null && remoteAudio.getAudioTrack().getSource() != null){
                remoteAudio.getAudioTrack().getSource().setSoftVolume(fVolume);
            }
        }
    }

    // Remote MediaStream Video
    public boolean isRemoteVideoEnabled(String identify){
        boolean bVideoEnabled = false;

        if(mRemoteVideoHashMap.containsKey(identify)){
            WRemoteVideo remoteVideo = mRemoteVideoHashMap.get(identify);
            bVideoEnabled = remoteVideo.isEnabled();
        }

        return bVideoEnabled;
    }

    public void setRemoteVideoEnabled(String identify, boolean bEnabled){
        if(mRemoteVideoHashMap.containsKey(identify)){
            WRemoteVideo remoteVideo = mRemoteVideoHashMap.get(identify);
            remoteVideo.setEnabled(bEnabled);
        }
    }

    // MediaStream
    public void addRemoteMediaStream(final String identify, final MediaStream mediaStream){
        this.mQueueManager.getRTCQueue().addAction(new Runnable() {
            @Override
            public void run() {
                mRemoteMediaStreamHashMap.put(identify, mediaStream);
                if(mediaStream.videoTracks.size() > 0){
                    final WRemoteVideo remoteVideo = new WRemoteVideo(mediaStream.videoTracks.getFirst());
                    mRemoteVideoHashMap.put(identify, remoteVideo);

                    // The render request goes to the UI queue, and beginSync waits on the
                    // completeSync that runs after the listener has received the remote video.
                    final WQueueSyncLock queueSyncLock = new WQueueSyncLock();
                    mQueueManager.getUIQueue().addAction(new Runnable() {
                        @Override
                        public void run() {
                            mListener.mediaManagerRenderRemoteVideo(identify, remoteVideo);
                            queueSyncLock.completeSync();
                        }
                    });
                    queueSyncLock.beginSync();
                }
                if(mediaStream.audioTracks.size() > 0){
                    final WRemoteAudio remoteAudio = new WRemoteAudio(mediaStream.audioTracks.getFirst());
                    mRemoteAudioHashMap.put(identify, remoteAudio);
                }
            }
        });
    }

    /**
     * The caller's thread calls beginSync after queuing the action, and the action calls
     * completeSync last. The remote maps are therefore cleared and the remote video's rendering
     * finished before this call returns.
     */
    public void removeRemoteMediaStream(final String identify){
        final WQueueSyncLock queueSyncLock = new WQueueSyncLock();
        this.mQueueManager.getRTCQueue().addAction(new Runnable() {
            @Override
            public void run() {
                mRemoteMediaStreamHashMap.remove(identify);
                final WRemoteVideo remoteVideo = mRemoteVideoHashMap.remove(identify);
                if(remoteVideo != null){
                    remoteVideo.finishRender();
                }
                mRemoteAudioHashMap.remove(identify);
                queueSyncLock.completeSync();
            }
        });
        queueSyncLock.beginSync();
    }

    /**
     * Disposes local streams by content. With bAudio, any stream that has audio is disposed. With
     * bVideo, any stream that has video is disposed. With both flags false, only streams with no
     * tracks at all are disposed. Example: destroyStream(true, true) on an "AudioVideo" stream and
     * an "Empty" stream disposes only the first.
     */
    public void destroyStream(final boolean bAudio, final boolean bVideo){
        this.mQueueManager.getRTCQueue().addAction(new Runnable() {
            @Override
            public void run() {
                LinkedList<String> chanIds = new LinkedList<>();
                Iterator<Map.Entry<String, MediaStream> > localIterator = mLocalMediaStreamHashMap.entrySet().iterator();
                while (localIterator.hasNext()) {
                    Map.Entry<String, MediaStream> media = localIterator.next();
                    MediaStream stream = media.getValue();

                    if(bAudio && stream != null && stream.audioTracks != null && stream.audioTracks.size() > 0){
                        stream.dispose();
                        // Setting stream to null makes the video check below skip a stream already
                        // disposed for its audio, so it is disposed and its key recorded once.
                        stream = null;
                        chanIds.add(media.getKey());
                    }

                    if(bVideo && stream != null && stream.videoTracks != null && stream.videoTracks.size() > 0){
                        stream.dispose();
                        stream = null;
                        chanIds.add(media.getKey());
                    }

                    if(!bAudio && !bVideo && stream != null && (stream.audioTracks == null || stream.audioTracks.size() == 0) && (stream.videoTracks == null || stream.videoTracks.size() == 0)){
                        stream.dispose();
                        chanIds.add(media.getKey());
                    }
                }

                // Keys are removed in a second pass because removing them from the map while its
                // entrySet iterator is in use would make the iterator throw
                // ConcurrentModificationException.
                Iterator<String> ids = chanIds.iterator();
                while(ids.hasNext()) {
                    String id = ids.next();
                    mLocalMediaStreamHashMap.remove(id);
                }
            }
        });
    }

    /**
     * Blocking form of stopLocalVideo: the caller waits until the RTC queue has run the stop.
     */
    public void stopLocalVideoSync(){
        final WQueueSyncLock queueSyncLock = new WQueueSyncLock();
        this.mQueueManager.getRTCQueue().addAction(new Runnable() {
            @Override
            public void run() {
                // The mVideoStop check makes repeated stops do nothing until restartLocalVideo
                // runs.
                if(mLocalVideo != null && !mVideoStop){
                    mLocalVideo.stop();
                    mVideoStop = true;
                }

                queueSyncLock.completeSync();
            }
        });
        queueSyncLock.beginSync();
    }

    public void stopLocalVideo(){
        this.mQueueManager.getRTCQueue().addAction(new Runnable() {
            @Override
            public void run() {
                if(mLocalVideo != null && !mVideoStop){
                    mLocalVideo.stop();
                    mVideoStop = true;
                }
            }
        });
    }

    public void restartLocalVideo(){
        this.mQueueManager.getRTCQueue().addAction(new Runnable() {
            @Override
            public void run() {
                // Restarts only after a stop recorded by mVideoStop; otherwise the call has no
                // effect.
                if(mLocalVideo != null && mVideoStop){
                    mLocalVideo.restart();
                    mVideoStop = false;
                }
            }
        });
    }

    /**
     * Queues three actions in order: streams are disposed first, then the audio and video sources
     * they were built from. Because destroyStream runs with both flags true, streams with no
     * tracks stay in the map.
     */
    public void dispose(){
        this.destroyStream(true, true);
        this.destroyLocalAudio();
        this.destroyLocalVideo();
    }

    // Video Source Constraint
    public static MediaConstraints createVideoSourceConstraints(int nMaxWidth, int nMaxHeight, int nMaxFrameRate){
        MediaConstraints mediaConstraints = new MediaConstraints();

        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxWidth", String.valueOf(nMaxWidth)));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxHeight", String.valueOf(nMaxHeight)));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxFrameRate", String.valueOf(nMaxFrameRate)));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseReduction", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googLeakyBucket", "true"));

        return mediaConstraints;
    }

    // Audio Source Constraint
    public static MediaConstraints createAudioSourceConstraints(){
        MediaConstraints mediaConstraints = new MediaConstraints();

        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation2", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl2", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression2", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googTypingNoiseDetection", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAudioMirroring", "true"));

        return mediaConstraints;
    }
}
