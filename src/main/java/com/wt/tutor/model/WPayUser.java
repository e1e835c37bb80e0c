/*
 * Holds a paying user's timing record as five optional long fields, each tracked by its own
 * presence flag. The fields are exposed through typed accessors and through the mark-based hooks a
 * generic model framework calls. onObtainField passes a field to the framework's setter and
 * onAssignField stores a value from its getter, each selecting the field by position 0 to 4 or by
 * its named constant, with unknown marks going to the base class. Getters throw
 * VModelAccessException for fields never set, and convert copies every field into another WPayUser
 * before deferring to the base class.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WPayUser extends VBaseObjectModel {
	public static final String S_USER_ID = "user_id";
	public static final int USER_ID = -147132913;
	public static final String S_PAY_TIME = "pay_time";
	public static final int PAY_TIME = 1370194948;
	public static final String S_TIME_LEFT = "time_left";
	public static final int TIME_LEFT = 36421177;
	public static final String S_STAR_TIME = "star_time";
	public static final int STAR_TIME = 2147231898;
	public static final String S_END_TIME = "end_time";
	public static final int END_TIME = 1725551537;
	public long getUserId(){
		// The flag, not the value, decides presence, so a stored 0 still counts as present and a
		// never-set field throws.
		if( ! this.mHasUserId ) throw new VModelAccessException(this, S_USER_ID);
		return mUserId;
	}
	public long getPayTime(){
		if( ! this.mHasPayTime ) throw new VModelAccessException(this, S_PAY_TIME);
		return mPayTime;
	}
	public long getTimeLeft(){
		if( ! this.mHasTimeLeft ) throw new VModelAccessException(this, S_TIME_LEFT);
		return mTimeLeft;
	}
	public long getStarTime(){
		if( ! this.mHasStarTime ) throw new VModelAccessException(this, S_STAR_TIME);
		return mStarTime;
	}
	public long getEndTime(){
		if( ! this.mHasEndTime ) throw new VModelAccessException(this, S_END_TIME);
		return mEndTime;
	}

	public void setUserId(long user_id){
		mUserId = user_id;
		// Setting any value, including 0 or a negative number, marks the field present; nothing
		// here resets it.
		mHasUserId = true;
	}
	public void setPayTime(long pay_time){
		mPayTime = pay_time;
		mHasPayTime = true;
	}
	public void setTimeLeft(long time_left){
		mTimeLeft = time_left;
		mHasTimeLeft = true;
	}
	public void setStarTime(long star_time){
		mStarTime = star_time;
		mHasStarTime = true;
	}
	public void setEndTime(long end_time){
		mEndTime = end_time;
		mHasEndTime = true;
	}
	public boolean hasUserId(){ return mHasUserId; }
	public boolean hasPayTime(){ return mHasPayTime; }
	public boolean hasTimeLeft(){ return mHasTimeLeft; }
	public boolean hasStarTime(){ return mHasStarTime; }
	public boolean hasEndTime(){ return mHasEndTime; }

	private boolean mHasUserId;
	private long mUserId;
	private boolean mHasPayTime;
	private long mPayTime;
	private boolean mHasTimeLeft;
	private long mTimeLeft;
	private boolean mHasStarTime;
	private long mStarTime;
	private boolean mHasEndTime;
	private long mEndTime;

	@Override
	protected void onObtainField(int mark, IVFieldSetter setter){
		switch(mark){
		// Position 0 and USER_ID reach the same case; positions follow the field order and must
		// match onAssignField.
		case 0:
		case USER_ID:
			setter.setLongValue(mHasUserId, S_USER_ID, mUserId);
			break;
		case 1:
		case PAY_TIME:
			setter.setLongValue(mHasPayTime, S_PAY_TIME, mPayTime);
			break;
		case 2:
		case TIME_LEFT:
			setter.setLongValue(mHasTimeLeft, S_TIME_LEFT, mTimeLeft);
			break;
		case 3:
		case STAR_TIME:
			setter.setLongValue(mHasStarTime, S_STAR_TIME, mStarTime);
			break;
		case 4:
		case END_TIME:
			setter.setLongValue(mHasEndTime, S_END_TIME, mEndTime);
			break;
		default:
			super.onObtainField(mark, setter);
		}
	}

	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter){
		// True means the mark named one of this class's fields; otherwise the base class decides.
		boolean r = true;
		switch(mark){
		case 0:
		case USER_ID:
			this.setUserId( getter.getLongValue() );
			break;
		case 1:
		case PAY_TIME:
			this.setPayTime( getter.getLongValue() );
			break;
		case 2:
		case TIME_LEFT:
			this.setTimeLeft( getter.getLongValue() );
			break;
		case 3:
		case STAR_TIME:
			this.setStarTime( getter.getLongValue() );
			break;
		case 4:
		case END_TIME:
			this.setEndTime( getter.getLongValue() );
			break;
		default:
			r = super.onAssignField(mark, getter);
		}
		return r;
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert( T m ){
		// Copies each value together with its flag, so an absent field stays absent in the target.
		if ( m instanceof WPayUser ){
			WPayUser t = (WPayUser)m;
			t.mUserId = mUserId;
			t.mHasUserId = mHasUserId;
			t.mPayTime = mPayTime;
			t.mHasPayTime = mHasPayTime;
			t.mTimeLeft = mTimeLeft;
			t.mHasTimeLeft = mHasTimeLeft;
			t.mStarTime = mStarTime;
			t.mHasStarTime = mHasStarTime;
			t.mEndTime = mEndTime;
			t.mHasEndTime = mHasEndTime;
		}
		return super.convert(m);
	}
	@Override
	public int getMemberCount() {
		// Five own fields, matching positions 0 to 4 in the switches.
		return super.getMemberCount() + 5;
	}

}
