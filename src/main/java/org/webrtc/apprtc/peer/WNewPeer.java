/*
 * Manages one peer connection, identified by an id, and runs all its work on queues taken from
 * IWQueueManager. Public commands post to the RTC queue and act on the single WPeerEntity held in
 * mEntity, doing nothing while none exists. The entity reports back through IWPeerEntityListener.
 * Status changes are applied on the UI queue, disposal completion goes out on the dispose queue,
 * and other events are relayed to IWPeerListener on the RTC queue with this peer's id added. The
 * flag setters only feed the two constraint builders, so they take effect only when they are set
 * before those builders run.
 */
package org.webrtc.apprtc.peer;

import java.util.List;

import org.webrtc.DataChannel;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.apprtc.queue.IWQueueManager;
import org.webrtc.apprtc.queue.WQueueResult;
import org.webrtc.apprtc.queue.WQueueSyncLock;

public class WNewPeer implements IWPeerEntityListener {
	/**
	 * Only the RTP type changes the constraints, adding RtpDataChannels; SCTP adds nothing beyond
	 * the default.
	 */
	public static final int DATA_CHANNEL_TYPE_RTP = 0;
	public static final int DATA_CHANNEL_TYPE_SCTP = 1;

	public static final int STATUS_NOT_CONNECT = 0;
	public static final int STATUS_CONNECTING = 1;
	public static final int STATUS_CONNECTED = 2;
	public static final int STATUS_DISCONNECTED = 3;

	/**
	 * Supplies the RTC, UI and dispose queues; every command and entity callback here runs as an
	 * action on one of them.
	 */
	private IWQueueManager mQueueManager;
	private PeerConnectionFactory mFactory;
	private IWPeerListener mListener;

	/**
	 * Read and written only inside RTC-queue actions; null before a create call and after
	 * disconnect, and create calls are ignored while it is set.
	 */
	private WPeerEntity mEntity;
	private String mId;
	/**
	 * Set by the create commands on the RTC queue and not cleared by disconnect; getMediaStreamId
	 * reads it there.
	 */
	private String mMediaStreamId;
	/**
	 * Written only on the UI queue by the entity callbacks; getStatus reads it directly without
	 * posting.
	 */
	private int mStatus;

	private boolean mReceiveAudio;
	private boolean mReceiveVideo;
	private boolean mSendAudio;
	private boolean mSendVideo;
	private boolean mDataChannel;
	private int mDataChannelType;

	
	/**
	 * Nothing connects until createInitiator or createResponder runs; the entity starts null and
	 * the status starts as STATUS_NOT_CONNECT.
	 */
	public WNewPeer(IWQueueManager queueManager, PeerConnectionFactory factory, IWPeerListener listener, String id) {
		mQueueManager = queueManager;
		mFactory = factory;
		mListener = listener;
		mId = id;
		mStatus = STATUS_NOT_CONNECT;
	}

	@Override
	public String getId() {
		return mId;
	}

	/**
	 * Not posted to a queue, so this returns the latest value written by a UI-queue action, which
	 * may lag behind events still waiting in that queue.
	 */
	public int getStatus() {
		return mStatus;
	}

	public boolean isReceiveAudio() {
		return mReceiveAudio;
	}

	public void setReceiveAudio(boolean receiveAudio) {
		mReceiveAudio = receiveAudio;
	}

	public boolean isReceiveVideo() {
		return mReceiveVideo;
	}

	public void setReceiveVideo(boolean receiveVideo) {
		mReceiveVideo = receiveVideo;
	}

	public boolean isSendAudio() {
		return mSendAudio;
	}

	public void setSendAudio(boolean sendAudio) {
		mSendAudio = sendAudio;
	}

	public boolean isSendVideo() {
		return mSendVideo;
	}

	public void setSendVideo(boolean sendVideo) {
		mSendVideo = sendVideo;
	}

	public boolean isDataChannel() {
		return mDataChannel;
	}

	public void setDataChannel(boolean dataChannel) {
		mDataChannel = dataChannel;
	}

	public int getDataChannelType() {
		return mDataChannelType;
	}

	public void setDataChannelType(int dataChannelType) {
		mDataChannelType = dataChannelType;
	}

	/**
	 * Buffers sent before a create call or after disconnect are dropped, not held for later.
	 */
	public void sendData(final DataChannel.Buffer buffer) {
		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				if(mEntity != null) {
					mEntity.sendData(buffer);
				}
			}
		});
	}

	/**
	 * Returns null if no create command has run yet.
	 */
	public String getMediaStreamId() {
		// Read on the RTC queue; getResult waits until the action has set it
		final WQueueResult<String> result = new WQueueResult<String>();

		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				result.setResult(mMediaStreamId);
			}
		});

		return result.getResult();
	}

	/**
	 * For example, with the data channel on and type RTP (0) the result holds
	 * DtlsSrtpKeyAgreement=true and RtpDataChannels=true; with SCTP or no data channel it holds
	 * only DtlsSrtpKeyAgreement.
	 */
	@Override
	public MediaConstraints createPeerConnectionConstraints() {
		MediaConstraints constraints = new MediaConstraints();

		constraints.mandatory.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));

		if(mDataChannel && mDataChannelType == DATA_CHANNEL_TYPE_RTP) {
			constraints.mandatory.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
		}

		return constraints;
	}

	/**
	 * Always holds exactly two entries, and only the receive flags count; for example,
	 * receiveAudio true and receiveVideo false gives OfferToReceiveAudio=true and
	 * OfferToReceiveVideo=false.
	 */
	@Override
	public MediaConstraints createSdpConstraints() {
		MediaConstraints constraints = new MediaConstraints();

		constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", mReceiveAudio ? "true" : "false"));
		constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", mReceiveVideo ? "true" : "false"));

		return constraints;
	}

	/**
	 * The status write and the listener call share one UI-queue action, so the listener already
	 * sees the new status when it is told.
	 */
	@Override
	public void entityConnecting() {
		mQueueManager.getUIQueue().addAction(new Runnable() {
			@Override
			public void run() {
				mStatus = STATUS_CONNECTING;
				mListener.peerConnecting(mId);
			}
		});
	}

	@Override
	public void entityConnected() {
		mQueueManager.getUIQueue().addAction(new Runnable() {
			@Override
			public void run() {
				mStatus = STATUS_CONNECTED;
				mListener.peerConnected(mId);
			}
		});
	}

	@Override
	public void entityDisconnected() {
		mQueueManager.getUIQueue().addAction(new Runnable() {
			@Override
			public void run() {
				mStatus = STATUS_DISCONNECTED;
				mListener.peerDisconnected(mId);
			}
		});
	}

	/**
	 * Because the RTC-queue action blocks on the lock, peerDisposing fires only after the UI queue
	 * has reset the status, and nothing else on the RTC queue runs in the meantime.
	 */
	@Override
	public void entityDisposing() {
		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				// Reset the status on the UI queue and wait for it before notifying the listener
				final WQueueSyncLock lock = new WQueueSyncLock();
				mQueueManager.getUIQueue().addAction(new Runnable() {
					@Override
					public void run() {
						mStatus = STATUS_NOT_CONNECT;
						lock.completeSync();
					}
				});

				lock.beginSync();

				mListener.peerDisposing(mId);
			}
		});
	}

	/**
	 * Runs on the dispose queue, not the RTC queue, and passes on the stream id supplied by the
	 * entity rather than mMediaStreamId.
	 */
	@Override
	public void entityDisposed(final String mediaStreamId) {
		mQueueManager.getDisposeQueue().addAction(new Runnable() {
			@Override
			public void run() {
				mListener.peerDisposed(mId, mediaStreamId);
			}
		});
	}

	/**
	 * Signaling events are relayed on the RTC queue in the order the entity posts them, so
	 * candidates, offers and answers reach the listener in that order.
	 */
	@Override
	public void entitySendCandidate(final String sdp, final int sdpMLineIndex, final String sdpMid) {
		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				mListener.peerSendCandidate(mId, sdp, sdpMLineIndex, sdpMid);
			}
		});
	}

	@Override
	public void entitySendOffer(final String sdp) {
		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				mListener.peerSendOffer(mId, sdp);
			}
		});
	}

	@Override
	public void entitySendAnswer(final String sdp) {
		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				mListener.peerSendAnswer(mId, sdp);
			}
		});
	}

	@Override
	public void entityAddStream(final MediaStream stream) {
		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				mListener.peerAddStream(mId, stream);
			}
		});
	}

	/**
	 * The removed stream is not passed on; the listener learns only which peer lost its stream.
	 */
	@Override
	public void entityRemoveStream(final MediaStream stream) {
		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				mListener.peerRemoveStream(mId);
			}
		});
	}

	@Override
	public void entityReceiveMessage(final String message) {
		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				mListener.peerReceiveMessage(mId, message);
			}
		});
	}

	@Override
	public void entityDataChannelConnected() {
		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				mListener.peerDataChannelConnected(mId);
			}
		});
	}

	/**
	 * The id is stored before the entity is built so getMediaStreamId sees it; a second call while
	 * an entity exists is a no-op, including its new stream and servers. The true flag marks this
	 * entity as the initiator.
	 */
	public void createInitiator(final List<PeerConnection.IceServer> iceServers
			, final String mediaStreamId, final MediaStream mediaStream) {
		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				if(mEntity == null) {
					mMediaStreamId = mediaStreamId;
					mEntity = new WPeerEntity(true, WNewPeer.this, mQueueManager, mFactory);
					mEntity.createInitiator(iceServers, mMediaStreamId, mediaStream);
				}
			}
		});
	}

	/**
	 * Same as createInitiator, but builds a non-initiator entity and hands it the remote offer
	 * SDP.
	 */
	public void createResponder(final List<PeerConnection.IceServer> iceServers
			, final String mediaStreamId, final MediaStream mediaStream, final String offerSdp) {
		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				if(mEntity == null) {
					mMediaStreamId = mediaStreamId;
					mEntity = new WPeerEntity(false, WNewPeer.this, mQueueManager, mFactory);
					mEntity.createResponder(iceServers, mMediaStreamId, mediaStream, offerSdp);
				}
			}
		});
	}

	/**
	 * The field is cleared before dispose, so commands queued after this one find no entity and do
	 * nothing, and a later create call can build a new one.
	 */
	public void disconnect() {
		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				if (mEntity != null) {
					WPeerEntity entity = mEntity;
					mEntity = null;
					entity.dispose();
				}
			}
		});
	}

	public void removeLocalStream() {
		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				if(mEntity != null) {
					mEntity.removeLocalStream();
				}
			}
		});
	}

	public void addLocalStream(final MediaStream mediaStream) {
		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				if(mEntity != null) {
					mEntity.addLocalStream(mediaStream);
				}
			}
		});
	}

	/**
	 * Candidates that arrive before a create call or after disconnect are dropped, not buffered.
	 */
	public void addCandidate(final String sdp, final int sdpMLineIndex, final String sdpMid) {
		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				if(mEntity != null) {
					mEntity.addCandidate(sdp, sdpMLineIndex, sdpMid);
				}
			}
		});
	}
	/**
	 * Ignored when no entity exists; otherwise the SDP goes straight to the entity.
	 */
	public void setAnswerSdp(final String sdp) {
		mQueueManager.getRTCQueue().addAction(new Runnable() {
			@Override
			public void run() {
				if(mEntity != null) {
					mEntity.setAnswerSdp(sdp);
				}
			}
		});
	}
}
