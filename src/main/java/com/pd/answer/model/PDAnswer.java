/*
 * Model record for a question and its answer, exchanged with the model framework through field
 * marks. It holds an id, user name, status, question time, answer text, answer time and question
 * text. Each numeric field pairs with a has-flag set by its setter, and each of the three strings
 * counts as present when non-null. Getters throw VModelAccessException for any absent field. The
 * field hooks accept either a mark constant or a position from 0 to 6.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDAnswer extends VBaseObjectModel {

	public final static String S_ID = "id";
	public final static String S_USERNAME = "userName";
	public final static String S_STATUS = "status";
	public final static String S_QUESTIONTIME = "questionTime";
	public final static String S_ANSWER = "answer";
	public final static String S_ANSWERTIME = "answerTime";
	public final static String S_QUESTION = "question";

	// Field marks are the hash codes of the field names
	public final static int ID = 3355;
	public final static int USERNAME = -266666762;
	public final static int STATUS = -892481550;
	public final static int QUESTIONTIME = -172122157;
	public final static int ANSWER = -1412808770;
	public final static int ANSWERTIME = 959444907;
	public final static int QUESTION = -1165870106;

	public PDAnswer() {
		super();
	}

	/**
	 * Numeric fields carry a has-flag since 0 is a valid id, status or time; setters raise it and
	 * no method here clears it.
	 */
	private long mId;
	private boolean mHasId;

	/**
	 * The three strings here use null as absence, so setting one to null makes its has-method
	 * return false and its getter throw.
	 */
	private String mUserName;

	private int mStatus;
	private boolean mHasStatus;

	private long mQuestionTime;
	private boolean mHasQuestionTime;

	private String mAnswer;

	private long mAnswerTime;
	private boolean mHasAnswerTime;

	private String mQuestion;

	public long getId() {
		if (!mHasId) {
			throw new VModelAccessException(this, S_ID);
		}
		return mId;
	}

	public String getUserName() {
		if (mUserName == null) {
			throw new VModelAccessException(this, S_USERNAME);
		}
		return mUserName;
	}

	public int getStatus() {
		if (!mHasStatus) {
			throw new VModelAccessException(this, S_STATUS);
		}
		return mStatus;
	}

	public long getQuestionTime() {
		if (!mHasQuestionTime) {
			throw new VModelAccessException(this, S_QUESTIONTIME);
		}
		return mQuestionTime;
	}

	public String getAnswer() {
		if (mAnswer == null) {
			throw new VModelAccessException(this, S_ANSWER);
		}
		return mAnswer;
	}

	public long getAnswerTime() {
		if (!mHasAnswerTime) {
			throw new VModelAccessException(this, S_ANSWERTIME);
		}
		return mAnswerTime;
	}

	public String getQuestion() {
		if (mQuestion == null) {
			throw new VModelAccessException(this, S_QUESTION);
		}
		return mQuestion;
	}

	public void setId(long id) {
		mId = id;
		mHasId = true;
	}

	public void setUserName(String userName) {
		mUserName = userName;
	}

	public void setStatus(int status) {
		mStatus = status;
		mHasStatus = true;
	}

	public void setQuestionTime(long questionTime) {
		mQuestionTime = questionTime;
		mHasQuestionTime = true;
	}

	public void setAnswer(String answer) {
		mAnswer = answer;
	}

	public void setAnswerTime(long answerTime) {
		mAnswerTime = answerTime;
		mHasAnswerTime = true;
	}

	public void setQuestion(String question) {
		mQuestion = question;
	}

	public boolean hasId() {
		return mHasId;
	}

	public boolean hasUserName() {
		return mUserName != null;
	}

	public boolean hasStatus() {
		return mHasStatus;
	}

	public boolean hasQuestionTime() {
		return mHasQuestionTime;
	}

	public boolean hasAnswer() {
		return mAnswer != null;
	}

	public boolean hasAnswerTime() {
		return mHasAnswerTime;
	}

	public boolean hasQuestion() {
		return mQuestion != null;
	}

	/**
	 * Sends one field to the setter by mark or position, e.g. QUESTIONTIME or 3 passes
	 * mHasQuestionTime, S_QUESTIONTIME and mQuestionTime. String fields pass only name and value,
	 * because null already signals absence. Marks matching none of the seven cases go to the
	 * superclass.
	 */
	@Override
	protected void onObtainField(int fieldMark, IVFieldSetter fieldSetter) {
		switch (fieldMark) {
		case ID:
		case 0:
			fieldSetter.setLongValue(mHasId, S_ID, mId);
			break;
		case USERNAME:
		case 1:
			fieldSetter.setStringValue(S_USERNAME, mUserName);
			break;
		case STATUS:
		case 2:
			fieldSetter.setIntValue(mHasStatus, S_STATUS, mStatus);
			break;
		case QUESTIONTIME:
		case 3:
			fieldSetter
					.setLongValue(mHasQuestionTime, S_QUESTIONTIME, mQuestionTime);
			break;
		case ANSWER:
		case 4:
			fieldSetter.setStringValue(S_ANSWER, mAnswer);
			break;
		case ANSWERTIME:
		case 5:
			fieldSetter.setLongValue(mHasAnswerTime, S_ANSWERTIME, mAnswerTime);
			break;
		case QUESTION:
		case 6:
			fieldSetter.setStringValue(S_QUESTION, mQuestion);
			break;
		default:
			super.onObtainField(fieldMark, fieldSetter);
			break;
		}
	}

	/**
	 * Stores one value from the getter through the public setter, so the has-flag is raised as in
	 * a direct call; for example position 5 reads a long into setAnswerTime. Returns true for the
	 * seven fields here and otherwise the superclass's answer.
	 */
	@Override
	protected boolean onAssignField(int fieldMark, IVFieldGetter fieldGetter) {
		boolean persist = true;
		switch (fieldMark) {
		case ID:
		case 0:
			setId(fieldGetter.getLongValue());
			break;
		case USERNAME:
		case 1:
			setUserName(fieldGetter.getStringValue());
			break;
		case STATUS:
		case 2:
			setStatus(fieldGetter.getIntValue());
			break;
		case QUESTIONTIME:
		case 3:
			setQuestionTime(fieldGetter.getLongValue());
			break;
		case ANSWER:
		case 4:
			setAnswer(fieldGetter.getStringValue());
			break;
		case ANSWERTIME:
		case 5:
			setAnswerTime(fieldGetter.getLongValue());
			break;
		case QUESTION:
		case 6:
			setQuestion(fieldGetter.getStringValue());
			break;
		default:
			persist = super.onAssignField(fieldMark, fieldGetter);
			break;
		}
		return persist;
	}

	/**
	 * When the target is also a PDAnswer, copies every value and numeric flag directly, then runs
	 * the superclass conversion. For other targets only the superclass part applies. String
	 * references are shared between the two models.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T newModel) {
		if (newModel instanceof PDAnswer) {
			PDAnswer m = (PDAnswer) newModel;
			m.mId = mId;
			m.mHasId = mHasId;
			m.mUserName = mUserName;
			m.mStatus = mStatus;
			m.mHasStatus = mHasStatus;
			m.mQuestionTime = mQuestionTime;
			m.mHasQuestionTime = mHasQuestionTime;
			m.mAnswer = mAnswer;
			m.mAnswerTime = mAnswerTime;
			m.mHasAnswerTime = mHasAnswerTime;
			m.mQuestion = mQuestion;
		}
		return (T) super.convert(newModel);
	}

	/**
	 * Seven fields are handled here, matching positions 0 to 6 in the field hooks.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 7;
	}

}
