/*
 * Wraps a VideoTrack by handing it to the AWVideo base constructor.
 */
package org.webrtc.apprtc.media;

import org.webrtc.VideoTrack;

public class WRemoteVideo extends AWVideo {
    public WRemoteVideo(VideoTrack videoTrack){
        super(videoTrack);
    }
}
