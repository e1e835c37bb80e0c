/*
 * Holds one reply record: an id, a student id, a nickname, a status, a question and an answer,
 * each with its time held as a String, and an int is_show value. onObtainField and onAssignField
 * map each field to a named mark or to its position 0 to 8, and they send other marks to the base
 * class. convert copies all fields onto another PDReply before delegating to the base class. The
 * long and int fields keep presence in mHas flags, the String fields count as present when
 * non-null, and every getter throws VModelAccessException for an absent field.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDReply extends VBaseObjectModel {

	/**
	 * Each int is the case label used in the switches, and each S_ string is the field name passed
	 * to the field setter and to access exceptions; STUDENT_ID has the same values as it does in
	 * PDRegisterOTO.
	 */
	public final static int ID = 3355;
	public final static String S_ID = "id";
	public final static int STUDENT_ID = -1032420961;
	public final static String S_STUDENT_ID = "student_id";
	public final static int NICKNAME = 70690926;
	public final static String S_NICKNAME = "nickname";
	public final static int STATUS = -892481550;
	public final static String S_STATUS = "status";
	public final static int QUESTION = -1165870106;
	public final static String S_QUESTION = "question";
	public final static int QUESTION_TIME = -1030336634;
	public final static String S_QUESTION_TIME = "question_time";
	public final static int ANSWER = -1412808770;
	public final static String S_ANSWER = "answer";
	public final static int ANSWER_TIME = -311496018;
	public final static String S_ANSWER_TIME = "answer_time";
	public final static int IS_SHOW = 2082222322;
	public final static String S_IS_SHOW = "is_show";

	/**
	 * Each long or int field pairs with an mHas flag that only its setter sets, so a stored 0 is
	 * kept apart from an unset field.
	 */
	private long mId;
	private boolean mHasId;
	private long mStudentId;
	private boolean mHasStudentId;
	/**
	 * String fields have no flag, and null means unset.
	 */
	private java.lang.String mNickname;
	private int mStatus;
	private boolean mHasStatus;
	private java.lang.String mQuestion;
	private java.lang.String mQuestionTime;
	private java.lang.String mAnswer;
	private java.lang.String mAnswerTime;
	/**
	 * Held as an int rather than a boolean, so whatever int arrives is kept as it is.
	 */
	private int mIsShow;
	private boolean mHasIsShow;

	public long getId() {
		if (!this.mHasId) {
			throw new VModelAccessException(this, PDReply.S_ID);
		}
		return this.mId;
	}
	public long getStudentId() {
		if (!this.mHasStudentId) {
			throw new VModelAccessException(this, PDReply.S_STUDENT_ID);
		}
		return this.mStudentId;
	}
	public java.lang.String getNickname() {
		if (this.mNickname == null) {
			throw new VModelAccessException(this, PDReply.S_NICKNAME);
		}
		return this.mNickname;
	}
	public int getStatus() {
		if (!this.mHasStatus) {
			throw new VModelAccessException(this, PDReply.S_STATUS);
		}
		return this.mStatus;
	}
	public java.lang.String getQuestion() {
		if (this.mQuestion == null) {
			throw new VModelAccessException(this, PDReply.S_QUESTION);
		}
		return this.mQuestion;
	}
	public java.lang.String getQuestionTime() {
		if (this.mQuestionTime == null) {
			throw new VModelAccessException(this, PDReply.S_QUESTION_TIME);
		}
		return this.mQuestionTime;
	}
	public java.lang.String getAnswer() {
		if (this.mAnswer == null) {
			throw new VModelAccessException(this, PDReply.S_ANSWER);
		}
		return this.mAnswer;
	}
	public java.lang.String getAnswerTime() {
		if (this.mAnswerTime == null) {
			throw new VModelAccessException(this, PDReply.S_ANSWER_TIME);
		}
		return this.mAnswerTime;
	}
	public int getIsShow() {
		if (!this.mHasIsShow) {
			throw new VModelAccessException(this, PDReply.S_IS_SHOW);
		}
		return this.mIsShow;
	}

	public void setId(long id) {
		this.mId = id;
		this.mHasId = true;
	}
	public void setStudentId(long studentId) {
		this.mStudentId = studentId;
		this.mHasStudentId = true;
	}
	public void setNickname(java.lang.String nickname) {
		this.mNickname = nickname;
	}
	public void setStatus(int status) {
		this.mStatus = status;
		this.mHasStatus = true;
	}
	public void setQuestion(java.lang.String question) {
		this.mQuestion = question;
	}
	/**
	 * Times are kept as whatever String arrives, with no parsing or format check here.
	 */
	public void setQuestionTime(java.lang.String questionTime) {
		this.mQuestionTime = questionTime;
	}
	public void setAnswer(java.lang.String answer) {
		this.mAnswer = answer;
	}
	public void setAnswerTime(java.lang.String answerTime) {
		this.mAnswerTime = answerTime;
	}
	/**
	 * Setting 0 still counts as present, so hasIsShow is true after any call to this setter.
	 */
	public void setIsShow(int isShow) {
		this.mIsShow = isShow;
		this.mHasIsShow = true;
	}

	//Can be used to make sure all members has been set. You can also throw
	//out a runtime-exception when member is missing, and make the member
	//required.
	public boolean hasId() {return this.mHasId;}
	public boolean hasStudentId() {return this.mHasStudentId;}
	public boolean hasNickname() {return this.mNickname != null;}
	public boolean hasStatus() {return this.mHasStatus;}
	public boolean hasQuestion() {return this.mQuestion != null;}
	public boolean hasQuestionTime() {return this.mQuestionTime != null;}
	public boolean hasAnswer() {return this.mAnswer != null;}
	public boolean hasAnswerTime() {return this.mAnswerTime != null;}
	public boolean hasIsShow() {return this.mHasIsShow;}

	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {

		// Positions follow declaration order, from 0 for id to 8 for is_show, so renumbering these
		// cases changes which field a positional mark reaches.
		switch (mark) {

		case ID:
		case 0:
			setter.setLongValue(this.mHasId, S_ID, this.mId);
			break;
		case STUDENT_ID:
		case 1:
			setter.setLongValue(this.mHasStudentId, S_STUDENT_ID, this.mStudentId);
			break;
		case NICKNAME:
		case 2:
			setter.setStringValue(S_NICKNAME, this.mNickname);
			break;
		case STATUS:
		case 3:
			// Status and is_show go out with their presence flag, while the string fields go out
			// with just a value that may be null.
			setter.setIntValue(this.mHasStatus, S_STATUS, this.mStatus);
			break;
		case QUESTION:
		case 4:
			setter.setStringValue(S_QUESTION, this.mQuestion);
			break;
		case QUESTION_TIME:
		case 5:
			setter.setStringValue(S_QUESTION_TIME, this.mQuestionTime);
			break;
		case ANSWER:
		case 6:
			setter.setStringValue(S_ANSWER, this.mAnswer);
			break;
		case ANSWER_TIME:
		case 7:
			setter.setStringValue(S_ANSWER_TIME, this.mAnswerTime);
			break;
		case IS_SHOW:
		case 8:
			setter.setIntValue(this.mHasIsShow, S_IS_SHOW, this.mIsShow);
			break;
		default:
			super.onObtainField(mark, setter);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {

		// Only the default branch can make this false, through the base class's answer.
		boolean found = true;

		switch (mark) {

		case ID:
		case 0:
			this.setId(getter.getLongValue());
			break;
		case STUDENT_ID:
		case 1:
			this.setStudentId(getter.getLongValue());
			break;
		case NICKNAME:
		case 2:
			this.setNickname(getter.getStringValue());
			break;
		case STATUS:
		case 3:
			// The value from getIntValue is stored without a range check, so any int becomes the
			// status.
			this.setStatus(getter.getIntValue());
			break;
		case QUESTION:
		case 4:
			this.setQuestion(getter.getStringValue());
			break;
		case QUESTION_TIME:
		case 5:
			this.setQuestionTime(getter.getStringValue());
			break;
		case ANSWER:
		case 6:
			this.setAnswer(getter.getStringValue());
			break;
		case ANSWER_TIME:
		case 7:
			this.setAnswerTime(getter.getStringValue());
			break;
		case IS_SHOW:
		case 8:
			this.setIsShow(getter.getIntValue());
			break;
		default:
			found = super.onAssignField(mark, getter);
			break;
		}

		return found;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T model) {

		//Check if model is a valid type for us to do the conversion.
		if (model instanceof PDReply) {

			PDReply realModel = (PDReply)model;
			//Assign all members to the target model.
			realModel.mId = this.mId;
			realModel.mHasId = this.mHasId;
			realModel.mStudentId = this.mStudentId;
			realModel.mHasStudentId = this.mHasStudentId;
			// String references are shared with the target, and because Java strings are
			// immutable, neither record can change the other's text.
			realModel.mNickname = this.mNickname;
			realModel.mStatus = this.mStatus;
			realModel.mHasStatus = this.mHasStatus;
			realModel.mQuestion = this.mQuestion;
			realModel.mQuestionTime = this.mQuestionTime;
			realModel.mAnswer = this.mAnswer;
			realModel.mAnswerTime = this.mAnswerTime;
			realModel.mIsShow = this.mIsShow;
			// Copying the flag means a field absent here becomes absent in the target as well.
			realModel.mHasIsShow = this.mHasIsShow;
		}

		return super.convert(model);
	}

	@Override
	public int getMemberCount() {

		// Nine is the number of fields this class adds, which matches positional marks 0 to 8.
		return super.getMemberCount() + 9;
	}
}
