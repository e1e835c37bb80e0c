/*
 * Keyed parameter map whose get falls back to the key's default.
 */
package org.prilarex.utils.base;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class VParams {
	private HashMap<Object, Object> mParams = new HashMap<Object, Object>();
	
	public <T> T get(VParamKey<T> key) {
		// A key explicitly set to null returns null, since containsKey is tested rather than the
		// value.
		return mParams.containsKey(key) ? (T) mParams.get(key) : key
				.getDefaultParam();
	}
	
	public <T> VParams set(VParamKey<T> key, T param){
		mParams.put(key, param);
		return this;
	}
}
