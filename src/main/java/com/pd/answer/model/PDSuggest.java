/*
 * Holds one suggestion record: an id, the submitting user's id, text content and a time. The id,
 * user id and time are longs with presence flags, while content counts as present when non-null.
 * Each getter throws VModelAccessException when its field is absent. Field keys are the named
 * constants or the positions 0 to 3, shared by onObtainField and onAssignField, and convert copies
 * all state into another PDSuggest.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDSuggest extends VBaseObjectModel {
	public static final String S_ID = "id";

	public static final String S_USER_ID = "user_id";

	public static final String S_CONTENT = "content";

	public static final String S_TIME = "time";

	public static final int ID = 3355;

	public static final int USER_ID = -147132913;

	public static final int CONTENT = 951530617;

	/**
	 * Same key value as PDStudentQuestion.TIME, but this class reads and writes the field with the
	 * long getter and setter methods.
	 */
	public static final int TIME = 3560141;

	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}

	public long getUserId() {
		if (!mHasUserId)
			throw new VModelAccessException(this, S_USER_ID);
		return mUserId;
	}

	public String getContent() {
		if (mContent == null)
			throw new VModelAccessException(this, S_CONTENT);
		return mContent;
	}

	/**
	 * Presence comes from mHasTime, so an unset time throws rather than returning 0.
	 */
	public long getTime() {
		if (!mHasTime)
			throw new VModelAccessException(this, S_TIME);
		return mTime;
	}

	public void setId(long id) {
		mId = id;
		mHasId = true;
	}

	public void setUserId(long userId) {
		mUserId = userId;
		mHasUserId = true;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public void setTime(long time) {
		mTime = time;
		mHasTime = true;
	}

	public boolean hasId() {
		return mHasId;
	}

	public boolean hasUserId() {
		return mHasUserId;
	}

	public boolean hasContent() {
		return mContent != null;
	}

	public boolean hasTime() {
		return mHasTime;
	}

	/**
	 * The three long fields pass their presence flags, content passes a possibly-null reference,
	 * and unknown keys go to the base class.
	 */
	protected void onObtainField(int nameOrMark, IVFieldSetter setter) {
		switch (nameOrMark) {
		case ID:
		case 0:
			setter.setLongValue(mHasId, S_ID, mId);
			break;
		case USER_ID:
		case 1:
			setter.setLongValue(mHasUserId, S_USER_ID, mUserId);
			break;
		case CONTENT:
		case 2:
			setter.setStringValue(S_CONTENT, mContent);
			break;
		case TIME:
		case 3:
			setter.setLongValue(mHasTime, S_TIME, mTime);
			break;
		default:
			super.onObtainField(nameOrMark, setter);
		}
	}

	/**
	 * Stores through the setters so the flags are set, and returns true for the four fields here.
	 */
	protected boolean onAssignField(int nameOrMark, IVFieldGetter getter) {
		boolean ok = true;
		switch (nameOrMark) {
		case ID:
		case 0:
			setId(getter.getLongValue());
			break;
		case USER_ID:
		case 1:
			setUserId(getter.getLongValue());
			break;
		case CONTENT:
		case 2:
			setContent(getter.getStringValue());
			break;
		case TIME:
		case 3:
			setTime(getter.getLongValue());
			break;
		default:
			ok = super.onAssignField(nameOrMark, getter);
		}
		return ok;
	}

	/**
	 * Copies the four values and three flags when the target is a PDSuggest.
	 */
	@SuppressWarnings("unchecked")
	public <T extends IVModel> T convert(T newInstance) {
		if (newInstance instanceof PDSuggest) {
			PDSuggest dst = (PDSuggest) newInstance;
			dst.mId = mId;
			dst.mHasId = mHasId;
			dst.mUserId = mUserId;
			dst.mHasUserId = mHasUserId;
			dst.mContent = mContent;
			dst.mTime = mTime;
			dst.mHasTime = mHasTime;
		}
		return super.convert(newInstance);
	}

	/**
	 * Four fields, at positions 0 to 3.
	 */
	public int getMemberCount() {
		return super.getMemberCount() + 4;
	}

	private long mId;
	private boolean mHasId;
	private long mUserId;
	private boolean mHasUserId;
	private String mContent;
	private long mTime;
	private boolean mHasTime;
}
