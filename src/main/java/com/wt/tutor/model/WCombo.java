/*
 * Holds a student id, an int named combo and a date string as a model. The id and combo pair with
 * mHas flags so that unset is told apart from 0, the date is absent while null, and getters throw
 * VModelAccessException for absent fields. onObtainField and onAssignField accept index 0 to 2 or
 * the name-hash constants, falling back to VBaseObjectModel for other marks. convert copies the
 * five stored values into another WCombo.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WCombo extends VBaseObjectModel
{
	/**
	 * STUDENT_ID and DATE carry the same values as in WClassroomRecord, since they are keyed by
	 * identical names.
	 */
	public static final String S_STUDENT_ID = "student_id";
	public static final int STUDENT_ID = -1032420961;
	public static final String S_COMBO = "combo";
	public static final int COMBO = 94843278;
	public static final String S_DATE = "date";
	public static final int DATE = 3076014;
	
	private long mStudentId;
	private boolean mHasStudentId;
	
	public long getStudentId()
	{
		if(!mHasStudentId)
			throw new VModelAccessException(this, S_STUDENT_ID);
		
		return mStudentId;
	}
	
	private int mCombo;
	private boolean mHasCombo;
	
	public int getCombo()
	{
		if(!mHasCombo)
			throw new VModelAccessException(this, S_COMBO);
		
		return mCombo;
	}
	
	private String mDate;
	
	public String getDate()
	{
		if(mDate == null)
			throw new VModelAccessException(this, S_DATE);
		
		return mDate;
	}
	
	public void setStudentId(long value)
	{
		mStudentId = value;
		mHasStudentId = true;
	}
	
	public void setCombo(int value)
	{
		mCombo = value;
		mHasCombo = true;
	}
	
	public void setDate(String value)
	{
		// There is no presence flag: null clears the date, and hasDate then returns false.
		mDate = value;
	}
	
	public boolean hasStudentId()
	{
		return mHasStudentId;
	}
	
	public boolean hasCombo()
	{
		return mHasCombo;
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
		case STUDENT_ID:
			setter.setLongValue(mHasStudentId, S_STUDENT_ID, mStudentId);
			break;
		case 1:
		case COMBO:
			setter.setIntValue(mHasCombo, S_COMBO, mCombo);
			break;
		case 2:
		case DATE:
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
		// True for the three fields handled here; other marks return the base class result.
		boolean ret = true;
		switch(mark)
		{
		case 0:
		case STUDENT_ID:
			setStudentId(getter.getLongValue());
			break;
		case 1:
		case COMBO:
			setCombo(getter.getIntValue());
			break;
		case 2:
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
		if(mdl instanceof WCombo)
		{
			((WCombo)mdl).mStudentId = mStudentId;
			((WCombo)mdl).mHasStudentId = mHasStudentId;
			((WCombo)mdl).mCombo = mCombo;
			((WCombo)mdl).mHasCombo = mHasCombo;
			((WCombo)mdl).mDate = mDate;
		}
		
		return super.<T>convert(mdl);
	}
	
	@Override
	public int getMemberCount()
	{
		// Adds 3, matching the index cases 0 to 2.
		return super.getMemberCount() + 3;
	}
}
