/*
 * Records one class session as a model with its id, student and teacher ids, a time value and a
 * date string. The four longs each pair with an mHas flag, while the date is absent while null.
 * Each getter throws VModelAccessException rather than return an unset value. onObtainField and
 * onAssignField route index 0 to 4, or the matching name-hash constant, to a field and leave other
 * marks to VBaseObjectModel; convert copies everything into another WClassroomRecord.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 上课记录
 *
 */
public class WClassroomRecord extends VBaseObjectModel
{
	public static final String S_ID = "id";
	public static final int ID = 3355;
	public static final String S_STUDENT_ID = "student_id";
	public static final int STUDENT_ID = -1032420961;
	public static final String S_TEACHER_ID = "teacher_id";
	public static final int TEACHER_ID = -1193377128;
	public static final String S_TIME = "time";
	public static final int TIME = 3560141;
	public static final String S_DATE = "date";
	public static final int DATE = 3076014;
	
	private long mId;
	private boolean mHasId;
	
	public long getId()
	{
		if(!mHasId)
			throw new VModelAccessException(this, S_ID);
		
		return mId;
	}
	
	private long mStudentId;
	private boolean mHasStudentId;
	
	public long getStudentId()
	{
		if(!mHasStudentId)
			throw new VModelAccessException(this, S_STUDENT_ID);
		
		return mStudentId;
	}
	
	private long mTeacherId;
	private boolean mHasTeacherId;
	
	public long getTeacherId()
	{
		if(!mHasTeacherId)
			throw new VModelAccessException(this, S_TEACHER_ID);
		
		return mTeacherId;
	}
	
	/**
	 * Time is a long here, so it travels through the long setter and getter calls, whereas
	 * WBalance keeps a field named time as an int.
	 */
	private long mTime;
	private boolean mHasTime;
	
	public long getTime()
	{
		if(!mHasTime)
			throw new VModelAccessException(this, S_TIME);
		
		return mTime;
	}
	
	/**
	 * The date is stored as text and is never parsed or checked here; any non-null string counts
	 * as present.
	 */
	private String mDate;
	
	public String getDate()
	{
		if(mDate == null)
			throw new VModelAccessException(this, S_DATE);
		
		return mDate;
	}
	
	public void setId(long value)
	{
		mId = value;
		mHasId = true;
	}
	
	public void setStudentId(long value)
	{
		mStudentId = value;
		mHasStudentId = true;
	}
	
	public void setTeacherId(long value)
	{
		mTeacherId = value;
		mHasTeacherId = true;
	}
	
	public void setTime(long value)
	{
		mTime = value;
		mHasTime = true;
	}
	
	/**
	 * Passing null unsets the date, whereas the long fields have no way to clear their flags
	 * because their setters only ever set them.
	 */
	public void setDate(String value)
	{
		mDate = value;
	}
	
	public boolean hasId()
	{
		return mHasId;
	}
	
	public boolean hasStudentId()
	{
		return mHasStudentId;
	}
	
	public boolean hasTeacherId()
	{
		return mHasTeacherId;
	}
	
	public boolean hasTime()
	{
		return mHasTime;
	}
	
	public boolean hasDate()
	{
		return mDate != null;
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
		case STUDENT_ID:
			setter.setLongValue(mHasStudentId, S_STUDENT_ID, mStudentId);
			break;
		case 2:
		case TEACHER_ID:
			setter.setLongValue(mHasTeacherId, S_TEACHER_ID, mTeacherId);
			break;
		case 3:
		case TIME:
			setter.setLongValue(mHasTime, S_TIME, mTime);
			break;
		case 4:
		case DATE:
			// The date alone is sent without a presence flag, so a null value stands for an unset
			// date.
			setter.setStringValue(S_DATE, mDate);
			break;
		default:
			super.onObtainField(mark, setter);
			break;
		}
	}
	
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter)
	{
		// Stays true for the five fields handled here; only unknown marks take the base class's
		// answer.
		boolean ret = true;
		switch(mark)
		{
		case 0:
		case ID:
			setId(getter.getLongValue());
			break;
		case 1:
		case STUDENT_ID:
			setStudentId(getter.getLongValue());
			break;
		case 2:
		case TEACHER_ID:
			setTeacherId(getter.getLongValue());
			break;
		case 3:
		case TIME:
			setTime(getter.getLongValue());
			break;
		case 4:
		case DATE:
			setDate(getter.getStringValue());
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
		// Copies all nine stored values, flags included, so the target's has methods match this
		// record's before the base class conversion runs.
		if(mdl instanceof WClassroomRecord)
		{
			((WClassroomRecord)mdl).mId = mId;
			((WClassroomRecord)mdl).mHasId = mHasId;
			((WClassroomRecord)mdl).mStudentId = mStudentId;
			((WClassroomRecord)mdl).mHasStudentId = mHasStudentId;
			((WClassroomRecord)mdl).mTeacherId = mTeacherId;
			((WClassroomRecord)mdl).mHasTeacherId = mHasTeacherId;
			((WClassroomRecord)mdl).mTime = mTime;
			((WClassroomRecord)mdl).mHasTime = mHasTime;
			((WClassroomRecord)mdl).mDate = mDate;
		}
		
		return super.<T>convert(mdl);
	}
	
	@Override
	public int getMemberCount()
	{
		// Adds 5, matching the index cases 0 to 4.
		return super.getMemberCount() + 5;
	}
}
