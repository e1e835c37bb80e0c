/*
 * Stand-in for AndroidAsync's socket.io client interface com.koushikdutta.async.http.socketio.EventCallback, in the form
 * the app calls it (the served AndroidAsync 2.1.3 has other signatures): a named event from the server.
 */
package com.koushikdutta.async.http.socketio;

import org.json.JSONArray;

public interface EventCallback
{
	void onEvent(String event, JSONArray arguments, Acknowledge acknowledge);
}
