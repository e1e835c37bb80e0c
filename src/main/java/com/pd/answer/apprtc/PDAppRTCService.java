/*
 * Runs the app RTC service on top of AMAppRTCService. It joins a signal room as "_S_" plus the
 * room name and sets up one peer per remote client, with the peer's settings chosen by the tag in
 * that client's id. Signal and peer events go to the static mSCPProcessor as numeric codes, and
 * joins and closing also go out through sendBaseBroadcast. mSCPProcessor is rebuilt in onCreate
 * and registered with whatever mReceiverListener holds at that moment. When a peer disconnects,
 * the service reconnects to signaling and starts a countdown that broadcasts SCP_P_CLOSE_SERVICE
 * unless a peer connects first.
 */
package com.pd.answer.apprtc;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.pd.answer.common.configs.PDNetworkConfigs;
import com.pd.answer.core.PDSCPReceiveMessageProcessor;

import framework.mevius.x.board.net.IMSendSCPMessageListener;
import framework.mevius.x.webrtc.apprtc.broadcast.IMAppRTCReceiverListener;
import framework.mevius.x.webrtc.apprtc.service.AMAppRTCService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.PeerConnection;
import org.webrtc.apprtc.peer.WNewPeer;
import org.webrtc.apprtc.signal.model.WSignalAbility;

public class PDAppRTCService extends AMAppRTCService implements IMSendSCPMessageListener {

	private PDAppServiceBinder mBinder;

	/**
	 * These codes go to sendBaseBroadcast. SCP_P_SIGNAL_STUDENT_JOIN is also passed to the
	 * processor once the room join succeeds.
	 */
	public static final int SCP_P_CLOSE_SERVICE = 128;
	public static final int SCP_P_SIGNAL_STUDENT_JOIN = 4096;
	public static final int SCP_P_SIGNAL_TEACHER_JOIN = 4352;
	public static PDSCPReceiveMessageProcessor mSCPProcessor;
	public static IMAppRTCReceiverListener mReceiverListener = null;

	private List<String> mStudentPeer;
	private String mTeacherPeer;

	private Timer mCloseTimer;
	private TimerTask mTimerTask;

	/**
	 * Matches "_T_" anywhere in the id. Callers test isStudentPeer first, so an id such as
	 * "a_S_b_T_" is handled as a student.
	 */
	public static boolean isTeacherPeer(String s)
	{
		if(s.contains("_T_"))
		{
			return true;
		}
		return false;
	}
	public static boolean isStudentPeer(String s)
	{
		if(s.contains("_S_"))
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean isLocalAudioEnabled() {
		// Reports false until the base class has created mMediaManager.
		return mMediaManager == null ? false : mMediaManager.isLocalAudioEnabled();
	}

	@Override
	public boolean isLocalVideoEnabled() {
		return mMediaManager == null ? false : mMediaManager.isLocalVideoEnabled();
	}

	@Override
	public boolean isLocalAudioEnabledWithId(String id) {
		return mMediaManager == null ? false : mMediaManager.isLocalAudioEnabledWithId(id);
	}

	@Override
	public boolean isLocalVideoEnabledWithId(String id) {
		return mMediaManager == null ? false : mMediaManager.isLocalVideoEnabledWithId(id);
	}

	@Override
	public void setLocalMediaEnabledWithId(String id, boolean audio, boolean video) {
		// Unlike the getters above, the setters have no null check, so mMediaManager must already
		// exist.
		mMediaManager.setLocalAudioEnabledWithId(id, audio);
		mMediaManager.setLocalVideoEnabledWithId(id, video);
	}

	@Override
	public void setLocalMediaEnabled(boolean audioEnabled, boolean videoEnabled) {
		mMediaManager.setLocalAudioEnabled(audioEnabled);
		mMediaManager.setLocalVideoEnabled(videoEnabled);
	}

	@Override
	public void sendDataToPeers(String data) {
		mPeerManager.sendDataToPeers(data);
	}

	@Override
	public void sendDataToPeer(String id,String data)
	{
		mPeerManager.sendDataToPeer(id, data);
	}

	/**
	 * Gives bound clients the broadcast action, the service handler and the service itself as the
	 * sender of SCP messages.
	 */
	public class PDAppServiceBinder extends Binder {

		public String getServiceBroadcastAction() {
			return getBroadcastAction();
		}

		public Handler getServiceHandler() {
			return mHandler;
		}

		public IMSendSCPMessageListener getSendSCPMessageListener() {
			return PDAppRTCService.this;
		}

	}

	/**
	 * handleMessage is empty, so any message posted here is dropped.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// Each onCreate replaces the static processor, so anything holding the old one stops
		// receiving events.
		mSCPProcessor = new PDSCPReceiveMessageProcessor();
		mSCPProcessor.RegisterReceive(mReceiverListener);
	}

	@Override
	public IBinder onBind(Intent intent) {
		super.onBind(intent);
		// Created on the first bind and returned again for every later bind.
		if (mBinder == null) {
			mBinder = new PDAppServiceBinder();
		}
		return mBinder;
	}

	@Override
	public String getAudioChannelName() {
		return "Audio";
	}

	@Override
	public String getSignalServerAddress() {
		return PDNetworkConfigs.SIGNAL_SERVER;
	}

	@Override
	public String getSelfPeerId(String roomName) {
		// The "_S_" prefix makes isStudentPeer true for this device's id on other devices.
		return "_S_" + roomName;
	}

	@Override
	protected Object getSelf() {
		return this;
	}

	@Override
	public String getJId() {
		return null;
	}

	@Override
	public List<PeerConnection.IceServer> getIceServers() {
		return PDNetworkConfigs.ICE_SERVERS;
	}

	@Override
	public long getExitTimeMillisecond() {
		return 3000L;
	}

	@Override
	public boolean hasOpenAudio() {
		return true;
	}

	@Override
	public boolean hasOpenVideo() {
		return false;
	}

	@Override
	protected String getBroadcastAction() {
		return "com.pd.apprtc.service";
	}

	@Override
	public void peerConnected(String peerID) {
		super.peerConnected(peerID);
		// A peer connecting stops any pending close countdown started by peerDisconnected.
		if(mCloseTimer!=null)
		{
			mCloseTimer.cancel();
			mCloseTimer = null;
		}
	}

	@Override
	public void peerDataChannelConnected(String peerID) {
		super.peerDataChannelConnected(peerID);
		Log.d("AMAppRTCService","peerDataChannelConnected peerID = "+peerID);
		if(mSCPProcessor!=null)
		{
			mSCPProcessor.OnPeerReceiverMessage(72,null,createSendBroadcastIntent().setPeerId(peerID));
		}

	}

	@Override
	public void peerDisconnected(String peerID) {
		super.peerDisconnected(peerID);

		// Only one countdown runs at a time. Later disconnects during the countdown neither
		// reconnect nor restart it.
		if(mCloseTimer==null) {

			mCloseTimer = new Timer();
			mSignalManager.connect(mRoomName, mRoomKey);
			// The first tick comes after 1000 ms and later ticks every 1000 ms. mNum falls from 30
			// to 0 on the 30th tick, about 30 s after the disconnect. The timer then cancels
			// itself and broadcasts SCP_P_CLOSE_SERVICE. The task runs on the Timer's own thread.
			mCloseTimer.schedule(new TimerTask() {
				private int mNum = 30;
				@Override
				public void run() {
					mNum--;
					if (mNum == 0) {
						mCloseTimer.cancel();
						mCloseTimer = null;
						sendBaseBroadcast(SCP_P_CLOSE_SERVICE);
					}
				}
			}, 1000, 1000);
		}


	}

	@Override
	public void signalManagerJoinSucceed(HashMap<String, WSignalAbility> clientList, int errorCodeFinal) {
		super.signalManagerJoinSucceed(clientList, errorCodeFinal);
		// For each client already in the room, the peer is configured first and createInitiator is
		// then called with the same key. createInitiator is called even for ids with neither tag.
		for(Map.Entry<String, WSignalAbility> entry : clientList.entrySet())
		{
			String key = entry.getKey();
			addPeerWithConfigJoinSuccess(key);
			mPeerManager.createInitiator(key, getIceServers(), mMediaManager);
		}

        Log.d("AMAppRTCService","信令成功 ！ ");
		// Sent once, after every listed client has been handled, and with no intent.
		if(mSCPProcessor!=null)
			mSCPProcessor.OnPeerReceiverMessage(SCP_P_SIGNAL_STUDENT_JOIN,null,null);
	}

	@Override
	public void signalManagerJoinFailed(Exception e) {
		if(mSCPProcessor!=null)
			mSCPProcessor.OnPeerReceiverMessage(35+14,null,null);
	}

	@Override
	public void signalManagerReceiveOtherJoin(String s, WSignalAbility wSignalAbility) {
		super.signalManagerReceiveOtherJoin(s, wSignalAbility);
		// Peers for clients who join later are configured here but get no createInitiator call.
		addPeerWithConfigOtherJionSuccess(s);
	}

	@Override
	public void signalManagerReceiveBye(String id) {
		super.signalManagerReceiveBye(id);
		if(mSCPProcessor!=null)
		{
			// Unlike the other signal events, the bye code carries an intent with the departing
			// peer's id.
			mSCPProcessor.OnPeerReceiverMessage(35,null,createSendBroadcastIntent().setPeerId(id));
		}
	}

	@Override
	public void signalManagerClose() {
		super.signalManagerClose();
		if(mSCPProcessor!=null)
		{
			mSCPProcessor.OnPeerReceiverMessage(35+15,null,null);
		}
	}

	@Override
	public void signalManagerError(Exception e) {
		super.signalManagerError(e);
		if(mSCPProcessor!=null)
		{
			mSCPProcessor.OnPeerReceiverMessage(35+16,null,null);
		}
	}

	private void addPeerWithConfigOtherJionSuccess(String key)
	{
		// Any existing peer with the same id is removed first, so a client that rejoins gets a
		// fresh peer.
		if(mPeerManager.getPeerWithId(key)!=null)
		{
			mPeerManager.removePeer(key);
		}
		// A student peer sends audio and receives none. A teacher peer sends and receives audio.
		// Both have no video and a data channel of type 1. An id with neither tag gets no peer.
		if(isStudentPeer(key))
		{
			WNewPeer peer =  mPeerManager.addPeer(key, getPeerListener());
			peer.setSendAudio(true);
			peer.setReceiveAudio(false);
			peer.setSendVideo(false);
			peer.setReceiveVideo(false);
			peer.setDataChannel(true);
			peer.setDataChannelType(1);
			sendBaseBroadcast(SCP_P_SIGNAL_STUDENT_JOIN,key);
			Log.d("AMAppRTCService","连接学生");
		}
		else if(isTeacherPeer(key))
		{
			WNewPeer peer = mPeerManager.addPeer(key, getPeerListener());
			peer.setSendAudio(true);
			peer.setReceiveAudio(true);
			peer.setSendVideo(false);
			peer.setReceiveVideo(false);
			peer.setDataChannel(true);
			peer.setDataChannelType(1);
			// Only the latest teacher id is kept, and each teacher join overwrites it.
			mTeacherPeer = key;
			sendBaseBroadcast(SCP_P_SIGNAL_TEACHER_JOIN,key);
			Log.d("AMAppRTCService","连接老师");
		}
	}

	private void addPeerWithConfigJoinSuccess(String key)
	{
		if(isStudentPeer(key))
		{
			WNewPeer peer =  mPeerManager.addPeer(key, getPeerListener());
			peer.setSendAudio(true);
			peer.setReceiveAudio(false);
			peer.setSendVideo(false);
			peer.setReceiveVideo(false);
			peer.setDataChannel(true);
			peer.setDataChannelType(1);
			sendBaseBroadcast(SCP_P_SIGNAL_STUDENT_JOIN,key);
			Log.d("AMAppRTCService","连接学生");

			// Local audio and video are switched off each time a tagged client is added while
			// joining. Ids with neither tag leave them as they were.
			mMediaManager.setLocalAudioEnabled(false);
			mMediaManager.setLocalVideoEnabled(false);
		}
		else if(isTeacherPeer(key))
		{
			WNewPeer peer = mPeerManager.addPeer(key, getPeerListener());
			peer.setSendAudio(true);
			peer.setReceiveAudio(true);
			peer.setSendVideo(false);
			peer.setReceiveVideo(false);
			peer.setDataChannel(true);
			peer.setDataChannelType(1);
			mTeacherPeer = key;
			sendBaseBroadcast(SCP_P_SIGNAL_TEACHER_JOIN,key);
			Log.d("AMAppRTCService","连接老师");

			mMediaManager.setLocalAudioEnabled(false);
			mMediaManager.setLocalVideoEnabled(false);
		}
	}
	@Override
	public void peerReceiveMessage(String id, String message)
	{
		super.peerReceiveMessage(id, message);
		// The message is wrapped in a broadcast intent built from code 71 and the sender's id,
		// then passed to the processor under the same code.
		mSCPProcessor.OnPeerReceiverMessage(71,null,createSendBroadcastIntent(71,id).setMessage(message));
	}
}
