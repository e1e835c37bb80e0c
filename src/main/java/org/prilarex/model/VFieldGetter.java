/*
 * Carries one field between models: a mark, which is either an index or a string name, plus a
 * value that reset sorts into one of three kinds. Callers test isBaseValue, isStringValue or
 * isModelValue, then read the matching getter. getObjectValue returns the raw value of any kind.
 * The constructors, the static create methods and cloneGetter all set values through reset.
 */
package org.prilarex.model;

import org.prilarex.utils.base.VBaseValue;

public class VFieldGetter extends AVField implements IVFieldGetter {
    /**
     * These are the kind codes held in mType; a getter from the no-argument constructor starts as
     * TYPE_BASE with no base value.
     */
    public static final int TYPE_BASE = 0;
    public static final int TYPE_STRING = 1;
    public static final int TYPE_MODEL = 2;

    private int mType;
    private VBaseValue mBaseValue;
    private Object mObjectValue;
    private String mStringValue;
    private IVModel mModelValue;

    public VFieldGetter() {
    }

    public VFieldGetter(boolean isIndexMark, int mark, String sMark, Object value) {
        reset(isIndexMark, mark, sMark, value);
    }

    public static VFieldGetter create(int mark, Object value) {
        return new VFieldGetter(true, mark, null, value);
    }

    public static VFieldGetter create(int mark, String sMark, Object value) {
        return new VFieldGetter(false, mark, sMark, value);
    }

    /**
     * Keeps another getter's full mark but swaps in a new value, such as a converted nested model.
     */
    public static VFieldGetter create(IVFieldGetter getter, Object value) {
        return new VFieldGetter(getter.isIndexMark(), getter.getMark(), getter.getSMark(), value);
    }

    /**
     * The numeric and boolean reads delegate to the base value, which is null unless the kind is
     * TYPE_BASE, so for strings or models they throw NullPointerException.
     */
    @Override
    public int getIntValue() {
        return mBaseValue.getInt();
    }

    @Override
    public long getLongValue() {
        return mBaseValue.getLong();
    }

    @Override
    public float getFloatValue() {
        return mBaseValue.getFloat();
    }

    @Override
    public double getDoubleValue() {
        return mBaseValue.getDouble();
    }

    @Override
    public boolean getBooleanValue() {
        return mBaseValue.getBoolean();
    }

    @Override
    public Object getObjectValue() {
        return mObjectValue;
    }

    @Override
    public VBaseValue getBaseValue() {
        return mBaseValue;
    }

    @Override
    public String getStringValue() {
        return mStringValue;
    }

    @Override
    public IVModel getModelValue() {
        return mModelValue;
    }

    @Override
    public boolean isBaseValue() {
        return mType == TYPE_BASE;
    }

    @Override
    public boolean isStringValue() {
        return mType == TYPE_STRING;
    }

    @Override
    public boolean isModelValue() {
        return mType == TYPE_MODEL;
    }

    @Override
    public void reset(boolean isIndexMark, int mark, String sMark, Object value) {
        setMark(isIndexMark, mark, sMark);
        mObjectValue = value;
        // Each branch clears the other two typed fields. A value of none of these kinds, such as
        // null, changes only the mark and the object value.
        if (value instanceof VBaseValue) {
            mBaseValue = (VBaseValue) value;
            mStringValue = null;
            mModelValue = null;
            mType = TYPE_BASE;
        } else if (value instanceof String) {
            mBaseValue = null;
            mStringValue = (String) value;
            mModelValue = null;
            mType = TYPE_STRING;
        } else if (value instanceof IVModel) {
            mBaseValue = null;
            mStringValue = null;
            mModelValue = (IVModel) value;
            mType = TYPE_MODEL;
        }
    }

    @Override
    public IVFieldGetter cloneGetter() {
        // The clone refers to the same value object as this getter.
        return new VFieldGetter(isIndexMark(), getMark(), getSMark(), mObjectValue);
    }
}
