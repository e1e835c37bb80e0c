/*
 * Stand-in for AndroidAsync's socket.io client interface com.koushikdutta.async.http.socketio.ErrorCallback, in the form
 * the app calls it (the served AndroidAsync 2.1.3 has other signatures): an error reported by the server.
 */
package com.koushikdutta.async.http.socketio;

public interface ErrorCallback
{
	void onError(String error);
}
