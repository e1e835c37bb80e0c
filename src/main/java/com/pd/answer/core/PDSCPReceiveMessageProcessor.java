/*
 * Dispatches incoming peer messages to registered IMAppRTCReceiverListener objects in the order
 * they were registered. OnPeerReceiverMessage stops at the first listener whose onReceive returns
 * true, so earlier registrations take precedence over later ones.
 */
package com.pd.answer.core;

import android.content.Context;
import android.util.Log;

import framework.mevius.x.webrtc.apprtc.broadcast.IMAppRTCReceiverListener;
import framework.mevius.x.webrtc.apprtc.intent.MAppRTCBroadcastIntent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PDSCPReceiveMessageProcessor {
	protected static final String TAG = "PDSCPReceiveMessageProcessor";
	
	/**
	 * An ArrayList accepts the same listener twice, and UnRegisterReceive removes only one
	 * occurrence per call.
	 */
	List<IMAppRTCReceiverListener> mList = new ArrayList<IMAppRTCReceiverListener>();
	private IMAppRTCReceiverListener mListener;
	
	public PDSCPReceiveMessageProcessor(){
	}
	
	public void RegisterReceive(IMAppRTCReceiverListener ls) {
		mList.add(ls);
		
	}

	public void UnRegisterReceive(IMAppRTCReceiverListener ls) {
		mList.remove(ls);
		
	}

	public  void OnAddPeer(String source) {
		
	}
	
	public  void OnPeerReceiverMessage(int protocol, Context ctx, MAppRTCBroadcastIntent intent){
		if(mList != null){
			// Registering or unregistering from inside onReceive changes mList during this loop,
			// and the iterator then throws ConcurrentModificationException on its next step.
			for (IMAppRTCReceiverListener ls : mList) {
				Log.d(TAG, "mList = " + mList);
				// 第一个处理了消息的监听者结束分发
				if(ls.onReceive(protocol, ctx, intent)){
					return;
				}
			}
		}
	}
}
