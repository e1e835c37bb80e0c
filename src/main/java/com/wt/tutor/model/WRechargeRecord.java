/*
 * Holds one recharge record of seven fields, made up of three long ids, a time String and three
 * ints, so the framework can read, write and copy them by field. Each numeric field has a presence
 * flag set by its setter, and the time counts as present when it is non-null. Any getter for an
 * absent field throws VModelAccessException. onObtainField and onAssignField accept either
 * position 0 to 6 or the field's int key and pass any other index to the superclass. convert
 * copies the values and flags into another WRechargeRecord.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WRechargeRecord extends VBaseObjectModel {
	
	
	/**
	 * S_HASPAY is the camel-case "hasPay", unlike the snake_case of the other names, so the field
	 * is emitted and reported under exactly that spelling.
	 */
	public static final String S_ID = "id";
	public static final String S_STUDENT_ID = "student_id";
	public static final String S_PACKAGE_ID = "package_id";
	public static final String S_TIME = "time";
	public static final String S_MONEY = "money";
	public static final String S_HASPAY = "hasPay";
	public static final String S_CHANNEL = "channel";
	
	public static final int ID = 3355;
	public static final int STUDENT_ID = -1032420961;
	public static final int PACKAGE_ID = 29331380;
	public static final int TIME = 3560141;
	public static final int MONEY = 104079552;
	public static final int HASPAY = -1224448082;
	public static final int CHANNEL = 738950403;
	
	
	private long mId;
	private long mStudentId;
	private long mPackageId;
	private String mTime;
	/**
	 * Money is an int here, while WRechargePackage holds money as a float under the same name and
	 * key, so the two cannot share a getter type.
	 */
	private int mMoney;
	private int mHasPay;
	private int mChannel;
	
	
	private boolean mHasId;
	private boolean mHasStudentId;
	private boolean mHasPackageId;
	private boolean mHasMoney;
	/**
	 * mHasHasPay only records that setHasPay has run; the stored value itself is in mHasPay.
	 */
	private boolean mHasHasPay;
	private boolean mHasChannel;
	
	
	public long getId() {
		if (mHasId) {
			return mId;
		}
		throw new VModelAccessException(this, S_ID);
	}
	
	public long getStudentId() {
		if (mHasStudentId) {
			return mStudentId;
		}
		throw new VModelAccessException(this, S_STUDENT_ID);
	}
	
	public long getPackageId() {
		if (mHasPackageId) {
			return mPackageId;
		}
		throw new VModelAccessException(this, S_PACKAGE_ID);
	}
	
	public String getTime() {
		if (null != mTime) {
			return mTime;
		}
		throw new VModelAccessException(this, S_TIME);
	}
	
	public int getMoney() {
		if (mHasMoney) {
			return mMoney;
		}
		throw new VModelAccessException(this, S_MONEY);
	}
	
	/**
	 * Throws until setHasPay has run, so a default 0 in mHasPay is never returned as if it had
	 * been set.
	 */
	public int getHasPay() {
		if (mHasHasPay) {
			return mHasPay;
		}
		throw new VModelAccessException(this, S_HASPAY);
	}
	
	public int getChannel() {
		if (mHasChannel) {
			return mChannel;
		}
		throw new VModelAccessException(this, S_CHANNEL);
	}
	
	public void setId(long value) {
		this.mId = value;
		mHasId = true;
	}
	
	public void setStudentId(long value) {
		this.mStudentId = value;
		mHasStudentId = true;
	}
	
	public void setPackageId(long value) {
		this.mPackageId = value;
		mHasPackageId = true;
	}
	
	/**
	 * Setting null clears the time again, because hasTime and getTime both test for null.
	 */
	public void setTime(String value) {
		this.mTime = value;
	}
	
	public void setMoney(int value) {
		this.mMoney = value;
		mHasMoney = true;
	}
	
	public void setHasPay(int value) {
		this.mHasPay = value;
		mHasHasPay = true;
	}
	
	public void setChannel(int value) {
		this.mChannel = value;
		mHasChannel = true;
	}
	
	
	public boolean hasId() {
		return mHasId;
	}
	public boolean hasStudentId() {
		return mHasStudentId;
	}
	public boolean hasPackageId() {
		return mHasPackageId;
	}
	public boolean hasTime() {
		return null != mTime;
	}
	public boolean hasMoney() {
		return mHasMoney;
	}
	public boolean hasHasPay() {
		return mHasHasPay;
	}
	public boolean hasChannel() {
		return mHasChannel;
	}
	

	/**
	 * For example, index 5 or HASPAY emits mHasPay under "hasPay" with mHasHasPay as its presence
	 * flag. An unset time goes out as a null string.
	 */
	@Override
	protected void onObtainField(int index, IVFieldSetter setter) {
		switch (index) {
		case 0:
		case ID:
			setter.setLongValue(mHasId, S_ID, mId);
			break;
			
		case 1:
		case STUDENT_ID:
			setter.setLongValue(mHasStudentId, S_STUDENT_ID, mStudentId);
			break;
			
		case 2:
		case PACKAGE_ID:
			setter.setLongValue(mHasPackageId, S_PACKAGE_ID, mPackageId);
			break;
			
		case 3:
		case TIME:
			setter.setStringValue(S_TIME, mTime);
			break;
			
		case 4:
		case MONEY:
			setter.setIntValue(mHasMoney, S_MONEY, mMoney);
			break;
			
		case 5:
		case HASPAY:
			setter.setIntValue(mHasHasPay, S_HASPAY, mHasPay);
			break;
			
		case 6:
		case CHANNEL:
			setter.setIntValue(mHasChannel, S_CHANNEL, mChannel);
			break;
			
		default:
			super.onObtainField(index, setter);
			break;
		}
		
	}

	/**
	 * Each case goes through the public setter, so any field read here is marked present. founded
	 * stays true for all seven fields and otherwise takes the superclass's answer.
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
		case STUDENT_ID:
			this.setStudentId(getter.getLongValue());
			break;
			
		case 2:
		case PACKAGE_ID:
			this.setPackageId(getter.getLongValue());
			break;
			
		case 3:
		case TIME:
			this.setTime(getter.getStringValue());
			break;
			
		case 4:
		case MONEY:
			this.setMoney(getter.getIntValue());
			break;
			
		case 5:
		case HASPAY:
			this.setHasPay(getter.getIntValue());
			break;
			
		case 6:
		case CHANNEL:
			this.setChannel(getter.getIntValue());
			break;
			
		default:
			founded = super.onAssignField(index, getter);
			break;
		}
		return founded;
	}

	/**
	 * Copies each value together with its flag, so the target reports the same presence as this
	 * record. A target of any other type gets only the superclass conversion.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T target) {
		if (target instanceof WRechargeRecord) {
			WRechargeRecord model = (WRechargeRecord) target;
			
			model.mId = mId;
			model.mHasId = mHasId;
			model.mStudentId = mStudentId;
			model.mHasStudentId = mHasStudentId;
			model.mPackageId = mPackageId;
			model.mHasPackageId = mHasPackageId;
			model.mTime = mTime;
			model.mMoney = mMoney;
			model.mHasMoney = mHasMoney;
			model.mHasPay = mHasPay;
			model.mHasHasPay = mHasHasPay;
			model.mChannel = mChannel;
			model.mHasChannel = mHasChannel;
			
			
		}
		return super.convert(target);
	}

	/**
	 * Adds seven fields to the superclass count, matching positions 0 to 6 in the switches.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 7;
	}
	
}
