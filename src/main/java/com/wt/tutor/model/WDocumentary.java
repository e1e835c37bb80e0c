/*
 * Holds a student id with phone, date and nickname strings, using the same field protocol as the
 * other models here. The student id keeps a presence flag, and the three strings count as present
 * when they are non-null. Each getter throws VModelAccessException for an absent field. The
 * serialization switches accept either a mark constant or a position from 0 to 3, which matches
 * the 4 added in getMemberCount. convert copies all four fields into another WDocumentary before
 * delegating to the base class.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WDocumentary extends VBaseObjectModel {
	
	public final static int STUDENT_ID = -1032420961;
	public final static int PHONE = 106642798;
	public final static int DATE = 3076014;
	public final static int NICKNAME = 69737614;
	
	/**
	 * Set only by setStudentId or convert; until then getStudentId throws instead of returning 0.
	 */
	private boolean mHasStudentId;
	private long mStudentId;

	private String mPhone;

	private String mDate;

	private String mNickName;
	
	public WDocumentary() {
	}

	public long getStudentId() {
		if (!mHasStudentId)
			throw new VModelAccessException(this, "student_id");
		return mStudentId;
	}

	public String getPhone() {
		if (mPhone == null)
			throw new VModelAccessException(this, "phone");
		return mPhone;
	}

	public String getDate() {
		if (mDate == null)
			throw new VModelAccessException(this, "date");
		return mDate;
	}

	/**
	 * The access error names the field "nickName", the same key used when serializing, unlike the
	 * snake_case keys of the other fields.
	 */
	public String getNickName() {
		if (mNickName == null)
			throw new VModelAccessException(this, "nickName");
		return mNickName;
	}

	public void setStudentId(long studentId) {
		mHasStudentId = true;
		mStudentId = studentId;
	}

	public void setPhone(String phone) {
		mPhone = phone;
	}

	public void setDate(String date) {
		mDate = date;
	}

	public void setNickName(String nickName) {
		mNickName = nickName;
	}


	public boolean hasStudentId() {
		return mHasStudentId;
	}

	public boolean hasPhone() {
		return mPhone != null;
	}

	public boolean hasDate() {
		return mDate != null;
	}

	public boolean hasNickName() {
		return mNickName != null;
	}

	// >>>>>>>>>>>>>>>>>序列化相关的代码<<<<<<<<<<<<<<<<<<<<<<<<
	@Override
	protected void onObtainField(int pMark, IVFieldSetter pSetter) {
		// For example pMark 1 and PHONE both write the phone string; any other value is passed to
		// the base class.
		switch (pMark) {
			case STUDENT_ID:
			case 0:
				pSetter.setLongValue(mHasStudentId, "student_id", mStudentId);
				break;
			case PHONE:
			case 1:
				pSetter.setStringValue("phone", mPhone);
				break;
			case DATE:
			case 2:
				pSetter.setStringValue("date", mDate);
				break;
			case NICKNAME:
			case 3:
				pSetter.setStringValue("nickName", mNickName);
				break;
			default:
				super.onObtainField(pMark, pSetter);
		}
	}
	
	@Override
	protected boolean onAssignField(int pMark, IVFieldGetter pGetter) {
		// True for the four fields handled here, otherwise whatever the base class reports.
		boolean lResult = true;
		switch (pMark) {
			case STUDENT_ID:
			case 0:
				setStudentId(pGetter.getLongValue());
				break;
			case PHONE:
			case 1:
				setPhone(pGetter.getStringValue());
				break;
			case DATE:
			case 2:
				setDate(pGetter.getStringValue());
				break;
			case NICKNAME:
			case 3:
				setNickName(pGetter.getStringValue());
				break;
			default:
				lResult = super.onAssignField(pMark, pGetter);
		}
		return lResult;
	}
	
	@Override
	public <T extends IVModel> T convert(T pModel) {
		if (pModel instanceof WDocumentary){
			WDocumentary lTarget = (WDocumentary)pModel;
			lTarget.mHasStudentId = mHasStudentId;
			lTarget.mStudentId = mStudentId;
			lTarget.mPhone = mPhone;
			lTarget.mDate = mDate;
			lTarget.mNickName = mNickName;
		}
		return super.convert(pModel);
	}
	
	@Override
	public int getMemberCount() {
		// Must stay equal to the number of positional cases, 0 to 3, in both switches.
		return super.getMemberCount() + 4;
	}
	
	public final static String S_STUDENT_ID = "student_id";
	public final static String S_PHONE = "phone";
	public final static String S_DATE = "date";
	public final static String S_NICKNAME = "nickName";
	// >>>>>>>>>>>>>>>>>序列化相关的代码<<<<<<<<<<<<<<<<<<<<<<<<
}
