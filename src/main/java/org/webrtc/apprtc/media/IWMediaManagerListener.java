/*
 * Callbacks reporting whether local video creation succeeded and which remote video to render
 * under a camera name.
 */
package org.webrtc.apprtc.media;

public interface IWMediaManagerListener {
	
	public void mediaManagerCreateLocalVideoSucceed(WLocalVideo localVideo);
	public void mediaManagerCreateLocalVideoFailed();
	public void mediaManagerRenderRemoteVideo(String cameraName, WRemoteVideo remoteVideo);
	
}
