/*
 * Stand-in for libjingle's org.webrtc.Logging (the WebRTC media engine is not available here):
 * enableTracing only records the chosen levels; the stand-in engine writes no native trace.
 */
package org.webrtc;

import java.util.EnumSet;

public class Logging
{
	public enum TraceLevel
	{
		TRACE_NONE, TRACE_STATEINFO, TRACE_WARNING, TRACE_ERROR, TRACE_CRITICAL, TRACE_APICALL, TRACE_DEFAULT,
		TRACE_MODULECALL, TRACE_MEMORY, TRACE_TIMER, TRACE_STREAM, TRACE_DEBUG, TRACE_INFO, TRACE_TERSEINFO, TRACE_ALL
	}

	public enum Severity
	{
		LS_SENSITIVE, LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR
	}

	static volatile String sPath;
	static volatile Severity sSeverity = Severity.LS_ERROR;

	public static void enableTracing(String path, EnumSet<TraceLevel> levels, Severity severity)
	{
		sPath = path;
		sSeverity = severity;
	}
}
