/*
 * Holds one peer's id and its media and data-channel flags, and builds the same two constraint
 * sets from them as WNewPeer does, without any queues or threading. copy makes a separate instance
 * with the same values.
 */
package org.webrtc.apprtc.peer;

import org.webrtc.MediaConstraints;

public class WPeerDesc {
	public static final int DATA_CHANNEL_TYPE_RTP = 0;
	public static final int DATA_CHANNEL_TYPE_SCTP = 1;

	private String mId;
	private boolean mReceiveAudio;
	private boolean mReceiveVideo;
	private boolean mSendAudio;
	private boolean mSendVideo;
	private boolean mDataChannel;
	private int mDataChannelType;

	public WPeerDesc(String id) {
		mId = id;
	}

	public String getId() {
		return mId;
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
	 * DtlsSrtpKeyAgreement=true is always present; RtpDataChannels=true is added only when the
	 * data channel is on and its type is RTP (0).
	 */
	public MediaConstraints createPeerConnectionConstraints() {
		MediaConstraints constraints = new MediaConstraints();

		constraints.mandatory.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));

		if(mDataChannel && mDataChannelType == DATA_CHANNEL_TYPE_RTP) {
			constraints.mandatory.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
		}

		return constraints;
	}

	/**
	 * Always exactly two entries, set from the receive flags; the send flags have no effect here.
	 */
	public MediaConstraints createSdpConstraints() {
		MediaConstraints constraints = new MediaConstraints();

		constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", mReceiveAudio ? "true" : "false"));
		constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", mReceiveVideo ? "true" : "false"));

		return constraints;
	}

	/**
	 * Every field is a primitive or a String, so changing the copy never changes the original.
	 */
	public WPeerDesc copy() {
		WPeerDesc desc = new WPeerDesc(mId);
		desc.mReceiveAudio = mReceiveAudio;
		desc.mReceiveVideo = mReceiveVideo;
		desc.mSendAudio = mSendAudio;
		desc.mSendVideo = mSendVideo;
		desc.mDataChannel = mDataChannel;
		desc.mDataChannelType = mDataChannelType;
		return desc;
	}
}
