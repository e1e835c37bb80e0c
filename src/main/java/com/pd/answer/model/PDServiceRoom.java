/*
 * Describes a room with a long id, a nested PDServiceTeacher model, and an int participator limit
 * and count, each optional. The id, limit and count carry boolean presence flags raised by their
 * setters, while the teacher is present when non-null, and getters throw VModelAccessException for
 * an absent member. createModel supplies a new PDServiceTeacher for the TEACHER mark, and
 * onAssignField casts whatever model the getter returns to that type. Nothing here checks the
 * participator count against the limit.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDServiceRoom extends VBaseObjectModel {

	/*
	 * public constants
	 */
	public static final String S_ID = "id";
	public static final int ID = (int) (0xd1bL);
	public static final String S_TEACHER = "teacher";
	public static final int TEACHER = -1439577118;
	public static final String S_PARTICIPATOR_LIMIT = "participator_limit";
	public static final int PARTICIPATOR_LIMIT = -413274938;
	public static final String S_PARTICIPATOR_COUNT = "participator_count";
	public static final int PARTICIPATOR_COUNT = -421400038;

	/*
	 * constructors
	 */
	public PDServiceRoom() {
		super();
	}

	/*
	 * public methods
	 */
	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}

	public PDServiceTeacher getTeacher() {
		if (mTeacher == null)
			throw new VModelAccessException(this, S_TEACHER);
		return mTeacher;
	}

	public int getParticipatorLimit() {
		if (!mHasParticipatorLimit)
			throw new VModelAccessException(this, S_PARTICIPATOR_LIMIT);
		return mParticipatorLimit;
	}

	public int getParticipatorCount() {
		if (!mHasParticipatorCount)
			throw new VModelAccessException(this, S_PARTICIPATOR_COUNT);
		return mParticipatorCount;
	}

	public void setId(long val) {
		this.mId = val;
		mHasId = true;
	}

	public void setTeacher(PDServiceTeacher val) {
		this.mTeacher = val;
	}

	public void setParticipatorLimit(int val) {
		this.mParticipatorLimit = val;
		mHasParticipatorLimit = true;
	}

	public void setParticipatorCount(int val) {
		this.mParticipatorCount = val;
		mHasParticipatorCount = true;
	}

	public boolean hasId() {
		return mHasId;
	}

	public boolean hasTeacher() {
		return mTeacher != null;
	}

	public boolean hasParticipatorLimit() {
		return mHasParticipatorLimit;
	}

	public boolean hasParticipatorCount() {
		return mHasParticipatorCount;
	}

	/*
	 * overrides
	 */

	@Override
	public IVModel createModel(boolean isIndex, int mark, boolean isobjfield) {
		IVModel model = null;
		switch (mark) {
		// Only the TEACHER constant is matched here; index 1 and every other mark are resolved by
		// the superclass.
		case TEACHER:
			model = new PDServiceTeacher();
			break;
		default:
			model = super.createModel(isIndex, mark, isobjfield);
			break;
		}
		return model;
	}
	
	@Override
	public int getMemberCount() {
		// Four members are added to the superclass count, matching indices 0 to 3 below.
		return super.getMemberCount() + 4;
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter dest) {
		switch (mark) {
		case ID:
		case 0:
			dest.setLongValue(mHasId, S_ID, mId);
			break;
		case TEACHER:
		case 1:
			// The nested model is handed over as a reference without a presence flag, and a null
			// teacher is passed as it is.
			dest.setModelValue(S_TEACHER, mTeacher);
			break;
		case PARTICIPATOR_LIMIT:
		case 2:
			dest.setIntValue(mHasParticipatorLimit, S_PARTICIPATOR_LIMIT, mParticipatorLimit);
			break;
		case PARTICIPATOR_COUNT:
		case 3:
			dest.setIntValue(mHasParticipatorCount, S_PARTICIPATOR_COUNT, mParticipatorCount);
			break;
		default:
			super.onObtainField(mark, dest);
			break;
		}
	}
	
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter src) {
		boolean hasMark = true;

		switch (mark) {
		case ID:
		case 0:
			setId(src.getLongValue());
			break;
		case TEACHER:
		case 1:
			// The cast throws ClassCastException if the source yields a model of another type; a
			// null result is accepted and leaves the teacher absent.
			setTeacher((PDServiceTeacher)src.getModelValue());
			break;
		case PARTICIPATOR_LIMIT:
		case 2:
			// Assigning 0 still marks the limit present, so hasParticipatorLimit reports true.
			setParticipatorLimit(src.getIntValue());
			break;
		case PARTICIPATOR_COUNT:
		case 3:
			setParticipatorCount(src.getIntValue());
			break;
		default:
			hasMark = super.onAssignField(mark, src);
			break;
		}
		
		return hasMark;
	}

	@Override
	public <T extends IVModel> T convert(T model) {
		if(model instanceof PDServiceRoom) {
			PDServiceRoom obj = (PDServiceRoom)model;
			obj.mId = mId;
			obj.mHasId = mHasId;
			// The teacher is shared by reference, so both rooms then point at the same
			// PDServiceTeacher object and changes made through one are seen by the other.
			obj.mTeacher = mTeacher;
			obj.mParticipatorLimit = mParticipatorLimit;
			obj.mHasParticipatorLimit = mHasParticipatorLimit;
			obj.mParticipatorCount = mParticipatorCount;
			obj.mHasParticipatorCount = mHasParticipatorCount;
		}
		return super.convert(model);
	}

	/*
	 * private fields
	 */
	private long mId;
	private boolean mHasId;
	private PDServiceTeacher mTeacher;
	private int mParticipatorLimit;
	private boolean mHasParticipatorLimit;
	private int mParticipatorCount;
	private boolean mHasParticipatorCount;

}
