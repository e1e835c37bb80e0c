/*
 * Holds one question record: its id, the student and classroom ids, picture and thumbnail strings,
 * a time string and a teacher name. The three long ids track presence in separate flags, while the
 * four strings count as present when non-null. Each getter throws VModelAccessException on an
 * absent field. onObtainField and onAssignField take either a named key constant or the position 0
 * to 6, and convert copies all values and flags into another PDStudentQuestion before the base
 * class finishes.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDStudentQuestion extends VBaseObjectModel {
	public static final String S_ID = "id";

	public static final String S_STUDENT_ID = "student_id";

	public static final String S_CLASSROOM_ID = "classroom_id";

	public static final String S_PICTURE = "picture";

	public static final String S_THUMBNAIL = "thumbnail";

	public static final String S_TIME = "time";

	public static final String S_TEACHERNAME = "teacherName";

	/**
	 * ID and STUDENT_ID hold the same key values as PDStudent.ID and PDStudentInfo.STUDENT_ID, so
	 * a key names a field the same way across these models.
	 */
	public static final int ID = 3355;

	public static final int STUDENT_ID = -1032420961;

	public static final int CLASSROOM_ID = -249119097;

	public static final int PICTURE = -577741570;

	public static final int THUMBNAIL = 1330532588;

	public static final int TIME = 3560141;

	public static final int TEACHERNAME = 1659500941;

	/**
	 * Throws until setId has run; the flag, not the value, decides presence.
	 */
	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}

	public long getStudentId() {
		if (!mHasStudentId)
			throw new VModelAccessException(this, S_STUDENT_ID);
		return mStudentId;
	}

	public long getClassroomId() {
		if (!mHasClassroomId)
			throw new VModelAccessException(this, S_CLASSROOM_ID);
		return mClassroomId;
	}

	/**
	 * Null means absent, so an empty string set here still counts as present.
	 */
	public String getPicture() {
		if (mPicture == null)
			throw new VModelAccessException(this, S_PICTURE);
		return mPicture;
	}

	public String getThumbnail() {
		if (mThumbnail == null)
			throw new VModelAccessException(this, S_THUMBNAIL);
		return mThumbnail;
	}

	/**
	 * The time is held as a String here, unlike PDSuggest, which keeps its time as a long.
	 */
	public String getTime() {
		if (mTime == null)
			throw new VModelAccessException(this, S_TIME);
		return mTime;
	}

	public String getTeacherName() {
		if (mTeacherName == null)
			throw new VModelAccessException(this, S_TEACHERNAME);
		return mTeacherName;
	}

	public void setId(long id) {
		mId = id;
		mHasId = true;
	}

	public void setStudentId(long studentId) {
		mStudentId = studentId;
		mHasStudentId = true;
	}

	public void setClassroomId(long classroomId) {
		mClassroomId = classroomId;
		mHasClassroomId = true;
	}

	public void setPicture(String picture) {
		mPicture = picture;
	}

	public void setThumbnail(String thumbnail) {
		mThumbnail = thumbnail;
	}

	public void setTime(String time) {
		mTime = time;
	}

	public void setTeacherName(String teacherName) {
		mTeacherName = teacherName;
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

	/**
	 * Long ids go out with their presence flags and strings as possibly-null references; keys
	 * other than the seven constants and 0 to 6 go to the base class.
	 */
	protected void onObtainField(int nameOrMark, IVFieldSetter setter) {
		switch (nameOrMark) {
		case ID:
		case 0:
			setter.setLongValue(mHasId, S_ID, mId);
			break;
		case STUDENT_ID:
		case 1:
			setter.setLongValue(mHasStudentId, S_STUDENT_ID, mStudentId);
			break;
		case CLASSROOM_ID:
		case 2:
			setter.setLongValue(mHasClassroomId, S_CLASSROOM_ID, mClassroomId);
			break;
		case PICTURE:
		case 3:
			setter.setStringValue(S_PICTURE, mPicture);
			break;
		case THUMBNAIL:
		case 4:
			setter.setStringValue(S_THUMBNAIL, mThumbnail);
			break;
		case TIME:
		case 5:
			setter.setStringValue(S_TIME, mTime);
			break;
		case TEACHERNAME:
		case 6:
			setter.setStringValue(S_TEACHERNAME, mTeacherName);
			break;
		default:
			super.onObtainField(nameOrMark, setter);
		}
	}

	/**
	 * Uses getLongValue for the three ids and getStringValue for the rest. It returns true for
	 * these seven fields and the base class result otherwise.
	 */
	protected boolean onAssignField(int nameOrMark, IVFieldGetter getter) {
		boolean ok = true;
		switch (nameOrMark) {
		case ID:
		case 0:
			setId(getter.getLongValue());
			break;
		case STUDENT_ID:
		case 1:
			setStudentId(getter.getLongValue());
			break;
		case CLASSROOM_ID:
		case 2:
			setClassroomId(getter.getLongValue());
			break;
		case PICTURE:
		case 3:
			setPicture(getter.getStringValue());
			break;
		case THUMBNAIL:
		case 4:
			setThumbnail(getter.getStringValue());
			break;
		case TIME:
		case 5:
			setTime(getter.getStringValue());
			break;
		case TEACHERNAME:
		case 6:
			setTeacherName(getter.getStringValue());
			break;
		default:
			ok = super.onAssignField(nameOrMark, getter);
		}
		return ok;
	}

	/**
	 * Copies all ten fields, including the three flags, only when the target is a
	 * PDStudentQuestion.
	 */
	@SuppressWarnings("unchecked")
	public <T extends IVModel> T convert(T newInstance) {
		if (newInstance instanceof PDStudentQuestion) {
			PDStudentQuestion dst = (PDStudentQuestion) newInstance;
			dst.mId = mId;
			dst.mHasId = mHasId;
			dst.mStudentId = mStudentId;
			dst.mHasStudentId = mHasStudentId;
			dst.mClassroomId = mClassroomId;
			dst.mHasClassroomId = mHasClassroomId;
			dst.mPicture = mPicture;
			dst.mThumbnail = mThumbnail;
			dst.mTime = mTime;
			dst.mTeacherName = mTeacherName;
		}
		return super.convert(newInstance);
	}

	/**
	 * Seven fields, at positions 0 to 6.
	 */
	public int getMemberCount() {
		return super.getMemberCount() + 7;
	}

	private long mId;
	private boolean mHasId;
	private long mStudentId;
	private boolean mHasStudentId;
	private long mClassroomId;
	private boolean mHasClassroomId;
	private String mPicture;
	private String mThumbnail;
	private String mTime;
	private String mTeacherName;
}
