/*
 * Receives the frame size and the I420 frames for a named camera.
 */
package org.webrtc.apprtc.media;

import org.webrtc.VideoRenderer;

public interface IWVRenderListener {
	
	public void setSize(String cameraName, int width, int height);
	public void renderFrame(String cameraName, VideoRenderer.I420Frame frame);
}
