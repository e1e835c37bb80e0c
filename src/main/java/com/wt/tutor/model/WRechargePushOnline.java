/*
 * Pairs a WRechargePackage with an img string so the framework can read, write and copy them by
 * field. Both fields are objects, so presence means non-null and no flag fields are needed. Each
 * getter throws VModelAccessException while its field is null. createModel builds the nested
 * package for the RECHARGE_PACKAGE key, and convert gives the target the same two references
 * before the superclass conversion runs.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WRechargePushOnline extends VBaseObjectModel {
	
	public static final String S_RECHARGE_PACKAGE = "recharge_package";
	public static final String S_IMG = "img";
	
	public static final int RECHARGE_PACKAGE = -2119318866;
	public static final int IMG = 104387;
	
	
	private WRechargePackage mRechargePackage;
	private String mImg;
	
	
	public WRechargePackage getRechargePackage() {
		if (null != mRechargePackage) {
			return mRechargePackage;
		}
		throw new VModelAccessException(this, S_RECHARGE_PACKAGE);
	}
	
	public String getImg() {
		if (null != mImg) {
			return mImg;
		}
		throw new VModelAccessException(this, S_IMG);
	}
	
	public void setRechargePackage(WRechargePackage value) {
		this.mRechargePackage = value;
	}
	
	public void setImg(String value) {
		this.mImg = value;
	}
	
	
	public boolean hasRechargePackage() {
		return null != mRechargePackage;
	}
	public boolean hasImg() {
		return null != mImg;
	}
	
	
	/**
	 * Returns a new WRechargePackage for the nested field's key and leaves every other index to
	 * the superclass.
	 */
	@Override
	public IVModel createModel(boolean isList, int index, boolean forPool) {
		IVModel model = null;
		switch (index) {
		case RECHARGE_PACKAGE:
			model = new WRechargePackage();
			break;
			
		default:
			model = super.createModel(isList, index, forPool);
			break;
		}
		return model;
	}

	/**
	 * Positions 0 and 1, or their keys, write the package and img. A null value is passed to the
	 * setter unchanged.
	 */
	@Override
	protected void onObtainField(int index, IVFieldSetter setter) {
		switch (index) {
		case 0:
		case RECHARGE_PACKAGE:
			setter.setModelValue(S_RECHARGE_PACKAGE, mRechargePackage);
			break;
			
		case 1:
		case IMG:
			setter.setStringValue(S_IMG, mImg);
			break;
			
		default:
			super.onObtainField(index, setter);
			break;
		}
		
	}

	/**
	 * The cast in the first case throws ClassCastException if the getter holds a model of another
	 * type. Unknown indices take their result from the superclass.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected boolean onAssignField(int index, IVFieldGetter getter) {
		boolean founded = true;
		switch (index) {
		case 0:
		case RECHARGE_PACKAGE:
			this.setRechargePackage((WRechargePackage) getter.getModelValue());
			break;
			
		case 1:
		case IMG:
			this.setImg(getter.getStringValue());
			break;
			
		default:
			founded = super.onAssignField(index, getter);
			break;
		}
		return founded;
	}

	/**
	 * After this copy, the target shares the same WRechargePackage object with this instance, so a
	 * change to it through either instance shows in both.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T target) {
		if (target instanceof WRechargePushOnline) {
			WRechargePushOnline model = (WRechargePushOnline) target;
			
			model.mRechargePackage = mRechargePackage;
			model.mImg = mImg;
			
			
		}
		return super.convert(target);
	}

	/**
	 * Two fields are added to the superclass count: the package and img.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 2;
	}
	

}
