/*
 * Stand-in for AndroidAsync's socket.io client com.koushikdutta.async.http.socketio.SocketIOClient, with the members
 * AppRTCClient calls (the served AndroidAsync 2.1.3 has other signatures): a small working client of the stand-in
 * server's signalling relay (com.wt.tutor.standin.WStandInSignal), over one relay stream
 * (com.wt.tutor.standin.WRelayConnection) at <uri>/socket.io/1/.
 * Frames, one JSON object a line: {"event":name,"args":[...],"ack":n} (ack only when an answer is wanted),
 * {"ack":n,"args":[...]} (the answer), {"json":{...}}, {"string":"..."}, {"error":"..."}.
 * Callbacks run on the Handler given to connect (so in the order they came), or on the reading thread without one.
 */
package com.koushikdutta.async.http.socketio;

import android.os.Handler;

import com.wt.tutor.standin.WRelayConnection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketIOClient
{
	/** 信令中继上的路径 */
	private static final String PATH = "/socket.io/1/";

	private final Handler mHandler;
	private final HashMap<String, ArrayList<EventCallback>> mListeners = new HashMap<String, ArrayList<EventCallback>>();
	private final HashMap<Integer, Acknowledge> mAcks = new HashMap<Integer, Acknowledge>();
	private final AtomicInteger mAckId = new AtomicInteger();
	private WRelayConnection mConnection;
	private DisconnectCallback mDisconnectCallback;
	private ErrorCallback mErrorCallback;
	private JSONCallback mJSONCallback;
	private StringCallback mStringCallback;
	private ReconnectCallback mReconnectCallback;

	private SocketIOClient(Handler handler)
	{
		mHandler = handler;
	}

	/** 连接服务器 (在后台线程); 结果在 handler 上交给 callback */
	public static void connect(final String uri, final ConnectCallback callback, Handler handler)
	{
		final SocketIOClient client = new SocketIOClient(handler);
		Thread thread = new Thread("socket.io-connect")
		{
			public void run()
			{
				try
				{
					String base = uri.endsWith("/") ? uri.substring(0, uri.length() - 1) : uri;
					client.mConnection = WRelayConnection.open(base + PATH, client.new Receiver());
				}
				catch (final IOException e)
				{
					client.run(new Runnable()
					{
						public void run()
						{
							callback.onConnectCompleted(e, null);
						}
					});
					return;
				}
				client.run(new Runnable()
				{
					public void run()
					{
						callback.onConnectCompleted(null, client);
					}
				});
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	public boolean isConnected()
	{
		return mConnection != null && !mConnection.isClosed();
	}

	public void disconnect()
	{
		if (mConnection != null)
		{
			mConnection.close();
		}
	}

	public void emit(String name, JSONArray args, Acknowledge acknowledge)
	{
		JSONObject frame = new JSONObject();
		try
		{
			frame.put("event", name);
			frame.put("args", args == null ? new JSONArray() : args);
			if (acknowledge != null)
			{
				int id = mAckId.incrementAndGet();
				synchronized (mAcks)
				{
					mAcks.put(id, acknowledge);
				}
				frame.put("ack", id);
			}
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException(e);
		}
		if (mConnection != null)
		{
			mConnection.send(frame.toString());
		}
	}

	public void addListener(String event, EventCallback callback)
	{
		synchronized (mListeners)
		{
			ArrayList<EventCallback> callbacks = mListeners.get(event);
			if (callbacks == null)
			{
				callbacks = new ArrayList<EventCallback>();
				mListeners.put(event, callbacks);
			}
			callbacks.add(callback);
		}
	}

	public void setDisconnectCallback(DisconnectCallback callback)
	{
		mDisconnectCallback = callback;
	}

	public void setErrorCallback(ErrorCallback callback)
	{
		mErrorCallback = callback;
	}

	public void setJSONCallback(JSONCallback callback)
	{
		mJSONCallback = callback;
	}

	public void setStringCallback(StringCallback callback)
	{
		mStringCallback = callback;
	}

	/** 这个客户端不重连; 回调只被保存 */
	public void setReconnectCallback(ReconnectCallback callback)
	{
		mReconnectCallback = callback;
	}

	private void run(Runnable runnable)
	{
		if (mHandler == null)
		{
			runnable.run();
		}
		else
		{
			mHandler.post(runnable);
		}
	}

	/** 回答服务器的一个帧 */
	private Acknowledge answer(final JSONObject frame)
	{
		if (!frame.has("ack"))
		{
			return null;
		}
		final int id = frame.optInt("ack");
		return new Acknowledge()
		{
			public void acknowledge(JSONArray arguments)
			{
				JSONObject answer = new JSONObject();
				try
				{
					answer.put("ack", id);
					answer.put("args", arguments == null ? new JSONArray() : arguments);
				}
				catch (JSONException e)
				{
					throw new IllegalArgumentException(e);
				}
				if (mConnection != null)
				{
					mConnection.send(answer.toString());
				}
			}
		};
	}

	private void dispatch(JSONObject frame) throws JSONException
	{
		if (frame.has("event"))
		{
			String event = frame.getString("event");
			JSONArray args = frame.optJSONArray("args");
			ArrayList<EventCallback> callbacks;
			synchronized (mListeners)
			{
				callbacks = mListeners.get(event) == null ? new ArrayList<EventCallback>()
						: new ArrayList<EventCallback>(mListeners.get(event));
			}
			Acknowledge acknowledge = answer(frame);
			for (EventCallback callback : callbacks)
			{
				callback.onEvent(event, args == null ? new JSONArray() : args, acknowledge);
			}
		}
		else if (frame.has("ack"))
		{
			Acknowledge acknowledge;
			synchronized (mAcks)
			{
				acknowledge = mAcks.remove(frame.getInt("ack"));
			}
			if (acknowledge != null)
			{
				JSONArray args = frame.optJSONArray("args");
				acknowledge.acknowledge(args == null ? new JSONArray() : args);
			}
		}
		else if (frame.has("json"))
		{
			if (mJSONCallback != null)
			{
				mJSONCallback.onJSON(frame.getJSONObject("json"), answer(frame));
			}
		}
		else if (frame.has("string"))
		{
			if (mStringCallback != null)
			{
				mStringCallback.onString(frame.getString("string"), answer(frame));
			}
		}
		else if (frame.has("error"))
		{
			if (mErrorCallback != null)
			{
				mErrorCallback.onError(frame.getString("error"));
			}
		}
	}

	private class Receiver implements WRelayConnection.IWRelayListener
	{
		public void onLine(final String line)
		{
			run(new Runnable()
			{
				public void run()
				{
					try
					{
						dispatch(new JSONObject(line));
					}
					catch (JSONException e)
					{
						if (mErrorCallback != null)
						{
							mErrorCallback.onError("bad frame: " + line);
						}
					}
				}
			});
		}

		public void onClosed(final IOException e)
		{
			if (e == null)
			{
				// 本端 disconnect(): 与 AndroidAsync 一样, 不回调
				return;
			}
			run(new Runnable()
			{
				public void run()
				{
					if (mDisconnectCallback != null)
					{
						mDisconnectCallback.onDisconnect(e);
					}
				}
			});
		}
	}
}
