package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * Security code (验证码)<br>
 * 
 */
public class WSecurityCode extends VBaseObjectModel{
	/**
	 * Market filed index of "security" (验证码)
	 */
	public static final int SECURITY = 949122880;
	
	/**
	 * String key name of "security" (验证码)
	 */
	public static final String S_SECURITY = "security";
	
	private String mSecurity;
	
	/**
	 * Obtain field value of "security" (验证码)
	 * @return String
	 */
	public String getSecurity( ){
		if( mSecurity==null ) throw new VModelAccessException( this, S_SECURITY );
		return mSecurity;
	}
	
	/**
	 * Assign field value of "security" (验证码)
	 * @param value Value to be assigned.
	 */
	public void setSecurity( String value ){
		mSecurity = value;
	}
	
	/**
	 * Check if field of "security" (验证码) has value.<br>
	 * @return Check if "security" has value.
	 */
	public boolean hasSecurity( ){
		return mSecurity!=null;
	}
	
	@Override
	protected void onObtainField( int i, IVFieldSetter fs ){
		switch( i ){
		case 0: case SECURITY:
			fs.setStringValue( S_SECURITY, mSecurity );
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
		case 0: case SECURITY:
			setSecurity( fg.getStringValue() );
			break;
		default:
			processed = super.onAssignField( i, fg );
		}
		return processed;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert( T refModel ){
		if( refModel instanceof WSecurityCode ){
			WSecurityCode segona = (WSecurityCode)refModel;
			segona.mSecurity = mSecurity;
		}
		return super.convert( refModel );
	}
	
	@Override
	public int getMemberCount( ){
		return super.getMemberCount( )+1;
	}
}
