/*
 * Model record for a user's coin balance: a long user id, an int coin count and an int time. The
 * model framework reads and fills it through field marks. Every field is a primitive with a
 * has-flag, so each getter throws VModelAccessException until its setter has run. Fields are
 * chosen by mark constant or by position 0 to 2.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDBalance extends VBaseObjectModel {

	public final static String S_USER_ID = "user_id";
	public final static String S_COIN = "coin";
	public final static String S_TIME = "time";

	// Field marks are the hash codes of the field names
	public final static int USER_ID = -147132913;
	public final static int COIN = 3059345;
	public final static int TIME = 3560141;

	public PDBalance() {
		super();
	}

	/**
	 * Each flag is raised only by its setter and never cleared here, so a zero coin count is still
	 * present once set.
	 */
	private long mUserId;
	private boolean mHasUserId;

	private int mCoin;
	private boolean mHasCoin;

	private int mTime;
	private boolean mHasTime;

	public long getUserId() {
		if (!mHasUserId) {
			throw new VModelAccessException(this, S_USER_ID);
		}
		return mUserId;
	}

	public int getCoin() {
		if (!mHasCoin) {
			throw new VModelAccessException(this, S_COIN);
		}
		return mCoin;
	}

	public int getTime() {
		if (!mHasTime) {
			throw new VModelAccessException(this, S_TIME);
		}
		return mTime;
	}

	public void setUserId(long userId) {
		mUserId = userId;
		mHasUserId = true;
	}

	public void setCoin(int coin) {
		mCoin = coin;
		mHasCoin = true;
	}

	public void setTime(int time) {
		mTime = time;
		mHasTime = true;
	}

	public boolean hasUserId() {
		return mHasUserId;
	}

	public boolean hasCoin() {
		return mHasCoin;
	}

	public boolean hasTime() {
		return mHasTime;
	}

	/**
	 * Hands one field with its has-flag to the setter, e.g. COIN or 1 passes mHasCoin, S_COIN and
	 * mCoin; other marks go to the superclass.
	 */
	@Override
	protected void onObtainField(int fieldMark, IVFieldSetter fieldSetter) {
		switch (fieldMark) {
		case USER_ID:
		case 0:
			fieldSetter.setLongValue(mHasUserId, S_USER_ID, mUserId);
			break;
		case COIN:
		case 1:
			fieldSetter.setIntValue(mHasCoin, S_COIN, mCoin);
			break;
		case TIME:
		case 2:
			fieldSetter.setIntValue(mHasTime, S_TIME, mTime);
			break;
		default:
			super.onObtainField(fieldMark, fieldSetter);
			break;
		}
	}

	/**
	 * Reads a long for the user id and ints for coin and time, storing each through its setter;
	 * returns true for these three and otherwise the superclass result.
	 */
	@Override
	protected boolean onAssignField(int fieldMark, IVFieldGetter fieldGetter) {
		boolean persist = true;
		switch (fieldMark) {
		case USER_ID:
		case 0:
			setUserId(fieldGetter.getLongValue());
			break;
		case COIN:
		case 1:
			setCoin(fieldGetter.getIntValue());
			break;
		case TIME:
		case 2:
			setTime(fieldGetter.getIntValue());
			break;
		default:
			persist = super.onAssignField(fieldMark, fieldGetter);
			break;
		}
		return persist;
	}

	/**
	 * Copies the three values and their flags into another PDBalance before the superclass
	 * conversion runs.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T newModel) {
		if (newModel instanceof PDBalance) {
			PDBalance m = (PDBalance) newModel;
			m.mUserId = mUserId;
			m.mHasUserId = mHasUserId;
			m.mCoin = mCoin;
			m.mHasCoin = mHasCoin;
			m.mTime = mTime;
			m.mHasTime = mHasTime;
		}
		return (T) super.convert(newModel);
	}

	/**
	 * Three fields here, positions 0 to 2 in the field hooks.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 3;
	}

}
