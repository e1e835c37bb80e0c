/*
 * Stand-in for AndroidAsync's socket.io client interface com.koushikdutta.async.http.socketio.DisconnectCallback, in the form
 * the app calls it (the served AndroidAsync 2.1.3 has other signatures): the connection to the server was lost.
 */
package com.koushikdutta.async.http.socketio;

public interface DisconnectCallback
{
	void onDisconnect(Exception e);
}
