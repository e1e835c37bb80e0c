/*
 * Response model that adds an integer code and a text description to the request data it extends,
 * each tracked as set or unset. Code uses a separate flag, description uses null. Getters throw
 * VModelAccessException while a value is unset, and setters mark it set. Field access by mark
 * serves these two fields and passes every other mark to the parent, and convert copies them
 * before the parent's convert runs.
 */
package org.prilarex.comm;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VModelAccessException;

public class VRespData extends VReqData{
	
	private int mCode;
	private String mDescription;
	/**
	 * An int cannot be null, so this flag tells an unset code apart from a code of 0.
	 */
	private boolean mHasCode;
	
	/**
	 * Each field answers to two marks, either a small position (6 or 7) or one of these constants,
	 * and both reach the same switch branch.
	 */
	public final static int CODE = 3059181;
	public final static int DESCRIPTION = -1724546052;
	
	public final static String S_CODE = "code";
	public final static String S_DESCRIPTION = "description";

	public int getCode()
	{
		if(!mHasCode) throw new VModelAccessException(this, S_CODE);
		return mCode;
	}
	
	public String getDescription()
	{
		if(mDescription==null) throw new VModelAccessException(this, S_DESCRIPTION);
		return mDescription;
	}
	
	public void setCode(int obj)
	{
		mCode = obj;
		mHasCode = true;
	}
	
	public void setDescription(String obj)
	{
		mDescription = obj;
	}
	
	public boolean hasCode()
	{
		return mHasCode;
	}
	
	public boolean hasDescription()
	{
		return mDescription!=null;
	}
	
	protected void onObtainField(int mark, IVFieldSetter setter)
	{
		switch(mark)
		{
		case 6:
		case CODE:
			// The flag goes along so the setter can tell an unset code from a zero.
			setter.setIntValue(mHasCode, S_CODE, mCode);
			break;
		case 7:
		case DESCRIPTION:
			setter.setStringValue(S_DESCRIPTION, mDescription);
			break;
		default:
			super.onObtainField(mark, setter);
		}
	}

	protected boolean onAssignField(int mark,IVFieldGetter getter)
	{
		boolean result = true;
		switch(mark)
		{
		case 6:
		case CODE:
			// Goes through setCode so the flag turns true as well.
			setCode(getter.getIntValue());
			break;
		case 7:
		case DESCRIPTION:
			mDescription = getter.getStringValue();
			break;
		default:
			result = super.onAssignField(mark,getter);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public <T extends IVModel> T convert(T obj) {
		// Own fields are copied only when the target is a VRespData; other targets get only what
		// the parent's convert handles.
		if(obj instanceof VRespData)
		{
			VRespData obj2 = (VRespData)obj;
			obj2.mCode = this.mCode;
			obj2.mHasCode = this.mHasCode;
			obj2.mDescription = this.mDescription;
		}
		return super.convert(obj);
	}

	public int getMemberCount() {
		// Adds this class's two fields to the parent's count.
		return super.getMemberCount()+2;
	}
}
