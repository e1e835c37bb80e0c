/*
 * Stores key-value pairs in a hash map plus a list of keys in first-insertion order, so values can
 * be read by key or by position.
 */
package org.webrtc.apprtc.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WListMap<K, V> {

    private HashMap<K, V> mKeyValues;
    private ArrayList<K> mKeys;

    public WListMap() {
        mKeyValues = new HashMap<K, V>();
        mKeys = new ArrayList<K>();
    }

    public void put(K key, V value) {
        // A null value deletes the key, so the map never holds a null value.
        if (value == null) {
            remove(key);
        } else {
            // Putting an existing key again replaces its value but keeps its original position.
            if (!has(key)) {
                mKeys.add(key);
            }
            mKeyValues.put(key, value);
        }
    }

    public V get(K key) {
        return mKeyValues.get(key);
    }

    public V get(int index) {
        // An out-of-range index throws from the key list before any lookup.
        return get(getKey(index));
    }

    public boolean has(K key) {
        return mKeyValues.containsKey(key) ;
    }

    public K getKey(int index) {
        return mKeys.get(index);
    }

    public Iterable<K> getKeys() {
        return mKeys;
    }

    /**
     * Entries come back in hash order, not insertion order.
     */
    public Iterable<Map.Entry<K, V>> getKeyValues() {
        return mKeyValues.entrySet();
    }

    public int indexOf(K key) {
        return mKeys.indexOf(key);
    }

    public void remove(K key) {
        mKeys.remove(key);
        mKeyValues.remove(key);
    }

    public void clear() {
        mKeys.clear();
        mKeyValues.clear();
    }

    public int count() {
        return mKeyValues.size();
    }

    @Override
    public String toString() {
        return mKeyValues.toString();
    }


}
