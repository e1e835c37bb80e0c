/*
 * Stand-in for libjingle's org.webrtc.AudioSource (the WebRTC media engine and microphone are not available here):
 * it captures nothing; it keeps the soft volume the callers set.
 */
package org.webrtc;

public class AudioSource
{
	private volatile float mVolume = 1f;

	AudioSource()
	{
	}

	public void setSoftVolume(float volume)
	{
		mVolume = volume;
	}

	public float getSoftVolume()
	{
		return mVolume;
	}

	public void dispose()
	{
	}
}
