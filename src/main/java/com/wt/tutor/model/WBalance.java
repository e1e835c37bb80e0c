/*
 * Holds a user's coin balance and a time value as a model, each a primitive paired with an mHas
 * flag so an unset field is told apart from 0. Getters throw VModelAccessException when the flag
 * is unset, setters raise it, and the has methods expose it. onObtainField and onAssignField map
 * index 0 to 2, or the name-hash constants, onto the fields and defer other marks to
 * VBaseObjectModel. convert copies all six stored values into another WBalance.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 余额
 *
 */
public class WBalance extends VBaseObjectModel
{
	public static final String S_USER_ID = "user_id";
	public static final int USER_ID = -147132913;
	public static final String S_COIN = "coin";
	public static final int COIN = 3059345;
	public static final String S_TIME = "time";
	public static final int TIME = 3560141;
	
	/**
	 * The user id is a long, so it goes through the long setter and getter calls, unlike the two
	 * int fields.
	 */
	private long mUserId;
	private boolean mHasUserId;
	
	public long getUserId()
	{
		if(!mHasUserId)
			throw new VModelAccessException(this, S_USER_ID);
		
		return mUserId;
	}
	
	private int mCoin;
	private boolean mHasCoin;
	
	public int getCoin()
	{
		if(!mHasCoin)
			throw new VModelAccessException(this, S_COIN);
		
		return mCoin;
	}
	
	/**
	 * 剩余时间
	 */
	private int mTime;
	private boolean mHasTime;
	
	public int getTime()
	{
		if(!mHasTime)
			throw new VModelAccessException(this, S_TIME);
		
		return mTime;
	}
	
	public void setUserId(long value)
	{
		mUserId = value;
		mHasUserId = true;
	}
	
	public void setCoin(int value)
	{
		mCoin = value;
		mHasCoin = true;
	}
	
	public void setTime(int value)
	{
		mTime = value;
		mHasTime = true;
	}
	
	public boolean hasUserId()
	{
		return mHasUserId;
	}
	
	public boolean hasCoin()
	{
		return mHasCoin;
	}
	
	public boolean hasTime()
	{
		return mHasTime;
	}
	
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter)
	{
		// a field is addressed either by its index or by its name hash
		switch(mark)
		{
		case 0:
		case USER_ID:
			// Every field here is primitive, so each call passes its presence flag; an unset field
			// goes out with flag false and the value 0 it holds by default.
			setter.setLongValue(mHasUserId, S_USER_ID, mUserId);
			break;
		case 1:
		case COIN:
			setter.setIntValue(mHasCoin, S_COIN, mCoin);
			break;
		case 2:
		case TIME:
			setter.setIntValue(mHasTime, S_TIME, mTime);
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
		case USER_ID:
			setUserId(getter.getLongValue());
			break;
		case 1:
		case COIN:
			setCoin(getter.getIntValue());
			break;
		case 2:
		case TIME:
			setTime(getter.getIntValue());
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
		if(mdl instanceof WBalance)
		{
			((WBalance)mdl).mUserId = mUserId;
			((WBalance)mdl).mHasUserId = mHasUserId;
			((WBalance)mdl).mCoin = mCoin;
			((WBalance)mdl).mHasCoin = mHasCoin;
			((WBalance)mdl).mTime = mTime;
			((WBalance)mdl).mHasTime = mHasTime;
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
