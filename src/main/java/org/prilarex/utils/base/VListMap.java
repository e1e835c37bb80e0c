package org.prilarex.utils.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 列表Map，能够保持插入顺序的Map
 * 
 * @param <K> 键
 * @param <V> 值
 */
public class VListMap<K, V> {
	private HashMap<K, V> mKeyValues;
	private ArrayList<K> mKeys;
	
	public static <K, V> VListMap<K, V> newListMap(){
		return new VListMap<K, V>();
	}
	
	public VListMap() {
		mKeyValues = new HashMap<K, V>();
		mKeys = new ArrayList<K>();
	}

	/**
	 * 添加键值对
	 * 
	 * @param key 键
	 * @param value 值
	 */
	public void put(K key, V value) {
		if (value == null) {
			remove(key);
		} else {
			if (!has(key)) {
				mKeys.add(key);
			}
			mKeyValues.put(key, value);
		}
	}

	/**
	 * 通过键获得值
	 * 
	 * @param key 键
	 * @return 值
	 */
	public V get(K key) {
		return mKeyValues.get(key);
	}
	
	/**
	 * 通过索引获得值
	 * 
	 * @param index 索引
	 * @return 值
	 */
	public V get(int index) {
		return get(getKey(index));
	}
	
	/**
	 * 是否存在键
	 * 
	 * @param key 键
	 * @return 是否存在此键
	 */
	public boolean has(K key) {
		return mKeyValues.containsKey(key);
	}

	/**
	 * 通过索引获得键
	 * 
	 * @param index 索引
	 * @return 键
	 */
	public K getKey(int index) {
		return mKeys.get(index);
	}
	
	/**
	 * 获得所有键
	 * 
	 * @return 所有键
	 */
	public Iterable<K> getKeys() {
		return mKeys;
	}

	/**
	 * 获得所有键值对
	 * 
	 * @return 所有键值对
	 */
	public Iterable<Map.Entry<K, V>> getKeyValues() {
		return mKeyValues.entrySet();
	}
	
	public int indexOf(K key) {
		return mKeys.indexOf(key);
	}

	public void clear() {
		mKeys.clear();
		mKeyValues.clear();
	}
	
	public void remove(K key){
		mKeys.remove(key);
		mKeyValues.remove(key);
	}

	/**
	 * 获得键值对总数
	 * 
	 * @return 键值对总数
	 */
	public int count() {
		return mKeyValues.size();
	}
}
