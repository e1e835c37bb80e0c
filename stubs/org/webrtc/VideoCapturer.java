/*
 * Stand-in for libjingle's org.webrtc.VideoCapturer (the camera is not available here):
 * create(name) gives a capturer for the device names the callers try ("Camera i, Facing f, Orientation o").
 */
package org.webrtc;

public class VideoCapturer
{
	private final String mName;

	private VideoCapturer(String name)
	{
		mName = name;
	}

	/** 没有这个设备时返回 null */
	public static VideoCapturer create(String deviceName)
	{
		return deviceName != null && deviceName.startsWith("Camera ") ? new VideoCapturer(deviceName) : null;
	}

	public String getName()
	{
		return mName;
	}

	public void dispose()
	{
	}
}
