/*
 * Holds a record with three long ids (own, student, classroom) and four strings: picture,
 * thumbnail, time and teacher name. Each long tracks presence with a boolean flag that its setter
 * raises. Each string counts as present only while it is non-null, so passing null to a string
 * setter clears it. Getters throw VModelAccessException for an absent field. onObtainField and
 * onAssignField reach all seven fields by position 0 to 6 or by int key, and convert copies them
 * onto another instance.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WStudentQuestion extends VBaseObjectModel {

	/**
	 * Each field has a wire name and an int key; a key used as a case label must differ from every
	 * other key and from positions 0 to 6, or the switches below stop compiling.
	 */
	public static final String S_ID = "id";
	public static final int ID = 3355;

	public static final String S_STUDENT_ID = "student_id";
	public static final int STUDENT_ID = -1032420961;

	public static final String S_CLASSROOM_ID = "classroom_id";
	public static final int CLASSROOM_ID = -249119097;

	public static final String S_PICTURE = "picture";
	public static final int PICTURE = -577741570;

	public static final String S_THUMBNAIL = "thumbnail";
	public static final int THUMBNAIL = 1330532588;

	public static final String S_TIME = "time";
	public static final int TIME = 3560141;

	public static final String S_TEACHERNAME = "teacherName";
	public static final int TEACHERNAME = 1659500941;
	/**
	 * Longs hold 0 whether or not they were set, so the mHas flags below decide presence, not the
	 * values.
	 */
	private long mId;
	private long mStudentId;
	private long mClassroomId;
	private String mPicture;
	private String mThumbnail;
	private String mTime;
	private String mTeacherName;

	private boolean mHasId;
	private boolean mHasStudentId;
	private boolean mHasClassroomId;

	public long getId() {
		if (!mHasId) throw new VModelAccessException(this, S_ID);
		return mId;
	}

	public long getStudentId() {
		if (!mHasStudentId) throw new VModelAccessException(this, S_STUDENT_ID);
		return mStudentId;
	}

	public long getClassroomId() {
		if (!mHasClassroomId) throw new VModelAccessException(this, S_CLASSROOM_ID);
		return mClassroomId;
	}

	/**
	 * String fields carry no flag, since null means unset; this throws both before any setPicture
	 * call and after setPicture(null).
	 */
	public String getPicture() {
		if (mPicture == null) throw new VModelAccessException(this, S_PICTURE);
		return mPicture;
	}

	public String getThumbnail() {
		if (mThumbnail == null) throw new VModelAccessException(this, S_THUMBNAIL);
		return mThumbnail;
	}

	public String getTime() {
		if (mTime == null) throw new VModelAccessException(this, S_TIME);
		return mTime;
	}

	public String getTeacherName() {
		if (mTeacherName == null) throw new VModelAccessException(this, S_TEACHERNAME);
		return mTeacherName;
	}

	public void setId(long value) {
		mId = value;
		mHasId = true;
	}

	public void setStudentId(long value) {
		mStudentId = value;
		mHasStudentId = true;
	}

	public void setClassroomId(long value) {
		mClassroomId = value;
		mHasClassroomId = true;
	}

	public void setPicture(String value) {
		mPicture = value;
	}

	public void setThumbnail(String value) {
		mThumbnail = value;
	}

	public void setTime(String value) {
		mTime = value;
	}

	public void setTeacherName(String value) {
		mTeacherName = value;
	}

	public boolean hasId() {
		return mHasId;
	}

	public boolean hasStudentId() {
		return mHasStudentId;
	}

	public boolean hasClassroomId() {
		return mHasClassroomId;
	}

	public boolean hasPicture() {
		return mPicture != null;
	}

	public boolean hasThumbnail() {
		return mThumbnail != null;
	}

	public boolean hasTime() {
		return mTime != null;
	}

	public boolean hasTeacherName() {
		return mTeacherName != null;
	}

	@Override
	protected void onObtainField(int index, IVFieldSetter fs) {
		// Long fields pass their presence flag along with the value, while string fields pass only
		// the value, which may be null. For example, index 3 and PICTURE both emit picture.
		switch (index) {
		case 0:
		case ID:
			fs.setLongValue(mHasId, S_ID, mId);
			break;
		case 1:
		case STUDENT_ID:
			fs.setLongValue(mHasStudentId, S_STUDENT_ID, mStudentId);
			break;
		case 2:
		case CLASSROOM_ID:
			fs.setLongValue(mHasClassroomId, S_CLASSROOM_ID, mClassroomId);
			break;
		case 3:
		case PICTURE:
			fs.setStringValue(S_PICTURE, mPicture);
			break;
		case 4:
		case THUMBNAIL:
			fs.setStringValue(S_THUMBNAIL, mThumbnail);
			break;
		case 5:
		case TIME:
			fs.setStringValue(S_TIME, mTime);
			break;
		case 6:
		case TEACHERNAME:
			fs.setStringValue(S_TEACHERNAME, mTeacherName);
			break;
		default:
			super.onObtainField(index, fs);
		}
	}

	@Override
	protected boolean onAssignField(int index, IVFieldGetter fg) {
		// Each case stores through the public setter, so a long field becomes present even when fg
		// supplies 0; unknown indexes fall to the base class, and its boolean result is returned.
		switch (index) {
		case 0:
		case ID:
			setId(fg.getLongValue());
			return true;
		case 1:
		case STUDENT_ID:
			setStudentId(fg.getLongValue());
			return true;
		case 2:
		case CLASSROOM_ID:
			setClassroomId(fg.getLongValue());
			return true;
		case 3:
		case PICTURE:
			setPicture(fg.getStringValue());
			return true;
		case 4:
		case THUMBNAIL:
			setThumbnail(fg.getStringValue());
			return true;
		case 5:
		case TIME:
			setTime(fg.getStringValue());
			return true;
		case 6:
		case TEACHERNAME:
			setTeacherName(fg.getStringValue());
			return true;
		default:
			return super.onAssignField(index, fg);
		}
	}

	@Override
	public <T extends IVModel> T convert(T dest) {
		// Only a WStudentQuestion target receives these fields, flags included, so an unset id
		// stays unset on the copy; the base convert runs for every target.
		if (dest instanceof WStudentQuestion) {
			WStudentQuestion target = (WStudentQuestion) dest;
			target.mId = mId;
			target.mHasId = mHasId;
			target.mStudentId = mStudentId;
			target.mHasStudentId = mHasStudentId;
			target.mClassroomId = mClassroomId;
			target.mHasClassroomId = mHasClassroomId;
			target.mPicture = mPicture;
			target.mThumbnail = mThumbnail;
			target.mTime = mTime;
			target.mTeacherName = mTeacherName;
		}
		return super.convert(dest);
	}

	@Override
	public int getMemberCount() {
		// Seven matches positions 0 to 6 in both switches; a new field needs this count raised and
		// cases added to each switch.
		return super.getMemberCount() + 7;
	}

}
