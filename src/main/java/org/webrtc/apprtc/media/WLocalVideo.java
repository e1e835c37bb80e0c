/*
 * Local video wrapper that owns the VideoSource fed by a capturer, along with its track.
 * createLocalVideo builds the source from the capturer and constraints, then a named track. stop
 * and restart pause and resume the source around rendering. dispose releases rendering and the
 * track through the base class, then the source.
 */
package org.webrtc.apprtc.media;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class WLocalVideo extends AWVideo {
	
	private VideoSource mVideoSource;
	
	private String mName;
	
	public WLocalVideo(String name, VideoSource videoSource, VideoTrack videoTrack) {
		super(videoTrack);
		mName = name;
		mVideoSource = videoSource;
	}
	public VideoSource getVideoSource() {
		return mVideoSource;
	}
	public void stop() {
		// Rendering ends but the view reference is kept, so restart can render into the same view
		// again.
		if (getVideoView() != null) {
			getVideoView().finishRender();
		}
		mVideoSource.stop();
	}
	public void restart() {
		// The source restarts before rendering resumes, so the view attaches to a live track.
		mVideoSource.restart();
		if (getVideoView() != null) {
			getVideoView().beginRender(getVideoTrack());
		}
	}
	@Override
	public void dispose() {
		super.dispose();
		mVideoSource.dispose();
	}
	public VideoTrack createNewTrack(PeerConnectionFactory factory) {
		// Like the audio case, this adds a track on the shared source with the current enabled
		// state.
		VideoTrack videoTrack = factory.createVideoTrack(mName, mVideoSource);
		videoTrack.setEnabled(isEnabled());
		return videoTrack;
	}
	
	public static WLocalVideo createLocalVideo(PeerConnectionFactory factory, MediaConstraints mediaConstraints, VideoCapturer capturer, String name) {
		VideoSource videoSource = factory.createVideoSource(capturer, mediaConstraints);
		VideoTrack videoTrack = factory.createVideoTrack(name, videoSource);
		return new WLocalVideo(name, videoSource, videoTrack);
	}
}
