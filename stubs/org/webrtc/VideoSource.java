/*
 * Stand-in for libjingle's org.webrtc.VideoSource (the camera is not available here): a source that can be
 * stopped and restarted; it produces no frames.
 */
package org.webrtc;

public class VideoSource
{
	private final VideoCapturer mCapturer;
	private volatile boolean mRunning = true;

	VideoSource(VideoCapturer capturer)
	{
		mCapturer = capturer;
	}

	public void stop()
	{
		mRunning = false;
	}

	public void restart()
	{
		mRunning = true;
	}

	public boolean isRunning()
	{
		return mRunning;
	}

	public void dispose()
	{
		mRunning = false;
		if (mCapturer != null)
		{
			mCapturer.dispose();
		}
	}
}
