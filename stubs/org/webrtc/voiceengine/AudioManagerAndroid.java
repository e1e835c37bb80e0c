/*
 * Stand-in for org.webrtc.voiceengine.AudioManagerAndroid of the custom libjingle build the pd version used
 * (the audio device is not available here): it keeps the OpenSL ES buffer sizes the callers set.
 */
package org.webrtc.voiceengine;

public class AudioManagerAndroid
{
	private static volatile int sInputNum10Ms;
	private static volatile int sOutputNum10Ms;

	public static void setOpenslesInputNum10MsToBuffer(int num10Ms)
	{
		sInputNum10Ms = num10Ms;
	}

	public static void setOpenslesOutputNum10MsToBuffer(int num10Ms)
	{
		sOutputNum10Ms = num10Ms;
	}
}
