/*
 * Holds one activity record of sixteen fields and lets the model base class read and write them by
 * key. Each int or long field pairs with an mHas… flag, while a String field counts as present
 * when it is non-null. Getters throw VModelAccessException for an absent field, and has… methods
 * report presence without throwing. onObtainField pushes one field's name, presence and value into
 * an IVFieldSetter, and onAssignField pulls a value from an IVFieldGetter through the matching
 * setter; both hand unknown marks to the superclass. convert copies every field into another
 * PDActivities before deferring to the base class.
 */
package com.pd.lottery.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDActivities extends VBaseObjectModel {

	/**
	 * Primitive fields cannot hold null, so each has a flag recording whether a value was ever
	 * set; mId stays 0 until then, which is why getId checks mHasId rather than the value.
	 */
	private long mId;
	private boolean mHasId;
	/**
	 * String fields need no flag: null means absent, so setName(null) makes the name absent again.
	 */
	private String mName;
	private String mStartTime;
	private String mEndTime;
	private String mOnlineTime;
	private String mOfflineTime;
	private int mChannel;
	private boolean mHasChannel;
	private int mActivitiesType;
	private boolean mHasActivitiesType;
	private int mUserType;
	private boolean mHasUserType;
	private String mImgUrl;
	private String mContent;
	private String mActivitiesRule;
	private int mJoinCount;
	private boolean mHasJoinCount;
	private int mStatus;
	private boolean mHasStatus;
	private String mCreateTime;
	/**
	 * mHasPrize is an int field whose own presence flag is mHasHasPrize; the doubled name comes
	 * from applying the mHas prefix to HasPrize.
	 */
	private int mHasPrize;
	private boolean mHasHasPrize;

	/**
	 * Throws VModelAccessException naming S_ID instead of returning the default 0 when no id has
	 * been set; call hasId first if presence is uncertain.
	 */
	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}

	/**
	 * Throws when mName is null, so a name explicitly set to null is treated as absent, just like
	 * one never set.
	 */
	public String getName() {
		if (mName == null)
			throw new VModelAccessException(this, S_NAME);
		return mName;
	}

	public String getStartTime() {
		if (mStartTime == null)
			throw new VModelAccessException(this, S_START_TIME);
		return mStartTime;
	}

	public String getEndTime() {
		if (mEndTime == null)
			throw new VModelAccessException(this, S_END_TIME);
		return mEndTime;
	}

	public String getOnlineTime() {
		if (mOnlineTime == null)
			throw new VModelAccessException(this, S_ONLINE_TIME);
		return mOnlineTime;
	}

	public String getOfflineTime() {
		if (mOfflineTime == null)
			throw new VModelAccessException(this, S_OFFLINE_TIME);
		return mOfflineTime;
	}

	public int getChannel() {
		if (!mHasChannel)
			throw new VModelAccessException(this, S_CHANNEL);
		return mChannel;
	}

	public int getActivitiesType() {
		if (!mHasActivitiesType)
			throw new VModelAccessException(this, S_ACTIVITIES_TYPE);
		return mActivitiesType;
	}

	public int getUserType() {
		if (!mHasUserType)
			throw new VModelAccessException(this, S_USER_TYPE);
		return mUserType;
	}

	public String getImgUrl() {
		if (mImgUrl == null)
			throw new VModelAccessException(this, S_IMG_URL);
		return mImgUrl;
	}

	public String getContent() {
		if (mContent == null)
			throw new VModelAccessException(this, S_CONTENT);
		return mContent;
	}

	public String getActivitiesRule() {
		if (mActivitiesRule == null)
			throw new VModelAccessException(this, S_ACTIVITIES_RULE);
		return mActivitiesRule;
	}

	public int getJoinCount() {
		if (!mHasJoinCount)
			throw new VModelAccessException(this, S_JOIN_COUNT);
		return mJoinCount;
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

	/**
	 * Returns the int stored under has_prize, not a boolean; its presence is tracked separately by
	 * mHasHasPrize.
	 */
	public int getHasPrize() {
		if (!mHasHasPrize)
			throw new VModelAccessException(this, S_HAS_PRIZE);
		return mHasPrize;
	}

	/**
	 * Setting any value, 0 included, marks the id present; no method here resets mHasId to false,
	 * so only convert can copy an absent state onto an instance.
	 */
	public void setId(long id) {
		mId = id;
		mHasId = true;
	}

	/**
	 * String setters store the argument as is, so passing null clears presence for that field.
	 */
	public void setName(String name) {
		mName = name;
	}

	public void setStartTime(String startTime) {
		mStartTime = startTime;
	}

	public void setEndTime(String endTime) {
		mEndTime = endTime;
	}

	public void setOnlineTime(String onlineTime) {
		mOnlineTime = onlineTime;
	}

	public void setOfflineTime(String offlineTime) {
		mOfflineTime = offlineTime;
	}

	public void setChannel(int channel) {
		mChannel = channel;
		mHasChannel = true;
	}

	public void setActivitiesType(int activitiesType) {
		mActivitiesType = activitiesType;
		mHasActivitiesType = true;
	}

	public void setUserType(int userType) {
		mUserType = userType;
		mHasUserType = true;
	}

	public void setImgUrl(String imgUrl) {
		mImgUrl = imgUrl;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public void setActivitiesRule(String activitiesRule) {
		mActivitiesRule = activitiesRule;
	}

	public void setJoinCount(int joinCount) {
		mJoinCount = joinCount;
		mHasJoinCount = true;
	}

	public void setStatus(int status) {
		mStatus = status;
		mHasStatus = true;
	}

	public void setCreateTime(String createTime) {
		mCreateTime = createTime;
	}

	public void setHasPrize(int hasPrize) {
		mHasPrize = hasPrize;
		mHasHasPrize = true;
	}

	/**
	 * Presence checks let callers test a field before calling a getter that would throw.
	 */
	public boolean hasId() {
		return mHasId;
	}

	public boolean hasName() {
		return mName != null;
	}

	public boolean hasStartTime() {
		return mStartTime != null;
	}

	public boolean hasEndTime() {
		return mEndTime != null;
	}

	public boolean hasOnlineTime() {
		return mOnlineTime != null;
	}

	public boolean hasOfflineTime() {
		return mOfflineTime != null;
	}

	public boolean hasChannel() {
		return mHasChannel;
	}

	public boolean hasActivitiesType() {
		return mHasActivitiesType;
	}

	public boolean hasUserType() {
		return mHasUserType;
	}

	public boolean hasImgUrl() {
		return mImgUrl != null;
	}

	public boolean hasContent() {
		return mContent != null;
	}

	public boolean hasActivitiesRule() {
		return mActivitiesRule != null;
	}

	public boolean hasJoinCount() {
		return mHasJoinCount;
	}

	public boolean hasStatus() {
		return mHasStatus;
	}

	public boolean hasCreateTime() {
		return mCreateTime != null;
	}

	public boolean hasHasPrize() {
		return mHasHasPrize;
	}

	/**
	 * Reports one field to the setter, chosen by mark. Each field answers both to its index 0 to
	 * 15, in declaration order, and to its key constant such as CHANNEL. Primitive fields pass
	 * their presence flag along with the value, while String fields pass only the value, leaving
	 * null to signal absence. For example, mark 6 or 738950403 sends mHasChannel, "channel" and
	 * mChannel.
	 */
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {
		switch (mark) {
		case 0:
		case 3355: {
			// The literal "id" is the same string as S_ID.
			setter.setLongValue(mHasId, "id", mId);
			break;
		}
		case 1:
		case 3373707: {
			setter.setStringValue(S_NAME, mName);
			break;
		}
		case 2:
		case -1573145462: {
			setter.setStringValue(S_START_TIME, mStartTime);
			break;
		}
		case 3:
		case 1725551537: {
			setter.setStringValue(S_END_TIME, mEndTime);
			break;
		}
		case 4:
		case 464146745: {
			setter.setStringValue(S_ONLINE_TIME, mOnlineTime);
			break;
		}
		case 5:
		case -1822739543: {
			setter.setStringValue(S_OFFLINE_TIME, mOfflineTime);
			break;
		}
		case 6:
		case 738950403: {
			setter.setIntValue(mHasChannel, S_CHANNEL, mChannel);
			break;
		}
		case 7:
		case -426805172: {
			setter.setIntValue(mHasActivitiesType, S_ACTIVITIES_TYPE,
					mActivitiesType);
			break;
		}
		case 8:
		case 339542830: {
			setter.setIntValue(mHasUserType, S_USER_TYPE, mUserType);
			break;
		}
		case 9:
		case 1917252339: {
			setter.setStringValue(S_IMG_URL, mImgUrl);
			break;
		}
		case 10:
		case 951530617: {
			setter.setStringValue(S_CONTENT, mContent);
			break;
		}
		case 11:
		case -426868722: {
			setter.setStringValue(S_ACTIVITIES_RULE, mActivitiesRule);
			break;
		}
		case 12:
		case 1847691706: {
			setter.setIntValue(mHasJoinCount, S_JOIN_COUNT, mJoinCount);
			break;
		}
		case 13:
		case -892481550: {
			setter.setIntValue(mHasStatus, S_STATUS, mStatus);
			break;
		}
		case 14:
		case -493574096: {
			setter.setStringValue(S_CREATE_TIME, mCreateTime);
			break;
		}
		case 15:
		case 67620397: {
			setter.setIntValue(mHasHasPrize, S_HAS_PRIZE, mHasPrize);
			break;
		}
		// Marks matched by neither numbering are left to the base class.
		default: {
			super.onObtainField(mark, setter);
			break;
		}
		}
	}

	/**
	 * Writes one field from the getter through its setter, so presence flags update just as for a
	 * direct call; the same index-or-key marks apply. For example, mark 13 or STATUS calls
	 * setStatus(getter.getIntValue()), after which hasStatus() is true and getStatus() no longer
	 * throws. Returns true for a handled mark and otherwise whatever the base class returns.
	 */
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		switch (mark) {
		case 0:
		case 3355: {
			// The getter's typed accessor must match the field type: long here, String for text
			// fields, and int for the other numeric ones.
			setId(getter.getLongValue());
			break;
		}
		case 1:
		case 3373707: {
			setName(getter.getStringValue());
			break;
		}
		case 2:
		case -1573145462: {
			setStartTime(getter.getStringValue());
			break;
		}
		case 3:
		case 1725551537: {
			setEndTime(getter.getStringValue());
			break;
		}
		case 4:
		case 464146745: {
			setOnlineTime(getter.getStringValue());
			break;
		}
		case 5:
		case -1822739543: {
			setOfflineTime(getter.getStringValue());
			break;
		}
		case 6:
		case 738950403: {
			setChannel(getter.getIntValue());
			break;
		}
		case 7:
		case -426805172: {
			setActivitiesType(getter.getIntValue());
			break;
		}
		case 8:
		case 339542830: {
			setUserType(getter.getIntValue());
			break;
		}
		case 9:
		case 1917252339: {
			setImgUrl(getter.getStringValue());
			break;
		}
		case 10:
		case 951530617: {
			setContent(getter.getStringValue());
			break;
		}
		case 11:
		case -426868722: {
			setActivitiesRule(getter.getStringValue());
			break;
		}
		case 12:
		case 1847691706: {
			setJoinCount(getter.getIntValue());
			break;
		}
		case 13:
		case -892481550: {
			setStatus(getter.getIntValue());
			break;
		}
		case 14:
		case -493574096: {
			setCreateTime(getter.getStringValue());
			break;
		}
		case 15:
		case 67620397: {
			setHasPrize(getter.getIntValue());
			break;
		}
		default: {
			return super.onAssignField(mark, getter);
		}
		}
		// Reached only after one of the sixteen cases has handled the mark.
		return true;
	}

	/**
	 * When the target is a PDActivities, including any subclass, copies all sixteen values and
	 * their presence flags directly into its fields; String references are shared, and Strings
	 * cannot change. Any other model type skips the copy.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T model) {
		if (model instanceof PDActivities) {
			PDActivities m = (PDActivities) model;
			m.mId = mId;
			m.mHasId = mHasId;
			m.mName = mName;
			m.mStartTime = mStartTime;
			m.mEndTime = mEndTime;
			m.mOnlineTime = mOnlineTime;
			m.mOfflineTime = mOfflineTime;
			m.mChannel = mChannel;
			m.mHasChannel = mHasChannel;
			m.mActivitiesType = mActivitiesType;
			m.mHasActivitiesType = mHasActivitiesType;
			m.mUserType = mUserType;
			m.mHasUserType = mHasUserType;
			m.mImgUrl = mImgUrl;
			m.mContent = mContent;
			m.mActivitiesRule = mActivitiesRule;
			m.mJoinCount = mJoinCount;
			m.mHasJoinCount = mHasJoinCount;
			m.mStatus = mStatus;
			m.mHasStatus = mHasStatus;
			m.mCreateTime = mCreateTime;
			m.mHasPrize = mHasPrize;
			m.mHasHasPrize = mHasHasPrize;
		}
		// Runs for every target type, after the field copy when one happened, and its result is
		// what the caller gets.
		return super.convert(model);
	}

	/**
	 * Key names passed to the IVFieldSetter and to VModelAccessException for each field.
	 */
	public static final String S_ID = "id";

	public static final String S_NAME = "name";

	public static final String S_START_TIME = "start_time";

	public static final String S_END_TIME = "end_time";

	public static final String S_ONLINE_TIME = "online_time";

	public static final String S_OFFLINE_TIME = "offline_time";

	public static final String S_CHANNEL = "channel";

	public static final String S_ACTIVITIES_TYPE = "activities_type";

	public static final String S_USER_TYPE = "user_type";

	public static final String S_IMG_URL = "img_url";

	public static final String S_CONTENT = "content";

	public static final String S_ACTIVITIES_RULE = "activities_rule";

	public static final String S_JOIN_COUNT = "join_count";

	public static final String S_STATUS = "status";

	public static final String S_CREATE_TIME = "create_time";

	public static final String S_HAS_PRIZE = "has_prize";

	// Fields

	public static final int ID = 3355;

	/**
	 * Int keys accepted as marks alongside indexes 0 to 15 in onObtainField and onAssignField; the
	 * switches repeat these values as literals rather than using the constants, so both must be
	 * kept equal.
	 */
	public static final int NAME = 3373707;

	public static final int START_TIME = -1573145462;

	public static final int END_TIME = 1725551537;

	public static final int ONLINE_TIME = 464146745;

	public static final int OFFLINE_TIME = -1822739543;

	public static final int CHANNEL = 738950403;

	public static final int ACTIVITIES_TYPE = -426805172;

	public static final int USER_TYPE = 339542830;

	public static final int IMG_URL = 1917252339;

	public static final int CONTENT = 951530617;

	public static final int ACTIVITIES_RULE = -426868722;

	public static final int JOIN_COUNT = 1847691706;

	public static final int STATUS = -892481550;

	public static final int CREATE_TIME = -493574096;

	public static final int HAS_PRIZE = 67620397;

	/**
	 * Adds this class's sixteen fields, matching indexes 0 to 15 of the mark switches, to the base
	 * count; change it whenever a field is added or removed.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 16;
	}
}
