/*
 * Models a student account with an id, phone, password, name, nickname, province, city, grade,
 * status, a nested WBalance, an answer time, a referrer and a head string. The long and int fields
 * carry mHas flags that their setters raise, while the strings and the balance are unset while
 * they are null. Each getter throws VModelAccessException on an unset field. The base model reads
 * and writes fields through onObtainField and onAssignField by position 0 to 12 or by int
 * constant, and createModel supplies a new WBalance for the BALANCE mark. convert copies every
 * field into another WStudent.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WStudent extends VBaseObjectModel{

	private boolean mHasId;
	private long mId;
	private String mPhone;
	private String mPassword;
	private String mName;
	private String mNickname;
	private String mProvince;
	private String mCity;
	private boolean mHasGrade;
	private int mGrade;
	private boolean mHasStatus;
	private int mStatus;
	/**
	 * Nested model stored by reference, so setBalance and convert share the given instance instead
	 * of copying it.
	 */
	private WBalance mBalance;
	/**
	 * Paired with mAnswerTime so that an unset time and a time of 0 stay different.
	 */
	private boolean mHasAnswerTime;
	private long mAnswerTime;
	private String mReferrer;
	private String mHead;
	
	public final static String S_ID="id";
	public final static String S_PHONE="phone";
	public final static String S_PASSWORD="password";
	public final static String S_NAME="name";
	public final static String S_NICKNAME="nickname";
	public final static String S_PROVINCE="province";
	public final static String S_CITY="city";
	public final static String S_GRADE="grade";
	public final static String S_STATUS="status";
	public final static String S_BALANCE="balance";
	public final static String S_ANSWER_TIME="answer_time";
	public final static String S_REFERRER="referrer";
	public final static String S_HEAD="head";
	
	public final static int ID=3355;
	public final static int PHONE=106642798;
	public final static int PASSWORD=1216985755;
	public final static int NAME=3373707;
	public final static int NICKNAME=70690926;
	public final static int PROVINCE=-987485392;
	public final static int CITY=3053931;
	public final static int GRADE=98615255;
	public final static int STATUS=-892481550;
	public final static int BALANCE=-339185956;
	public final static int ANSWER_TIME=-311496018;
	public final static int REFERRER=-722568161;
	public final static int HEAD=3198432;
	
	/**
	 * Throws instead of returning 0 when the id was never set, so check hasId first if the field
	 * may be absent.
	 */
	public long getId() {
		if (!mHasId) throw new VModelAccessException(this,S_ID);
		return mId;
	}

	public String getPhone() {
		if (mPhone==null) throw new VModelAccessException(this,S_PHONE);
		return mPhone;
	}

	public String getPassword() {
		if (mPassword==null) throw new VModelAccessException(this,S_PASSWORD);
		return mPassword;
	}

	public String getName() {
		if (mName==null) throw new VModelAccessException(this,S_NAME);
		return mName;
	}

	public String getNickname() {
		if (mNickname==null) throw new VModelAccessException(this,S_NICKNAME);
		return mNickname;
	}

	public String getProvince() {
		if (mProvince==null) throw new VModelAccessException(this,S_PROVINCE);
		return mProvince;
	}

	public String getCity() {
		if (mCity==null) throw new VModelAccessException(this,S_CITY);
		return mCity;
	}

	public int getGrade() {
		if (!mHasGrade) throw new VModelAccessException(this,S_GRADE);
		return mGrade;
	}

	public int getStatus() {
		if (!mHasStatus) throw new VModelAccessException(this,S_STATUS);
		return mStatus;
	}

	/**
	 * Returns the stored WBalance itself, so any change made through it is seen by this student.
	 */
	public WBalance getBalance() {
		if (mBalance==null) throw new VModelAccessException(this,S_BALANCE);
		return mBalance;
	}

	public long getAnswerTime() {
		if (!mHasAnswerTime) throw new VModelAccessException(this,S_ANSWER_TIME);
		return mAnswerTime;
	}

	public String getReferrer() {
		if (mReferrer==null) throw new VModelAccessException(this,S_REFERRER);
		return mReferrer;
	}

	public String getHead() {
		if (mHead==null) throw new VModelAccessException(this,S_HEAD);
		return mHead;
	}

	public void setId(long value) {
		mId=value;
		mHasId=true;
	}

	public void setPhone(String value) {
		mPhone=value;
	}

	public void setPassword(String value) {
		mPassword=value;
	}

	public void setName(String value) {
		mName=value;
	}

	public void setNickname(String value) {
		mNickname=value;
	}

	public void setProvince(String value) {
		mProvince=value;
	}

	public void setCity(String value) {
		mCity=value;
	}

	public void setGrade(int value) {
		mGrade=value;
		mHasGrade=true;
	}

	public void setStatus(int value) {
		mStatus=value;
		mHasStatus=true;
	}

	public void setBalance(WBalance value) {
		mBalance=value;
	}

	public void setAnswerTime(long value) {
		mAnswerTime=value;
		mHasAnswerTime=true;
	}

	public void setReferrer(String value) {
		mReferrer=value;
	}

	public void setHead(String value) {
		mHead=value;
	}

	public boolean hasId() {
		return mHasId;
	}

	public boolean hasPhone() {
		return mPhone!=null;
	}

	public boolean hasPassword() {
		return mPassword!=null;
	}

	public boolean hasName() {
		return mName!=null;
	}

	public boolean hasNickname() {
		return mNickname!=null;
	}

	public boolean hasProvince() {
		return mProvince!=null;
	}

	public boolean hasCity() {
		return mCity!=null;
	}

	public boolean hasGrade() {
		return mHasGrade;
	}

	public boolean hasStatus() {
		return mHasStatus;
	}

	public boolean hasBalance() {
		return mBalance!=null;
	}

	public boolean hasAnswerTime() {
		return mHasAnswerTime;
	}

	public boolean hasReferrer() {
		return mReferrer!=null;
	}

	public boolean hasHead() {
		return mHead!=null;
	}

	/**
	 * Returns a new, empty WBalance when mark equals BALANCE. Only the constant is tested here,
	 * not position 9, and every other mark is left to the base class.
	 */
	@Override
	public IVModel createModel(boolean isIndex, int mark,boolean isObject) {
		IVModel rc;
		switch (mark){
		case BALANCE:
			rc=new WBalance();
			break;
		default:
			rc=super.createModel(isIndex,mark,isObject);
			break;
		}
		return rc;
	}

	/**
	 * Each index from 0 to 12 shares a branch with its constant, in declaration order. The balance
	 * is sent whole through setModelValue and may be null, while the long and int fields are sent
	 * with their presence flags.
	 */
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {
		switch (mark) {
		case 0:
		case ID:
			setter.setLongValue(mHasId,S_ID,mId);
			break;
		case 1:
		case PHONE:
			setter.setStringValue(S_PHONE,mPhone);
			break;
		case 2:
		case PASSWORD:
			setter.setStringValue(S_PASSWORD,mPassword);
			break;
		case 3:
		case NAME:
			setter.setStringValue(S_NAME,mName);
			break;
		case 4:
		case NICKNAME:
			setter.setStringValue(S_NICKNAME,mNickname);
			break;
		case 5:
		case PROVINCE:
			setter.setStringValue(S_PROVINCE,mProvince);
			break;
		case 6:
		case CITY:
			setter.setStringValue(S_CITY,mCity);
			break;
		case 7:
		case GRADE:
			setter.setIntValue(mHasGrade,S_GRADE,mGrade);
			break;
		case 8:
		case STATUS:
			setter.setIntValue(mHasStatus,S_STATUS,mStatus);
			break;
		case 9:
		case BALANCE:
			setter.setModelValue(S_BALANCE,mBalance);
			break;
		case 10:
		case ANSWER_TIME:
			setter.setLongValue(mHasAnswerTime,S_ANSWER_TIME,mAnswerTime);
			break;
		case 11:
		case REFERRER:
			setter.setStringValue(S_REFERRER,mReferrer);
			break;
		case 12:
		case HEAD:
			setter.setStringValue(S_HEAD,mHead);
			break;
		default:
			super.onObtainField(mark,setter);
			break;
		}
	}

	/**
	 * Returns true for the thirteen marks handled here. The balance case casts the getter's model
	 * to WBalance, so a non-null model of another type throws ClassCastException.
	 */
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		boolean rc=true;
		switch (mark){
		case 0:
		case ID:
			setId(getter.getLongValue());
			break;
		case 1:
		case PHONE:
			setPhone(getter.getStringValue());
			break;
		case 2:
		case PASSWORD:
			setPassword(getter.getStringValue());
			break;
		case 3:
		case NAME:
			setName(getter.getStringValue());
			break;
		case 4:
		case NICKNAME:
			setNickname(getter.getStringValue());
			break;
		case 5:
		case PROVINCE:
			setProvince(getter.getStringValue());
			break;
		case 6:
		case CITY:
			setCity(getter.getStringValue());
			break;
		case 7:
		case GRADE:
			setGrade(getter.getIntValue());
			break;
		case 8:
		case STATUS:
			setStatus(getter.getIntValue());
			break;
		case 9:
		case BALANCE:
			setBalance((WBalance)getter.getModelValue());
			break;
		case 10:
		case ANSWER_TIME:
			setAnswerTime(getter.getLongValue());
			break;
		case 11:
		case REFERRER:
			setReferrer(getter.getStringValue());
			break;
		case 12:
		case HEAD:
			setHead(getter.getStringValue());
			break;
		default:
			rc=super.onAssignField(mark,getter);
			break;
		}
		return rc;
	}

	/**
	 * Copies references for the strings and the balance, so after conversion both students point
	 * at one WBalance. The base class then completes and returns the target.
	 */
	@Override
	public <T extends IVModel> T convert(T newObject) {
		if (newObject instanceof WStudent) {
			WStudent no=(WStudent)newObject;
			no.mId=this.mId;
			no.mHasId=this.mHasId;
			no.mPhone=this.mPhone;
			no.mPassword=this.mPassword;
			no.mName=this.mName;
			no.mNickname=this.mNickname;
			no.mProvince=this.mProvince;
			no.mCity=this.mCity;
			no.mGrade=this.mGrade;
			no.mHasGrade=this.mHasGrade;
			no.mStatus=this.mStatus;
			no.mHasStatus=this.mHasStatus;
			no.mBalance=this.mBalance;
			no.mAnswerTime=this.mAnswerTime;
			no.mHasAnswerTime=this.mHasAnswerTime;
			no.mReferrer=this.mReferrer;
			no.mHead=this.mHead;
		}
		return super.convert(newObject);
	}

	/**
	 * Adds thirteen members, matching indexes 0 to 12 handled in the switches.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount()+13;
	}
}
