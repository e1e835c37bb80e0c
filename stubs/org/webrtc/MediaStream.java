/*
 * Stand-in for libjingle's org.webrtc.MediaStream (the WebRTC media engine is not available here):
 * a labelled set of audio and video tracks.
 */
package org.webrtc;

import java.util.LinkedList;

/**
 * Keeps audio and video tracks only in Java lists; unlike libjingle's MediaStream, no native
 * stream is created, changed or freed.
 */
public class MediaStream
{
	public final LinkedList<AudioTrack> audioTracks = new LinkedList<AudioTrack>();
	public final LinkedList<VideoTrack> videoTracks = new LinkedList<VideoTrack>();
	private final String mLabel;

	MediaStream(String label)
	{
		mLabel = label;
	}

	public String label()
	{
		return mLabel;
	}

	public boolean addTrack(AudioTrack track)
	{
		return audioTracks.add(track);
	}

	public boolean addTrack(VideoTrack track)
	{
		return videoTracks.add(track);
	}

	public boolean removeTrack(AudioTrack track)
	{
		return audioTracks.remove(track);
	}

	public boolean removeTrack(VideoTrack track)
	{
		return videoTracks.remove(track);
	}

	public void dispose()
	{
		for (AudioTrack track : audioTracks)
		{
			track.dispose();
		}
		for (VideoTrack track : videoTracks)
		{
			track.dispose();
		}
		audioTracks.clear();
		videoTracks.clear();
	}

	public String toString()
	{
		return "[" + mLabel + ":A=" + audioTracks.size() + ":V=" + videoTracks.size() + "]";
	}
}
