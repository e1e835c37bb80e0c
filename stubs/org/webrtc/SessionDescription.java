/*
 * Stand-in for libjingle's org.webrtc.SessionDescription (the WebRTC media engine is not available here):
 * an SDP text with its type, as the callers in org.prilarex.mobile.webrtc use it.
 */
package org.webrtc;

public class SessionDescription
{
	public enum Type
	{
		OFFER, PRANSWER, ANSWER;

		public String canonicalForm()
		{
			return name().toLowerCase();
		}

		public static Type fromCanonicalForm(String canonical)
		{
			return Type.valueOf(canonical.toUpperCase());
		}
	}

	public final Type type;
	public final String description;

	public SessionDescription(Type type, String description)
	{
		this.type = type;
		this.description = description;
	}
}
