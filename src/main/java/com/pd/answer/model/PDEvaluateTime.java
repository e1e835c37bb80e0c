/*
 * Holds an id, a string key and a long time as a prilarex model, each of them optional. The two
 * longs record presence in mHas flags and the key by being non-null, and each getter throws
 * VModelAccessException when its field is unset. The framework reads and writes the fields through
 * onObtainField and onAssignField, by position 0 to 2 or by name hash, and convert copies them
 * into another PDEvaluateTime.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDEvaluateTime extends VBaseObjectModel {
	public static final int ID = 3355;
	public static final String S_ID = "id";
	/**
	 * Keys must not repeat each other or the positions 0 to 2, because they share case labels in
	 * one switch.
	 */
	public static final int KEY = 106079;
	public static final String S_KEY = "key";
	public static final int TIME = 3560141;
	public static final String S_TIME = "time";

	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}
	public String getKey() {
		if (mKey == null)
			throw new VModelAccessException(this, S_KEY);
		return mKey;
	}
	public long getTime() {
		if (!mHasTime)
			throw new VModelAccessException(this, S_TIME);
		return mTime;
	}
	
	public void setId(long id) {
		mHasId = true;
		mId = id;
	}
	/**
	 * Null leaves the key unset, so getKey throws afterwards.
	 */
	public void setKey(String key) {
		mKey = key;
	}
	public void setTime(long time) {
		mHasTime = true;
		mTime = time;
	}
	
	public boolean hasId() {
		return mHasId;
	}
	public boolean hasKey() {
		return mKey != null;
	}
	public boolean hasTime() {
		return mHasTime;
	}

	private boolean mHasId;
	private long mId;
	private String mKey;
	private boolean mHasTime;
	private long mTime;

	@Override
	protected void onObtainField(int iNameIndex, IVFieldSetter setter) {
		// a field is addressed either by its position or by its name hash
		switch (iNameIndex) {
		case 0:
		case ID:
			setter.setLongValue(mHasId, S_ID, mId);
			break;
		case 1:
		case KEY:
			setter.setStringValue(S_KEY, mKey);
			break;
		case 2:
		case TIME:
			setter.setLongValue(mHasTime, S_TIME, mTime);
			break;
		default:
			super.onObtainField(iNameIndex, setter);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int iNameIndex, IVFieldGetter getter) {
		// Handled fields report true; other indices return the base class result.
		boolean rhas = true;
		switch (iNameIndex) {
		case 0:
		case ID:
			setId(getter.getLongValue());
			break;
		case 1:
		case KEY:
			setKey(getter.getStringValue());
			break;
		case 2:
		case TIME:
			// setTime also sets mHasTime, so a time of 0 still counts as present.
			setTime(getter.getLongValue());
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
		if (targetModel instanceof PDEvaluateTime) {
			PDEvaluateTime model = (PDEvaluateTime) targetModel;
			model.mId = mId;
			model.mHasId = mHasId;
			model.mKey = mKey;
			model.mTime = mTime;
			model.mHasTime = mHasTime;
		}
		return super.convert(targetModel);
	}

	@Override
	public int getMemberCount() {
		// Three counts the fields handled above.
		return super.getMemberCount() + 3;
	}
	
	
}
