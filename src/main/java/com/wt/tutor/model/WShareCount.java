package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 分享次数<br>
 * 
 */
public class WShareCount extends VBaseObjectModel{
	/**
	 * Market filed index of "student_id" (学生编号)
	 */
	public static final int STUDENT_ID = -1032420961;
	
	/**
	 * String key name of "student_id" (学生编号)
	 */
	public static final String S_STUDENT_ID = "student_id";
	
	/**
	 * Market filed index of "count" (次数)
	 */
	public static final int COUNT = 94851343;
	
	/**
	 * String key name of "count" (次数)
	 */
	public static final String S_COUNT = "count";
	
	private long mStudentId;
	private boolean mHasStudentId;
	private int mCount;
	private boolean mHasCount;
	
	/**
	 * Obtain field value of "student_id" (学生编号)
	 * @return long
	 */
	public long getStudentId( ){
		if( !mHasStudentId ) throw new VModelAccessException( this, S_STUDENT_ID );
		return mStudentId;
	}
	
	/**
	 * Obtain field value of "count" (次数)
	 * @return int
	 */
	@Override
	public int getCount( ){
		if( !mHasCount ) throw new VModelAccessException( this, S_COUNT );
		return mCount;
	}
	
	/**
	 * Assign field value of "student_id" (学生编号)
	 * @param value Value to be assigned.
	 */
	public void setStudentId( long value ){
		mStudentId = value;
		mHasStudentId = true;
	}
	
	/**
	 * Assign field value of "count" (次数)
	 * @param value Value to be assigned.
	 */
	public void setCount( int value ){
		mCount = value;
		mHasCount = true;
	}
	
	/**
	 * Check if field of "student_id" (学生编号) has value.<br>
	 * @return Check if "student_id" has value.
	 */
	public boolean hasStudentId( ){
		return mHasStudentId;
	}
	
	/**
	 * Check if field of "count" (次数) has value.<br>
	 * @return Check if "count" has value.
	 */
	public boolean hasCount( ){
		return mHasCount;
	}
	
	@Override
	protected void onObtainField( int i, IVFieldSetter fs ){
		switch( i ){
		case 0: case STUDENT_ID:
			fs.setLongValue( mHasStudentId, S_STUDENT_ID, mStudentId );
			break;
		case 1: case COUNT:
			fs.setIntValue( mHasCount, S_COUNT, mCount );
			break;
		default:
			super.onObtainField( i, fs );
			break;
		}
	}
	
	@Override
	protected boolean onAssignField( int i, IVFieldGetter fg ){
		boolean processed = true;
		switch( i ){
		case 0: case STUDENT_ID:
			setStudentId( fg.getLongValue( ) );
			break;
		case 1: case COUNT:
			setCount( fg.getIntValue( ) );
			break;
		default:
			processed = super.onAssignField( i, fg );
		}
		return processed;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert( T refModel ){
		if( refModel instanceof WShareCount ){
			WShareCount segona = (WShareCount)refModel;
			segona.mStudentId = mStudentId;
			segona.mHasStudentId = mHasStudentId;
			segona.mCount = mCount;
			segona.mHasCount = mHasCount;
		}
		return super.convert( refModel );
	}
	
	@Override
	public int getMemberCount( ){
		return super.getMemberCount( )+2;
	}
}
