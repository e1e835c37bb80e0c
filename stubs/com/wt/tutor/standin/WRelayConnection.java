/*
 * Part of the stand-ins, not a stand-in for an outside class: the client end of a relay stream of the stand-in
 * server (WStandInSignal). The socket.io stand-in (com.koushikdutta.async.http.socketio.SocketIOClient) uses it
 * for signalling, the libjingle stand-in (org.webrtc.PeerConnection) for the TURN relay of the data channel.
 *
 * Wire (HTTP on the stand-in server's port, one JSON text per line, no JSON library needed here):
 *   POST <address>                    -> "<sid>:<heartbeat s>:<close s>:xhr-streaming" (handshake)
 *   GET  <address>stream/<sid>        -> a chunked stream of lines for this client; empty lines are heartbeats
 *   POST <address>stream/<sid>        -> the body's lines are messages from this client; 200 "ok", 404 when gone
 *   POST <address>stream/<sid>?close  -> the server drops the client and ends its stream
 */
package com.wt.tutor.standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class WRelayConnection
{
	public interface IWRelayListener
	{
		/** 收到一行 (读线程) */
		void onLine(String line);

		/** 流结束: 本端关闭时 e 为 null, 否则为原因 (读线程) */
		void onClosed(IOException e);
	}

	private static final int CONNECT_TIMEOUT = 5000;
	private static final String CLOSE = "\u0000close";

	private final String mAddress;
	private final String mId;
	private final IWRelayListener mListener;
	private final LinkedBlockingQueue<String> mOut = new LinkedBlockingQueue<String>();
	private volatile boolean mClosed;
	private HttpURLConnection mStream;

	private WRelayConnection(String address, String id, IWRelayListener listener)
	{
		mAddress = address;
		mId = id;
		mListener = listener;
	}

	/** 握手并打开流 (阻塞); address 如 http://127.0.0.1:8080/socket.io/1/ */
	public static WRelayConnection open(String address, IWRelayListener listener) throws IOException
	{
		if (!address.endsWith("/"))
		{
			address += "/";
		}
		String handshake = post(address, "");
		WRelayConnection connection = new WRelayConnection(address, handshake.split(":")[0].trim(), listener);
		connection.start();
		return connection;
	}

	public String getId()
	{
		return mId;
	}

	public boolean isClosed()
	{
		return mClosed;
	}

	/** 发送一行 (按顺序, 由发送线程发出) */
	public void send(String line)
	{
		if (!mClosed)
		{
			mOut.add(line.replace("\n", " "));
		}
	}

	/** 发完已排队的行后关闭 */
	public void close()
	{
		if (!mClosed)
		{
			mClosed = true;
			mOut.add(CLOSE);
		}
	}

	private void start() throws IOException
	{
		HttpURLConnection stream = (HttpURLConnection)new URL(mAddress + "stream/" + mId).openConnection();
		stream.setConnectTimeout(CONNECT_TIMEOUT);
		stream.setReadTimeout(0);
		if (stream.getResponseCode() != 200)
		{
			throw new IOException("relay stream " + stream.getResponseCode());
		}
		mStream = stream;
		final BufferedReader reader = new BufferedReader(
				new InputStreamReader(stream.getInputStream(), StandardCharsets.UTF_8));
		Thread read = new Thread("relay-read-" + mId)
		{
			public void run()
			{
				IOException error = null;
				try
				{
					String line;
					while ((line = reader.readLine()) != null)
					{
						if (line.length() > 0)
						{
							mListener.onLine(line);
						}
					}
					error = mClosed ? null : new IOException("relay stream ended");
				}
				catch (IOException e)
				{
					error = mClosed ? null : e;
				}
				boolean wasClosed = mClosed;
				mClosed = true;
				mOut.add(CLOSE);
				mListener.onClosed(wasClosed ? null : error);
			}
		};
		read.setDaemon(true);
		read.start();
		Thread write = new Thread("relay-write-" + mId)
		{
			public void run()
			{
				try
				{
					for (;;)
					{
						ArrayList<String> lines = new ArrayList<String>();
						lines.add(mOut.take());
						mOut.drainTo(lines);
						StringBuilder body = new StringBuilder();
						boolean close = false;
						for (String line : lines)
						{
							if (CLOSE.equals(line))
							{
								close = true;
								break;
							}
							body.append(line).append('\n');
						}
						if (body.length() > 0)
						{
							post(mAddress + "stream/" + mId, body.toString());
						}
						if (close)
						{
							post(mAddress + "stream/" + mId + "?close", "");
							return;
						}
					}
				}
				catch (InterruptedException e)
				{
					return;
				}
				catch (IOException e)
				{
					// 服务器已不在: 读线程会报告流结束
					mClosed = true;
					mStream.disconnect();
				}
			}
		};
		write.setDaemon(true);
		write.start();
	}

	private static String post(String address, String body) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection)new URL(address).openConnection();
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(CONNECT_TIMEOUT);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		connection.setFixedLengthStreamingMode(bytes.length);
		OutputStream os = connection.getOutputStream();
		os.write(bytes);
		os.close();
		int code = connection.getResponseCode();
		if (code != 200)
		{
			connection.disconnect();
			throw new IOException("relay " + address + ": " + code);
		}
		InputStream is = connection.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length;
		while ((length = is.read(buffer)) != -1)
		{
			bos.write(buffer, 0, length);
		}
		is.close();
		return new String(bos.toByteArray(), StandardCharsets.UTF_8);
	}
}
