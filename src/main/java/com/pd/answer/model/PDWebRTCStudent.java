/*
 * Adds an optional WebRTC id string and an int status to PDStudent and exposes both through the
 * same field protocol. The id is unset while null, and the status keeps its own flag so that a
 * status of 0 differs from no status. The field hooks match each field by its named mark or by
 * position 0 and 1 and pass all other marks to PDStudent. convert copies both fields before
 * PDStudent copies its own.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VModelAccessException;

public class PDWebRTCStudent extends PDStudent
{
	public static final String S_WEBRTC_ID = "webRTC_id";
	
	public static final int WEBRTC_ID = -1200227283;
	
	public static final String S_WEBRTC_STATUS = "webRTC_status";
	
	public static final int WEBRTC_STATUS = 1773266436;
	
	private String mWebRTCId;
	
	public String getWebRTCId()
	{
		if(mWebRTCId == null)
			throw new VModelAccessException(this, S_WEBRTC_ID);
		
		return mWebRTCId;
	}
	
	private int mWebRTCStatus;
	
	private boolean mHasWebRTCStatus;
	
	public int getWebRTCStatus()
	{
		if(!mHasWebRTCStatus)
			throw new VModelAccessException(this, S_WEBRTC_STATUS);
		
		return mWebRTCStatus;
	}
	
	public void setWebRTCId(String webRTCId)
	{
		mWebRTCId = webRTCId;
	}
	
	public void setWebRTCStatus(int webRTCStatus)
	{
		mWebRTCStatus = webRTCStatus;
		mHasWebRTCStatus = true;
	}
	
	public boolean hasWebRTCId()
	{
		return mWebRTCId != null;
	}

	public boolean hasWebRTCStatus()
	{
		return mHasWebRTCStatus;
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter setter)
	{
		// A mark of 0 or 1 is always one of these two fields here, never a PDStudent field, since
		// it is caught before the default branch.
		switch (mark)
		{
		case WEBRTC_ID:
		case 0:
			setter.setStringValue(S_WEBRTC_ID, mWebRTCId);
			break;

		case WEBRTC_STATUS:
		case 1:
			setter.setIntValue(mHasWebRTCStatus, S_WEBRTC_STATUS, mWebRTCStatus);
			break;

		default:
			super.onObtainField(mark, setter);
		}
	}
	
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter)
	{
		boolean handled = true;
		
		switch (mark)
		{
		case WEBRTC_ID:
		case 0:
			setWebRTCId(getter.getStringValue());
			break;

		case WEBRTC_STATUS:
		case 1:
			setWebRTCStatus(getter.getIntValue());
			break;

		default:
			handled = super.onAssignField(mark, getter);
		}
		
		return handled;
	}
	
	@Override
	public <T extends IVModel> T convert(T modelTo)
	{
		if(modelTo instanceof PDWebRTCStudent)
		{
			PDWebRTCStudent to = (PDWebRTCStudent)modelTo;

			to.mWebRTCId = mWebRTCId;

			to.mWebRTCStatus = mWebRTCStatus;
			to.mHasWebRTCStatus = mHasWebRTCStatus;
		}
		
		return super.convert(modelTo);
	}

	@Override
	public int getMemberCount()
	{
		// Two more members than PDStudent, matching the two cases in each switch.
		return super.getMemberCount() + 2;
	}
}
