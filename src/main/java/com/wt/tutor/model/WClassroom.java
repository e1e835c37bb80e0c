/*
 * Describes a classroom as a model with an id, a nested WTeacher, a participator limit and count,
 * and a VIP limit. Primitive fields carry mHas flags, the teacher counts as absent while null, and
 * every getter throws VModelAccessException for an absent field. createModel returns a new
 * WTeacher for the teacher mark, onAssignField casts the model it receives back to WTeacher, and
 * onObtainField hands the teacher out as a nested model. convert copies every field into another
 * WClassroom, sharing the teacher reference.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 教室
 *
 */
public class WClassroom extends VBaseObjectModel
{
	public static final String S_ID = "id";
	public static final int ID = 3355;
	public static final String S_TEACHER = "teacher";
	public static final int TEACHER = -1439577118;
	public static final String S_PARTICIPATOR_LIMIT = "participator_limit";
	public static final int PARTICIPATOR_LIMIT = -413274938;
	public static final String S_PARTICIPATOR_COUNT = "participator_count";
	public static final int PARTICIPATOR_COUNT = -421400038;
	public static final String S_VIP_LIMIT = "vip_limit";
	public static final int VIP_LIMIT = -1075827431;
	
	private long mId;
	private boolean mHasId;
	
	public long getId()
	{
		if(!mHasId)
			throw new VModelAccessException(this, S_ID);
		
		return mId;
	}
	
	/**
	 * The teacher is absent while null; unlike the primitive fields it has no flag, so
	 * setTeacher(null) makes hasTeacher false again.
	 */
	private WTeacher mTeacher;
	
	public WTeacher getTeacher()
	{
		if(mTeacher == null)
			throw new VModelAccessException(this, S_TEACHER);
		
		return mTeacher;
	}
	
	private int mParticipatorLimit;
	private boolean mHasParticipatorLimit;
	
	public int getParticipatorLimit()
	{
		if(!mHasParticipatorLimit)
			throw new VModelAccessException(this, S_PARTICIPATOR_LIMIT);
		
		return mParticipatorLimit;
	}
	
	/**
	 * The count and the limit are stored independently, and nothing here checks one against the
	 * other.
	 */
	private int mParticipatorCount;
	private boolean mHasParticipatorCount;
	
	public int getParticipatorCount()
	{
		if(!mHasParticipatorCount)
			throw new VModelAccessException(this, S_PARTICIPATOR_COUNT);
		
		return mParticipatorCount;
	}
	
	/**
	 * 会员总人数限制
	 */
	private int mVipLimit;
	private boolean mHasVipLimit;
	
	public int getVipLimit()
	{
		if(!mHasVipLimit)
			throw new VModelAccessException(this, S_VIP_LIMIT);
		
		return mVipLimit;
	}
	
	public void setId(long value)
	{
		mId = value;
		mHasId = true;
	}
	
	public void setTeacher(WTeacher value)
	{
		mTeacher = value;
	}
	
	public void setParticipatorLimit(int value)
	{
		mParticipatorLimit = value;
		mHasParticipatorLimit = true;
	}
	
	public void setParticipatorCount(int value)
	{
		mParticipatorCount = value;
		mHasParticipatorCount = true;
	}
	
	public void setVipLimit(int value)
	{
		mVipLimit = value;
		mHasVipLimit = true;
	}
	
	public boolean hasId()
	{
		return mHasId;
	}
	
	public boolean hasTeacher()
	{
		return mTeacher != null;
	}
	
	public boolean hasParticipatorLimit()
	{
		return mHasParticipatorLimit;
	}
	
	public boolean hasParticipatorCount()
	{
		return mHasParticipatorCount;
	}
	
	public boolean hasVipLimit()
	{
		return mHasVipLimit;
	}
	
	@Override
	public IVModel createModel(boolean array, int mark, boolean complexType)
	{
		IVModel md = null;
		
		switch(mark)
		{
		// Only the TEACHER name hash yields a WTeacher, and the array and complexType arguments
		// are ignored for it; every other mark, index 1 included, is answered by the base class.
		case TEACHER:
			md = new WTeacher();
			break;
		default:
			md = super.createModel(array, mark, complexType);
			break;
		}
		
		return md;
	}
	
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter)
	{
		// a field is addressed either by its index or by its name hash
		switch(mark)
		{
		case 0:
		case ID:
			setter.setLongValue(mHasId, S_ID, mId);
			break;
		case 1:
		case TEACHER:
			// The teacher goes out as a nested model, possibly null, with no separate presence
			// flag.
			setter.setModelValue(S_TEACHER, mTeacher);
			break;
		case 2:
		case PARTICIPATOR_LIMIT:
			setter.setIntValue(mHasParticipatorLimit, S_PARTICIPATOR_LIMIT, mParticipatorLimit);
			break;
		case 3:
		case PARTICIPATOR_COUNT:
			setter.setIntValue(mHasParticipatorCount, S_PARTICIPATOR_COUNT, mParticipatorCount);
			break;
		case 4:
		case VIP_LIMIT:
			setter.setIntValue(mHasVipLimit, S_VIP_LIMIT, mVipLimit);
			break;
		default:
			super.onObtainField(mark, setter);
			break;
		}
	}
	
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter)
	{
		boolean ret = true;
		switch(mark)
		{
		case 0:
		case ID:
			setId(getter.getLongValue());
			break;
		case 1:
		case TEACHER:
			// The cast expects the getter's model to be a WTeacher, so any other model type throws
			// ClassCastException here, while null passes through and leaves the teacher absent.
			setTeacher((WTeacher)getter.getModelValue());
			break;
		case 2:
		case PARTICIPATOR_LIMIT:
			setParticipatorLimit(getter.getIntValue());
			break;
		case 3:
		case PARTICIPATOR_COUNT:
			setParticipatorCount(getter.getIntValue());
			break;
		case 4:
		case VIP_LIMIT:
			setVipLimit(getter.getIntValue());
			break;
		default:
			ret = super.onAssignField(mark, getter);
			break;
		}
		
		return ret;
	}
	
	@Override
	public <T extends IVModel> T convert(T mdl)
	{
		// Fields are copied only into another WClassroom, and the teacher is assigned by
		// reference, so both classrooms then point at the same WTeacher object.
		if(mdl instanceof WClassroom)
		{
			((WClassroom)mdl).mId = mId;
			((WClassroom)mdl).mHasId = mHasId;
			((WClassroom)mdl).mTeacher = mTeacher;
			((WClassroom)mdl).mParticipatorLimit = mParticipatorLimit;
			((WClassroom)mdl).mHasParticipatorLimit = mHasParticipatorLimit;
			((WClassroom)mdl).mParticipatorCount = mParticipatorCount;
			((WClassroom)mdl).mHasParticipatorCount = mHasParticipatorCount;
			((WClassroom)mdl).mVipLimit = mVipLimit;
			((WClassroom)mdl).mHasVipLimit = mHasVipLimit;
		}
		
		return super.<T>convert(mdl);
	}
	
	@Override
	public int getMemberCount()
	{
		// Adds 5, one for each index case 0 to 4.
		return super.getMemberCount() + 5;
	}
}
