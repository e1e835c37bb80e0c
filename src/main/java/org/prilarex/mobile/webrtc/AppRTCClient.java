/*
 * Socket.io signaling client for a WebRTC call. connectServer opens the connection and joins a
 * room. The join acknowledgement fills mPeersInRoom and then fires onOpen. Incoming "message" and
 * "remove" events are turned into JSON strings for RTCSignal.ServerHandler, always delivered on
 * the UI thread. Outgoing signals enter through sendMessage, are reshaped into the server's
 * format, and are posted to mRTCHandler, which emits them only while mSocketIOClient is set.
 * Signals sent before the connection completes, or after disconnect, are therefore dropped.
 */
package org.prilarex.mobile.webrtc;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.ConnectCallback;
import com.koushikdutta.async.http.socketio.DisconnectCallback;
import com.koushikdutta.async.http.socketio.ErrorCallback;
import com.koushikdutta.async.http.socketio.EventCallback;
import com.koushikdutta.async.http.socketio.JSONCallback;
import com.koushikdutta.async.http.socketio.ReconnectCallback;
import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.koushikdutta.async.http.socketio.StringCallback;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

public class AppRTCClient implements DisconnectCallback,
		ReconnectCallback, ErrorCallback, JSONCallback, StringCallback, EventCallback {
	private static final String TAG = "AppRTCClient";

	private final Activity mActivity;
	private final RTCSignal.ServerHandler mServerHandler;
	private Handler mConnectHandler;
	private String mId;

	public AppRTCClient(Activity activity, RTCSignal.ServerHandler inserver, IceServersObserver mICEServerObserver) {
		mActivity = activity;
		mServerHandler = inserver;
		// The Handler binds to the looper of the thread running the constructor, so that thread
		// must have one; it is passed to SocketIOClient.connect.
		mConnectHandler = new Handler();
	}

	public void connectServer(String roomname, String id) {
		mRoomName = roomname;
		mId = id;
		// The server address is the tutor.signal system property if set, otherwise tutor.server,
		// otherwise the local default.
		SocketIOClient.connect(System.getProperty("tutor.signal", System.getProperty("tutor.server", "http://127.0.0.1:8080")), mConnectCallback,
				mConnectHandler);
	}

	public void disconnect() {
		// Clearing the field makes mRTCHandler skip any later emits rather than send on a closed
		// client.
		if (mSocketIOClient != null) {
			mSocketIOClient.disconnect();
			mSocketIOClient = null;
		}
	}

	/**
	 * A failed connect is reported as a close through onDisconnect. On success, this object is
	 * registered for every callback plus the "message" and "remove" events. It then emits "join"
	 * with the one-element array [{room, id}]. The acknowledgement updates the peer list before
	 * onOpen runs, so the handler sees current peers.
	 */
	ConnectCallback mConnectCallback = new ConnectCallback() {

		@Override
		public void onConnectCompleted(Exception ex, SocketIOClient client) {
			if (ex != null) {
				onDisconnect(ex);
				return;
			}

			mSocketIOClient = client;
			client.setDisconnectCallback(AppRTCClient.this);
			client.setErrorCallback(AppRTCClient.this);
			client.setJSONCallback(AppRTCClient.this);
			client.setStringCallback(AppRTCClient.this);
			client.setReconnectCallback(AppRTCClient.this);
			client.addListener("message", AppRTCClient.this);
			client.addListener("remove", AppRTCClient.this);
			JSONArray j = new JSONArray();
			JSONObject jsonObj = new JSONObject();
			Utils.jsonPut(jsonObj, "room", mRoomName);
			Utils.jsonPut(jsonObj, "id", mId);
			j.put(jsonObj);

			client.emit("join", j, new Acknowledge() {
				@Override
				public void acknowledge(JSONArray arguments) {
					UpdateUsersInRoom(arguments);
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mServerHandler.onOpen();
						}

					});
				}
			});

		}
	};

	public int GetPeerCount() {
		return mPeersInRoom.size();
	}
	
	public String GetPeerByPosition(int nIndex){
		// Out-of-range indexes give null; with two peers, index 2 or -1 returns null.
		if (nIndex < GetPeerCount() && nIndex >= 0){
			return mPeersInRoom.get(nIndex);
		}
		return null;
	}

	@Override
	public void onDisconnect(Exception e) {
		Log.d(TAG, "onDisconnect:" + e);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mServerHandler.onClose();
			}
		});
	}

	@Override
	public void onEvent(String event, JSONArray arguments,
			Acknowledge acknowledge) {
		// For "message", the first argument must carry "type" and "from". The sender id is added
		// to the peers if new. Only answer, offer, candidate and reject are forwarded, as the
		// whole first object's JSON text. Any other type, or a JSON failure, leaves Data null and
		// the event is dropped.
		if (event.equalsIgnoreCase("message")) {
			String Data = null;
			Log.d(TAG, event + " " + arguments.toString() + " ");
			try {
				Log.d(TAG, "" + arguments.getJSONObject(0).get("type").toString());
				if (arguments.getJSONObject(0).has("payload")){
					Log.d(TAG, "" + arguments.getJSONObject(0).get("payload").toString());
				}
				Log.d(TAG, "" + arguments.getJSONObject(0).get("from").toString());
				String type = arguments.getJSONObject(0).get("type").toString();
				String id = arguments.getJSONObject(0).get("from").toString();

				if (!mPeersInRoom.contains(id)) {
					System.out.println("add2 id is " + id);
					mPeersInRoom.add(id);
				}

				if (type.equals("answer") || type.equals("offer")) {
					Data = arguments.getJSONObject(0).toString();
				} else if (type.equals("candidate")) {
					Data = arguments.getJSONObject(0).toString();

				}else if (type.equals("reject")){
					Data = arguments.getJSONObject(0).toString();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (Data == null) return;
			final String message = Data;
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mServerHandler.onMessage(message);
				}
			});
		}else if(event.equalsIgnoreCase("remove")){
			Log.d(TAG, ""+event);
			// Each argument's "id" is removed from the peer list; an entry that fails to parse is
			// logged and skipped.
			for (int i=0; i<arguments.length(); i++){
				try {
					JSONObject jsonObj = arguments.getJSONObject(i);
					if (jsonObj == null) return;
					String Id = jsonObj.getString("id");
					mPeersInRoom.remove(Id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// After the removals, a synthetic {"type":"bye","payload":arguments} message is passed
			// on, so the UI handles departures through onMessage.
			final JSONObject jsonObject = new JSONObject();
			Utils.jsonPut(jsonObject, "type", "bye");
			Utils.jsonPut(jsonObject, "payload", arguments);
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {					
					mServerHandler.onMessage(jsonObject.toString());
				}
			});
		}
	}

	@Override
	public void onJSON(JSONObject arg0, Acknowledge arg1) {
		Log.d(TAG, "onJSON:" + arg0);
	}

	@Override
	public void onReconnect() {
		Log.d(TAG, "onReconnect:");
	}

	@Override
	public void onError(String arg0) {
		Log.d(TAG, "onError:" + arg0);
	}

	@Override
	public void onString(String arg0, Acknowledge arg1) {
		Log.d(TAG, "onString:" + arg0);
	}

	/**
	 * Synchronized entry point for outgoing signals. The key selects a reshaping, and the result
	 * goes to mRTCHandler as a Message whose what is the same key. Keys outside the handled cases
	 * are ignored.
	 */
	public synchronized void sendMessage(int key, final JSONObject jsonObject) {
		switch (RTCSignal.SignalEvent.fromInteger(key)) {
		case SIGNAL_EVENT_ICE:	{			
			Message m = Message.obtain();
			m.what = key;
			m.obj = jsonObject;
			mRTCHandler.sendMessage(m);
			break;
		}
		case SIGNAL_EVENT_CANDIDATE:	{
			
			// Candidates are wrapped with roomType "video", prefix "webkit" and type "candidate",
			// copying "to" and "payload". If either is missing, the exception is logged and null
			// is handed to Utils.jsonPut.
			JSONObject jsonSend = new JSONObject();
			Utils.jsonPut(jsonSend, "roomType","video");
			Utils.jsonPut(jsonSend, "prefix","webkit");
			Utils.jsonPut(jsonSend, "type","candidate");
			String toId = null;
			JSONObject jsonobjectPayload = null;
			try {
				toId = jsonObject.getString("to");
				jsonobjectPayload = jsonObject.getJSONObject("payload");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Utils.jsonPut(jsonSend, "to", toId);
			Utils.jsonPut(jsonSend, "payload", jsonobjectPayload);
			Log.d("json", jsonSend.toString());	
			Message m = Message.obtain();
			m.what = key;
			m.obj = jsonSend;
			mRTCHandler.sendMessage(m);
			break;
		}
		case SIGNAL_EVENT_SDP: {
			JSONObject jsonSend = new JSONObject();
			Utils.jsonPut(jsonSend, "roomType","video");
			Utils.jsonPut(jsonSend, "prefix","webkit");
			String type = null;
			try {
				// The outgoing type is copied from the payload. For example, a payload
				// {"type":"offer","sdp":...} produces type "offer".
				type = jsonObject.getJSONObject("payload").getString("type");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Utils.jsonPut(jsonSend, "type", type);
			String toId = null;
			JSONObject jsonobjectPayload = null;
			try {
				toId = jsonObject.getString("to");
				jsonobjectPayload = jsonObject.getJSONObject("payload");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Utils.jsonPut(jsonSend, "to", toId);
			Utils.jsonPut(jsonSend, "payload", jsonobjectPayload);	
			Log.d("json", jsonSend.toString());						
			Message m = Message.obtain();
			m.what = key;
			m.obj = jsonSend;
			mRTCHandler.sendMessage(m);
			break;
		}
		case SIGNAL_EVENT_REJECT:{
			// Rejects are forwarded unchanged.
			Message m = Message.obtain();
			m.what = key;
			m.obj = jsonObject;
			mRTCHandler.sendMessage(m);
			break;
		}
		default:
			break;
		}
	}

	// Emits queued signaling messages to the socket.io server
	Handler mRTCHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Reject, candidate and SDP messages are each emitted as a one-element array on the
			// "message" event, with no acknowledgement; other keys do nothing here.
			switch (RTCSignal.SignalEvent.fromInteger(msg.what)) {
			case SIGNAL_EVENT_REJECT:
				if (mSocketIOClient != null)
				mSocketIOClient.emit("message", new JSONArray().put((JSONObject)msg.obj), null);
				break;
			case SIGNAL_EVENT_CANDIDATE:				
			case SIGNAL_EVENT_SDP: {
				JSONObject jsonObj = (JSONObject) msg.obj;
				JSONArray j = new JSONArray();
				j.put(jsonObj);
				Log.d("json", j.toString());
				if (mSocketIOClient != null)
				mSocketIOClient.emit("message", j, null);
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Null until the connect callback succeeds and again after disconnect; every emit checks it.
	 */
	SocketIOClient mSocketIOClient = null;
	/**
	 * Peer ids in arrival order; onEvent avoids adding an id twice.
	 */
	private LinkedList<String> mPeersInRoom = new LinkedList<String>();
	/**
	 * Replaced by connectServer before the join is sent.
	 */
	private String mRoomName = "abc";

	/**
	 * Reads the join acknowledgement, whose element at index 1 must hold a "clients" object keyed
	 * by peer id. For example, {"clients":{"a":{},"b":{}}} gives peers a and b. If index 1 is
	 * missing, the old list is kept.
	 */
	public void UpdateUsersInRoom(JSONArray arguments) {
		Log.d(TAG, arguments.toString());
		JSONObject jsonobject = null;
		try {
			jsonobject = arguments.getJSONObject(1);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (jsonobject == null) return;
		
		JSONObject clientsId = null;

		try {
			clientsId = jsonobject.getJSONObject("clients");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		

		// The list is cleared before "clients" is checked, so an acknowledgement without it leaves
		// the list empty.
		mPeersInRoom.clear();

		if (clientsId == null)
			return;
        
		String id = null;
		Iterator<String> iter = clientsId.keys();
		while (iter.hasNext()) {
			id = (String) iter.next();
			System.out.println("add3 id is " + id);
			mPeersInRoom.add(id);
		}
	}

	/**
	 * Callback for receiving a list of ICE servers.
	 */
	public interface IceServersObserver {
		void onIceServers(List<PeerConnection.IceServer> iceServers);
	}

}
