/*
 * Maps a protocol number to the response handler that serves it.
 */
package org.prilarex.comm.response;

public interface IVRespHandlerFactory {
	IVRespHandler getRespHandler(int protocol);
}
