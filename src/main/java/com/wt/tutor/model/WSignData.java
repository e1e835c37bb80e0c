/*
 * Holds one sign record as a field-by-field model with a student id, a sign time string, day,
 * month, year and a sign package number, any of which may be unset. Each primitive field has an
 * mHas flag that its setter raises, while the string counts as present when it is non-null. Each
 * getter throws VModelAccessException for an unset field, so callers test with the has methods
 * first. The base model reads and writes fields through onObtainField and onAssignField,
 * addressing each one by its position 0 to 5 or by its int constant. convert copies all of this
 * state into another instance.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WSignData extends VBaseObjectModel{

	/**
	 * Raised only by setStudentId or by convert copying it, so an mStudentId of 0 with this flag
	 * false means unset, not an id of zero.
	 */
	private boolean mHasStudentId;
	private long mStudentId;
	/**
	 * Has no flag because null means unset, so setSignTime(null) clears the field again.
	 */
	private String mSignTime;
	private boolean mHasDay;
	private int mDay;
	private boolean mHasMonth;
	private int mMonth;
	private boolean mHasYear;
	private int mYear;
	private boolean mHasSignPackage;
	private int mSignPackage;
	
	/**
	 * These names go to the field setter and to VModelAccessException; the int constants below are
	 * a second way of marking the same fields.
	 */
	public final static String S_STUDENTID="studentId";
	public final static String S_SIGNTIME="signTime";
	public final static String S_DAY="day";
	public final static String S_MONTH="month";
	public final static String S_YEAR="year";
	public final static String S_SIGNPACKAGE="signPackage";
	
	public final static int STUDENTID=-1972967242;
	public final static int SIGNTIME=311328298;
	public final static int DAY=99228;
	public final static int MONTH=104080000;
	public final static int YEAR=3704893;
	public final static int SIGNPACKAGE=-1841074231;
	
	public long getStudentId() {
		if (!mHasStudentId) throw new VModelAccessException(this,S_STUDENTID);
		return mStudentId;
	}

	public String getSignTime() {
		if (mSignTime==null) throw new VModelAccessException(this,S_SIGNTIME);
		return mSignTime;
	}

	public int getDay() {
		if (!mHasDay) throw new VModelAccessException(this,S_DAY);
		return mDay;
	}

	public int getMonth() {
		if (!mHasMonth) throw new VModelAccessException(this,S_MONTH);
		return mMonth;
	}

	public int getYear() {
		if (!mHasYear) throw new VModelAccessException(this,S_YEAR);
		return mYear;
	}

	public int getSignPackage() {
		if (!mHasSignPackage) throw new VModelAccessException(this,S_SIGNPACKAGE);
		return mSignPackage;
	}

	public void setStudentId(long value) {
		mStudentId=value;
		mHasStudentId=true;
	}

	public void setSignTime(String value) {
		mSignTime=value;
	}

	public void setDay(int value) {
		mDay=value;
		mHasDay=true;
	}

	public void setMonth(int value) {
		mMonth=value;
		mHasMonth=true;
	}

	public void setYear(int value) {
		mYear=value;
		mHasYear=true;
	}

	public void setSignPackage(int value) {
		mSignPackage=value;
		mHasSignPackage=true;
	}

	public boolean hasStudentId() {
		return mHasStudentId;
	}

	public boolean hasSignTime() {
		return mSignTime!=null;
	}

	public boolean hasDay() {
		return mHasDay;
	}

	public boolean hasMonth() {
		return mHasMonth;
	}

	public boolean hasYear() {
		return mHasYear;
	}

	public boolean hasSignPackage() {
		return mHasSignPackage;
	}

	/**
	 * Marks 0 and STUDENTID share the first branch, 1 and SIGNTIME the second, and so on in
	 * declaration order, and any other mark goes to the base class. Primitive values are sent with
	 * their presence flag, so an unset 0 can be told apart from a real 0.
	 */
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {
		switch (mark) {
		case 0:
		case STUDENTID:
			setter.setLongValue(mHasStudentId,S_STUDENTID,mStudentId);
			break;
		case 1:
		case SIGNTIME:
			setter.setStringValue(S_SIGNTIME,mSignTime);
			break;
		case 2:
		case DAY:
			setter.setIntValue(mHasDay,S_DAY,mDay);
			break;
		case 3:
		case MONTH:
			setter.setIntValue(mHasMonth,S_MONTH,mMonth);
			break;
		case 4:
		case YEAR:
			setter.setIntValue(mHasYear,S_YEAR,mYear);
			break;
		case 5:
		case SIGNPACKAGE:
			setter.setIntValue(mHasSignPackage,S_SIGNPACKAGE,mSignPackage);
			break;
		default:
			super.onObtainField(mark,setter);
			break;
		}
	}

	/**
	 * Assigns through the public setters, so importing a primitive also raises its flag. It
	 * returns true for the six marks handled here and the base class result for any other mark.
	 */
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		boolean rc=true;
		switch (mark){
		case 0:
		case STUDENTID:
			setStudentId(getter.getLongValue());
			break;
		case 1:
		case SIGNTIME:
			setSignTime(getter.getStringValue());
			break;
		case 2:
		case DAY:
			setDay(getter.getIntValue());
			break;
		case 3:
		case MONTH:
			setMonth(getter.getIntValue());
			break;
		case 4:
		case YEAR:
			setYear(getter.getIntValue());
			break;
		case 5:
		case SIGNPACKAGE:
			setSignPackage(getter.getIntValue());
			break;
		default:
			rc=super.onAssignField(mark,getter);
			break;
		}
		return rc;
	}

	/**
	 * Copies values and flags only when the target is also a WSignData, then lets the base class
	 * finish and return the target.
	 */
	@Override
	public <T extends IVModel> T convert(T newObject) {
		if (newObject instanceof WSignData) {
			WSignData no=(WSignData)newObject;
			no.mStudentId=this.mStudentId;
			no.mHasStudentId=this.mHasStudentId;
			no.mSignTime=this.mSignTime;
			no.mDay=this.mDay;
			no.mHasDay=this.mHasDay;
			no.mMonth=this.mMonth;
			no.mHasMonth=this.mHasMonth;
			no.mYear=this.mYear;
			no.mHasYear=this.mHasYear;
			no.mSignPackage=this.mSignPackage;
			no.mHasSignPackage=this.mHasSignPackage;
		}
		return super.convert(newObject);
	}

	/**
	 * Adds six to the base count, one for each field handled in the switches above.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount()+6;
	}
}
