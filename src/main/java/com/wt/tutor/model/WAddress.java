package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WAddress extends VBaseObjectModel {

	public static final int ID = 3355;
	public static final String S_ID = "id";
	
	public static final int STUDENT_ID = -1032420961;
	public static final String S_STUDENT_ID = "student_id";
	
	public static final int TEACHER_ID = -1193377128;
	public static final String S_TEACHER_ID = "teacher_id";
	
	public static final int ADDRESS = -1147692044;
	public static final String S_ADDRESS = "address";
	
	public static final int DATE = 3076014;
	public static final String S_DATE = "date";
	
	public static final int TYPE = 3575610;
	public static final String S_TYPE = "type";
	
	private long mId;
	private boolean mHasId;
	private long mStudentId;
	private boolean mHasStudentId;
	private long mTeacherId;
	private boolean mHasTeacherId;
	private String mAddress;
	private long mDate;
	private boolean mHasDate;
	private int mType;
	private boolean mHasType;
	
	
	public WAddress() {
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
	 * Returns the mTeacherId field value
	 * @return mTeacherId field value
	 */
	public long getTeacherId() {
		if (!mHasTeacherId) 
			throw new VModelAccessException(this, S_TEACHER_ID);
		return mTeacherId;
	}
	
	/**
	 * Returns the mAddress field value
	 * @return mAddress field value
	 */
	public String getAddress() {
		if (mAddress == null) 
			throw new VModelAccessException(this, S_ADDRESS);
		return mAddress;
	}
	
	/**
	 * Returns the mDate field value
	 * @return mDate field value
	 */
	public long getDate() {
		if (!mHasDate) 
			throw new VModelAccessException(this, S_DATE);
		return mDate;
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
	 * Assigns mTeacherId field
	 * @param value new mTeacherId field value
	 */
	public void setTeacherId(long value) {
		mTeacherId = value;
		mHasTeacherId = true;
	}
	
	/**
	 * Assigns mAddress field
	 * @param value new mAddress field value
	 */
	public void setAddress(String value) {
		mAddress = value;
	}
	
	/**
	 * Assigns mDate field
	 * @param value new mDate field value
	 */
	public void setDate(long value) {
		mDate = value;
		mHasDate = true;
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
	 * Is the field <b>teacherId</b> has value?
	 * @return true if field has value
	 */
	public boolean hasTeacherId() {
		return mHasTeacherId;
	}
	
	/**
	 * Is the field <b>address</b> has value?
	 * @return true if field has value
	 */
	public boolean hasAddress() {
		return mAddress != null;
	}
	
	/**
	 * Is the field <b>date</b> has value?
	 * @return true if field has value
	 */
	public boolean hasDate() {
		return mHasDate;
	}
	
	/**
	 * Is the field <b>type</b> has value?
	 * @return true if field has value
	 */
	public boolean hasType() {
		return mHasType;
	}
	


	@Override
	protected void onObtainField(int fMark, IVFieldSetter fSetter) {
		switch (fMark) {
		case TEACHER_ID:
		case 2:
			fSetter.setLongValue(mHasTeacherId, S_TEACHER_ID, mTeacherId);
			break;
			
		case ADDRESS:
		case 3:
			fSetter.setStringValue(S_ADDRESS, mAddress);
			break;
			
		case STUDENT_ID:
		case 1:
			fSetter.setLongValue(mHasStudentId, S_STUDENT_ID, mStudentId);
			break;
			
		case ID:
		case 0:
			fSetter.setLongValue(mHasId, S_ID, mId);
			break;
			
		case DATE:
		case 4:
			fSetter.setLongValue(mHasDate, S_DATE, mDate);
			break;
			
		case TYPE:
		case 5:
			fSetter.setIntValue(mHasType, S_TYPE, mType);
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
		case TEACHER_ID:
		case 2:
			setTeacherId(fGetter.getLongValue());
			break;
			
		case ADDRESS:
		case 3:
			setAddress(fGetter.getStringValue());
			break;
			
		case STUDENT_ID:
		case 1:
			setStudentId(fGetter.getLongValue());
			break;
			
		case ID:
		case 0:
			setId(fGetter.getLongValue());
			break;
			
		case DATE:
		case 4:
			setDate(fGetter.getLongValue());
			break;
			
		case TYPE:
		case 5:
			setType(fGetter.getIntValue());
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
		if (copyTo instanceof WAddress) {
			WAddress p = (WAddress) copyTo;
			p.mId = mId;
			p.mHasId = mHasId;
			p.mStudentId = mStudentId;
			p.mHasStudentId = mHasStudentId;
			p.mTeacherId = mTeacherId;
			p.mHasTeacherId = mHasTeacherId;
			p.mAddress = mAddress;
			p.mDate = mDate;
			p.mHasDate = mHasDate;
			p.mType = mType;
			p.mHasType = mHasType;
		}
		return super.convert(copyTo);
	}
	
	
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 6;
	}
}
