/*
 * Holds an application's version code and name, a URL and a type as a model that can be read and
 * filled one field at a time. Int fields pair the value with an mHas flag, while string fields
 * count as absent while null. Getters throw VModelAccessException for an absent field instead of
 * returning a default. onObtainField and onAssignField route a mark (an index 0 to 3, or the
 * name's hash constant) to the matching field and pass any other mark to VBaseObjectModel.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 应用信息，包含更新信息
 *
 */
public class WAppInfo extends VBaseObjectModel
{
	/**
	 * Each name string pairs with the int constant below it, and that int is the second key the
	 * switches accept for the same field.
	 */
	public static final String S_VERSION_CODE = "version_code";
	public static final int VERSION_CODE = -102985484;
	public static final String S_VERSION_NAME = "version_name";
	public static final int VERSION_NAME = -102670958;
	public static final String S_URL = "url";
	public static final int URL = 116079;
	public static final String S_TYPE = "type";
	public static final int TYPE = 3575610;
	
	private int mVersionCode;
	/**
	 * The flag tells an unset code apart from a real 0, because the int holds 0 until
	 * setVersionCode runs.
	 */
	private boolean mHasVersionCode;
	
	public int getVersionCode()
	{
		if(!mHasVersionCode)
			throw new VModelAccessException(this, S_VERSION_CODE);
		
		return mVersionCode;
	}
	
	private String mVersionName;
	
	public String getVersionName()
	{
		if(mVersionName == null)
			throw new VModelAccessException(this, S_VERSION_NAME);
		
		return mVersionName;
	}
	
	private String mUrl;
	
	public String getUrl()
	{
		if(mUrl == null)
			throw new VModelAccessException(this, S_URL);
		
		return mUrl;
	}
	
	private int mType;
	private boolean mHasType;
	
	public int getType()
	{
		if(!mHasType)
			throw new VModelAccessException(this, S_TYPE);
		
		return mType;
	}
	
	public void setVersionCode(int value)
	{
		mVersionCode = value;
		mHasVersionCode = true;
	}
	
	public void setVersionName(String value)
	{
		// There is no flag here: passing null clears the field, after which hasVersionName is
		// false and getVersionName throws.
		mVersionName = value;
	}
	
	public void setUrl(String value)
	{
		mUrl = value;
	}
	
	public void setType(int value)
	{
		mType = value;
		mHasType = true;
	}
	
	public boolean hasVersionCode()
	{
		return mHasVersionCode;
	}
	
	public boolean hasVersionName()
	{
		return mVersionName != null;
	}
	
	public boolean hasUrl()
	{
		return mUrl != null;
	}
	
	public boolean hasType()
	{
		return mHasType;
	}
	
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter)
	{
		// a field is addressed either by its index or by its name hash
		switch(mark)
		{
		case 0:
		case VERSION_CODE:
			// Int fields hand the setter their presence flag as well as the value, while the
			// string fields below pass only the value, which is null when unset.
			setter.setIntValue(mHasVersionCode, S_VERSION_CODE, mVersionCode);
			break;
		case 1:
		case VERSION_NAME:
			setter.setStringValue(S_VERSION_NAME, mVersionName);
			break;
		case 2:
		case URL:
			setter.setStringValue(S_URL, mUrl);
			break;
		case 3:
		case TYPE:
			setter.setIntValue(mHasType, S_TYPE, mType);
			break;
		default:
			super.onObtainField(mark, setter);
			break;
		}
	}
	
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter)
	{
		// Own fields report true once stored, and any other mark returns whatever the base class
		// answers.
		boolean ret = true;
		switch(mark)
		{
		case 0:
		case VERSION_CODE:
			setVersionCode(getter.getIntValue());
			break;
		case 1:
		case VERSION_NAME:
			setVersionName(getter.getStringValue());
			break;
		case 2:
		case URL:
			setUrl(getter.getStringValue());
			break;
		case 3:
		case TYPE:
			setType(getter.getIntValue());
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
		// Fields are copied only when the target is a WAppInfo; for any other model type only the
		// base class conversion runs, and super.convert's result is returned either way.
		if(mdl instanceof WAppInfo)
		{
			((WAppInfo)mdl).mVersionCode = mVersionCode;
			((WAppInfo)mdl).mHasVersionCode = mHasVersionCode;
			((WAppInfo)mdl).mVersionName = mVersionName;
			((WAppInfo)mdl).mUrl = mUrl;
			((WAppInfo)mdl).mType = mType;
			((WAppInfo)mdl).mHasType = mHasType;
		}
		
		return super.<T>convert(mdl);
	}
	
	@Override
	public int getMemberCount()
	{
		// Adds 4, one for each field reachable by the index cases 0 to 3 in the switches above.
		return super.getMemberCount() + 4;
	}
}
