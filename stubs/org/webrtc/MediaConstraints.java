/*
 * Stand-in for libjingle's org.webrtc.MediaConstraints (the WebRTC media engine is not available here):
 * the mandatory/optional key-value lists the callers fill.
 */
package org.webrtc;

import java.util.LinkedList;
import java.util.List;

public class MediaConstraints
{
	public static class KeyValuePair
	{
		private final String mKey;
		private final String mValue;

		public KeyValuePair(String key, String value)
		{
			mKey = key;
			mValue = value;
		}

		public String getKey()
		{
			return mKey;
		}

		public String getValue()
		{
			return mValue;
		}

		public String toString()
		{
			return mKey + ": " + mValue;
		}
	}

	public final List<KeyValuePair> mandatory = new LinkedList<KeyValuePair>();
	public final List<KeyValuePair> optional = new LinkedList<KeyValuePair>();

	/** 取值, 没有时 null */
	String get(String key)
	{
		for (KeyValuePair pair : mandatory)
		{
			if (pair.getKey().equals(key))
			{
				return pair.getValue();
			}
		}
		return null;
	}
}
