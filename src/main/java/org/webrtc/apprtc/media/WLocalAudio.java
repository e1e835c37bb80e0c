/*
 * Local audio wrapper that owns both the AudioSource and its track. createLocalAudio builds the
 * source from the constraints and then a track with the given name. dispose releases the track
 * first through the base class and then the source.
 */
package org.webrtc.apprtc.media;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;

public class WLocalAudio extends AWAudio {
	
	private AudioSource mAudioSource;
	
	private String mName;
	
	public WLocalAudio(String name, AudioSource audioSource, AudioTrack audioTrack) {
		super(audioTrack);
		mName = name;
		mAudioSource = audioSource;
	}
	public AudioSource getAudioSource() {
		return mAudioSource;
	}
	@Override
	public void dispose() {
		super.dispose();
		mAudioSource.dispose();
	}
	public AudioTrack createNewTrack(PeerConnectionFactory factory) {
		// The new track shares this source and name and copies the current enabled state, so a
		// muted wrapper yields a muted track.
		AudioTrack newAudioTrack = factory.createAudioTrack(mName, mAudioSource);
		newAudioTrack.setEnabled(isEnabled());
		return newAudioTrack;
	}
	
	public static WLocalAudio createLocalAudio(PeerConnectionFactory factory, MediaConstraints mediaConstraints, String name) {
		AudioSource audioSource = factory.createAudioSource(mediaConstraints);
		AudioTrack audioTrack = factory.createAudioTrack(name, audioSource);
		return new WLocalAudio(name, audioSource, audioTrack);
	}
}
