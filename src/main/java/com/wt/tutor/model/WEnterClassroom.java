/*
 * Records a student id, an enter_classroom integer and a date string, and exposes them through the
 * VBaseObjectModel field protocol. The two numbers keep presence flags, while the date counts as
 * present when non-null. Each getter throws VModelAccessException for an absent field. Mark
 * constants or positions from 0 to 2 select fields in both serialization switches, and
 * getMemberCount adds 3 to match. convert copies every field into another WEnterClassroom before
 * the base class runs.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WEnterClassroom extends VBaseObjectModel {
	
	public final static int STUDENT_ID = -1032420961;
	public final static int ENTER_CLASSROOM = -1847262804;
	public final static int DATE = 3076014;
	
	private boolean mHasStudentId;
	private long mStudentId;

	/**
	 * The flag tells a stored 0 apart from a value that was never set; only setEnterClassroom or
	 * convert turns it on.
	 */
	private boolean mHasEnterClassroom;
	private int mEnterClassroom;

	private String mDate;
	
	public WEnterClassroom() {
	}

	public long getStudentId() {
		if (!mHasStudentId)
			throw new VModelAccessException(this, "student_id");
		return mStudentId;
	}

	public int getEnterClassroom() {
		if (!mHasEnterClassroom)
			throw new VModelAccessException(this, "enter_classroom");
		return mEnterClassroom;
	}

	public String getDate() {
		if (mDate == null)
			throw new VModelAccessException(this, "date");
		return mDate;
	}

	public void setStudentId(long studentId) {
		mHasStudentId = true;
		mStudentId = studentId;
	}

	public void setEnterClassroom(int enterClassroom) {
		mHasEnterClassroom = true;
		mEnterClassroom = enterClassroom;
	}

	public void setDate(String date) {
		mDate = date;
	}


	public boolean hasStudentId() {
		return mHasStudentId;
	}

	public boolean hasEnterClassroom() {
		return mHasEnterClassroom;
	}

	public boolean hasDate() {
		return mDate != null;
	}

	// >>>>>>>>>>>>>>>>>序列化相关的代码<<<<<<<<<<<<<<<<<<<<<<<<
	@Override
	protected void onObtainField(int pMark, IVFieldSetter pSetter) {
		// For example pMark 1 and ENTER_CLASSROOM both write the int and pass its presence flag
		// along with the value.
		switch (pMark) {
			case STUDENT_ID:
			case 0:
				pSetter.setLongValue(mHasStudentId, "student_id", mStudentId);
				break;
			case ENTER_CLASSROOM:
			case 1:
				pSetter.setIntValue(mHasEnterClassroom, "enter_classroom", mEnterClassroom);
				break;
			case DATE:
			case 2:
				pSetter.setStringValue("date", mDate);
				break;
			default:
				super.onObtainField(pMark, pSetter);
		}
	}
	
	@Override
	protected boolean onAssignField(int pMark, IVFieldGetter pGetter) {
		// Stays true for the three fields handled here; other marks return the base class result.
		boolean lResult = true;
		switch (pMark) {
			case STUDENT_ID:
			case 0:
				setStudentId(pGetter.getLongValue());
				break;
			case ENTER_CLASSROOM:
			case 1:
				setEnterClassroom(pGetter.getIntValue());
				break;
			case DATE:
			case 2:
				setDate(pGetter.getStringValue());
				break;
			default:
				lResult = super.onAssignField(pMark, pGetter);
		}
		return lResult;
	}
	
	@Override
	public <T extends IVModel> T convert(T pModel) {
		if (pModel instanceof WEnterClassroom){
			WEnterClassroom lTarget = (WEnterClassroom)pModel;
			lTarget.mHasStudentId = mHasStudentId;
			lTarget.mStudentId = mStudentId;
			lTarget.mHasEnterClassroom = mHasEnterClassroom;
			lTarget.mEnterClassroom = mEnterClassroom;
			// The target receives the same date String reference.
			lTarget.mDate = mDate;
		}
		return super.convert(pModel);
	}
	
	@Override
	public int getMemberCount() {
		// Three equals the positional cases 0 to 2; keep them in step when adding a field.
		return super.getMemberCount() + 3;
	}
	
	public final static String S_STUDENT_ID = "student_id";
	public final static String S_ENTER_CLASSROOM = "enter_classroom";
	public final static String S_DATE = "date";
	// >>>>>>>>>>>>>>>>>序列化相关的代码<<<<<<<<<<<<<<<<<<<<<<<<
}
