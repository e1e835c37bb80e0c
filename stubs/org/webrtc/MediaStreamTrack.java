/*
 * Stand-in for libjingle's org.webrtc.MediaStreamTrack (the WebRTC media engine is not available here):
 * a named track that can be enabled or disabled; no media flows through it.
 */
package org.webrtc;

public class MediaStreamTrack
{
	private final String mId;
	private volatile boolean mEnabled = true;

	MediaStreamTrack(String id)
	{
		mId = id;
	}

	public String id()
	{
		return mId;
	}

	public boolean enabled()
	{
		return mEnabled;
	}

	public boolean setEnabled(boolean enable)
	{
		mEnabled = enable;
		return true;
	}

	public void dispose()
	{
	}
}
