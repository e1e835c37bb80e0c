/*
 * Holds a student id and a classroom, and exposes them to the prilarex model framework as numbered
 * fields. The framework reads them through onObtainField, writes them through onAssignField, and
 * calls createModel to get a blank WClassroom for the nested object. Getters throw
 * VModelAccessException until a value has been set.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/** 学生关注 */
public class WFollowing extends VBaseObjectModel
{
	public static final String S_STUDENTID = "studentId";
	public static final String S_CLASSROOM = "classroom";
	public static final int STUDENTID = -1972967242;
	public static final int CLASSROOM = -8802733;
	
	//学生ID
	private long mStudentId;
	/**
	 * A long cannot be null, so this flag marks whether a student id was set; only setStudentId
	 * turns it on, and nothing here turns it off.
	 */
	private boolean mHasStudentId;
	//教室
	private WClassroom mClassroom;
	
	public WFollowing()
	{
	}
	
	public long getStudentId()
	{
		if( !mHasStudentId )throw new VModelAccessException( this, S_STUDENTID );
		return mStudentId;
	}
	
	public WClassroom getClassroom()
	{
		if( mClassroom == null )throw new VModelAccessException( this, S_CLASSROOM );
		return mClassroom;
	}
	
	public void setStudentId( long value )
	{
		mStudentId = value;
		mHasStudentId = true;
	}
	
	public void setClassroom( WClassroom value )
	{
		mClassroom = value;
	}
	
	public boolean hasStudentId()
	{
		return mHasStudentId;
	}
	
	public boolean hasClassroom()
	{
		return mClassroom != null;
	}
	
	
	/**
	 * Only the CLASSROOM constant builds a WClassroom; index 1 and every other op go to the base
	 * class.
	 */
	@Override
	public IVModel createModel( boolean name, int op, boolean isArray )
	{
		IVModel model = null;
		switch( op )
		{
		case CLASSROOM:
			model = new WClassroom();
			break;
		default:
			model = super.createModel( name, op, isArray );
		}
		return model;
	}
	
	@Override
	protected void onObtainField( int op, IVFieldSetter l )
	{
		switch( op )
		{
		case STUDENTID:
		// Each field answers to its named constant or to its position (student id 0, classroom 1),
		// so both labels share a branch.
		case 0:
			l.setLongValue( mHasStudentId, S_STUDENTID, mStudentId );
			break;
		case CLASSROOM:
		case 1:
			l.setModelValue( S_CLASSROOM, mClassroom );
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
		case STUDENTID:
		case 0:
			setStudentId( getter.getLongValue() );
			break;
		case CLASSROOM:
		case 1:
			setClassroom( (WClassroom)getter.getModelValue() );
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
		// The classroom reference is shared, not duplicated, so changes to that WClassroom show
		// through both models.
		if( model instanceof WFollowing )
		{
			WFollowing m = (WFollowing)model;
			m.mStudentId = mStudentId;
			m.mHasStudentId = mHasStudentId;
			m.mClassroom = mClassroom;
		}
		return super.convert( model );
	}
	
	@Override
	public int getMemberCount()
	{
		// Adds the two fields declared here, matching positions 0 and 1.
		return super.getMemberCount() + 2;
	}
}
