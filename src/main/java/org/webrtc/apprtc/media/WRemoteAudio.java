/*
 * Wraps an AudioTrack by handing it to the AWAudio base constructor.
 */
package org.webrtc.apprtc.media;

import org.webrtc.AudioTrack;

public class WRemoteAudio extends AWAudio {
    public WRemoteAudio(AudioTrack audioTrack){
        super(audioTrack);
    }
}
