package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDInvitation_codes extends VBaseObjectModel {

	public static final int ID = 3355;
	public static final String S_ID = "id";
	
	public static final int STUDENT_ID = -1032420961;
	public static final String S_STUDENT_ID = "student_id";
	
	public static final int INVITATION_CODE = -2091792685;
	public static final String S_INVITATION_CODE = "invitation_code";
	
	public static final int STATUS = -892481550;
	public static final String S_STATUS = "status";
	
	public static final int GIFT_ID = 27409034;
	public static final String S_GIFT_ID = "gift_id";
	
	public static final int GIFTS = 98352451;
	public static final String S_GIFTS = "gifts";
	
	private long mId;
	private boolean mHasId;
	private long mStudentId;
	private boolean mHasStudentId;
	private String mInvitationCode;
	private int mStatus;
	private boolean mHasStatus;
	private long mGiftId;
	private boolean mHasGiftId;
	private PDGifts mGifts;
	
	
	
	public PDInvitation_codes() {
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
	 * Returns the mStudentId field value
	 * @return mStudentId field value
	 */
	public long getStudentId() {
		if (!mHasStudentId) 
			throw new VModelAccessException(this, S_STUDENT_ID);
		return mStudentId;
	}
	
	/**
	 * Returns the mInvitationCode field value
	 * @return mInvitationCode field value
	 */
	public String getInvitationCode() {
		if (mInvitationCode == null) 
			throw new VModelAccessException(this, S_INVITATION_CODE);
		return mInvitationCode;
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
	 * Returns the mGiftId field value
	 * @return mGiftId field value
	 */
	public long getGiftId() {
		if (!mHasGiftId) 
			throw new VModelAccessException(this, S_GIFT_ID);
		return mGiftId;
	}
	
	/**
	 * Returns the mGifts field value
	 * @return mGifts field value
	 */
	public PDGifts getGifts() {
		if (mGifts == null) 
			throw new VModelAccessException(this, S_GIFTS);
		return mGifts;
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
	 * Assigns mStudentId field
	 * @param value new mStudentId field value
	 */
	public void setStudentId(long value) {
		mStudentId = value;
		mHasStudentId = true;
	}
	
	/**
	 * Assigns mInvitationCode field
	 * @param value new mInvitationCode field value
	 */
	public void setInvitationCode(String value) {
		mInvitationCode = value;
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
	 * Assigns mGiftId field
	 * @param value new mGiftId field value
	 */
	public void setGiftId(long value) {
		mGiftId = value;
		mHasGiftId = true;
	}
	
	/**
	 * Assigns mGifts field
	 * @param value new mGifts field value
	 */
	public void setGifts(PDGifts value) {
		mGifts = value;
	}
	
	

	/**
	 * Is the field <b>id</b> has value?
	 * @return true if field has value
	 */
	public boolean hasId() {
		return mHasId;
	}
	
	/**
	 * Is the field <b>studentId</b> has value?
	 * @return true if field has value
	 */
	public boolean hasStudentId() {
		return mHasStudentId;
	}
	
	/**
	 * Is the field <b>invitationCode</b> has value?
	 * @return true if field has value
	 */
	public boolean hasInvitationCode() {
		return mInvitationCode != null;
	}
	
	/**
	 * Is the field <b>status</b> has value?
	 * @return true if field has value
	 */
	public boolean hasStatus() {
		return mHasStatus;
	}
	
	/**
	 * Is the field <b>giftId</b> has value?
	 * @return true if field has value
	 */
	public boolean hasGiftId() {
		return mHasGiftId;
	}
	
	/**
	 * Is the field <b>gifts</b> has value?
	 * @return true if field has value
	 */
	public boolean hasGifts() {
		return mGifts != null;
	}
	


	@Override
	public IVModel createModel(boolean listMode, int fMark, boolean byName) {
		IVModel m = null;
		switch (fMark) {
		case GIFTS:
			m = new PDGifts();
			break;
		
		default:
			m = super.createModel(listMode, fMark, byName);
		}
		return m;
	}
	

	@Override
	protected void onObtainField(int fMark, IVFieldSetter fSetter) {
		switch (fMark) {
		case INVITATION_CODE:
		case 2:
			fSetter.setStringValue(S_INVITATION_CODE, mInvitationCode);
			break;
			
		case STUDENT_ID:
		case 1:
			fSetter.setLongValue(mHasStudentId, S_STUDENT_ID, mStudentId);
			break;
			
		case STATUS:
		case 3:
			fSetter.setIntValue(mHasStatus, S_STATUS, mStatus);
			break;
			
		case ID:
		case 0:
			fSetter.setLongValue(mHasId, S_ID, mId);
			break;
			
		case GIFT_ID:
		case 4:
			fSetter.setLongValue(mHasGiftId, S_GIFT_ID, mGiftId);
			break;
			
		case GIFTS:
		case 5:
			fSetter.setModelValue(S_GIFTS, mGifts);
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
		case INVITATION_CODE:
		case 2:
			setInvitationCode(fGetter.getStringValue());
			break;
			
		case STUDENT_ID:
		case 1:
			setStudentId(fGetter.getLongValue());
			break;
			
		case STATUS:
		case 3:
			setStatus(fGetter.getIntValue());
			break;
			
		case ID:
		case 0:
			setId(fGetter.getLongValue());
			break;
			
		case GIFT_ID:
		case 4:
			setGiftId(fGetter.getLongValue());
			break;
			
		case GIFTS:
		case 5:
			setGifts((PDGifts)fGetter.getModelValue());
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
		if (copyTo instanceof PDInvitation_codes) {
			PDInvitation_codes p = (PDInvitation_codes) copyTo;
			p.mId = mId;
			p.mHasId = mHasId;
			p.mStudentId = mStudentId;
			p.mHasStudentId = mHasStudentId;
			p.mInvitationCode = mInvitationCode;
			p.mStatus = mStatus;
			p.mHasStatus = mHasStatus;
			p.mGiftId = mGiftId;
			p.mHasGiftId = mHasGiftId;
			p.mGifts = mGifts;
		}
		return super.convert(copyTo);
	}
	
	
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 6;
	}
}
