/*
 * Stand-in for libjingle's org.webrtc.PeerConnectionFactory (the WebRTC media engine and the audio/video devices
 * are not available here): it makes the stand-in PeerConnections, streams, tracks and sources.
 */
package org.webrtc;

import java.util.List;

public class PeerConnectionFactory
{
	private static volatile Object sContext;
	private boolean mDisposed;

	public static boolean initializeAndroidGlobals(Object context)
	{
		return initializeAndroidGlobals(context, true, true);
	}

	/**
	 * This stub ignores both flags and only stores the context, unlike libjingle, which passes
	 * them to its native setup.
	 */
	public static boolean initializeAndroidGlobals(Object context, boolean initializeAudio, boolean initializeVideo)
	{
		sContext = context;
		return context != null;
	}

	public PeerConnectionFactory()
	{
		if (sContext == null)
		{
			throw new IllegalStateException("PeerConnectionFactory.initializeAndroidGlobals was not called");
		}
	}

	public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, MediaConstraints constraints,
			PeerConnection.Observer observer)
	{
		return mDisposed ? null : new PeerConnection(iceServers, constraints, observer);
	}

	public MediaStream createLocalMediaStream(String label)
	{
		return new MediaStream(label);
	}

	/**
	 * Constraints are ignored here, unlike libjingle.
	 */
	public AudioSource createAudioSource(MediaConstraints constraints)
	{
		return new AudioSource();
	}

	public AudioTrack createAudioTrack(String id, AudioSource source)
	{
		return new AudioTrack(id, source);
	}

	public VideoSource createVideoSource(VideoCapturer capturer, MediaConstraints constraints)
	{
		return new VideoSource(capturer);
	}

	public VideoTrack createVideoTrack(String id, VideoSource source)
	{
		return new VideoTrack(id, source);
	}

	public void dispose()
	{
		mDisposed = true;
	}
}
