/*
 * Stand-in for AndroidAsync's socket.io client interface com.koushikdutta.async.http.socketio.Acknowledge, in the form
 * the app calls it (the served AndroidAsync 2.1.3 has other signatures): the answer to an emitted event, or the answer this side gives to a received one.
 */
package com.koushikdutta.async.http.socketio;

import org.json.JSONArray;

public interface Acknowledge
{
	void acknowledge(JSONArray arguments);
}
