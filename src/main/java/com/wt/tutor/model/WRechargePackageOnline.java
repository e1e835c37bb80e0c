/*
 * Wraps one WRechargePackage with two int fields, hot and fresh, so the framework can read, write
 * and copy them by field. The nested package counts as present when it is non-null, and the two
 * ints count as present once their setters have set their flags. Each getter throws
 * VModelAccessException when its field is absent. createModel supplies a new WRechargePackage when
 * the framework asks for the child model under the RECHARGE_PACKAGE key, and onAssignField casts
 * the model value it reads back to that type.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WRechargePackageOnline extends VBaseObjectModel {
	
	public static final String S_RECHARGE_PACKAGE = "recharge_package";
	public static final String S_HOT = "hot";
	public static final String S_FRESH = "fresh";
	
	/**
	 * Keys accepted in place of positions 0 to 2. RECHARGE_PACKAGE has the same value as the key
	 * of the same name in WRechargePushOnline.
	 */
	public static final int RECHARGE_PACKAGE = -2119318866;
	public static final int HOT = 103501;
	public static final int FRESH = 97696046;
	
	
	private WRechargePackage mRechargePackage;
	private int mHot;
	private int mFresh;
	
	
	/**
	 * Flags only for the two ints; the nested package uses null to mean absent.
	 */
	private boolean mHasHot;
	private boolean mHasFresh;
	
	
	public WRechargePackage getRechargePackage() {
		if (null != mRechargePackage) {
			return mRechargePackage;
		}
		throw new VModelAccessException(this, S_RECHARGE_PACKAGE);
	}
	
	public int getHot() {
		if (mHasHot) {
			return mHot;
		}
		throw new VModelAccessException(this, S_HOT);
	}
	
	public int getFresh() {
		if (mHasFresh) {
			return mFresh;
		}
		throw new VModelAccessException(this, S_FRESH);
	}
	
	public void setRechargePackage(WRechargePackage value) {
		this.mRechargePackage = value;
	}
	
	public void setHot(int value) {
		this.mHot = value;
		mHasHot = true;
	}
	
	public void setFresh(int value) {
		this.mFresh = value;
		mHasFresh = true;
	}
	
	
	public boolean hasRechargePackage() {
		return null != mRechargePackage;
	}
	public boolean hasHot() {
		return mHasHot;
	}
	public boolean hasFresh() {
		return mHasFresh;
	}
	
	
	/**
	 * Only the RECHARGE_PACKAGE key is handled here. Every other index, along with isList and
	 * forPool, is passed to the superclass.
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
	 * Position 0 or RECHARGE_PACKAGE hands the nested model to the setter as a model value, even
	 * when it is null. The two ints are sent with their presence flags.
	 */
	@Override
	protected void onObtainField(int index, IVFieldSetter setter) {
		switch (index) {
		case 0:
		case RECHARGE_PACKAGE:
			setter.setModelValue(S_RECHARGE_PACKAGE, mRechargePackage);
			break;
			
		case 1:
		case HOT:
			setter.setIntValue(mHasHot, S_HOT, mHot);
			break;
			
		case 2:
		case FRESH:
			setter.setIntValue(mHasFresh, S_FRESH, mFresh);
			break;
			
		default:
			super.onObtainField(index, setter);
			break;
		}
		
	}

	/**
	 * The cast in the first case assumes the getter holds a WRechargePackage. A model of any other
	 * type throws ClassCastException.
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
		case HOT:
			this.setHot(getter.getIntValue());
			break;
			
		case 2:
		case FRESH:
			this.setFresh(getter.getIntValue());
			break;
			
		default:
			founded = super.onAssignField(index, getter);
			break;
		}
		return founded;
	}

	/**
	 * The nested package is assigned by reference, so both instances share one WRechargePackage
	 * object afterwards, and changes made through either one are seen by both.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T target) {
		if (target instanceof WRechargePackageOnline) {
			WRechargePackageOnline model = (WRechargePackageOnline) target;
			
			model.mRechargePackage = mRechargePackage;
			model.mHot = mHot;
			model.mHasHot = mHasHot;
			model.mFresh = mFresh;
			model.mHasFresh = mHasFresh;
			
			
		}
		return super.convert(target);
	}

	/**
	 * Three fields are added to the superclass count: the package, hot and fresh.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 3;
	}
	

}
