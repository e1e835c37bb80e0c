/*
 * Holds a rating of a teacher, made of a teacher id, a star count and an evaluate text, each of
 * which may be unset. The long id and the int stars keep presence flags that their setters raise,
 * and evaluate is unset while it is null. Every getter throws VModelAccessException when its field
 * is unset. Fields move to and from the base model through onObtainField and onAssignField, by
 * position 0 to 2 or by int constant.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WStar extends VBaseObjectModel{

	private boolean mHasTeacherId;
	private long mTeacherId;
	private boolean mHasStars;
	private int mStars;
	private String mEvaluate;
	
	public final static String S_TEACHER_ID="teacher_id";
	public final static String S_STARS="stars";
	public final static String S_EVALUATE="evaluate";
	
	public final static int TEACHER_ID=-1193377128;
	public final static int STARS=109757537;
	public final static int EVALUATE=161787033;
	
	public long getTeacherId() {
		if (!mHasTeacherId) throw new VModelAccessException(this,S_TEACHER_ID);
		return mTeacherId;
	}

	public int getStars() {
		if (!mHasStars) throw new VModelAccessException(this,S_STARS);
		return mStars;
	}

	public String getEvaluate() {
		if (mEvaluate==null) throw new VModelAccessException(this,S_EVALUATE);
		return mEvaluate;
	}

	public void setTeacherId(long value) {
		mTeacherId=value;
		mHasTeacherId=true;
	}

	/**
	 * Stores any int exactly as given, because no range is enforced for the star count.
	 */
	public void setStars(int value) {
		mStars=value;
		mHasStars=true;
	}

	public void setEvaluate(String value) {
		mEvaluate=value;
	}

	public boolean hasTeacherId() {
		return mHasTeacherId;
	}

	public boolean hasStars() {
		return mHasStars;
	}

	public boolean hasEvaluate() {
		return mEvaluate!=null;
	}

	/**
	 * Marks 0, 1 and 2 and their matching constants select the id, stars and evaluate branches,
	 * and anything else goes to the base class.
	 */
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {
		switch (mark) {
		case 0:
		case TEACHER_ID:
			setter.setLongValue(mHasTeacherId,S_TEACHER_ID,mTeacherId);
			break;
		case 1:
		case STARS:
			setter.setIntValue(mHasStars,S_STARS,mStars);
			break;
		case 2:
		case EVALUATE:
			setter.setStringValue(S_EVALUATE,mEvaluate);
			break;
		default:
			super.onObtainField(mark,setter);
			break;
		}
	}

	/**
	 * Returns true for the three marks handled here and the base class result otherwise.
	 */
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		boolean rc=true;
		switch (mark){
		case 0:
		case TEACHER_ID:
			setTeacherId(getter.getLongValue());
			break;
		case 1:
		case STARS:
			setStars(getter.getIntValue());
			break;
		case 2:
		case EVALUATE:
			setEvaluate(getter.getStringValue());
			break;
		default:
			rc=super.onAssignField(mark,getter);
			break;
		}
		return rc;
	}

	/**
	 * Copies values together with their flags, so a field that is unset here stays unset in the
	 * target.
	 */
	@Override
	public <T extends IVModel> T convert(T newObject) {
		if (newObject instanceof WStar) {
			WStar no=(WStar)newObject;
			no.mTeacherId=this.mTeacherId;
			no.mHasTeacherId=this.mHasTeacherId;
			no.mStars=this.mStars;
			no.mHasStars=this.mHasStars;
			no.mEvaluate=this.mEvaluate;
		}
		return super.convert(newObject);
	}

	@Override
	public int getMemberCount() {
		return super.getMemberCount()+3;
	}
}
