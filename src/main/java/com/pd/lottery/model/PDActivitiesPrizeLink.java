/*
 * Holds one link record of ten fields (ids, show and real counts, a float persent, status, create
 * time and condition) under one presence rule: int, long and float fields carry mHas… flags,
 * String fields are absent when null, and getters throw VModelAccessException for an absent field.
 * onObtainField and onAssignField move single fields to or from the model framework by index 0 to
 * 9 or by key constant, deferring other marks to the base class. convert copies all fields into
 * another instance first, then defers to the base class.
 */
package com.pd.lottery.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDActivitiesPrizeLink extends VBaseObjectModel {

	/**
	 * Each primitive value has a flag because an unset field would otherwise read as 0; mId and
	 * mHasId work this way.
	 */
	private long mId;
	private boolean mHasId;
	private String mName;
	private long mAId;
	private boolean mHasAId;
	private long mPId;
	private boolean mHasPId;
	private int mShowNum;
	private boolean mHasShowNum;
	private int mRealNum;
	private boolean mHasRealNum;
	/**
	 * A float with its own flag; it is sent with setFloatValue and read with getFloatValue, unlike
	 * the int fields.
	 */
	private float mPersent;
	private boolean mHasPersent;
	private int mStatus;
	private boolean mHasStatus;
	private String mCreateTime;
	private int mCondition;
	private boolean mHasCondition;

	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}

	public String getName() {
		if (mName == null)
			throw new VModelAccessException(this, S_NAME);
		return mName;
	}

	public long getAId() {
		if (!mHasAId)
			throw new VModelAccessException(this, S_A_ID);
		return mAId;
	}

	public long getPId() {
		if (!mHasPId)
			throw new VModelAccessException(this, S_P_ID);
		return mPId;
	}

	public int getShowNum() {
		if (!mHasShowNum)
			throw new VModelAccessException(this, S_SHOW_NUM);
		return mShowNum;
	}

	public int getRealNum() {
		if (!mHasRealNum)
			throw new VModelAccessException(this, S_REAL_NUM);
		return mRealNum;
	}

	/**
	 * Throws when persent was never set; a set value of 0.0f is returned normally.
	 */
	public float getPersent() {
		if (!mHasPersent)
			throw new VModelAccessException(this, S_PERSENT);
		return mPersent;
	}

	public int getStatus() {
		if (!mHasStatus)
			throw new VModelAccessException(this, S_STATUS);
		return mStatus;
	}

	public String getCreateTime() {
		if (mCreateTime == null)
			throw new VModelAccessException(this, S_CREATE_TIME);
		return mCreateTime;
	}

	public int getCondition() {
		if (!mHasCondition)
			throw new VModelAccessException(this, S_CONDITION);
		return mCondition;
	}

	public void setId(long id) {
		mId = id;
		mHasId = true;
	}

	public void setName(String name) {
		mName = name;
	}

	/**
	 * Sets mHasAId even for 0; nothing resets the flag afterwards except convert copying a false
	 * one from another instance.
	 */
	public void setAId(long aId) {
		mAId = aId;
		mHasAId = true;
	}

	public void setPId(long pId) {
		mPId = pId;
		mHasPId = true;
	}

	public void setShowNum(int showNum) {
		mShowNum = showNum;
		mHasShowNum = true;
	}

	public void setRealNum(int realNum) {
		mRealNum = realNum;
		mHasRealNum = true;
	}

	public void setPersent(float persent) {
		mPersent = persent;
		mHasPersent = true;
	}

	public void setStatus(int status) {
		mStatus = status;
		mHasStatus = true;
	}

	/**
	 * Null makes create time absent again, since its presence is only a null check.
	 */
	public void setCreateTime(String createTime) {
		mCreateTime = createTime;
	}

	public void setCondition(int condition) {
		mCondition = condition;
		mHasCondition = true;
	}

	public boolean hasId() {
		return mHasId;
	}

	public boolean hasName() {
		return mName != null;
	}

	public boolean hasAId() {
		return mHasAId;
	}

	public boolean hasPId() {
		return mHasPId;
	}

	public boolean hasShowNum() {
		return mHasShowNum;
	}

	public boolean hasRealNum() {
		return mHasRealNum;
	}

	public boolean hasPersent() {
		return mHasPersent;
	}

	public boolean hasStatus() {
		return mHasStatus;
	}

	public boolean hasCreateTime() {
		return mCreateTime != null;
	}

	public boolean hasCondition() {
		return mHasCondition;
	}

	/**
	 * Sends one field to the setter, chosen by its index 0 to 9 or its key constant; for example,
	 * mark 2 and A_ID reach the same case. Primitive fields pass their flag along, so the setter
	 * can tell an absent field from one holding 0.
	 */
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {
		switch (mark) {
		case 0:
		case 3355: {
			setter.setLongValue(mHasId, "id", mId);
			break;
		}
		case 1:
		case 3373707: {
			setter.setStringValue(S_NAME, mName);
			break;
		}
		case 2:
		case 2984377: {
			setter.setLongValue(mHasAId, S_A_ID, mAId);
			break;
		}
		case 3:
		case 3431242: {
			setter.setLongValue(mHasPId, S_P_ID, mPId);
			break;
		}
		case 4:
		case -338497724: {
			setter.setIntValue(mHasShowNum, S_SHOW_NUM, mShowNum);
			break;
		}
		case 5:
		case -859818651: {
			setter.setIntValue(mHasRealNum, S_REAL_NUM, mRealNum);
			break;
		}
		case 6:
		case -678450635: {
			// Float fields use setFloatValue with the same flag, name, value order as the int and
			// long calls.
			setter.setFloatValue(mHasPersent, S_PERSENT, mPersent);
			break;
		}
		case 7:
		case -892481550: {
			setter.setIntValue(mHasStatus, S_STATUS, mStatus);
			break;
		}
		case 8:
		case -493574096: {
			setter.setStringValue(S_CREATE_TIME, mCreateTime);
			break;
		}
		case 9:
		case -861311717: {
			setter.setIntValue(mHasCondition, S_CONDITION, mCondition);
			break;
		}
		// Unmatched marks go to the base class.
		default: {
			super.onObtainField(mark, setter);
			break;
		}
		}
	}

	/**
	 * Mirror of onObtainField: reads the typed value and stores it through the setter, which sets
	 * the presence flag. For example, mark 6 calls setPersent(getter.getFloatValue()), making
	 * hasPersent() true. Returns true when handled, else the base class's answer.
	 */
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		switch (mark) {
		case 0:
		case 3355: {
			setId(getter.getLongValue());
			break;
		}
		case 1:
		case 3373707: {
			setName(getter.getStringValue());
			break;
		}
		case 2:
		case 2984377: {
			setAId(getter.getLongValue());
			break;
		}
		case 3:
		case 3431242: {
			setPId(getter.getLongValue());
			break;
		}
		case 4:
		case -338497724: {
			setShowNum(getter.getIntValue());
			break;
		}
		case 5:
		case -859818651: {
			setRealNum(getter.getIntValue());
			break;
		}
		case 6:
		case -678450635: {
			setPersent(getter.getFloatValue());
			break;
		}
		case 7:
		case -892481550: {
			setStatus(getter.getIntValue());
			break;
		}
		case 8:
		case -493574096: {
			setCreateTime(getter.getStringValue());
			break;
		}
		case 9:
		case -861311717: {
			setCondition(getter.getIntValue());
			break;
		}
		default: {
			return super.onAssignField(mark, getter);
		}
		}
		return true;
	}

	/**
	 * Copies all ten values and their flags into a PDActivitiesPrizeLink target, then returns
	 * super.convert(model) whatever the target type.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T model) {
		if (model instanceof PDActivitiesPrizeLink) {
			PDActivitiesPrizeLink m = (PDActivitiesPrizeLink) model;
			m.mId = mId;
			m.mHasId = mHasId;
			m.mName = mName;
			m.mAId = mAId;
			m.mHasAId = mHasAId;
			m.mPId = mPId;
			m.mHasPId = mHasPId;
			m.mShowNum = mShowNum;
			m.mHasShowNum = mHasShowNum;
			m.mRealNum = mRealNum;
			m.mHasRealNum = mHasRealNum;
			m.mPersent = mPersent;
			m.mHasPersent = mHasPersent;
			m.mStatus = mStatus;
			m.mHasStatus = mHasStatus;
			m.mCreateTime = mCreateTime;
			m.mCondition = mCondition;
			m.mHasCondition = mHasCondition;
		}
		return super.convert(model);
	}

	public static final String S_ID = "id";

	public static final String S_NAME = "name";

	public static final String S_A_ID = "a_id";

	public static final String S_P_ID = "p_id";

	public static final String S_SHOW_NUM = "show_num";

	public static final String S_REAL_NUM = "real_num";

	public static final String S_PERSENT = "persent";

	public static final String S_STATUS = "status";

	public static final String S_CREATE_TIME = "create_time";

	public static final String S_CONDITION = "condition";

	// Fields

	public static final int ID = 3355;

	/**
	 * Keys accepted as marks alongside indexes 0 to 9; the switch labels repeat these values as
	 * literals, so both must be kept equal.
	 */
	public static final int NAME = 3373707;

	public static final int A_ID = 2984377;

	public static final int P_ID = 3431242;

	public static final int SHOW_NUM = -338497724;

	public static final int REAL_NUM = -859818651;

	public static final int PERSENT = -678450635;

	public static final int STATUS = -892481550;

	public static final int CREATE_TIME = -493574096;

	public static final int CONDITION = -861311717;

	/**
	 * Adds ten, one per index 0 to 9 in the mark switches.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 10;
	}
}
