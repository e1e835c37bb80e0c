package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WAnswer extends VBaseObjectModel {

	public static final int ID = 3355;
	public static final String S_ID = "id";
	
	public static final int USERNAME = -266666762;
	public static final String S_USERNAME = "userName";
	
	public static final int STATUS = -892481550;
	public static final String S_STATUS = "status";
	
	public static final int QUESTIONTIME = -172122157;
	public static final String S_QUESTIONTIME = "questionTime";
	
	public static final int ANSWER = -1412808770;
	public static final String S_ANSWER = "answer";
	
	public static final int ANSWERTIME = 959444907;
	public static final String S_ANSWERTIME = "answerTime";
	
	public static final int QUESTION = -1165870106;
	public static final String S_QUESTION = "question";
	
	private long mId;
	private boolean mHasId;
	private String mUserName;
	private int mStatus;
	private boolean mHasStatus;
	private long mQuestionTime;
	private boolean mHasQuestionTime;
	private String mAnswer;
	private long mAnswerTime;
	private boolean mHasAnswerTime;
	private String mQuestion;
	
	
	
	public WAnswer() {
	}
	
	

	
	
	/**
	 * Returns the mId field value
	 * @return mId field value
	 */
	public long getId() {
		if (!mHasId) 
			throw new VModelAccessException(this, S_ID);
		return mId;
	}
	
	/**
	 * Returns the mUserName field value
	 * @return mUserName field value
	 */
	public String getUserName() {
		if (mUserName == null) 
			throw new VModelAccessException(this, S_USERNAME);
		return mUserName;
	}
	
	/**
	 * Returns the mStatus field value
	 * @return mStatus field value
	 */
	public int getStatus() {
		if (!mHasStatus) 
			throw new VModelAccessException(this, S_STATUS);
		return mStatus;
	}
	
	/**
	 * Returns the mQuestionTime field value
	 * @return mQuestionTime field value
	 */
	public long getQuestionTime() {
		if (!mHasQuestionTime) 
			throw new VModelAccessException(this, S_QUESTIONTIME);
		return mQuestionTime;
	}
	
	/**
	 * Returns the mAnswer field value
	 * @return mAnswer field value
	 */
	public String getAnswer() {
		if (mAnswer == null) 
			throw new VModelAccessException(this, S_ANSWER);
		return mAnswer;
	}
	
	/**
	 * Returns the mAnswerTime field value
	 * @return mAnswerTime field value
	 */
	public long getAnswerTime() {
		if (!mHasAnswerTime) 
			throw new VModelAccessException(this, S_ANSWERTIME);
		return mAnswerTime;
	}
	
	/**
	 * Returns the mQuestion field value
	 * @return mQuestion field value
	 */
	public String getQuestion() {
		if (mQuestion == null) 
			throw new VModelAccessException(this, S_QUESTION);
		return mQuestion;
	}
	
	

	
	/**
	 * Assigns mId field
	 * @param value new mId field value
	 */
	public void setId(long value) {
		mId = value;
		mHasId = true;
	}
	
	/**
	 * Assigns mUserName field
	 * @param value new mUserName field value
	 */
	public void setUserName(String value) {
		mUserName = value;
	}
	
	/**
	 * Assigns mStatus field
	 * @param value new mStatus field value
	 */
	public void setStatus(int value) {
		mStatus = value;
		mHasStatus = true;
	}
	
	/**
	 * Assigns mQuestionTime field
	 * @param value new mQuestionTime field value
	 */
	public void setQuestionTime(long value) {
		mQuestionTime = value;
		mHasQuestionTime = true;
	}
	
	/**
	 * Assigns mAnswer field
	 * @param value new mAnswer field value
	 */
	public void setAnswer(String value) {
		mAnswer = value;
	}
	
	/**
	 * Assigns mAnswerTime field
	 * @param value new mAnswerTime field value
	 */
	public void setAnswerTime(long value) {
		mAnswerTime = value;
		mHasAnswerTime = true;
	}
	
	/**
	 * Assigns mQuestion field
	 * @param value new mQuestion field value
	 */
	public void setQuestion(String value) {
		mQuestion = value;
	}
	
	

	/**
	 * Is the field <b>id</b> has value?
	 * @return true if field has value
	 */
	public boolean hasId() {
		return mHasId;
	}
	
	/**
	 * Is the field <b>userName</b> has value?
	 * @return true if field has value
	 */
	public boolean hasUserName() {
		return mUserName != null;
	}
	
	/**
	 * Is the field <b>status</b> has value?
	 * @return true if field has value
	 */
	public boolean hasStatus() {
		return mHasStatus;
	}
	
	/**
	 * Is the field <b>questionTime</b> has value?
	 * @return true if field has value
	 */
	public boolean hasQuestionTime() {
		return mHasQuestionTime;
	}
	
	/**
	 * Is the field <b>answer</b> has value?
	 * @return true if field has value
	 */
	public boolean hasAnswer() {
		return mAnswer != null;
	}
	
	/**
	 * Is the field <b>answerTime</b> has value?
	 * @return true if field has value
	 */
	public boolean hasAnswerTime() {
		return mHasAnswerTime;
	}
	
	/**
	 * Is the field <b>question</b> has value?
	 * @return true if field has value
	 */
	public boolean hasQuestion() {
		return mQuestion != null;
	}
	


	@Override
	protected void onObtainField(int fMark, IVFieldSetter fSetter) {
		switch (fMark) {
		case ANSWER:
		case 4:
			fSetter.setStringValue(S_ANSWER, mAnswer);
			break;
			
		case QUESTION:
		case 6:
			fSetter.setStringValue(S_QUESTION, mQuestion);
			break;
			
		case STATUS:
		case 2:
			fSetter.setIntValue(mHasStatus, S_STATUS, mStatus);
			break;
			
		case USERNAME:
		case 1:
			fSetter.setStringValue(S_USERNAME, mUserName);
			break;
			
		case QUESTIONTIME:
		case 3:
			fSetter.setLongValue(mHasQuestionTime, S_QUESTIONTIME, mQuestionTime);
			break;
			
		case ID:
		case 0:
			fSetter.setLongValue(mHasId, S_ID, mId);
			break;
			
		case ANSWERTIME:
		case 5:
			fSetter.setLongValue(mHasAnswerTime, S_ANSWERTIME, mAnswerTime);
			break;
			
		default:
			super.onObtainField(fMark, fSetter);
			break;
		}
	}
	
	@Override
	protected boolean onAssignField(int fMark, IVFieldGetter fGetter) {
		boolean _processed = true;
		switch (fMark) {
		case ANSWER:
		case 4:
			setAnswer(fGetter.getStringValue());
			break;
			
		case QUESTION:
		case 6:
			setQuestion(fGetter.getStringValue());
			break;
			
		case STATUS:
		case 2:
			setStatus(fGetter.getIntValue());
			break;
			
		case USERNAME:
		case 1:
			setUserName(fGetter.getStringValue());
			break;
			
		case QUESTIONTIME:
		case 3:
			setQuestionTime(fGetter.getLongValue());
			break;
			
		case ID:
		case 0:
			setId(fGetter.getLongValue());
			break;
			
		case ANSWERTIME:
		case 5:
			setAnswerTime(fGetter.getLongValue());
			break;
			
		default:
			_processed = super.onAssignField(fMark, fGetter);			
			break;
		}
		return _processed;
	}
	

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T copyTo) {
		if (copyTo instanceof WAnswer) {
			WAnswer p = (WAnswer) copyTo;
			p.mId = mId;
			p.mHasId = mHasId;
			p.mUserName = mUserName;
			p.mStatus = mStatus;
			p.mHasStatus = mHasStatus;
			p.mQuestionTime = mQuestionTime;
			p.mHasQuestionTime = mHasQuestionTime;
			p.mAnswer = mAnswer;
			p.mAnswerTime = mAnswerTime;
			p.mHasAnswerTime = mHasAnswerTime;
			p.mQuestion = mQuestion;
		}
		return super.convert(copyTo);
	}
	
	
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 7;
	}
}
