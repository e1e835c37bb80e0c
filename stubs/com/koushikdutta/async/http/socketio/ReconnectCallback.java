/*
 * Stand-in for AndroidAsync's socket.io client interface com.koushikdutta.async.http.socketio.ReconnectCallback, in the form
 * the app calls it (the served AndroidAsync 2.1.3 has other signatures): the connection to the server came back.
 */
package com.koushikdutta.async.http.socketio;

public interface ReconnectCallback
{
	void onReconnect();
}
