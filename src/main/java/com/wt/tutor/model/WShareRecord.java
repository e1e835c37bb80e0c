package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 分享记录<br>
 * 
 */
public class WShareRecord extends VBaseObjectModel{
	/**
	 * Market filed index of "user_id" (用户编号)
	 */
	public static final int USER_ID = -147132913;
	
	/**
	 * String key name of "user_id" (用户编号)
	 */
	public static final String S_USER_ID = "user_id";
	
	/**
	 * Market filed index of "shard_time" (分享时间)
	 */
	public static final int SHARD_TIME = -1816594802;
	
	/**
	 * String key name of "shard_time" (分享时间)
	 */
	public static final String S_SHARD_TIME = "shard_time";
	
	private long mUserId;
	private boolean mHasUserId;
	private long mShardTime;
	private boolean mHasShardTime;
	
	/**
	 * Obtain field value of "user_id" (用户编号)
	 * @return long
	 */
	public long getUserId( ){
		if( !mHasUserId ) throw new VModelAccessException( this, S_USER_ID );
		return mUserId;
	}
	
	/**
	 * Obtain field value of "shard_time" (分享时间)
	 * @return long
	 */
	public long getShardTime( ){
		if( !mHasShardTime ) throw new VModelAccessException( this, S_SHARD_TIME );
		return mShardTime;
	}
	
	/**
	 * Assign field value of "user_id" (用户编号)
	 * @param value Value to be assigned.
	 */
	public void setUserId( long value ){
		mUserId = value;
		mHasUserId = true;
	}
	
	/**
	 * Assign field value of "shard_time" (分享时间)
	 * @param value Value to be assigned.
	 */
	public void setShardTime( long value ){
		mShardTime = value;
		mHasShardTime = true;
	}
	
	/**
	 * Check if field of "user_id" (用户编号) has value.<br>
	 * @return Check if "user_id" has value.
	 */
	public boolean hasUserId( ){
		return mHasUserId;
	}
	
	/**
	 * Check if field of "shard_time" (分享时间) has value.<br>
	 * @return Check if "shard_time" has value.
	 */
	public boolean hasShardTime( ){
		return mHasShardTime;
	}
	
	@Override
	protected void onObtainField( int i, IVFieldSetter fs ){
		switch( i ){
		case 0: case USER_ID:
			fs.setLongValue( mHasUserId, S_USER_ID, mUserId );
			break;
		case 1: case SHARD_TIME:
			fs.setLongValue( mHasShardTime, S_SHARD_TIME, mShardTime );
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
		case 0: case USER_ID:
			setUserId( fg.getLongValue( ) );
			break;
		case 1: case SHARD_TIME:
			setShardTime( fg.getLongValue( ) );
			break;
		default:
			processed = super.onAssignField( i, fg );
		}
		return processed;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert( T refModel ){
		if( refModel instanceof WShareRecord ){
			WShareRecord segona = (WShareRecord)refModel;
			segona.mUserId = mUserId;
			segona.mHasUserId = mHasUserId;
			segona.mShardTime = mShardTime;
			segona.mHasShardTime = mHasShardTime;
		}
		return super.convert( refModel );
	}
	
	@Override
	public int getMemberCount( ){
		return super.getMemberCount( )+2;
	}
}
