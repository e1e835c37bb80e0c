/*
 * Stand-in for AndroidAsync's socket.io client interface com.koushikdutta.async.http.socketio.StringCallback, in the form
 * the app calls it (the served AndroidAsync 2.1.3 has other signatures): a text message (not an event) from the server.
 */
package com.koushikdutta.async.http.socketio;

public interface StringCallback
{
	void onString(String string, Acknowledge acknowledge);
}
