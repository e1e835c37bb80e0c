/*
 * Boxes one int, long, float, double or boolean value with a type tag so callers can test and read
 * it back as a compatible type. Each static pack method sets the tag and fills every field that
 * the matching is-check allows reading, so a getter returns a field filled in advance instead of
 * converting on demand. Getters check the tag through the is-methods and throw the exception built
 * by castException when the read is not allowed. toString and getTypeString both switch on the tag
 * to build messages.
 */
package org.prilarex.utils.base;

/**
 * 基础类型打包类
 *
 */
public class VBaseValue {
	/*
	 * 基础类型
	 */
	public static final int TYPE_INT = 0;
	public static final int TYPE_LONG = 1;
	public static final int TYPE_FLOAT = 2;
	public static final int TYPE_DOUBLE = 3;
	public static final int TYPE_BOOLEAN = 4;

	/*
	 * 基础类型值
	 */
	private int mIntValue;
	private long mLongValue;
	private float mFloatValue;
	private double mDoubleValue;
	private boolean mBooleanValue;

	/**
	 * Type tag, one of the TYPE_ constants; only a pack method sets it and nothing changes it
	 * afterwards.
	 */
	private int mType;

	private VBaseValue() {

	}

	/**
	 * 是否可以转换为Int类型
	 * 
	 * @return 是否可以转换为Int类型
	 */
	public boolean isInt() {
		return (mType == TYPE_INT);
	}

	/**
	 * 是否可以转换为Long类型
	 * 
	 * @return 是否可以转换为Long类型
	 */
	public boolean isLong() {
		// An int-packed value may be read as long because packInt also fills mLongValue; packLong
		// fills no other numeric field.
		return (mType == TYPE_LONG) || (mType == TYPE_INT);
	}

	/**
	 * 是否可以转换为Float类型
	 * 
	 * @return 是否可以转换为Float类型
	 */
	public boolean isFloat() {
		// Long is left out because packLong leaves mFloatValue at zero; double is allowed and
		// returns the value packDouble narrowed with a float cast.
		return (mType == TYPE_FLOAT) || (mType == TYPE_INT)
				|| (mType == TYPE_DOUBLE);
	}

	/**
	 * 是否可以转换为Double类型
	 * 
	 * @return 是否可以转换为Double类型
	 */
	public boolean isDouble() {
		return (mType == TYPE_DOUBLE) || (mType == TYPE_FLOAT)
				|| (mType == TYPE_INT);
	}

	/**
	 * 是否可以转换为Boolean类型
	 * 
	 * @return 是否可以转换为Boolean类型
	 */
	public boolean isBoolean() {
		return (mType == TYPE_BOOLEAN);
	}

	/**
	 * 读取int值，当前类型无法转换时抛出{@link VBaseValueCastException}
	 * 
	 * @return int值
	 */
	public int getInt() {
		if (!isInt()) {
			throw castException(TYPE_INT);
		}

		return mIntValue;
	}

	public long getLong() {
		if (!isLong()) {
			throw castException(TYPE_LONG);
		}

		return mLongValue;
	}

	public float getFloat() {
		if (!isFloat()) {
			throw castException(TYPE_FLOAT);
		}

		return mFloatValue;
	}

	public double getDouble() {
		if (!isDouble()) {
			throw castException(TYPE_DOUBLE);
		}

		return mDoubleValue;
	}

	public boolean getBoolean() {
		if (!isBoolean()) {
			throw castException(TYPE_BOOLEAN);
		}

		return mBooleanValue;
	}

	/**
	 * The message starts with the value's text from toString, then names the stored and requested
	 * types; both tags are also kept on the exception.
	 */
	private VBaseValueCastException castException(int toType) {
		return new VBaseValueCastException(toString() + "无法从当前类型"
				+ getTypeString(mType) + "转换为" + getTypeString(toType) + "类型",
				mType, toType);
	}

	@Override
	public String toString() {
		String text = null;

		switch (mType) {
		case TYPE_INT:
			text = String.valueOf(mIntValue);
			break;
		case TYPE_LONG:
			text = String.valueOf(mLongValue);
			break;
		case TYPE_FLOAT:
			text = String.valueOf(mFloatValue);
			break;
		case TYPE_DOUBLE:
			text = String.valueOf(mDoubleValue);
			break;
		default:
			text = mBooleanValue ? "true" : "false";
			break;
		}

		return text;
	}

	/**
	 * 打包int值
	 * 
	 * @param value
	 *            int值
	 * @return 打包后的对象
	 */
	public static VBaseValue packInt(int value) {
		VBaseValue data = new VBaseValue();
		data.mType = TYPE_INT;

		data.mIntValue = value;
		data.mLongValue = value;
		// Large ints can round here: packInt(16777217) stores 16777216.0f, since a float keeps
		// only 24 significant bits.
		data.mFloatValue = value;
		data.mDoubleValue = value;

		return data;
	}

	/**
	 * 打包long值
	 * 
	 * @param value
	 *            long值
	 * @return 打包后的对象
	 */
	public static VBaseValue packLong(long value) {
		VBaseValue data = new VBaseValue();
		data.mType = TYPE_LONG;

		data.mLongValue = value;

		return data;
	}

	/**
	 * 打包float值
	 * 
	 * @param value
	 *            float值
	 * @return 打包后的对象
	 */
	public static VBaseValue packFloat(float value) {
		VBaseValue data = new VBaseValue();
		data.mType = TYPE_FLOAT;

		data.mFloatValue = value;
		data.mDoubleValue = value;

		return data;
	}

	/**
	 * 打包double值
	 * 
	 * @param value
	 *            double值
	 * @return 打包后的对象
	 */
	public static VBaseValue packDouble(double value) {
		VBaseValue data = new VBaseValue();
		data.mType = TYPE_DOUBLE;

		// getFloat later returns this narrowed value; for example packDouble(1e40) stores
		// Float.POSITIVE_INFINITY because 1e40 is beyond the float range.
		data.mFloatValue = (float) value;
		data.mDoubleValue = value;

		return data;
	}

	/**
	 * 打包boolean值
	 * 
	 * @param value
	 *            boolean值
	 * @return 打包后的对象
	 */
	public static VBaseValue packBoolean(boolean value) {
		VBaseValue data = new VBaseValue();
		data.mType = TYPE_BOOLEAN;

		data.mBooleanValue = value;

		return data;
	}

	/**
	 * 获得类型的字符串
	 * 
	 * @param type
	 *            类型
	 * @return 类型的字符串
	 */
	public static String getTypeString(int type) {
		String typeString = null;

		switch (type) {
		case TYPE_INT:
			typeString = "int";
			break;
		case TYPE_LONG:
			typeString = "long";
			break;
		case TYPE_FLOAT:
			typeString = "float";
			break;
		case TYPE_DOUBLE:
			typeString = "double";
			break;
		// Any tag other than the four numeric ones, including an unknown value, is reported as
		// boolean.
		default:
			typeString = "boolean";
			break;
		}

		return typeString;
	}
}
