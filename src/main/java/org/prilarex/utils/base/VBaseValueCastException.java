/*
 * Unchecked exception thrown by VBaseValue getters, carrying the message plus the stored and
 * requested TYPE_ tags.
 */
package org.prilarex.utils.base;

/**
 * 基础值转换异常
 *
 */
public class VBaseValueCastException extends RuntimeException {

	private int mFromType;
	private int mToType;

	public VBaseValueCastException(String msg, int fromType, int toType) {
		super(msg);

		this.mFromType = fromType;
		this.mToType = toType;
	}

	public int getFromType() {
		return mFromType;
	}

	public int getToType() {
		return mToType;
	}

}
