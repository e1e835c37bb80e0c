/*
 * Records a student id, a date string and an int source code, and maps them to the model
 * framework's numbered field reads and writes. The two primitives carry presence flags and the
 * date uses null, so each getter throws VModelAccessException until its value exists. No field is
 * a nested model, so createModel is not overridden.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/** 绑定的学生的时间 */
public class WJoinVip extends VBaseObjectModel
{
	public static final String S_STUDENT_ID = "student_id";
	public static final String S_DATE = "date";
	public static final String S_SOURCE = "source";
	public static final int STUDENT_ID = -1032420961;
	public static final int DATE = 3076014;
	public static final int SOURCE = -896505829;
	
	//学生ID
	private long mStudentId;
	private boolean mHasStudentId;
	//绑定时间
	private String mDate;
	//是通过什么方式绑定的
	private int mSource;
	/**
	 * The source is an int, where 0 could be a real value, so presence is tracked here rather than
	 * by a sentinel.
	 */
	private boolean mHasSource;
	
	public WJoinVip()
	{
	}
	
	public long getStudentId()
	{
		if( !mHasStudentId )throw new VModelAccessException( this, S_STUDENT_ID );
		return mStudentId;
	}
	
	public String getDate()
	{
		// The date is kept as given; no format is checked or parsed.
		if( mDate == null )throw new VModelAccessException( this, S_DATE );
		return mDate;
	}
	
	public int getSource()
	{
		if( !mHasSource )throw new VModelAccessException( this, S_SOURCE );
		return mSource;
	}
	
	public void setStudentId( long value )
	{
		mStudentId = value;
		mHasStudentId = true;
	}
	
	public void setDate( String value )
	{
		mDate = value;
	}
	
	public void setSource( int value )
	{
		mSource = value;
		mHasSource = true;
	}
	
	public boolean hasStudentId()
	{
		return mHasStudentId;
	}
	
	public boolean hasDate()
	{
		return mDate != null;
	}
	
	public boolean hasSource()
	{
		return mHasSource;
	}
	
	
	
	@Override
	protected void onObtainField( int op, IVFieldSetter l )
	{
		switch( op )
		{
		case STUDENT_ID:
		case 0:
			// Passes the presence flag with the value, so an unset id can be told apart from an id
			// of 0. The string below passes no flag and relies on null instead.
			l.setLongValue( mHasStudentId, S_STUDENT_ID, mStudentId );
			break;
		case DATE:
		case 1:
			l.setStringValue( S_DATE, mDate );
			break;
		case SOURCE:
		case 2:
			l.setIntValue( mHasSource, S_SOURCE, mSource );
			break;
		default:
			super.onObtainField( op, l );
		}
	}
	
	@Override
	protected boolean onAssignField( int op, IVFieldGetter getter )
	{
		boolean ret = true;
		switch( op )
		{
		case STUDENT_ID:
		// Positions run student id 0, date 1, source 2, matching the 3 added in getMemberCount.
		case 0:
			setStudentId( getter.getLongValue() );
			break;
		case DATE:
		case 1:
			setDate( getter.getStringValue() );
			break;
		case SOURCE:
		case 2:
			setSource( getter.getIntValue() );
			break;
		default:
			ret = super.onAssignField( op, getter );
		}
		return ret;
	}
	
	@SuppressWarnings( "unchecked" )
	@Override
	public <T extends IVModel> T convert( T model )
	{
		// Copies the presence flags along with the values, so an unset field stays unset in the
		// target.
		if( model instanceof WJoinVip )
		{
			WJoinVip m = (WJoinVip)model;
			m.mStudentId = mStudentId;
			m.mHasStudentId = mHasStudentId;
			m.mDate = mDate;
			m.mSource = mSource;
			m.mHasSource = mHasSource;
		}
		return super.convert( model );
	}
	
	@Override
	public int getMemberCount()
	{
		return super.getMemberCount() + 3;
	}
}
