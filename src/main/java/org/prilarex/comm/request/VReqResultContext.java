/*
 * Wraps a response returned by the server for the side that sent the request, marking itself
 * succeeded or failed from that response and optionally recording begin and finish timestamps.
 */
package org.prilarex.comm.request;

import org.prilarex.comm.VCommContext;
import org.prilarex.comm.VCommUtil;
import org.prilarex.comm.VRespData;

/**
 * 请求结果上下文类<br>
 * VReqData,VRespData是请求自解析用,VReqContext,VRespContext是容器使用,VReqResultContext是通过网络,请求服务器返回后用于给请求发起方使用<br>
 */
public class VReqResultContext extends VCommContext {
	
	
	private VRespData mRespData;
	
	
	public VReqResultContext(VRespData responseData) {
		setReqData(responseData);
		
		mRespData = responseData;
		
		// The state follows VCommUtil.isSucceed on the response, so no separate status is passed
		// in.
		if (VCommUtil.isSucceed(mRespData)) {
			super.succeed();
		} else {
			super.failed();
		}
	}
	
	
	public VReqResultContext(VRespData responseData, long tsBegin, long tsFinish) {
		this(responseData);
		
		setBeginTime(tsBegin);
		setFinishTime(tsFinish);
	}
	
	
	public int getCode() {
		return mRespData.getCode();
	}


	public String getDescription() {
		return mRespData.hasDescription() ? mRespData.getDescription() : null;
	}
	
	
}
