/*
 * Stores seven optional members: a long id, phone, session, ip and last_time strings, and long
 * amount and long_last_time values. The three long members track presence with a boolean flag
 * raised by their setter, while the four strings count as present when non-null, and each getter
 * throws VModelAccessException for an absent member. onObtainField and onAssignField map each
 * member from either its named constant or its index 0 to 6 and pass any other mark to the
 * superclass. last_time is held as a string and long_last_time as a long, and nothing here keeps
 * the two in step.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDSecurityCodeRemember extends VBaseObjectModel {

	/*
	 * public constants
	 */
	public static final String S_ID = "id";
	public static final int ID = (int) (0xd1bL);
	public static final String S_PHONE = "phone";
	public static final int PHONE = 106642798;
	public static final String S_SESSION = "session";
	public static final int SESSION = 1984987798;
	public static final String S_IP = "ip";
	public static final int IP = 3367;
	public static final String S_LAST_TIME = "last_time";
	public static final int LAST_TIME = 2013308630;
	public static final String S_AMOUNT = "amount";
	public static final int AMOUNT = -1413853096;
	public static final String S_LONG_LAST_TIME = "long_last_time";
	public static final int LONG_LAST_TIME = 167476435;

	/*
	 * constructors
	 */
	public PDSecurityCodeRemember() {
		super();
	}

	/*
	 * public methods
	 */
	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}

	public String getPhone() {
		if (mPhone == null)
			throw new VModelAccessException(this, S_PHONE);
		return mPhone;
	}

	public String getSession() {
		if (mSession == null)
			throw new VModelAccessException(this, S_SESSION);
		return mSession;
	}

	public String getIp() {
		if (mIp == null)
			throw new VModelAccessException(this, S_IP);
		return mIp;
	}

	/**
	 * Returns the string form only; the long form lives in a separate member with its own flag.
	 */
	public String getLastTime() {
		if (mLastTime == null)
			throw new VModelAccessException(this, S_LAST_TIME);
		return mLastTime;
	}

	public long getAmount() {
		if (!mHasAmount)
			throw new VModelAccessException(this, S_AMOUNT);
		return mAmount;
	}

	public long getLongLastTime() {
		if (!mHasLongLastTime)
			throw new VModelAccessException(this, S_LONG_LAST_TIME);
		return mLongLastTime;
	}

	public void setId(long val) {
		this.mId = val;
		mHasId = true;
	}

	public void setPhone(String val) {
		this.mPhone = val;
	}

	public void setSession(String val) {
		this.mSession = val;
	}

	public void setIp(String val) {
		this.mIp = val;
	}

	public void setLastTime(String val) {
		this.mLastTime = val;
	}

	public void setAmount(long val) {
		// Setting 0 still marks the amount present, so hasAmount tells an assigned zero apart from
		// an unset value.
		this.mAmount = val;
		mHasAmount = true;
	}

	public void setLongLastTime(long val) {
		this.mLongLastTime = val;
		mHasLongLastTime = true;
	}

	public boolean hasId() {
		return mHasId;
	}

	public boolean hasPhone() {
		return mPhone != null;
	}

	public boolean hasSession() {
		return mSession != null;
	}

	public boolean hasIp() {
		return mIp != null;
	}

	public boolean hasLastTime() {
		return mLastTime != null;
	}

	public boolean hasAmount() {
		return mHasAmount;
	}

	public boolean hasLongLastTime() {
		return mHasLongLastTime;
	}

	/*
	 * overrides
	 */

	@Override
	public int getMemberCount() {
		// Seven members are added to the superclass count, one per index 0 to 6.
		return super.getMemberCount() + 7;
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter dest) {
		switch (mark) {
		case ID:
		case 0:
			// Long members pass their presence flag with the value, whereas the string members at
			// indices 1 to 4 pass only the value, which may be null.
			dest.setLongValue(mHasId, S_ID, mId);
			break;
		case PHONE:
		case 1:
			dest.setStringValue(S_PHONE, mPhone);
			break;
		case SESSION:
		case 2:
			dest.setStringValue(S_SESSION, mSession);
			break;
		case IP:
		case 3:
			dest.setStringValue(S_IP, mIp);
			break;
		case LAST_TIME:
		case 4:
			dest.setStringValue(S_LAST_TIME, mLastTime);
			break;
		case AMOUNT:
		case 5:
			dest.setLongValue(mHasAmount, S_AMOUNT, mAmount);
			break;
		case LONG_LAST_TIME:
		case 6:
			dest.setLongValue(mHasLongLastTime, S_LONG_LAST_TIME, mLongLastTime);
			break;
		default:
			super.onObtainField(mark, dest);
			break;
		}
	}
	
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter src) {
		// Stays true for all seven marks handled here; only marks unknown to this class take the
		// superclass's answer.
		boolean hasMark = true;

		switch (mark) {
		case ID:
		case 0:
			setId(src.getLongValue());
			break;
		case PHONE:
		case 1:
			// A null string read from the source leaves the member absent, since presence of a
			// string is a null check.
			setPhone(src.getStringValue());
			break;
		case SESSION:
		case 2:
			setSession(src.getStringValue());
			break;
		case IP:
		case 3:
			setIp(src.getStringValue());
			break;
		case LAST_TIME:
		case 4:
			setLastTime(src.getStringValue());
			break;
		case AMOUNT:
		case 5:
			setAmount(src.getLongValue());
			break;
		case LONG_LAST_TIME:
		case 6:
			setLongLastTime(src.getLongValue());
			break;
		default:
			hasMark = super.onAssignField(mark, src);
			break;
		}
		
		return hasMark;
	}

	@Override
	public <T extends IVModel> T convert(T model) {
		if(model instanceof PDSecurityCodeRemember) {
			PDSecurityCodeRemember obj = (PDSecurityCodeRemember)model;
			// Direct field copies carry the flags over with the values, so a long member that is
			// absent here also becomes absent in the target, replacing any value it held.
			obj.mId = mId;
			obj.mHasId = mHasId;
			obj.mPhone = mPhone;
			obj.mSession = mSession;
			obj.mIp = mIp;
			obj.mLastTime = mLastTime;
			obj.mAmount = mAmount;
			obj.mHasAmount = mHasAmount;
			obj.mLongLastTime = mLongLastTime;
			obj.mHasLongLastTime = mHasLongLastTime;
		}
		return super.convert(model);
	}

	/*
	 * private fields
	 */
	private long mId;
	private boolean mHasId;
	private String mPhone;
	private String mSession;
	private String mIp;
	private String mLastTime;
	private long mAmount;
	private boolean mHasAmount;
	private long mLongLastTime;
	private boolean mHasLongLastTime;

}
