/*
 * Key-value bag of extra response information whose map is created only on the first put.
 */
package org.prilarex.comm.response;

import java.util.HashMap;

/**
 * 服务器响应附加信息
 */
public class VRespExtras {
	
	
	private HashMap<String, Object> mInfoMap;
	
	
	public VRespExtras() {
		
	}
	
	
	public VRespExtras put(String key, Object value) {
		getInfoMap().put(key, value);
		
		return this;
	}
	
	
	@SuppressWarnings("unchecked")
	public <T> T get(String key, T def) {
		if (mInfoMap != null) {
			Object value = mInfoMap.get(key);
			// A key stored with a null value returns def here even though has reports it present;
			// the unchecked cast fails at the caller if the type differs.
			if (value != null) {
				return (T)value;
			}
		}
		
		return def;
	}
	
	
	private HashMap<String, Object> getInfoMap() {
		if (mInfoMap == null) {
			mInfoMap = new HashMap<String, Object>();
		}
		
		return mInfoMap;
	}
	
	
	public boolean has(String key) {
		return mInfoMap == null ? false : mInfoMap.containsKey(key);
	}
	
	
}
