/*
 * Holds one student's record (contact and login strings, location, grade, status, a nested
 * balance, timing and invitation fields) as a model that can be read and filled field by field.
 * Each field has a getter that throws VModelAccessException while the value is absent, a setter,
 * and a has-test. Int and long fields track presence in a separate boolean flag, while String and
 * PDBalance fields count as present when non-null. onObtainField and onAssignField take the same
 * key for a field, either its named int constant or its position 0 to 14. createModel supplies the
 * PDBalance type for the balance field, and convert copies all state into another PDStudent.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDStudent extends VBaseObjectModel {
	/**
	 * Text names of the fields; they are passed to the setter in onObtainField and to
	 * VModelAccessException when a getter finds the field absent.
	 */
	public static final String S_ID = "id";

	public static final String S_PHONE = "phone";

	public static final String S_PASSWORD = "password";

	public static final String S_NAME = "name";

	public static final String S_NICKNAME = "nickname";

	public static final String S_PROVINCE = "province";

	public static final String S_CITY = "city";

	public static final String S_GRADE = "grade";

	public static final String S_STATUS = "status";

	public static final String S_BALANCE = "balance";

	public static final String S_ANSWER_TIME = "answer_time";

	public static final String S_REFERRER = "referrer";

	public static final String S_HEAD = "head";

	public static final String S_INV_STATUS = "inv_status";

	public static final String S_FORBIDDEN_TIME = "forbidden_time";

	/**
	 * Named keys for the fields; onObtainField and onAssignField accept either one of these or the
	 * field's position (ID or 0, PHONE or 1, and so on up to FORBIDDEN_TIME or 14).
	 */
	public static final int ID = 3355;

	public static final int PHONE = 106642798;

	public static final int PASSWORD = 1216985755;

	public static final int NAME = 3373707;

	public static final int NICKNAME = 70690926;

	public static final int PROVINCE = -987485392;

	public static final int CITY = 3053931;

	public static final int GRADE = 98615255;

	public static final int STATUS = -892481550;

	public static final int BALANCE = -339185956;

	public static final int ANSWER_TIME = -311496018;

	public static final int REFERRER = -722568161;

	public static final int HEAD = 3198432;

	public static final int INV_STATUS = 898601984;

	public static final int FORBIDDEN_TIME = 648151891;

	/**
	 * A long cannot be null, so presence comes from mHasId. A student whose id was never set
	 * throws here even though mId reads 0, while setId(0) makes 0 a valid result.
	 */
	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}

	/**
	 * String getters treat null as absent and throw instead of returning null. A later
	 * setPhone(null) makes the field absent again.
	 */
	public String getPhone() {
		if (mPhone == null)
			throw new VModelAccessException(this, S_PHONE);
		return mPhone;
	}

	public String getPassword() {
		if (mPassword == null)
			throw new VModelAccessException(this, S_PASSWORD);
		return mPassword;
	}

	public String getName() {
		if (mName == null)
			throw new VModelAccessException(this, S_NAME);
		return mName;
	}

	public String getNickname() {
		if (mNickname == null)
			throw new VModelAccessException(this, S_NICKNAME);
		return mNickname;
	}

	public String getProvince() {
		if (mProvince == null)
			throw new VModelAccessException(this, S_PROVINCE);
		return mProvince;
	}

	public String getCity() {
		if (mCity == null)
			throw new VModelAccessException(this, S_CITY);
		return mCity;
	}

	public int getGrade() {
		if (!mHasGrade)
			throw new VModelAccessException(this, S_GRADE);
		return mGrade;
	}

	public int getStatus() {
		if (!mHasStatus)
			throw new VModelAccessException(this, S_STATUS);
		return mStatus;
	}

	/**
	 * Returns the held PDBalance reference itself, so changes made through it show up in this
	 * student.
	 */
	public PDBalance getBalance() {
		if (mBalance == null)
			throw new VModelAccessException(this, S_BALANCE);
		return mBalance;
	}

	public long getAnswerTime() {
		if (!mHasAnswerTime)
			throw new VModelAccessException(this, S_ANSWER_TIME);
		return mAnswerTime;
	}

	public String getReferrer() {
		if (mReferrer == null)
			throw new VModelAccessException(this, S_REFERRER);
		return mReferrer;
	}

	public String getHead() {
		if (mHead == null)
			throw new VModelAccessException(this, S_HEAD);
		return mHead;
	}

	public int getInvStatus() {
		if (!mHasInvStatus)
			throw new VModelAccessException(this, S_INV_STATUS);
		return mInvStatus;
	}

	public String getForbiddenTime() {
		if (mForbiddenTime == null)
			throw new VModelAccessException(this, S_FORBIDDEN_TIME);
		return mForbiddenTime;
	}

	/**
	 * Sets the value and the flag together; no method here sets mHasId back to false.
	 */
	public void setId(long id) {
		mId = id;
		mHasId = true;
	}

	/**
	 * Passing null clears the field, so hasPhone then returns false and getPhone throws.
	 */
	public void setPhone(String phone) {
		mPhone = phone;
	}

	public void setPassword(String password) {
		mPassword = password;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setNickname(String nickname) {
		mNickname = nickname;
	}

	public void setProvince(String province) {
		mProvince = province;
	}

	public void setCity(String city) {
		mCity = city;
	}

	public void setGrade(int grade) {
		mGrade = grade;
		mHasGrade = true;
	}

	public void setStatus(int status) {
		mStatus = status;
		mHasStatus = true;
	}

	public void setBalance(PDBalance balance) {
		mBalance = balance;
	}

	public void setAnswerTime(long answerTime) {
		mAnswerTime = answerTime;
		mHasAnswerTime = true;
	}

	public void setReferrer(String referrer) {
		mReferrer = referrer;
	}

	public void setHead(String head) {
		mHead = head;
	}

	public void setInvStatus(int invStatus) {
		mInvStatus = invStatus;
		mHasInvStatus = true;
	}

	public void setForbiddenTime(String forbiddenTime) {
		mForbiddenTime = forbiddenTime;
	}

	/**
	 * Callers can test with the has-methods first, so the getters do not throw on absent fields.
	 */
	public boolean hasId() {
		return mHasId;
	}

	public boolean hasPhone() {
		return mPhone != null;
	}

	public boolean hasPassword() {
		return mPassword != null;
	}

	public boolean hasName() {
		return mName != null;
	}

	public boolean hasNickname() {
		return mNickname != null;
	}

	public boolean hasProvince() {
		return mProvince != null;
	}

	public boolean hasCity() {
		return mCity != null;
	}

	public boolean hasGrade() {
		return mHasGrade;
	}

	public boolean hasStatus() {
		return mHasStatus;
	}

	public boolean hasBalance() {
		return mBalance != null;
	}

	public boolean hasAnswerTime() {
		return mHasAnswerTime;
	}

	public boolean hasReferrer() {
		return mReferrer != null;
	}

	public boolean hasHead() {
		return mHead != null;
	}

	public boolean hasInvStatus() {
		return mHasInvStatus;
	}

	public boolean hasForbiddenTime() {
		return mForbiddenTime != null;
	}

	/**
	 * Only the named BALANCE key is matched here, not position 9, so a request for position 9 goes
	 * to the base class like every other key. onAssignField casts the balance value to PDBalance,
	 * so this factory and that cast must agree on the type.
	 */
	@Override
	public IVModel createModel(boolean isIndex, int nameOrMark, boolean forRead) {
		IVModel model = null;
		switch (nameOrMark) {
		case BALANCE:
			model = new PDBalance();
			break;
		default:
			model = super.createModel(isIndex, nameOrMark, forRead);
		}
		return model;
	}

	/**
	 * Writes one field into the setter. Int and long fields pass their presence flag along with
	 * the value, while String and model fields pass the reference, which may be null. Keys outside
	 * both the named constants and 0 to 14 go to the base class.
	 */
	protected void onObtainField(int nameOrMark, IVFieldSetter setter) {
		switch (nameOrMark) {
		case ID:
		case 0:
			setter.setLongValue(mHasId, S_ID, mId);
			break;
		case PHONE:
		case 1:
			setter.setStringValue(S_PHONE, mPhone);
			break;
		case PASSWORD:
		case 2:
			setter.setStringValue(S_PASSWORD, mPassword);
			break;
		case NAME:
		case 3:
			setter.setStringValue(S_NAME, mName);
			break;
		case NICKNAME:
		case 4:
			setter.setStringValue(S_NICKNAME, mNickname);
			break;
		case PROVINCE:
		case 5:
			setter.setStringValue(S_PROVINCE, mProvince);
			break;
		case CITY:
		case 6:
			setter.setStringValue(S_CITY, mCity);
			break;
		case GRADE:
		case 7:
			setter.setIntValue(mHasGrade, S_GRADE, mGrade);
			break;
		case STATUS:
		case 8:
			setter.setIntValue(mHasStatus, S_STATUS, mStatus);
			break;
		case BALANCE:
		case 9:
			setter.setModelValue(S_BALANCE, mBalance);
			break;
		case ANSWER_TIME:
		case 10:
			setter.setLongValue(mHasAnswerTime, S_ANSWER_TIME, mAnswerTime);
			break;
		case REFERRER:
		case 11:
			setter.setStringValue(S_REFERRER, mReferrer);
			break;
		case HEAD:
		case 12:
			setter.setStringValue(S_HEAD, mHead);
			break;
		case INV_STATUS:
		case 13:
			setter.setIntValue(mHasInvStatus, S_INV_STATUS, mInvStatus);
			break;
		case FORBIDDEN_TIME:
		case 14:
			setter.setStringValue(S_FORBIDDEN_TIME, mForbiddenTime);
			break;
		default:
			super.onObtainField(nameOrMark, setter);
		}
	}

	/**
	 * Reads the value with the getter method matching the field's type and stores it through the
	 * public setter, so int and long presence flags are set too. For example, key 7 or GRADE calls
	 * getIntValue, then setGrade, after which hasGrade is true. Returns true for this class's
	 * fields and the base class result otherwise.
	 */
	protected boolean onAssignField(int nameOrMark, IVFieldGetter getter) {
		boolean ok = true;
		switch (nameOrMark) {
		case ID:
		case 0:
			setId(getter.getLongValue());
			break;
		case PHONE:
		case 1:
			setPhone(getter.getStringValue());
			break;
		case PASSWORD:
		case 2:
			setPassword(getter.getStringValue());
			break;
		case NAME:
		case 3:
			setName(getter.getStringValue());
			break;
		case NICKNAME:
		case 4:
			setNickname(getter.getStringValue());
			break;
		case PROVINCE:
		case 5:
			setProvince(getter.getStringValue());
			break;
		case CITY:
		case 6:
			setCity(getter.getStringValue());
			break;
		case GRADE:
		case 7:
			setGrade(getter.getIntValue());
			break;
		case STATUS:
		case 8:
			setStatus(getter.getIntValue());
			break;
		case BALANCE:
		case 9:
			// If the getter yields a model of another type, the cast throws ClassCastException. A
			// null value leaves the balance absent.
			setBalance((PDBalance) getter.getModelValue());
			break;
		case ANSWER_TIME:
		case 10:
			setAnswerTime(getter.getLongValue());
			break;
		case REFERRER:
		case 11:
			setReferrer(getter.getStringValue());
			break;
		case HEAD:
		case 12:
			setHead(getter.getStringValue());
			break;
		case INV_STATUS:
		case 13:
			setInvStatus(getter.getIntValue());
			break;
		case FORBIDDEN_TIME:
		case 14:
			setForbiddenTime(getter.getStringValue());
			break;
		default:
			ok = super.onAssignField(nameOrMark, getter);
		}
		return ok;
	}

	/**
	 * When the target is a PDStudent, every value and presence flag is copied onto it before the
	 * base class converts and returns it. Any other target gets only the base class conversion.
	 */
	@SuppressWarnings("unchecked")
	public <T extends IVModel> T convert(T newInstance) {
		if (newInstance instanceof PDStudent) {
			PDStudent dst = (PDStudent) newInstance;
			dst.mId = mId;
			dst.mHasId = mHasId;
			dst.mPhone = mPhone;
			dst.mPassword = mPassword;
			dst.mName = mName;
			dst.mNickname = mNickname;
			dst.mProvince = mProvince;
			dst.mCity = mCity;
			dst.mGrade = mGrade;
			dst.mHasGrade = mHasGrade;
			dst.mStatus = mStatus;
			dst.mHasStatus = mHasStatus;
			// Assigns the reference, so both students share one PDBalance object.
			dst.mBalance = mBalance;
			dst.mAnswerTime = mAnswerTime;
			dst.mHasAnswerTime = mHasAnswerTime;
			dst.mReferrer = mReferrer;
			dst.mHead = mHead;
			dst.mInvStatus = mInvStatus;
			dst.mHasInvStatus = mHasInvStatus;
			dst.mForbiddenTime = mForbiddenTime;
		}
		return super.convert(newInstance);
	}

	/**
	 * Adds the 15 fields this class handles at positions 0 to 14.
	 */
	public int getMemberCount() {
		return super.getMemberCount() + 15;
	}

	/**
	 * Each int or long value is paired with an mHas flag; the String and PDBalance fields use null
	 * for absent.
	 */
	private long mId;
	private boolean mHasId;
	private String mPhone;
	private String mPassword;
	private String mName;
	private String mNickname;
	private String mProvince;
	private String mCity;
	private int mGrade;
	private boolean mHasGrade;
	private int mStatus;
	private boolean mHasStatus;
	private PDBalance mBalance;
	private long mAnswerTime;
	private boolean mHasAnswerTime;
	private String mReferrer;
	private String mHead;
	private int mInvStatus;
	private boolean mHasInvStatus;
	private String mForbiddenTime;
}
