/*
 * Stand-in for libjingle's org.webrtc.VideoTrack (the WebRTC media engine is not available here):
 * a video track with its renderers; no frames flow through it.
 */
package org.webrtc;

import java.util.LinkedList;

public class VideoTrack extends MediaStreamTrack
{
	private final VideoSource mSource;
	private final LinkedList<VideoRenderer> mRenderers = new LinkedList<VideoRenderer>();

	VideoTrack(String id, VideoSource source)
	{
		super(id);
		mSource = source;
	}

	public synchronized void addRenderer(VideoRenderer renderer)
	{
		mRenderers.add(renderer);
	}

	public synchronized void removeRenderer(VideoRenderer renderer)
	{
		mRenderers.remove(renderer);
	}

	/**
	 * Renderers are only dropped here; libjingle also disposes each one.
	 */
	public synchronized void dispose()
	{
		mRenderers.clear();
	}
}
