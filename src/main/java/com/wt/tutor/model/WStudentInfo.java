/*
 * Holds a student id and a last-login value as two optional longs, each paired with a boolean that
 * records whether it was ever set. The setters raise that flag, and the getters throw
 * VModelAccessException while it is down, so a field that was never set is not returned as 0.
 * onObtainField and onAssignField expose both fields by position or by int key. convert copies
 * them onto another instance, and getMemberCount adds the two members to the base count.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WStudentInfo extends VBaseObjectModel {

	public static final String S_STUDENT_ID = "student_id";
	public static final int STUDENT_ID = -1032420961;

	public static final String S_LAST_LOGIN = "last_login";
	public static final int LAST_LOGIN = -2019156864;
	private long mStudentId;

	private boolean mHasStudentId;
	private long mLastLogin;

	private boolean mHasLastLogin;

	/**
	 * Throws until setStudentId runs, directly or through onAssignField; a fresh instance never
	 * returns the default 0.
	 */
	public long getStudentId() {
		if (!mHasStudentId) throw new VModelAccessException(this, S_STUDENT_ID);
		return mStudentId;
	}

	public long getLastLogin() {
		if (!mHasLastLogin) throw new VModelAccessException(this, S_LAST_LOGIN);
		return mLastLogin;
	}

	public void setStudentId(long value) {
		mStudentId = value;
		mHasStudentId = true;
	}

	public void setLastLogin(long value) {
		mLastLogin = value;
		mHasLastLogin = true;
	}

	public boolean hasStudentId() {
		return mHasStudentId;
	}

	public boolean hasLastLogin() {
		return mHasLastLogin;
	}

	@Override
	protected void onObtainField(int index, IVFieldSetter fs) {
		// Index 0 and the key STUDENT_ID select the same field, as do 1 and LAST_LOGIN; any other
		// index goes to the base class.
		switch (index) {
		case 0:
		case STUDENT_ID:
			fs.setLongValue(mHasStudentId, S_STUDENT_ID, mStudentId);
			break;
		case 1:
		case LAST_LOGIN:
			fs.setLongValue(mHasLastLogin, S_LAST_LOGIN, mLastLogin);
			break;
		default:
			super.onObtainField(index, fs);
		}
	}

	@Override
	protected boolean onAssignField(int index, IVFieldGetter fg) {
		switch (index) {
		case 0:
		case STUDENT_ID:
			setStudentId(fg.getLongValue());
			return true;
		case 1:
		case LAST_LOGIN:
			setLastLogin(fg.getLongValue());
			return true;
		default:
			return super.onAssignField(index, fg);
		}
	}

	@Override
	public <T extends IVModel> T convert(T dest) {
		if (dest instanceof WStudentInfo) {
			WStudentInfo target = (WStudentInfo) dest;
			target.mStudentId = mStudentId;
			target.mHasStudentId = mHasStudentId;
			target.mLastLogin = mLastLogin;
			target.mHasLastLogin = mHasLastLogin;
		}
		return super.convert(dest);
	}

	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 2;
	}

}
