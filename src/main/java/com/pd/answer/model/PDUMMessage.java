/*
 * Holds one message record with four optional fields (an id, text content, a date kept as a string
 * and a save time) and connects them to the VBaseObjectModel field protocol. Each getter throws
 * VModelAccessException while its field is unset, so callers test the matching has-method first.
 * onObtainField and onAssignField reach a field by its named mark or by its position 0 to 3.
 * convert copies all four into another PDUMMessage, and getMemberCount counts them.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDUMMessage extends VBaseObjectModel
{	
	public static final String S_ID = "id";
	
	public static final int ID = 3355;
	
	public static final String S_CONTENT = "content";
	
	public static final int CONTENT = 951530617;
	
	public static final String S_DATE = "date";
	
	public static final int DATE = 3076014;
	
	public static final String S_SAVE_TIME = "save_time";
	
	public static final int SAVE_TIME = 184135759;
	
	private long mId;
	
	/**
	 * The long fields carry separate flags because 0 is a valid value for them, while the string
	 * fields use null to mean unset.
	 */
	private boolean mHasId;
	
	public long getId()
	{
		if(!mHasId)
			throw new VModelAccessException(this, S_ID);
		
		return mId;
	}
	
	private String mContent;
	
	public String getContent()
	{
		// Passing null to setContent makes the field unset again, but a long field, once set,
		// stays set.
		if(mContent == null)
			throw new VModelAccessException(this, S_CONTENT);
		
		return mContent;
	}
	
	private String mDate;
	
	public String getDate()
	{
		if(mDate == null)
			throw new VModelAccessException(this, S_DATE);
		
		return mDate;
	}
	
	private long mSaveTime;
	
	private boolean mHasSaveTime;
	
	public long getSaveTime()
	{
		if(!mHasSaveTime)
			throw new VModelAccessException(this, S_SAVE_TIME);
		
		return mSaveTime;
	}
	
	public void setId(long id)
	{
		mId = id;
		mHasId = true;
	}
	
	public void setContent(String content)
	{
		mContent = content;
	}
	
	public void setDate(String date)
	{
		mDate = date;
	}
	
	public void setSaveTime(long saveTime)
	{
		mSaveTime = saveTime;
		mHasSaveTime = true;
	}
	
	public boolean hasId()
	{
		return mHasId;
	}

	public boolean hasContent()
	{
		return mContent != null;
	}

	public boolean hasDate()
	{
		return mDate != null;
	}

	public boolean hasSaveTime()
	{
		return mHasSaveTime;
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter setter)
	{
		// Marks 0 to 3 are matched here and never reach the superclass, so positions 0 to 3 always
		// mean these four fields in this class.
		switch (mark)
		{
		case ID:
		case 0:
			setter.setLongValue(mHasId, S_ID, mId);
			break;

		case CONTENT:
		case 1:
			setter.setStringValue(S_CONTENT, mContent);
			break;

		case DATE:
		case 2:
			setter.setStringValue(S_DATE, mDate);
			break;

		case SAVE_TIME:
		case 3:
			setter.setLongValue(mHasSaveTime, S_SAVE_TIME, mSaveTime);
			break;

		default:
			super.onObtainField(mark, setter);
		}
	}
	
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter)
	{
		boolean handled = true;
		
		switch (mark)
		{
		case ID:
		case 0:
			// Assigning through setId also raises mHasId, so an assigned 0 still counts as
			// present.
			setId(getter.getLongValue());
			break;

		case CONTENT:
		case 1:
			setContent(getter.getStringValue());
			break;

		case DATE:
		case 2:
			setDate(getter.getStringValue());
			break;

		case SAVE_TIME:
		case 3:
			setSaveTime(getter.getLongValue());
			break;

		default:
			handled = super.onAssignField(mark, getter);
		}
		
		return handled;
	}
	
	@Override
	public <T extends IVModel> T convert(T modelTo)
	{
		// For any other target type, only the superclass copy runs.
		if(modelTo instanceof PDUMMessage)
		{
			PDUMMessage to = (PDUMMessage)modelTo;

			to.mId = mId;
			to.mHasId = mHasId;

			to.mContent = mContent;

			to.mDate = mDate;

			to.mSaveTime = mSaveTime;
			to.mHasSaveTime = mHasSaveTime;
		}
		
		return super.convert(modelTo);
	}

	@Override
	public int getMemberCount()
	{
		// Must equal the four cases in each switch; a new field needs a case in both switches, the
		// next position and this count raised by one.
		return super.getMemberCount() + 4;
	}
}
