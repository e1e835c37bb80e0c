/*
 * Base model that keeps its declared members, handled through subclass hooks, plus a growable
 * array of extra field getters for fields those hooks do not accept. Fields are addressed by
 * index: indexes below getMemberCount() go to onObtainField, and higher ones map onto the stored
 * getters. Java externalization writes the model as a single JSON string from the serialize
 * factory and reads it back from one. convert replays the extra getters into another model,
 * converting nested model values recursively.
 */
package org.prilarex.model;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.prilarex.model.serialize.VToStringSerializer;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;

public abstract class AVBaseModel implements IVModel {
    private final static int GETTERS_ALLOC_SIZE = 20;

    private IVFieldGetter[] mGetters;
    private int mGettersSize;

    /**
     * The array is allocated lazily and grows by GETTERS_ALLOC_SIZE when full, so 20 filled slots
     * become a 40-slot copy; mGettersSize counts the slots in use.
     */
    protected void addGetter(IVFieldGetter getter) {
        if (mGetters == null) {
            mGetters = new IVFieldGetter[GETTERS_ALLOC_SIZE];
        } else if (mGettersSize == mGetters.length) {
            int len = mGettersSize + GETTERS_ALLOC_SIZE;
            IVFieldGetter[] readers = new IVFieldGetter[len];
            System.arraycopy(mGetters, 0, readers, 0, mGettersSize);
            mGetters = readers;
        }
        mGetters[mGettersSize] = getter;
        mGettersSize++;
    }

    /**
     * The index must be below getGettersSize(), because slots past it are unset.
     */
    protected IVFieldGetter getGetter(int index) {
        return mGetters[index];
    }

    protected int getGettersSize() {
        return mGettersSize;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(VJSONSerializeFactory.getInstance().serialize(this));
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        VJSONSerializeFactory.getInstance().deserialize((String) in.readObject(), this);
    }

    @Override
    public void obtainField(IVFieldSetter setter) {
        if (setter.isIndexMark()) {
            int index = setter.getMark();
            int memberCount = getMemberCount();
            // indexes past the declared members address the extra getters
            if (index < memberCount) {
                onObtainField(index, setter);
            } else {
                // With 3 declared members, mark 4 reads stored getter 1.
                IVFieldGetter getter = getGetter(index - memberCount);
                // Object models pass the getter's string mark as the key; other models receive
                // only the value.
                if (isObject()) {
                    setter.setObjectValue(getter.getSMark(), getter.getObjectValue());
                } else {
                    setter.setObjectValue(getter.getObjectValue());
                }
            }
        } else {
            onObtainField(setter.getMark(), setter);
        }
    }

    @Override
    public void assignField(IVFieldGetter getter) {
        // When the hook rejects the field, which the default always does, a clone of the getter is
        // stored as an extra field rather than the getter itself.
        if (!onAssignField(getter.getMark(), getter)) {
            addGetter(getter.cloneGetter());
        }
    }

    protected void onObtainField(int mark, IVFieldSetter setter) {
    }

    protected boolean onAssignField(int mark, IVFieldGetter getter) {
        return false;
    }

    @Override
    public int getMemberCount() {
        return 0;
    }

    @Override
    public int getCount() {
        // Declared members come first, then extras, matching the index split in obtainField.
        return getMemberCount() + mGettersSize;
    }

    @Override
    public <T extends IVModel> T convert(T model) {
        for (int i = 0; i < mGettersSize; ++i) {
            IVFieldGetter getter = mGetters[i];
            assignGetter(model, getter);
        }
        return model;
    }

    /**
     * For a nested model, a child of the target is created with the same mark kind, key and object
     * flag, the source is converted into it, and the result is wrapped in a new getter.
     */
    protected void assignGetter(IVModel model, IVFieldGetter getter) {
        if (getter.isModelValue()) {
            IVModel m = getter.getModelValue();
            int key = getter.getMark();
            IVModel cm = m.convert(model.createModel(getter.isIndexMark(), key, m.isObject()));
            model.assignField(VFieldGetter.create(getter, cm));
        } else {
            model.assignField(getter);
        }
    }

    @Override
    public String toString() {
        return new VToStringSerializer().serialize(this);
    }

    @Override
    public String toString(Object[] fields) {
        return new VToStringSerializer().serialize(this, fields);
    }
}
