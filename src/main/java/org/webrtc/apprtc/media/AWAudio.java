/*
 * Base wrapper around a WebRTC AudioTrack. setEnabled touches the track only when the state
 * actually changes. dispose releases the track; subclasses release their source as well.
 */
package org.webrtc.apprtc.media;

import org.webrtc.AudioTrack;

public abstract class AWAudio {
	
	private AudioTrack mAudioTrack;
	
	public AWAudio(AudioTrack audioTrack) {
		mAudioTrack = audioTrack;
	}
	public AudioTrack getAudioTrack() {
		return mAudioTrack;
	}
	public void setEnabled(boolean enabled) {
		if (enabled != mAudioTrack.enabled()) {
			mAudioTrack.setEnabled(enabled);
		}
	}
	public void dispose() {
		mAudioTrack.dispose();
	}
	public boolean isEnabled() {
		return mAudioTrack.enabled();
	}
}
