/*
 * Stand-in for libjingle's org.webrtc.VideoRenderer (the WebRTC media engine is not available here):
 * a renderer wraps the callbacks a video track would feed with frames; the stand-in engine feeds none.
 */
package org.webrtc;

public class VideoRenderer
{
	public static class I420Frame
	{
		public final int width;
		public final int height;

		public I420Frame(int width, int height)
		{
			this.width = width;
			this.height = height;
		}
	}

	public interface Callbacks
	{
		void setSize(int width, int height);

		void renderFrame(I420Frame frame);
	}

	final Callbacks mCallbacks;

	public VideoRenderer(Callbacks callbacks)
	{
		mCallbacks = callbacks;
	}

	/**
	 * Empty in this stub, unlike libjingle, which frees the native renderer.
	 */
	public void dispose()
	{
	}
}
