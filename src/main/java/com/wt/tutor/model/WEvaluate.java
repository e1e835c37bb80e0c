/*
 * Holds an evaluation with id, teacher id, evaluate and feedback integers and a date string,
 * exposed through the VBaseObjectModel field protocol. The four numbers keep presence flags, and
 * the date counts as present when non-null. Each getter therefore throws VModelAccessException for
 * a field that was never set. onObtainField and onAssignField select a field by mark constant or
 * by position from 0 to 4, and getMemberCount adds 5 to match. convert copies all fields into
 * another WEvaluate before the base class handles the rest.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WEvaluate extends VBaseObjectModel {
	
	public final static int ID = 3355;
	public final static int TEACHER_ID = -1193377128;
	public final static int EVALUATE = 161787033;
	public final static int FEEDBACK = -191501435;
	public final static int DATE = 3076014;
	
	/**
	 * Each numeric field pairs with a flag, since a long or int has no null to signal absence. The
	 * setters and convert are the only places that set these flags.
	 */
	private boolean mHasId;
	private long mId;

	private boolean mHasTeacherId;
	private long mTeacherId;

	private boolean mHasEvaluate;
	private int mEvaluate;

	private boolean mHasFeedback;
	private int mFeedback;

	private String mDate;
	
	public WEvaluate() {
	}

	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, "id");
		return mId;
	}

	public long getTeacherId() {
		if (!mHasTeacherId)
			throw new VModelAccessException(this, "teacher_id");
		return mTeacherId;
	}

	/**
	 * Throws instead of returning 0 when no evaluate value was set, so check hasEvaluate first.
	 */
	public int getEvaluate() {
		if (!mHasEvaluate)
			throw new VModelAccessException(this, "evaluate");
		return mEvaluate;
	}

	public int getFeedback() {
		if (!mHasFeedback)
			throw new VModelAccessException(this, "feedback");
		return mFeedback;
	}

	public String getDate() {
		if (mDate == null)
			throw new VModelAccessException(this, "date");
		return mDate;
	}

	public void setId(long id) {
		mHasId = true;
		mId = id;
	}

	public void setTeacherId(long teacherId) {
		mHasTeacherId = true;
		mTeacherId = teacherId;
	}

	public void setEvaluate(int evaluate) {
		mHasEvaluate = true;
		mEvaluate = evaluate;
	}

	public void setFeedback(int feedback) {
		mHasFeedback = true;
		mFeedback = feedback;
	}

	public void setDate(String date) {
		mDate = date;
	}


	public boolean hasId() {
		return mHasId;
	}

	public boolean hasTeacherId() {
		return mHasTeacherId;
	}

	public boolean hasEvaluate() {
		return mHasEvaluate;
	}

	public boolean hasFeedback() {
		return mHasFeedback;
	}

	public boolean hasDate() {
		return mDate != null;
	}

	// >>>>>>>>>>>>>>>>>序列化相关的代码<<<<<<<<<<<<<<<<<<<<<<<<
	@Override
	protected void onObtainField(int pMark, IVFieldSetter pSetter) {
		// The position and the constant share each case; for example pMark 3 and FEEDBACK both
		// write feedback with its presence flag. Unmatched marks go to the base class.
		switch (pMark) {
			case ID:
			case 0:
				pSetter.setLongValue(mHasId, "id", mId);
				break;
			case TEACHER_ID:
			case 1:
				pSetter.setLongValue(mHasTeacherId, "teacher_id", mTeacherId);
				break;
			case EVALUATE:
			case 2:
				pSetter.setIntValue(mHasEvaluate, "evaluate", mEvaluate);
				break;
			case FEEDBACK:
			case 3:
				pSetter.setIntValue(mHasFeedback, "feedback", mFeedback);
				break;
			case DATE:
			case 4:
				pSetter.setStringValue("date", mDate);
				break;
			default:
				super.onObtainField(pMark, pSetter);
		}
	}
	
	@Override
	protected boolean onAssignField(int pMark, IVFieldGetter pGetter) {
		// True for the five fields handled here; for any other mark the base class decides.
		boolean lResult = true;
		switch (pMark) {
			case ID:
			case 0:
				setId(pGetter.getLongValue());
				break;
			case TEACHER_ID:
			case 1:
				setTeacherId(pGetter.getLongValue());
				break;
			case EVALUATE:
			case 2:
				setEvaluate(pGetter.getIntValue());
				break;
			case FEEDBACK:
			case 3:
				setFeedback(pGetter.getIntValue());
				break;
			case DATE:
			case 4:
				setDate(pGetter.getStringValue());
				break;
			default:
				lResult = super.onAssignField(pMark, pGetter);
		}
		return lResult;
	}
	
	@Override
	public <T extends IVModel> T convert(T pModel) {
		if (pModel instanceof WEvaluate){
			WEvaluate lTarget = (WEvaluate)pModel;
			// The flags are copied too, so a field that is unset in this object stays unset in the
			// target.
			lTarget.mHasId = mHasId;
			lTarget.mId = mId;
			lTarget.mHasTeacherId = mHasTeacherId;
			lTarget.mTeacherId = mTeacherId;
			lTarget.mHasEvaluate = mHasEvaluate;
			lTarget.mEvaluate = mEvaluate;
			lTarget.mHasFeedback = mHasFeedback;
			lTarget.mFeedback = mFeedback;
			lTarget.mDate = mDate;
		}
		return super.convert(pModel);
	}
	
	@Override
	public int getMemberCount() {
		// Five matches the positional cases 0 to 4. Adding a field means updating both switches,
		// convert and this number.
		return super.getMemberCount() + 5;
	}
	
	public final static String S_ID = "id";
	public final static String S_TEACHER_ID = "teacher_id";
	public final static String S_EVALUATE = "evaluate";
	public final static String S_FEEDBACK = "feedback";
	public final static String S_DATE = "date";
	// >>>>>>>>>>>>>>>>>序列化相关的代码<<<<<<<<<<<<<<<<<<<<<<<<
}
