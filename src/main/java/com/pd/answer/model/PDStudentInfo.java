/*
 * Holds a student id and a last-login value as a model readable and writable field by field. Both
 * are longs with separate presence flags, so their getters throw VModelAccessException until the
 * matching setter runs. Keys for the two fields are either the named constants or the positions 0
 * and 1.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDStudentInfo extends VBaseObjectModel {
	public static final String S_STUDENT_ID = "student_id";

	public static final String S_LAST_LOGIN = "last_login";

	public static final int STUDENT_ID = -1032420961;

	public static final int LAST_LOGIN = -2019156864;

	/**
	 * A stored 0 is returned normally once set; only an unset field throws.
	 */
	public long getStudentId() {
		if (!mHasStudentId)
			throw new VModelAccessException(this, S_STUDENT_ID);
		return mStudentId;
	}

	public long getLastLogin() {
		if (!mHasLastLogin)
			throw new VModelAccessException(this, S_LAST_LOGIN);
		return mLastLogin;
	}

	public void setStudentId(long studentId) {
		mStudentId = studentId;
		mHasStudentId = true;
	}

	public void setLastLogin(long lastLogin) {
		mLastLogin = lastLogin;
		mHasLastLogin = true;
	}

	public boolean hasStudentId() {
		return mHasStudentId;
	}

	public boolean hasLastLogin() {
		return mHasLastLogin;
	}

	/**
	 * STUDENT_ID or 0 and LAST_LOGIN or 1 write the value with its presence flag; other keys go to
	 * the base class.
	 */
	protected void onObtainField(int nameOrMark, IVFieldSetter setter) {
		switch (nameOrMark) {
		case STUDENT_ID:
		case 0:
			setter.setLongValue(mHasStudentId, S_STUDENT_ID, mStudentId);
			break;
		case LAST_LOGIN:
		case 1:
			setter.setLongValue(mHasLastLogin, S_LAST_LOGIN, mLastLogin);
			break;
		default:
			super.onObtainField(nameOrMark, setter);
		}
	}

	/**
	 * Stores through the setters so the presence flags become true, and returns the base class
	 * result for unknown keys.
	 */
	protected boolean onAssignField(int nameOrMark, IVFieldGetter getter) {
		boolean ok = true;
		switch (nameOrMark) {
		case STUDENT_ID:
		case 0:
			setStudentId(getter.getLongValue());
			break;
		case LAST_LOGIN:
		case 1:
			setLastLogin(getter.getLongValue());
			break;
		default:
			ok = super.onAssignField(nameOrMark, getter);
		}
		return ok;
	}

	@SuppressWarnings("unchecked")
	public <T extends IVModel> T convert(T newInstance) {
		if (newInstance instanceof PDStudentInfo) {
			PDStudentInfo dst = (PDStudentInfo) newInstance;
			dst.mStudentId = mStudentId;
			dst.mHasStudentId = mHasStudentId;
			dst.mLastLogin = mLastLogin;
			dst.mHasLastLogin = mHasLastLogin;
		}
		return super.convert(newInstance);
	}

	/**
	 * Two fields, at positions 0 and 1.
	 */
	public int getMemberCount() {
		return super.getMemberCount() + 2;
	}

	private long mStudentId;
	private boolean mHasStudentId;
	private long mLastLogin;
	private boolean mHasLastLogin;
}
