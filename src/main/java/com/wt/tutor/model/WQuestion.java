/*
 * Holds a question entry with five optional fields: an id, the asking user's name, a status, a
 * time and the question text. The numeric fields use presence flags raised by their setters, while
 * the two strings count as absent when null, and every getter throws VModelAccessException for an
 * absent field. The framework hooks select a field by position 0 to 4 or by its named constant and
 * fall back to the base class for other marks. convert copies all five fields into another
 * WQuestion before the base class copies its own state.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WQuestion extends VBaseObjectModel {
	public static final String S_ID = "id";
	/**
	 * ID and STATUS carry the same names and mark values as in WPayOrder.
	 */
	public static final int ID = 3355;
	public static final String S_USERNAME = "userName";
	public static final int USERNAME = -266666762;
	public static final String S_STATUS = "status";
	public static final int STATUS = -892481550;
	public static final String S_QUESTION = "question";
	public static final int QUESTION = -1165870106;
	public static final String S_QUESTIONTIME = "questionTime";
	public static final int QUESTIONTIME = -172122157;
	public long getId(){
		if( ! this.mHasId ) throw new VModelAccessException(this, S_ID);
		return mId;
	}
	public String getUserName(){
		// Null means absent for both string fields, so setting null makes the getter throw.
		if( this.mUserName == null ) throw new VModelAccessException(this, S_USERNAME);
		return mUserName;
	}
	public int getStatus(){
		if( ! this.mHasStatus ) throw new VModelAccessException(this, S_STATUS);
		return mStatus;
	}
	public long getQuestionTime(){
		if( ! this.mHasQuestionTime ) throw new VModelAccessException(this, S_QUESTIONTIME);
		return mQuestionTime;
	}
	public String getQuestion(){
		if( this.mQuestion == null ) throw new VModelAccessException(this, S_QUESTION);
		return mQuestion;
	}

	public void setId(long id){
		mId = id;
		mHasId = true;
	}
	public void setUserName(String userName){
		mUserName = userName;
	}
	public void setStatus(int status){
		mStatus = status;
		mHasStatus = true;
	}
	public void setQuestionTime(long questionTime){
		mQuestionTime = questionTime;
		mHasQuestionTime = true;
	}
	public void setQuestion(String question){
		mQuestion = question;
	}
	public boolean hasId(){ return mHasId; }
	public boolean hasUserName(){ return mUserName!=null; }
	public boolean hasStatus(){ return mHasStatus; }
	public boolean hasQuestionTime(){ return mHasQuestionTime; }
	public boolean hasQuestion(){ return mQuestion!=null; }

	private boolean mHasId;
	private long mId;
	private String mUserName;
	private boolean mHasStatus;
	private int mStatus;
	private boolean mHasQuestionTime;
	private long mQuestionTime;
	private String mQuestion;

	@Override
	protected void onObtainField(int mark, IVFieldSetter setter){
		switch(mark){
		case 0:
		case ID:
			setter.setLongValue(mHasId, S_ID, mId);
			break;
		case 1:
		case USERNAME:
			setter.setStringValue(S_USERNAME, mUserName);
			break;
		case 2:
		case STATUS:
			setter.setIntValue(mHasStatus, S_STATUS, mStatus);
			break;
		case 3:
		// Positions follow the switch order, not the order in which the constants are declared:
		// the time is 3 and the question text is 4.
		case QUESTIONTIME:
			setter.setLongValue(mHasQuestionTime, S_QUESTIONTIME, mQuestionTime);
			break;
		case 4:
		case QUESTION:
			setter.setStringValue(S_QUESTION, mQuestion);
			break;
		default:
			super.onObtainField(mark, setter);
		}
	}

	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter){
		// True for every field this class owns; otherwise the base class's result is returned.
		boolean r = true;
		switch(mark){
		case 0:
		case ID:
			this.setId( getter.getLongValue() );
			break;
		case 1:
		case USERNAME:
			this.setUserName( getter.getStringValue() );
			break;
		case 2:
		case STATUS:
			this.setStatus( getter.getIntValue() );
			break;
		case 3:
		case QUESTIONTIME:
			this.setQuestionTime( getter.getLongValue() );
			break;
		case 4:
		case QUESTION:
			this.setQuestion( getter.getStringValue() );
			break;
		default:
			r = super.onAssignField(mark, getter);
		}
		return r;
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert( T m ){
		if ( m instanceof WQuestion ){
			WQuestion t = (WQuestion)m;
			t.mId = mId;
			t.mHasId = mHasId;
			t.mUserName = mUserName;
			t.mStatus = mStatus;
			t.mHasStatus = mHasStatus;
			t.mQuestionTime = mQuestionTime;
			t.mHasQuestionTime = mHasQuestionTime;
			t.mQuestion = mQuestion;
		}
		return super.convert(m);
	}
	@Override
	public int getMemberCount() {
		// Five own fields, matching positions 0 to 4.
		return super.getMemberCount() + 5;
	}

}
