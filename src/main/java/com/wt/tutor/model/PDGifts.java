package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDGifts extends VBaseObjectModel {

	public static final int ID = 3355;
	public static final String S_ID = "id";
	
	public static final int TYPE = 3575610;
	public static final String S_TYPE = "type";
	
	public static final int STATUS = -892481550;
	public static final String S_STATUS = "status";
	
	public static final int SUBJECT = -1867885268;
	public static final String S_SUBJECT = "subject";
	
	private long mId;
	private boolean mHasId;
	private int mType;
	private boolean mHasType;
	private int mStatus;
	private boolean mHasStatus;
	private String mSubject;
	
	
	
	public PDGifts() {
	}
	
	

	
	
	/**
	 * Returns the mId field value
	 * @return mId field value
	 */
	public long getId() {
		if (!mHasId) 
			throw new VModelAccessException(this, S_ID);
		return mId;
	}
	
	/**
	 * Returns the mType field value
	 * @return mType field value
	 */
	public int getType() {
		if (!mHasType) 
			throw new VModelAccessException(this, S_TYPE);
		return mType;
	}
	
	/**
	 * Returns the mStatus field value
	 * @return mStatus field value
	 */
	public int getStatus() {
		if (!mHasStatus) 
			throw new VModelAccessException(this, S_STATUS);
		return mStatus;
	}
	
	/**
	 * Returns the mSubject field value
	 * @return mSubject field value
	 */
	public String getSubject() {
		if (mSubject == null) 
			throw new VModelAccessException(this, S_SUBJECT);
		return mSubject;
	}
	
	

	
	/**
	 * Assigns mId field
	 * @param value new mId field value
	 */
	public void setId(long value) {
		mId = value;
		mHasId = true;
	}
	
	/**
	 * Assigns mType field
	 * @param value new mType field value
	 */
	public void setType(int value) {
		mType = value;
		mHasType = true;
	}
	
	/**
	 * Assigns mStatus field
	 * @param value new mStatus field value
	 */
	public void setStatus(int value) {
		mStatus = value;
		mHasStatus = true;
	}
	
	/**
	 * Assigns mSubject field
	 * @param value new mSubject field value
	 */
	public void setSubject(String value) {
		mSubject = value;
	}
	
	

	/**
	 * Is the field <b>id</b> has value?
	 * @return true if field has value
	 */
	public boolean hasId() {
		return mHasId;
	}
	
	/**
	 * Is the field <b>type</b> has value?
	 * @return true if field has value
	 */
	public boolean hasType() {
		return mHasType;
	}
	
	/**
	 * Is the field <b>status</b> has value?
	 * @return true if field has value
	 */
	public boolean hasStatus() {
		return mHasStatus;
	}
	
	/**
	 * Is the field <b>subject</b> has value?
	 * @return true if field has value
	 */
	public boolean hasSubject() {
		return mSubject != null;
	}
	


	@Override
	protected void onObtainField(int fMark, IVFieldSetter fSetter) {
		switch (fMark) {
		case ID:
		case 0:
			fSetter.setLongValue(mHasId, S_ID, mId);
			break;
			
		case TYPE:
		case 1:
			fSetter.setIntValue(mHasType, S_TYPE, mType);
			break;
			
		case STATUS:
		case 2:
			fSetter.setIntValue(mHasStatus, S_STATUS, mStatus);
			break;
			
		case SUBJECT:
		case 3:
			fSetter.setStringValue(S_SUBJECT, mSubject);
			break;
			
		default:
			super.onObtainField(fMark, fSetter);
			break;
		}
	}
	
	@Override
	protected boolean onAssignField(int fMark, IVFieldGetter fGetter) {
		boolean _processed = true;
		switch (fMark) {
		case ID:
		case 0:
			setId(fGetter.getLongValue());
			break;
			
		case TYPE:
		case 1:
			setType(fGetter.getIntValue());
			break;
			
		case STATUS:
		case 2:
			setStatus(fGetter.getIntValue());
			break;
			
		case SUBJECT:
		case 3:
			setSubject(fGetter.getStringValue());
			break;
			
		default:
			_processed = super.onAssignField(fMark, fGetter);			
			break;
		}
		return _processed;
	}
	

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T copyTo) {
		if (copyTo instanceof PDGifts) {
			PDGifts p = (PDGifts) copyTo;
			p.mId = mId;
			p.mHasId = mHasId;
			p.mType = mType;
			p.mHasType = mHasType;
			p.mStatus = mStatus;
			p.mHasStatus = mHasStatus;
			p.mSubject = mSubject;
		}
		return super.convert(copyTo);
	}
	
	
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 4;
	}
}
