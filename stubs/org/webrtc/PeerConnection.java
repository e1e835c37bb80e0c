/*
 * Stand-in for libjingle's org.webrtc.PeerConnection (the WebRTC media engine is not available here).
 * Offers and answers are plain SDP text; no media flows. The data channels are real: the connection takes the
 * TURN server of its ICE servers (turn:host:port, the stand-in server) as its relay, allocates an address there
 * (a relay stream, com.wt.tutor.standin.WRelayConnection), puts that address in its SDP as the ICE ufrag and in its
 * one relay candidate, checks connectivity with the remote address once both descriptions are set, and then
 * carries each DataChannel's bytes through the relay to the remote PeerConnection.
 * Observer and SdpObserver callbacks come from the connection's own signalling thread, as libjingle's do.
 */
package org.webrtc;

import android.util.Base64;

import com.wt.tutor.standin.WRelayConnection;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeerConnection
{
	public static class IceServer
	{
		public final String uri;
		public final String username;
		public final String password;

		public IceServer(String uri)
		{
			this(uri, "", "");
		}

		public IceServer(String uri, String username, String password)
		{
			this.uri = uri;
			this.username = username;
			this.password = password;
		}

		public String toString()
		{
			return uri + "[" + username + ":" + password + "]";
		}
	}

	public enum IceGatheringState
	{
		NEW, GATHERING, COMPLETE
	}

	public enum IceConnectionState
	{
		NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
	}

	public enum SignalingState
	{
		STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
	}

	public interface Observer
	{
		void onSignalingChange(SignalingState newState);

		void onIceConnectionChange(IceConnectionState newState);

		void onIceGatheringChange(IceGatheringState newState);

		void onIceCandidate(IceCandidate candidate);

		void onError();

		void onAddStream(MediaStream stream);

		void onRemoveStream(MediaStream stream);

		void onDataChannel(DataChannel dataChannel);

		void onRenegotiationNeeded();
	}

	/** TURN 中继上的路径 (WStandInSignal) */
	private static final String RELAY_PATH = "/turn/1/";
	private static final Pattern SSRC_MSID = Pattern.compile("^a=ssrc:\\d+ msid:(\\S+) (\\S+)$");

	private final Observer mObserver;
	private final String mRelayAddress;
	private final ExecutorService mThread;
	private final LinkedList<MediaStream> mLocalStreams = new LinkedList<MediaStream>();
	private final LinkedHashMap<String, DataChannel> mDataChannels = new LinkedHashMap<String, DataChannel>();
	private final List<IceCandidate> mRemoteCandidates = new ArrayList<IceCandidate>();
	private final long mSessionId = Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000000L);
	private WRelayConnection mRelay;
	private volatile SessionDescription mLocalDescription;
	private volatile SessionDescription mRemoteDescription;
	private String mRemoteAddress;
	private MediaStream mRemoteStream;
	private SignalingState mSignalingState = SignalingState.STABLE;
	private IceConnectionState mIceState = IceConnectionState.NEW;
	private IceGatheringState mGatheringState = IceGatheringState.NEW;
	private boolean mClosed;

	/**
	 * The constraints are ignored in this stub. WebRTC passes them to the native connection, where
	 * they can change how the session is set up.
	 */
	PeerConnection(List<IceServer> iceServers, MediaConstraints constraints, Observer observer)
	{
		mObserver = observer;
		mRelayAddress = relayAddress(iceServers);
		mThread = Executors.newSingleThreadExecutor(new ThreadFactory()
		{
			public Thread newThread(Runnable r)
			{
				Thread thread = new Thread(r, "pc-signaling-" + mSessionId);
				thread.setDaemon(true);
				return thread;
			}
		});
	}

	/** TURN (或 STUN) 服务器的 host:port 上的中继地址 */
	private static String relayAddress(List<IceServer> iceServers)
	{
		for (IceServer server : iceServers)
		{
			String uri = server.uri;
			int colon = uri.indexOf(':');
			if (colon > 0 && (uri.startsWith("turn") || uri.startsWith("stun")))
			{
				String hostPort = uri.substring(colon + 1);
				int query = hostPort.indexOf('?');
				if (query >= 0)
				{
					hostPort = hostPort.substring(0, query);
				}
				URI parsed = URI.create("http://" + hostPort);
				return "http://" + parsed.getHost() + ":" + (parsed.getPort() < 0 ? 3478 : parsed.getPort()) + RELAY_PATH;
			}
		}
		return null;
	}

	void post(Runnable runnable)
	{
		if (!mThread.isShutdown())
		{
			mThread.execute(runnable);
		}
	}

	// ------------------------------ SDP ------------------------------

	public void createOffer(final SdpObserver observer, final MediaConstraints constraints)
	{
		post(new Runnable()
		{
			public void run()
			{
				createDescription(SessionDescription.Type.OFFER, observer, constraints);
			}
		});
	}

	public void createAnswer(final SdpObserver observer, final MediaConstraints constraints)
	{
		post(new Runnable()
		{
			public void run()
			{
				if (mRemoteDescription == null || mRemoteDescription.type != SessionDescription.Type.OFFER)
				{
					observer.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
					return;
				}
				createDescription(SessionDescription.Type.ANSWER, observer, constraints);
			}
		});
	}

	private void createDescription(SessionDescription.Type type, SdpObserver observer, MediaConstraints constraints)
	{
		if (mClosed)
		{
			observer.onCreateFailure("PeerConnection is closed.");
			return;
		}
		try
		{
			openRelay();
		}
		catch (IOException e)
		{
			observer.onCreateFailure("no TURN relay: " + e.getMessage());
			return;
		}
		observer.onCreateSuccess(new SessionDescription(type, sdp(constraints)));
	}

	/** 本端的SDP: 音频 (若有本地音轨或要接收音频) 与数据通道 */
	private String sdp(MediaConstraints constraints)
	{
		String ufrag = mRelay.getId();
		StringBuilder sdp = new StringBuilder();
		line(sdp, "v=0");
		line(sdp, "o=- " + mSessionId + " 2 IN IP4 127.0.0.1");
		line(sdp, "s=-");
		line(sdp, "t=0 0");
		StringBuilder labels = new StringBuilder();
		int audioTracks = 0;
		for (MediaStream stream : mLocalStreams)
		{
			labels.append(' ').append(stream.label());
			audioTracks += stream.audioTracks.size();
		}
		// This stub writes only audio and data sections. Video tracks and OfferToReceiveVideo add
		// no m=video, and remote video lines give no track, unlike WebRTC.
		boolean audio = audioTracks > 0 || "true".equals(constraints == null ? null : constraints.get("OfferToReceiveAudio"))
				|| (mRemoteDescription != null && mRemoteDescription.description.contains("m=audio"));
		line(sdp, "a=group:BUNDLE" + (audio ? " audio" : "") + " data");
		line(sdp, "a=msid-semantic: WMS" + labels);
		if (audio)
		{
			line(sdp, "m=audio 1 RTP/SAVPF 111 103 0");
			line(sdp, "c=IN IP4 0.0.0.0");
			line(sdp, "a=ice-ufrag:" + ufrag);
			line(sdp, "a=ice-pwd:" + mSessionId);
			line(sdp, "a=mid:audio");
			line(sdp, audioTracks > 0 ? "a=sendrecv" : "a=recvonly");
			line(sdp, "a=rtpmap:111 opus/48000/2");
			line(sdp, "a=rtpmap:103 ISAC/16000");
			line(sdp, "a=rtpmap:0 PCMU/8000");
			int ssrc = 1;
			for (MediaStream stream : mLocalStreams)
			{
				for (AudioTrack track : stream.audioTracks)
				{
					line(sdp, "a=ssrc:" + (ssrc++) + " msid:" + stream.label() + " " + track.id());
				}
			}
		}
		line(sdp, "m=application 1 DTLS/SCTP 5000");
		line(sdp, "c=IN IP4 0.0.0.0");
		line(sdp, "a=ice-ufrag:" + ufrag);
		line(sdp, "a=ice-pwd:" + mSessionId);
		line(sdp, "a=mid:data");
		line(sdp, "a=sctpmap:5000 webrtc-datachannel 1024");
		return sdp.toString();
	}

	private static void line(StringBuilder sdp, String line)
	{
		sdp.append(line).append("\r\n");
	}

	public void setLocalDescription(final SdpObserver observer, final SessionDescription sdp)
	{
		post(new Runnable()
		{
			public void run()
			{
				if (mClosed)
				{
					observer.onSetFailure("PeerConnection is closed.");
					return;
				}
				if (mRelay == null || !sdp.description.contains("a=ice-ufrag:" + mRelay.getId()))
				{
					observer.onSetFailure("SetLocalDescription: not a description of this connection");
					return;
				}
				mLocalDescription = sdp;
				// Here any type other than an offer leads to STABLE, and nothing checks that the
				// description fits the current signalling state. WebRTC rejects, for example, a
				// local answer when no remote offer has been set.
				setSignalingState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER
						: SignalingState.STABLE);
				observer.onSetSuccess();
				gather();
				check();
			}
		});
	}

	public void setRemoteDescription(final SdpObserver observer, final SessionDescription sdp)
	{
		post(new Runnable()
		{
			public void run()
			{
				if (mClosed)
				{
					observer.onSetFailure("PeerConnection is closed.");
					return;
				}
				String address = null;
				ArrayList<String[]> tracks = new ArrayList<String[]>();
				boolean inAudio = false;
				for (String line : sdp.description.split("\r\n"))
				{
					if (line.startsWith("m="))
					{
						inAudio = line.startsWith("m=audio");
					}
					else if (line.startsWith("a=ice-ufrag:") && address == null)
					{
						address = line.substring("a=ice-ufrag:".length()).trim();
					}
					Matcher matcher = SSRC_MSID.matcher(line);
					if (inAudio && matcher.matches())
					{
						tracks.add(new String[] { matcher.group(1), matcher.group(2) });
					}
				}
				if (address == null)
				{
					observer.onSetFailure("SetRemoteDescription: no ice-ufrag");
					return;
				}
				if (sdp.type == SessionDescription.Type.OFFER)
				{
					try
					{
						openRelay();
					}
					catch (IOException e)
					{
						observer.onSetFailure("no TURN relay: " + e.getMessage());
						return;
					}
				}
				mRemoteDescription = sdp;
				mRemoteAddress = address;
				setSignalingState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER
						: SignalingState.STABLE);
				if (mRemoteStream == null && !tracks.isEmpty())
				{
					mRemoteStream = new MediaStream(tracks.get(0)[0]);
					for (String[] track : tracks)
					{
						mRemoteStream.addTrack(new AudioTrack(track[1], new AudioSource()));
					}
					mObserver.onAddStream(mRemoteStream);
				}
				observer.onSetSuccess();
				check();
			}
		});
	}

	public SessionDescription getLocalDescription()
	{
		return mLocalDescription;
	}

	public SessionDescription getRemoteDescription()
	{
		return mRemoteDescription;
	}

	// ------------------------------ ICE ------------------------------

	/** 唯一的候选: 中继地址 */
	private void gather()
	{
		if (mGatheringState != IceGatheringState.NEW)
		{
			return;
		}
		mGatheringState = IceGatheringState.GATHERING;
		mObserver.onIceGatheringChange(mGatheringState);
		URI relay = URI.create(mRelayAddress);
		mObserver.onIceCandidate(new IceCandidate(mLocalDescription.description.contains("m=audio") ? "audio" : "data", 0,
				"candidate:1 1 tcp 41885439 " + relay.getHost() + " " + relay.getPort()
						+ " typ relay raddr 0.0.0.0 rport 0 generation 0 ufrag " + mRelay.getId()));
		mGatheringState = IceGatheringState.COMPLETE;
		mObserver.onIceGatheringChange(mGatheringState);
	}

	public boolean addIceCandidate(final IceCandidate candidate)
	{
		// This stub accepts any candidate with text and returns true, even before a remote
		// description is set. WebRTC parses the candidate and returns false when it can't apply it
		// or has no remote description yet.
		if (candidate == null || candidate.sdp == null)
		{
			return false;
		}
		post(new Runnable()
		{
			public void run()
			{
				mRemoteCandidates.add(candidate);
			}
		});
		return true;
	}

	/** 两端描述都已设置: 向对方的中继地址做连通检查 */
	private void check()
	{
		if (mLocalDescription == null || mRemoteDescription == null || mIceState != IceConnectionState.NEW)
		{
			return;
		}
		setIceState(IceConnectionState.CHECKING);
		sendToRemote(message("check"));
	}

	private void connected()
	{
		if (mIceState == IceConnectionState.CONNECTED || mLocalDescription == null || mRemoteDescription == null)
		{
			return;
		}
		setIceState(IceConnectionState.CONNECTED);
		for (DataChannel channel : new ArrayList<DataChannel>(mDataChannels.values()))
		{
			openChannel(channel);
		}
	}

	private void openChannel(DataChannel channel)
	{
		if (channel.state() == DataChannel.State.CONNECTING)
		{
			JSONObject open = message("open");
			put(open, "label", channel.label());
			sendToRemote(open);
			channel.setState(DataChannel.State.OPEN);
		}
	}

	// ------------------------------ 中继 ------------------------------

	private void openRelay() throws IOException
	{
		if (mRelay != null)
		{
			return;
		}
		// With no turn or stun URI among the ICE servers, creating offers and answers and setting
		// a remote offer all fail in this stub. WebRTC still creates them and gathers host
		// candidates.
		if (mRelayAddress == null)
		{
			throw new IOException("no TURN server among the ICE servers");
		}
		mRelay = WRelayConnection.open(mRelayAddress, new WRelayConnection.IWRelayListener()
		{
			public void onLine(final String line)
			{
				post(new Runnable()
				{
					public void run()
					{
						receive(line);
					}
				});
			}

			public void onClosed(final IOException e)
			{
				post(new Runnable()
				{
					public void run()
					{
						if (e != null && !mClosed)
						{
							remoteGone(IceConnectionState.FAILED);
						}
					}
				});
			}
		});
	}

	/** 中继送来的一行: {"event":"data","args":[from,{type,...}]} */
	private void receive(String line)
	{
		if (mClosed)
		{
			return;
		}
		try
		{
			JSONObject event = new JSONObject(line);
			if (!"data".equals(event.optString("event")))
			{
				return;
			}
			JSONArray args = event.getJSONArray("args");
			String from = args.getString(0);
			JSONObject data = args.getJSONObject(1);
			String type = data.getString("type");
			if (mRemoteAddress != null && !mRemoteAddress.equals(from))
			{
				return;
			}
			if ("check".equals(type))
			{
				sendTo(from, message("check-ok"));
				connected();
			}
			else if ("check-ok".equals(type))
			{
				connected();
			}
			else if ("open".equals(type))
			{
				String label = data.getString("label");
				if (!mDataChannels.containsKey(label))
				{
					DataChannel channel = new DataChannel(this, label);
					mDataChannels.put(label, channel);
					mObserver.onDataChannel(channel);
					channel.openWhenObserved();
				}
			}
			else if ("message".equals(type))
			{
				DataChannel channel = mDataChannels.get(data.getString("label"));
				if (channel != null)
				{
					channel.receive(Base64.decode(data.getString("data"), Base64.NO_WRAP), data.optBoolean("binary"));
				}
			}
			else if ("close".equals(type))
			{
				DataChannel channel = mDataChannels.get(data.getString("label"));
				if (channel != null)
				{
					channel.setState(DataChannel.State.CLOSED);
				}
			}
			else if ("bye".equals(type))
			{
				remoteGone(IceConnectionState.DISCONNECTED);
			}
		}
		catch (JSONException e)
		{
			mObserver.onError();
		}
	}

	private void remoteGone(IceConnectionState state)
	{
		for (DataChannel channel : mDataChannels.values())
		{
			channel.setState(DataChannel.State.CLOSED);
		}
		setIceState(state);
	}

	private JSONObject message(String type)
	{
		JSONObject message = new JSONObject();
		put(message, "type", type);
		return message;
	}

	private static void put(JSONObject json, String key, Object value)
	{
		try
		{
			json.put(key, value);
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	private void sendToRemote(JSONObject data)
	{
		if (mRemoteAddress != null)
		{
			sendTo(mRemoteAddress, data);
		}
	}

	private void sendTo(String address, JSONObject data)
	{
		if (mRelay == null)
		{
			return;
		}
		JSONObject event = new JSONObject();
		put(event, "event", "send");
		put(event, "args", new JSONArray().put(address).put(data));
		mRelay.send(event.toString());
	}

	// ------------------------------ 数据通道 ------------------------------

	public DataChannel createDataChannel(final String label, DataChannel.Init init)
	{
		final DataChannel channel = new DataChannel(this, label);
		post(new Runnable()
		{
			public void run()
			{
				if (mClosed)
				{
					channel.setState(DataChannel.State.CLOSED);
					return;
				}
				mDataChannels.put(label, channel);
				if (mIceState == IceConnectionState.CONNECTED)
				{
					openChannel(channel);
				}
			}
		});
		return channel;
	}

	boolean sendData(final String label, final byte[] bytes, final boolean binary)
	{
		if (mClosed)
		{
			return false;
		}
		post(new Runnable()
		{
			public void run()
			{
				JSONObject data = message("message");
				put(data, "label", label);
				put(data, "binary", binary);
				put(data, "data", Base64.encodeToString(bytes, Base64.NO_WRAP));
				sendToRemote(data);
			}
		});
		return true;
	}

	void closeData(final DataChannel channel)
	{
		post(new Runnable()
		{
			public void run()
			{
				if (channel.state() == DataChannel.State.OPEN)
				{
					JSONObject close = message("close");
					put(close, "label", channel.label());
					sendToRemote(close);
				}
				channel.setState(DataChannel.State.CLOSING);
				channel.setState(DataChannel.State.CLOSED);
				mDataChannels.remove(channel.label());
			}
		});
	}

	// ------------------------------ 媒体流 ------------------------------

	public boolean addStream(final MediaStream stream, MediaConstraints constraints)
	{
		if (mClosed)
		{
			return false;
		}
		synchronized (mLocalStreams)
		{
			if (!mLocalStreams.contains(stream))
			{
				// Adding or removing a stream fires no onRenegotiationNeeded in this stub, unlike
				// WebRTC. The change shows only in the next description created.
				mLocalStreams.add(stream);
			}
		}
		return true;
	}

	public void removeStream(MediaStream stream)
	{
		synchronized (mLocalStreams)
		{
			mLocalStreams.remove(stream);
		}
	}

	// ------------------------------ 状态 ------------------------------

	public SignalingState signalingState()
	{
		return mSignalingState;
	}

	public IceConnectionState iceConnectionState()
	{
		return mIceState;
	}

	public IceGatheringState iceGatheringState()
	{
		return mGatheringState;
	}

	private void setSignalingState(SignalingState state)
	{
		if (mSignalingState != state)
		{
			mSignalingState = state;
			mObserver.onSignalingChange(state);
		}
	}

	private void setIceState(IceConnectionState state)
	{
		if (mIceState != state)
		{
			mIceState = state;
			mObserver.onIceConnectionChange(state);
		}
	}

	public void close()
	{
		post(new Runnable()
		{
			public void run()
			{
				if (mClosed)
				{
					return;
				}
				sendToRemote(message("bye"));
				mClosed = true;
				for (DataChannel channel : mDataChannels.values())
				{
					channel.setState(DataChannel.State.CLOSED);
				}
				mDataChannels.clear();
				if (mRelay != null)
				{
					mRelay.close();
				}
				setIceState(IceConnectionState.CLOSED);
				setSignalingState(SignalingState.CLOSED);
			}
		});
	}

	public void dispose()
	{
		close();
		synchronized (mLocalStreams)
		{
			mLocalStreams.clear();
		}
		mThread.shutdown();
	}
}
