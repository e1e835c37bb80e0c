/*
 * Holds a classroom entry for the prilarex model framework: a student id, an enter_classroom int
 * and a date string, each of which may be unset. The id and the int track presence with mHas flags
 * and the date with null, and each getter throws VModelAccessException while its field is unset.
 * onObtainField and onAssignField map positions 0 to 2 or the name hashes onto these fields,
 * convert copies them into another instance, and unknown indices go to the base class.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDEnterClassroom extends VBaseObjectModel {
	/**
	 * A new key must not equal another key or a position from 0 to 2, because both serve as case
	 * labels in the same switch.
	 */
	public static final int STUDENT_ID = -1032420961;
	public static final String S_STUDENT_ID = "student_id";
	public static final int ENTER_CLASSROOM = -1847262804;
	public static final String S_ENTER_CLASSROOM = "enter_classroom";
	public static final int DATE = 3076014;
	public static final String S_DATE = "date";

	public long getStudentId() {
		if (!mHasStudentId)
			throw new VModelAccessException(this, S_STUDENT_ID);
		return mStudentId;
	}
	public int getEnterClassroom() {
		if (!mHasEnterClassroom)
			throw new VModelAccessException(this, S_ENTER_CLASSROOM);
		return mEnterClassroom;
	}
	public String getDate() {
		if (mDate == null)
			throw new VModelAccessException(this, S_DATE);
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
	/**
	 * Passing null unsets the date, so hasDate returns false afterwards.
	 */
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

	private boolean mHasStudentId;
	private long mStudentId;
	private boolean mHasEnterClassroom;
	private int mEnterClassroom;
	private String mDate;

	@Override
	protected void onObtainField(int iNameIndex, IVFieldSetter setter) {
		// a field is addressed either by its position or by its name hash
		switch (iNameIndex) {
		case 0:
		case STUDENT_ID:
			// Primitive fields pass their presence flag to the setter; the date passes no flag,
			// because null already marks it unset.
			setter.setLongValue(mHasStudentId, S_STUDENT_ID, mStudentId);
			break;
		case 1:
		case ENTER_CLASSROOM:
			setter.setIntValue(mHasEnterClassroom, S_ENTER_CLASSROOM, mEnterClassroom);
			break;
		case 2:
		case DATE:
			setter.setStringValue(S_DATE, mDate);
			break;
		default:
			super.onObtainField(iNameIndex, setter);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int iNameIndex, IVFieldGetter getter) {
		// Stays true for the three fields handled here; for any other index the base class result
		// is returned.
		boolean rhas = true;
		switch (iNameIndex) {
		case 0:
		case STUDENT_ID:
			setStudentId(getter.getLongValue());
			break;
		case 1:
		case ENTER_CLASSROOM:
			setEnterClassroom(getter.getIntValue());
			break;
		case 2:
		case DATE:
			setDate(getter.getStringValue());
			break;
		default:
			rhas = super.onAssignField(iNameIndex, getter);
			break;
		}
		return rhas;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T targetModel) {
		if (targetModel instanceof PDEnterClassroom) {
			PDEnterClassroom model = (PDEnterClassroom) targetModel;
			model.mStudentId = mStudentId;
			model.mHasStudentId = mHasStudentId;
			model.mEnterClassroom = mEnterClassroom;
			model.mHasEnterClassroom = mHasEnterClassroom;
			model.mDate = mDate;
		}
		return super.convert(targetModel);
	}

	@Override
	public int getMemberCount() {
		// Three matches the number of fields handled above.
		return super.getMemberCount() + 3;
	}
	
	
}
