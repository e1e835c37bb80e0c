/*
 * Typed key that selects a parameter and supplies the parameter's default value.
 */
package org.prilarex.utils.base;

/**
 * 参数键，用于确定某个参数的类型
 *
 * @param <T>
 */
public class VParamKey<T> {
	private T mDefaultParam;

	public VParamKey(T defaultParam) {
		this.mDefaultParam = defaultParam;
	}

	public T getDefaultParam() {
		return mDefaultParam;
	}
}
