/*
 * Base wrapper around a VideoTrack and the one WVideoView it may be rendering into. beginRender
 * first finishes any current view, so only one view renders at a time. setEnabled starts or stops
 * rendering to match the enabled state, and dispose stops rendering before releasing the track.
 */
package org.webrtc.apprtc.media;

import org.webrtc.VideoTrack;

public abstract class AWVideo {
	
	private VideoTrack mVideoTrack;
	
	private WVideoView mVideoView;
	
	public AWVideo(VideoTrack videoTrack) {
		mVideoTrack = videoTrack;
	}
	public VideoTrack getVideoTrack() {
		return mVideoTrack;
	}
	public WVideoView getVideoView() {
		return mVideoView;
	}
	public void beginRender(WVideoView videoView) {
		finishRender();
		mVideoView = videoView;
		videoView.beginRender(mVideoTrack);
	}
	public void finishRender() {
		if (mVideoView != null) {
			mVideoView.finishRender();
			mVideoView = null;
		}
	}
	public void setEnabled(boolean enabled) {
		if (enabled != mVideoTrack.enabled()) {
			mVideoTrack.setEnabled(enabled);
			// The view stays attached while disabled, so enabling again resumes rendering into the
			// same view.
			if (mVideoView != null) {
				if (!enabled) {
					mVideoView.finishRender();
				} else {
					mVideoView.beginRender(mVideoTrack);
				}
			}
		}
	}
	public boolean isEnabled() {
		return mVideoTrack.enabled();
	}
	public void dispose() {
		finishRender();
		mVideoTrack.dispose();
	}
}
