/*
 * Stand-in for libjingle's org.webrtc.DataChannel (the WebRTC media engine is not available here).
 * The bytes are real: send(Buffer) hands them to the PeerConnection, which carries them through the TURN relay
 * stand-in to the remote peer, where they reach that side's DataChannel.Observer.onMessage.
 */
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class DataChannel
{
	/**
	 * None of these fields is read in this stub, since PeerConnection.createDataChannel ignores
	 * its Init. In WebRTC they set ordering and retransmit limits, and with negotiated they give a
	 * channel agreed outside the connection on the given id.
	 */
	public static class Init
	{
		public boolean ordered = true;
		public int maxRetransmitTimeMs = -1;
		public int maxRetransmits = -1;
		public String protocol = "";
		public boolean negotiated = false;
		public int id = -1;
	}

	public static class Buffer
	{
		public final ByteBuffer data;
		public final boolean binary;

		public Buffer(ByteBuffer data, boolean binary)
		{
			this.data = data;
			this.binary = binary;
		}
	}

	public interface Observer
	{
		void onStateChange();

		void onMessage(Buffer buffer);
	}

	public enum State
	{
		CONNECTING, OPEN, CLOSING, CLOSED
	}

	private final PeerConnection mPeerConnection;
	private final String mLabel;
	private volatile State mState = State.CONNECTING;
	private Observer mObserver;
	/** 观察者注册前收到的消息 */
	private final LinkedList<Buffer> mPending = new LinkedList<Buffer>();
	/** 对方已打开, 等观察者注册后变为 OPEN */
	private boolean mOpenOnRegister;

	DataChannel(PeerConnection peerConnection, String label)
	{
		mPeerConnection = peerConnection;
		mLabel = label;
	}

	public String label()
	{
		return mLabel;
	}

	public State state()
	{
		return mState;
	}

	public void registerObserver(Observer observer)
	{
		boolean open;
		synchronized (this)
		{
			mObserver = observer;
			open = mOpenOnRegister;
			mOpenOnRegister = false;
		}
		if (open)
		{
			mPeerConnection.post(new Runnable()
			{
				public void run()
				{
					setState(State.OPEN);
				}
			});
		}
		mPeerConnection.post(new Runnable()
		{
			public void run()
			{
				deliverPending();
			}
		});
	}

	public synchronized void unregisterObserver()
	{
		mObserver = null;
	}

	/** 发送; 通道未打开时返回 false */
	public boolean send(Buffer buffer)
	{
		if (mState != State.OPEN)
		{
			return false;
		}
		ByteBuffer data = buffer.data.duplicate();
		byte[] bytes = new byte[data.remaining()];
		data.get(bytes);
		return mPeerConnection.sendData(mLabel, bytes, buffer.binary);
	}

	public void close()
	{
		if (mState == State.CLOSED || mState == State.CLOSING)
		{
			return;
		}
		mPeerConnection.closeData(this);
	}

	public void dispose()
	{
		synchronized (this)
		{
			mObserver = null;
			mPending.clear();
		}
		mState = State.CLOSED;
	}

	// ---------------- called by PeerConnection on its signalling thread ----------------

	void setState(State state)
	{
		Observer observer;
		synchronized (this)
		{
			if (mState == state)
			{
				return;
			}
			mState = state;
			observer = mObserver;
		}
		if (observer != null)
		{
			observer.onStateChange();
		}
		if (state == State.OPEN)
		{
			deliverPending();
		}
	}

	/** 对方打开了通道: 观察者注册后才变为 OPEN (libjingle 的 onDataChannel 之后) */
	void openWhenObserved()
	{
		synchronized (this)
		{
			if (mObserver == null)
			{
				mOpenOnRegister = true;
				return;
			}
		}
		setState(State.OPEN);
	}

	void receive(byte[] bytes, boolean binary)
	{
		synchronized (this)
		{
			mPending.add(new Buffer(ByteBuffer.wrap(bytes), binary));
		}
		deliverPending();
	}

	private void deliverPending()
	{
		for (;;)
		{
			Observer observer;
			Buffer buffer;
			synchronized (this)
			{
				observer = mObserver;
				if (observer == null || mState != State.OPEN || mPending.isEmpty())
				{
					return;
				}
				buffer = mPending.removeFirst();
			}
			observer.onMessage(buffer);
		}
	}
}
