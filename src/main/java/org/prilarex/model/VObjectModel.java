/*
 * Keyed object model that keeps values in a VListMap from string key to field getter. The map is
 * filled by put or by onAssignField during assignment, and read back by the typed getters or by
 * onObtainField. put wraps each value in a getter whose numeric mark is the key's hash from
 * VStringUtil. getMemberCount adds these entries to the members counted by VBaseObjectModel.
 */
package org.prilarex.model;

import java.util.Map;

import org.prilarex.utils.base.VBaseValue;
import org.prilarex.utils.base.VListMap;
import org.prilarex.utils.base.VStringUtil;

public class VObjectModel extends VBaseObjectModel {
    private VListMap<String, IVFieldGetter> mKeyValues = VListMap.newListMap();

    @Override
    public IVModel createModel(boolean isIndex, int mark, boolean isObject) {
        return isObject ? new VObjectModel() : new VArrayModel();
    }

    @Override
    protected void onObtainField(int mark, IVFieldSetter setter) {
        // The numeric mark is first turned into its string key through getKey. That key then
        // fetches the getter, whose object value goes to the setter together with the key.
        String sMark = mKeyValues.getKey(mark);
        setter.setObjectValue(sMark, mKeyValues.get(sMark).getObjectValue());
    }

    @Override
    protected boolean onAssignField(int mark, IVFieldGetter getter) {
        // Stores a clone rather than the caller's getter, keyed by the getter's string mark, and
        // always returns true.
        mKeyValues.put(getter.getSMark(), getter.cloneGetter());
        return true;
    }

    @Override
    public int getMemberCount() {
        return super.getMemberCount() + mKeyValues.count();
    }

    @Override
    public <T extends IVModel> T convert(T model) {
        if (model instanceof VObjectModel) {
            VObjectModel m = (VObjectModel) model;
            // Another VObjectModel receives this map by reference, not as a copy, so later puts on
            // either model are seen by both. Other model types instead have each getter assigned
            // to them one by one.
            m.mKeyValues = mKeyValues;
        } else {
            for (Map.Entry<String, IVFieldGetter> e : mKeyValues.getKeyValues()) {
                assignGetter(model, e.getValue());
            }
        }
        return super.convert(model);
    }

    public VObjectModel getObjectModel(String key) {
        return (VObjectModel) mKeyValues.get(key).getModelValue();
    }

    public VArrayModel getArrayModel(String key) {
        return (VArrayModel) mKeyValues.get(key).getModelValue();
    }

    public int getInt(String key) {
        return mKeyValues.get(key).getIntValue();
    }

    public long getLong(String key) {
        return mKeyValues.get(key).getLongValue();
    }

    public float getFloat(String key) {
        return mKeyValues.get(key).getFloatValue();
    }

    public double getDouble(String key) {
        return mKeyValues.get(key).getDoubleValue();
    }

    public boolean getBoolean(String key) {
        return mKeyValues.get(key).getBooleanValue();
    }

    public String getString(String key) {
        return mKeyValues.get(key).getStringValue();
    }

    public void put(String key, Object value) {
        // The getter's numeric mark is the key's hash, and the key itself is kept as its string
        // mark.
        mKeyValues.put(key, VFieldGetter.create(VStringUtil.getHashCode(key), key, value));
    }

    public void put(String key, int value) {
        put(key, VBaseValue.packInt(value));
    }

    public void put(String key, long value) {
        put(key, VBaseValue.packLong(value));
    }

    public void put(String key, float value) {
        put(key, VBaseValue.packFloat(value));
    }

    public void put(String key, double value) {
        put(key, VBaseValue.packDouble(value));
    }

    public void put(String key, boolean value) {
        put(key, VBaseValue.packBoolean(value));
    }

    public boolean has(String key) {
        return mKeyValues.has(key);
    }

    public Iterable<String> getKeys() {
        return mKeyValues.getKeys();
    }
}
