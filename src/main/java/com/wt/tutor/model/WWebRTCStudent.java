/*
 * Extends WStudent with a nullable WebRTC id string and an int WebRTC status that has its own
 * presence flag. Both fields have getters that throw VModelAccessException while unset. The
 * framework reaches them under named keys or indices 13 and 14. Every other mark, and the rest of
 * convert, is left to WStudent.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VModelAccessException;

/**
 * WebRTC状态学生信息
 */
public class WWebRTCStudent extends WStudent{
	
	public static final int WEBRTC_ID = -1200227283;
	public static final int WEBRTC_STATUS = 1773266436;
	public static final String S_WEBRTC_ID = "webRTC_id";
	public static final String S_WEBRTC_STATUS = "webRTC_status";
	
	
	//WebRTC的id
	private String mWebRTCId;
	
	//WebRTC状态
	private int mWebRTCStatus;
	
	/**
	 * Presence flag for mWebRTCStatus, needed because 0 is itself a storable status. It is raised
	 * by setWebRTCStatus and copied by convert.
	 */
	private boolean mHasWebRTCStatus;
	
	/**
	 * 获取：WebRTC的id
	 */
	public String getWebRTCId(){
		if(mWebRTCId == null)
			throw new VModelAccessException(this, S_WEBRTC_ID);
		return mWebRTCId;
	}
	/**
	 * 获取：WebRTC状态
	 */
	public int getWebRTCStatus(){
		if(!mHasWebRTCStatus)
			throw new VModelAccessException(this, S_WEBRTC_STATUS);
		return mWebRTCStatus;
	}
	
	/**
	 * 设置：WebRTC的id
	 */
	public void setWebRTCId(String webRTC_id){
		mWebRTCId = webRTC_id;
	}
	/**
	 * 设置：WebRTC状态
	 */
	public void setWebRTCStatus(int webRTC_status){
		mWebRTCStatus = webRTC_status;
		mHasWebRTCStatus = true;
	}
	
	/**
	 * 是否设置过：WebRTC的id
	 */
	public boolean hasWebRTCId(){
		return (mWebRTCId != null);
	}
	/**
	 * 是否设置过：WebRTC状态
	 */
	public boolean hasWebRTCStatus(){
		return mHasWebRTCStatus;
	}
	
	
	@Override
	protected void onObtainField(int mark, IVFieldSetter destFieldGetter) {
		// Indices here are 13 and 14 rather than starting from 0. Any mark not matched here,
		// including 0 to 12, is passed on to WStudent.
		switch(mark){
		case WEBRTC_ID:
		case 13:
			destFieldGetter.setStringValue(S_WEBRTC_ID, mWebRTCId);
			break;
		case WEBRTC_STATUS:
		case 14:
			destFieldGetter.setIntValue(mHasWebRTCStatus, S_WEBRTC_STATUS, mWebRTCStatus);
			break;
		default:
			super.onObtainField(mark, destFieldGetter);
			break;
		}
	}
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter sourceFieldSetter) {
		switch(mark){
		case WEBRTC_ID:
		case 13:
			setWebRTCId(sourceFieldSetter.getStringValue());
			return true;
		case WEBRTC_STATUS:
		case 14:
			setWebRTCStatus(sourceFieldSetter.getIntValue());
			return true;
		default:
			return super.onAssignField(mark, sourceFieldSetter);
		}
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T destModel) {
		// Copies the two WebRTC fields only when the target is a WWebRTCStudent. Anything
		// inherited is left to the super.convert call that follows.
		if(destModel instanceof WWebRTCStudent){
			WWebRTCStudent dest = (WWebRTCStudent)destModel;
			dest.mWebRTCId = mWebRTCId;
			dest.mWebRTCStatus = mWebRTCStatus;
			dest.mHasWebRTCStatus = mHasWebRTCStatus;
		}
		return super.convert(destModel);
	}
	@Override
	public int getMemberCount() {
		// Two fields are added on top of the count WStudent reports.
		return (super.getMemberCount() + 2);
	}

}
