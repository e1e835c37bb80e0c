/*
 * Positional argument list built on VBaseArrayModel. Each add appends a getter whose mark is the
 * current getter count, so values get indices 0, 1, 2 in insertion order, and each typed get reads
 * the getter at that index. Primitives are packed through VBaseValue before storage, while strings
 * and models are stored as given.
 */
package org.prilarex.model;

import org.prilarex.utils.base.VBaseValue;

public class VArgsModel extends VBaseArrayModel {
    public void add(int value) {
        // The mark is read before addGetter grows the list, so on an empty model the first value
        // gets mark 0 and the next gets mark 1.
        addGetter(VFieldGetter.create(getGettersSize(), VBaseValue.packInt(value)));
    }

    public void add(long value) {
        addGetter(VFieldGetter.create(getGettersSize(), VBaseValue.packLong(value)));
    }

    public void add(float value) {
        addGetter(VFieldGetter.create(getGettersSize(), VBaseValue.packFloat(value)));
    }

    public void add(double value) {
        addGetter(VFieldGetter.create(getGettersSize(), VBaseValue.packDouble(value)));
    }

    public void add(boolean value) {
        addGetter(VFieldGetter.create(getGettersSize(), VBaseValue.packBoolean(value)));
    }

    public void add(String value) {
        addGetter(VFieldGetter.create(getGettersSize(), value));
    }

    public void add(IVModel value) {
        addGetter(VFieldGetter.create(getGettersSize(), value));
    }

    public int getInt(int index) {
        return getGetter(index).getIntValue();
    }

    public long getLong(int index) {
        return getGetter(index).getLongValue();
    }

    public float getFloat(int index) {
        return getGetter(index).getFloatValue();
    }

    public double getDouble(int index) {
        return getGetter(index).getDoubleValue();
    }

    public boolean getBoolean(int index) {
        return getGetter(index).getBooleanValue();
    }

    public String getString(int index) {
        return getGetter(index).getStringValue();
    }

    public IVModel getModel(int index) {
        return getGetter(index).getModelValue();
    }

    /**
     * Fetches the stored model at index and converts it into the supplied instance through that
     * model's convert.
     */
    public <T extends IVModel> T getModel(int index, T model) {
        return getModel(index).convert(model);
    }

    /**
     * This only compares the index with the count: after three adds, has(2) is true and has(3) is
     * false.
     */
    public boolean has(int index) {
        return index < getGettersSize();
    }
}
