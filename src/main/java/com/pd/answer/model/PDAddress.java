/*
 * Model record for an address row, read and written by the model framework through field marks. It
 * holds an id, student id, teacher id, address text, date and type. Each primitive field pairs
 * with a has-flag that its setter raises, and the address string counts as present when non-null.
 * Getters throw VModelAccessException for an absent field rather than return a default. The two
 * field hooks pick a field by its mark constant or by its position 0 to 5.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDAddress extends VBaseObjectModel {

	public final static String S_ID = "id";
	public final static String S_STUDENT_ID = "student_id";
	public final static String S_TEACHER_ID = "teacher_id";
	public final static String S_ADDRESS = "address";
	public final static String S_DATE = "date";
	public final static String S_TYPE = "type";

	// Field marks are the hash codes of the field names
	public final static int ID = 3355;
	public final static int STUDENT_ID = -1032420961;
	public final static int TEACHER_ID = -1193377128;
	public final static int ADDRESS = -1147692044;
	public final static int DATE = 3076014;
	public final static int TYPE = 3575610;

	public PDAddress() {
		super();
	}

	/**
	 * Primitives need a has-flag because 0 is a real value and cannot mark absence; only the
	 * setters raise a flag, and nothing here lowers one.
	 */
	private long mId;
	private boolean mHasId;

	private long mStudentId;
	private boolean mHasStudentId;

	private long mTeacherId;
	private boolean mHasTeacherId;

	/**
	 * No flag: null means absent, so setAddress(null) makes hasAddress false again.
	 */
	private String mAddress;
	private long mDate;
	private boolean mHasDate;

	private int mType;
	private boolean mHasType;

	public long getId() {
		if (!mHasId) {
			throw new VModelAccessException(this, S_ID);
		}
		return mId;
	}

	public long getStudentId() {
		if (!mHasStudentId) {
			throw new VModelAccessException(this, S_STUDENT_ID);
		}
		return mStudentId;
	}

	public long getTeacherId() {
		if (!mHasTeacherId) {
			throw new VModelAccessException(this, S_TEACHER_ID);
		}
		return mTeacherId;
	}

	public String getAddress() {
		if (mAddress == null) {
			throw new VModelAccessException(this, S_ADDRESS);
		}
		return mAddress;
	}

	public long getDate() {
		if (!mHasDate) {
			throw new VModelAccessException(this, S_DATE);
		}
		return mDate;
	}

	public int getType() {
		if (!mHasType) {
			throw new VModelAccessException(this, S_TYPE);
		}
		return mType;
	}

	public void setId(long id) {
		mId = id;
		mHasId = true;
	}

	public void setStudentId(long studentId) {
		mStudentId = studentId;
		mHasStudentId = true;
	}

	public void setTeacherId(long teacherId) {
		mTeacherId = teacherId;
		mHasTeacherId = true;
	}

	public void setAddress(String address) {
		mAddress = address;
	}

	public void setDate(long date) {
		mDate = date;
		mHasDate = true;
	}

	public void setType(int type) {
		mType = type;
		mHasType = true;
	}

	public boolean hasId() {
		return mHasId;
	}

	public boolean hasStudentId() {
		return mHasStudentId;
	}

	public boolean hasTeacherId() {
		return mHasTeacherId;
	}

	public boolean hasAddress() {
		return mAddress != null;
	}

	public boolean hasDate() {
		return mHasDate;
	}

	public boolean hasType() {
		return mHasType;
	}

	/**
	 * Hands one field to the framework's setter, e.g. mark ADDRESS or 3 sends S_ADDRESS with
	 * mAddress. Primitives also pass their has-flag, so an unset value can be told from a stored
	 * 0. Unknown marks go to the superclass.
	 */
	@Override
	protected void onObtainField(int fieldMark, IVFieldSetter fieldSetter) {
		switch (fieldMark) {
		case ID:
		case 0:
			fieldSetter.setLongValue(mHasId, S_ID, mId);
			break;
		case STUDENT_ID:
		case 1:
			fieldSetter.setLongValue(mHasStudentId, S_STUDENT_ID, mStudentId);
			break;
		case TEACHER_ID:
		case 2:
			fieldSetter.setLongValue(mHasTeacherId, S_TEACHER_ID, mTeacherId);
			break;
		case ADDRESS:
		case 3:
			fieldSetter.setStringValue(S_ADDRESS, mAddress);
			break;
		case DATE:
		case 4:
			fieldSetter.setLongValue(mHasDate, S_DATE, mDate);
			break;
		case TYPE:
		case 5:
			fieldSetter.setIntValue(mHasType, S_TYPE, mType);
			break;
		default:
			super.onObtainField(fieldMark, fieldSetter);
			break;
		}
	}

	/**
	 * Reads one field from the getter into the matching setter, which also raises that field's
	 * has-flag; returns true for the six fields here and otherwise whatever the superclass returns
	 * for the mark.
	 */
	@Override
	protected boolean onAssignField(int fieldMark, IVFieldGetter fieldGetter) {
		boolean persist = true;
		switch (fieldMark) {
		case ID:
		case 0:
			setId(fieldGetter.getLongValue());
			break;
		case STUDENT_ID:
		case 1:
			setStudentId(fieldGetter.getLongValue());
			break;
		case TEACHER_ID:
		case 2:
			setTeacherId(fieldGetter.getLongValue());
			break;
		case ADDRESS:
		case 3:
			setAddress(fieldGetter.getStringValue());
			break;
		case DATE:
		case 4:
			setDate(fieldGetter.getLongValue());
			break;
		case TYPE:
		case 5:
			setType(fieldGetter.getIntValue());
			break;
		default:
			persist = super.onAssignField(fieldMark, fieldGetter);
			break;
		}
		return persist;
	}

	/**
	 * For another PDAddress, copies values and flags directly, so absent fields stay absent, then
	 * lets the superclass handle the rest; for any other model only the superclass step runs. The
	 * address string reference is shared.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T newModel) {
		if (newModel instanceof PDAddress) {
			PDAddress m = (PDAddress) newModel;
			m.mId = mId;
			m.mHasId = mHasId;
			m.mStudentId = mStudentId;
			m.mHasStudentId = mHasStudentId;
			m.mTeacherId = mTeacherId;
			m.mHasTeacherId = mHasTeacherId;
			m.mAddress = mAddress;
			m.mDate = mDate;
			m.mHasDate = mHasDate;
			m.mType = mType;
			m.mHasType = mHasType;
		}
		return (T) super.convert(newModel);
	}

	/**
	 * Adds the six fields handled here, positions 0 to 5, to the superclass count.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 6;
	}

}
