/*
 * Sends each size change and frame from one VideoRenderer.Callbacks source to both a WVideoView
 * and a WVideoViewRenderer.
 */
package org.webrtc.apprtc.media;

import org.webrtc.VideoRenderer;

public class WVideoViewCallbacks implements VideoRenderer.Callbacks {
    private WVideoView mVideoView;
    private WVideoViewRenderer mViewRenderer;

    public WVideoViewCallbacks(WVideoView videoView, WVideoViewRenderer viewRenderer) {
        mVideoView = videoView;
        mViewRenderer = viewRenderer;
    }

    @Override
    public void setSize(int width, int height) {
        // The renderer is resized before the view.
        mViewRenderer.setSize(width, height);
        mVideoView.setSize(width, height);
    }

    @Override
    public void renderFrame(VideoRenderer.I420Frame i420Frame) {
        // The same frame object goes to the view first and then to the renderer.
        mVideoView.renderFrame(i420Frame);
        mViewRenderer.renderFrame(i420Frame);
    }
}
