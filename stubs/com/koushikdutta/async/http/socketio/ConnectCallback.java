/*
 * Stand-in for AndroidAsync's socket.io client interface com.koushikdutta.async.http.socketio.ConnectCallback, in the form
 * the app calls it (the served AndroidAsync 2.1.3 has other signatures): the result of SocketIOClient.connect.
 */
package com.koushikdutta.async.http.socketio;

public interface ConnectCallback
{
	void onConnectCompleted(Exception ex, SocketIOClient client);
}
