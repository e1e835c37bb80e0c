/*
 * Holds an evaluation record for the prilarex model framework: an id, a teacher id, evaluate and
 * feedback ints, and a date string, each optional. Numeric fields keep an mHas flag that their
 * setter sets, while the date counts as unset when null, and every getter throws
 * VModelAccessException for an unset field. onObtainField hands the fields to an IVFieldSetter and
 * onAssignField fills them from an IVFieldGetter through the public setters; both accept a
 * position from 0 to 4 or the name hash. convert copies all fields into another PDEvaluate before
 * the base class runs.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDEvaluate extends VBaseObjectModel {
	/**
	 * Keys must stay distinct from each other and from positions 0 to 4, because both kinds share
	 * one switch.
	 */
	public static final int ID = 3355;
	public static final String S_ID = "id";
	public static final int TEACHER_ID = -1193377128;
	public static final String S_TEACHER_ID = "teacher_id";
	public static final int EVALUATE = 161787033;
	public static final String S_EVALUATE = "evaluate";
	public static final int FEEDBACK = -191501435;
	public static final String S_FEEDBACK = "feedback";
	public static final int DATE = 3076014;
	public static final String S_DATE = "date";

	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}
	public long getTeacherId() {
		if (!mHasTeacherId)
			throw new VModelAccessException(this, S_TEACHER_ID);
		return mTeacherId;
	}
	/**
	 * Throws rather than returning 0 if setEvaluate was never called; check hasEvaluate first.
	 */
	public int getEvaluate() {
		if (!mHasEvaluate)
			throw new VModelAccessException(this, S_EVALUATE);
		return mEvaluate;
	}
	public int getFeedback() {
		if (!mHasFeedback)
			throw new VModelAccessException(this, S_FEEDBACK);
		return mFeedback;
	}
	public String getDate() {
		if (mDate == null)
			throw new VModelAccessException(this, S_DATE);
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
	/**
	 * Null is allowed and leaves the date unset.
	 */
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

	private boolean mHasId;
	private long mId;
	private boolean mHasTeacherId;
	private long mTeacherId;
	private boolean mHasEvaluate;
	private int mEvaluate;
	private boolean mHasFeedback;
	private int mFeedback;
	private String mDate;

	@Override
	protected void onObtainField(int iNameIndex, IVFieldSetter setter) {
		// a field is addressed either by its position or by its name hash
		switch (iNameIndex) {
		case 0:
		case ID:
			setter.setLongValue(mHasId, S_ID, mId);
			break;
		case 1:
		case TEACHER_ID:
			setter.setLongValue(mHasTeacherId, S_TEACHER_ID, mTeacherId);
			break;
		case 2:
		case EVALUATE:
			setter.setIntValue(mHasEvaluate, S_EVALUATE, mEvaluate);
			break;
		case 3:
		case FEEDBACK:
			setter.setIntValue(mHasFeedback, S_FEEDBACK, mFeedback);
			break;
		case 4:
		case DATE:
			setter.setStringValue(S_DATE, mDate);
			break;
		default:
			super.onObtainField(iNameIndex, setter);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int iNameIndex, IVFieldGetter getter) {
		// True unless the index falls through to the base class, whose answer is returned instead.
		boolean rhas = true;
		switch (iNameIndex) {
		case 0:
		case ID:
			// Going through the setter also sets mHasId, so an id of 0 from the getter still
			// counts as present.
			setId(getter.getLongValue());
			break;
		case 1:
		case TEACHER_ID:
			setTeacherId(getter.getLongValue());
			break;
		case 2:
		case EVALUATE:
			setEvaluate(getter.getIntValue());
			break;
		case 3:
		case FEEDBACK:
			setFeedback(getter.getIntValue());
			break;
		case 4:
		case DATE:
			setDate(getter.getStringValue());
			break;
		default:
			rhas = super.onAssignField(iNameIndex, getter);
			break;
		}
		return rhas;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T targetModel) {
		if (targetModel instanceof PDEvaluate) {
			PDEvaluate model = (PDEvaluate) targetModel;
			// Value and flag are copied together, so the target reports presence exactly as this
			// model does.
			model.mId = mId;
			model.mHasId = mHasId;
			model.mTeacherId = mTeacherId;
			model.mHasTeacherId = mHasTeacherId;
			model.mEvaluate = mEvaluate;
			model.mHasEvaluate = mHasEvaluate;
			model.mFeedback = mFeedback;
			model.mHasFeedback = mHasFeedback;
			model.mDate = mDate;
		}
		return super.convert(targetModel);
	}

	@Override
	public int getMemberCount() {
		// Five counts the fields handled above and must change with them.
		return super.getMemberCount() + 5;
	}
	
	
}
