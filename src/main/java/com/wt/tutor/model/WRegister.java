/*
 * Holds a single optional int type with a has-flag; getType throws VModelAccessException until
 * setType or a field assignment sets it. Field access works through the TYPE code or position 0,
 * and convert copies the type and its flag onto another WRegister.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 *      了解更多请参考vwork框架
 */

public class WRegister extends VBaseObjectModel {
	/**
	 * Distinguishes an unset type from a type set to 0.
	 */
	private boolean mHasType;

	private int mType;

	/**
	 * type属性名称
	 */
	public static final String S_TYPE = "type";

	/**
	 * type属性解析代号
	 */
	public static final int TYPE = 3575610;

	/**
	 * 构造函数
	 */
	public WRegister() {
		super();
	}

	/**
	 * 获取type属性值
	 * 
	 * @throws VModelAccessException
	 *             type属性没有值时抛出异常
	 */

	public int getType() {
		if (!mHasType)
			throw new VModelAccessException(this, S_TYPE);
		return mType;
	}

	/**
	 * 设置type属性值
	 * 
	 * @param _type
	 *            type属性要设置的值
	 */
	public void setType(int _type) {
		mType = _type;
		mHasType = true;
	}

	/**
	 * type属性是否有值
	 * 
	 * @return 返回true表示有值
	 */
	public boolean hasType() {
		return mHasType;
	}

//end-setter-getter

	@Override
	protected void onObtainField(int field, IVFieldSetter setter) {
		// TYPE and position 0 both address the one member; anything else goes to the superclass.
		switch (field) {
		case TYPE:
		case 0:
			setter.setIntValue(mHasType, S_TYPE, mType);
			break;

		default:
			super.onObtainField(field, setter);
		}
	}

	@Override
	protected boolean onAssignField(int field, IVFieldGetter getter) {
		boolean assigned = true;
		switch (field) {
		case TYPE:
		case 0:
			setType(getter.getIntValue());
			break;

		default:
			assigned = super.onAssignField(field, getter);
		}
		return assigned;
	}

	@Override
	public int getMemberCount() {
		// Adds one member, at position 0.
		return super.getMemberCount() + 1;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T toModel) {
		// Copies only onto WRegister targets, and the flag goes with the value.
		if (toModel instanceof WRegister) {
			WRegister model = (WRegister) toModel;
			model.mType = mType;
			model.mHasType = mHasType;
		}
		return super.convert(toModel);
	}

}
