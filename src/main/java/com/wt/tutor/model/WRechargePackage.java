/*
 * Holds one recharge package as eight named fields and lets the VBaseObjectModel framework read,
 * write and copy them. Each primitive field has a boolean flag that its setter sets, while the two
 * String fields count as present when they are non-null. Any getter throws VModelAccessException
 * for a field that is not yet present. onObtainField and onAssignField route an index to the
 * matching field, accepting either its position 0 to 7 or its int key constant, and pass any other
 * index to the superclass. convert copies every value and flag into another instance before the
 * superclass conversion runs.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WRechargePackage extends VBaseObjectModel {
	
	
	/**
	 * Names under which onObtainField emits each field; the getters also pass them to
	 * VModelAccessException to say which field was missing.
	 */
	public static final String S_ID = "id";
	public static final String S_NAME = "name";
	public static final String S_MONEY = "money";
	public static final String S_CHARGE_TIME = "charge_time";
	public static final String S_INFO = "info";
	public static final String S_MAX_PAY = "max_pay";
	public static final String S_SUPPORT_ALIPAY = "support_alipay";
	public static final String S_SUPPORT_SMS = "support_sms";
	
	/**
	 * Int keys that the field switches accept in place of a field's position. Each must differ
	 * from 0 to 7 and from the others, or the duplicate case labels would not compile.
	 */
	public static final int ID = 3355;
	public static final int NAME = 3373707;
	public static final int MONEY = 104079552;
	public static final int CHARGE_TIME = 1021802872;
	public static final int INFO = 3237038;
	public static final int MAX_PAY = 844444493;
	public static final int SUPPORT_ALIPAY = 1270698170;
	public static final int SUPPORT_SMS = -1850938135;
	
	
	private long mId;
	private String mName;
	private float mMoney;
	private int mChargeTime;
	private String mInfo;
	private int mMaxPay;
	private int mSupportAlipay;
	private int mSupportSms;
	
	
	/**
	 * Presence flags for the primitive fields, because a primitive cannot hold null. Each becomes
	 * true on the first setter call, and nothing in this class sets it back to false.
	 */
	private boolean mHasId;
	private boolean mHasMoney;
	private boolean mHasChargeTime;
	private boolean mHasMaxPay;
	private boolean mHasSupportAlipay;
	private boolean mHasSupportSms;
	
	
	/**
	 * Returns the id only after setId or onAssignField has stored one, so an unset id never comes
	 * back as a silent default of 0.
	 */
	public long getId() {
		if (mHasId) {
			return mId;
		}
		throw new VModelAccessException(this, S_ID);
	}
	
	/**
	 * The name counts as present when it is non-null, so a later setName(null) makes this getter
	 * throw again.
	 */
	public String getName() {
		if (null != mName) {
			return mName;
		}
		throw new VModelAccessException(this, S_NAME);
	}
	
	public float getMoney() {
		if (mHasMoney) {
			return mMoney;
		}
		throw new VModelAccessException(this, S_MONEY);
	}
	
	public int getChargeTime() {
		if (mHasChargeTime) {
			return mChargeTime;
		}
		throw new VModelAccessException(this, S_CHARGE_TIME);
	}
	
	public String getInfo() {
		if (null != mInfo) {
			return mInfo;
		}
		throw new VModelAccessException(this, S_INFO);
	}
	
	public int getMaxPay() {
		if (mHasMaxPay) {
			return mMaxPay;
		}
		throw new VModelAccessException(this, S_MAX_PAY);
	}
	
	public int getSupportAlipay() {
		if (mHasSupportAlipay) {
			return mSupportAlipay;
		}
		throw new VModelAccessException(this, S_SUPPORT_ALIPAY);
	}
	
	public int getSupportSms() {
		if (mHasSupportSms) {
			return mSupportSms;
		}
		throw new VModelAccessException(this, S_SUPPORT_SMS);
	}
	
	public void setId(long value) {
		this.mId = value;
		mHasId = true;
	}
	
	/**
	 * No flag is kept here. Passing null returns the name to the absent state, unlike the
	 * primitive setters, whose flags stay true once set.
	 */
	public void setName(String value) {
		this.mName = value;
	}
	
	public void setMoney(float value) {
		this.mMoney = value;
		mHasMoney = true;
	}
	
	public void setChargeTime(int value) {
		this.mChargeTime = value;
		mHasChargeTime = true;
	}
	
	public void setInfo(String value) {
		this.mInfo = value;
	}
	
	public void setMaxPay(int value) {
		this.mMaxPay = value;
		mHasMaxPay = true;
	}
	
	public void setSupportAlipay(int value) {
		this.mSupportAlipay = value;
		mHasSupportAlipay = true;
	}
	
	public void setSupportSms(int value) {
		this.mSupportSms = value;
		mHasSupportSms = true;
	}
	
	
	public boolean hasId() {
		return mHasId;
	}
	public boolean hasName() {
		return null != mName;
	}
	public boolean hasMoney() {
		return mHasMoney;
	}
	public boolean hasChargeTime() {
		return mHasChargeTime;
	}
	public boolean hasInfo() {
		return null != mInfo;
	}
	public boolean hasMaxPay() {
		return mHasMaxPay;
	}
	public boolean hasSupportAlipay() {
		return mHasSupportAlipay;
	}
	public boolean hasSupportSms() {
		return mHasSupportSms;
	}
	

	/**
	 * Writes one field into the setter, chosen by position or by key. For example, both index 2
	 * and MONEY emit mMoney under "money" together with mHasMoney, so the setter can tell an unset
	 * value from a real 0. The String fields go out without a flag, and null marks them absent.
	 */
	@Override
	protected void onObtainField(int index, IVFieldSetter setter) {
		switch (index) {
		case 0:
		case ID:
			setter.setLongValue(mHasId, S_ID, mId);
			break;
			
		case 1:
		case NAME:
			setter.setStringValue(S_NAME, mName);
			break;
			
		case 2:
		case MONEY:
			setter.setFloatValue(mHasMoney, S_MONEY, mMoney);
			break;
			
		case 3:
		case CHARGE_TIME:
			setter.setIntValue(mHasChargeTime, S_CHARGE_TIME, mChargeTime);
			break;
			
		case 4:
		case INFO:
			setter.setStringValue(S_INFO, mInfo);
			break;
			
		case 5:
		case MAX_PAY:
			setter.setIntValue(mHasMaxPay, S_MAX_PAY, mMaxPay);
			break;
			
		case 6:
		case SUPPORT_ALIPAY:
			setter.setIntValue(mHasSupportAlipay, S_SUPPORT_ALIPAY, mSupportAlipay);
			break;
			
		case 7:
		case SUPPORT_SMS:
			setter.setIntValue(mHasSupportSms, S_SUPPORT_SMS, mSupportSms);
			break;
			
		default:
			super.onObtainField(index, setter);
			break;
		}
		
	}

	/**
	 * Reads one field from the getter through the public setters, so the presence flags are set as
	 * a side effect. The method returns false only when the superclass does not recognise the
	 * index.
	 */
	@Override
	protected boolean onAssignField(int index, IVFieldGetter getter) {
		boolean founded = true;
		switch (index) {
		case 0:
		case ID:
			this.setId(getter.getLongValue());
			break;
			
		case 1:
		case NAME:
			this.setName(getter.getStringValue());
			break;
			
		case 2:
		case MONEY:
			this.setMoney(getter.getFloatValue());
			break;
			
		case 3:
		case CHARGE_TIME:
			this.setChargeTime(getter.getIntValue());
			break;
			
		case 4:
		case INFO:
			this.setInfo(getter.getStringValue());
			break;
			
		case 5:
		case MAX_PAY:
			this.setMaxPay(getter.getIntValue());
			break;
			
		case 6:
		case SUPPORT_ALIPAY:
			this.setSupportAlipay(getter.getIntValue());
			break;
			
		case 7:
		case SUPPORT_SMS:
			this.setSupportSms(getter.getIntValue());
			break;
			
		default:
			founded = super.onAssignField(index, getter);
			break;
		}
		return founded;
	}

	/**
	 * Copies values only when the target is a WRechargePackage, with each flag copied alongside
	 * its value so the target reports the same presence. For any other target, only the superclass
	 * conversion runs.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T target) {
		if (target instanceof WRechargePackage) {
			WRechargePackage model = (WRechargePackage) target;
			
			model.mId = mId;
			model.mHasId = mHasId;
			model.mName = mName;
			model.mMoney = mMoney;
			model.mHasMoney = mHasMoney;
			model.mChargeTime = mChargeTime;
			model.mHasChargeTime = mHasChargeTime;
			model.mInfo = mInfo;
			model.mMaxPay = mMaxPay;
			model.mHasMaxPay = mHasMaxPay;
			model.mSupportAlipay = mSupportAlipay;
			model.mHasSupportAlipay = mHasSupportAlipay;
			model.mSupportSms = mSupportSms;
			model.mHasSupportSms = mHasSupportSms;
			
			
		}
		return super.convert(target);
	}

	/**
	 * Adds this class's eight fields, the ones at positions 0 to 7 in the switches, to the count
	 * the superclass reports.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 8;
	}
	
}
