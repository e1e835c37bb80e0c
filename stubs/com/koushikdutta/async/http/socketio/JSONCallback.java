/*
 * Stand-in for AndroidAsync's socket.io client interface com.koushikdutta.async.http.socketio.JSONCallback, in the form
 * the app calls it (the served AndroidAsync 2.1.3 has other signatures): a JSON message (not an event) from the server.
 */
package com.koushikdutta.async.http.socketio;

import org.json.JSONObject;

public interface JSONCallback
{
	void onJSON(JSONObject json, Acknowledge acknowledge);
}
