/*
 * Stand-in for libjingle's org.webrtc.AudioTrack (the WebRTC media engine is not available here):
 * an audio track that can be enabled (talking) or disabled (muted); no sound flows through it.
 */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack
{
	private final AudioSource mSource;

	AudioTrack(String id, AudioSource source)
	{
		super(id);
		mSource = source;
	}

	public AudioSource getSource()
	{
		return mSource;
	}
}
