/*
 * Holds an ordered list of item models as the declared members. Index marks 0 to size-1 reach list
 * items, and higher indexes reach the extra getters kept by the base class. Subclasses supply new
 * items through createItemModel.
 */
package org.prilarex.model;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AVListModel<E extends IVModel> extends VBaseArrayModel implements Iterable<E> {
    private ArrayList<E> mValues = new ArrayList<>();

    @Override
    public IVModel createModel(boolean isIndex, int mark, boolean isObject) {
        return createItemModel();
    }

    @Override
    protected void onObtainField(int mark, IVFieldSetter setter) {
        setter.setModelValue(mValues.get(mark));
    }

    @Override
    protected boolean onAssignField(int mark, IVFieldGetter getter) {
        // Every assigned model is appended whatever its mark, and returning true keeps it out of
        // the extras.
        mValues.add((E) getter.getModelValue());
        return true;
    }

    @Override
    public int getMemberCount() {
        return mValues.size();
    }

    @Override
    public <T extends IVModel> T convert(T model) {
        // Items are copied only when the target is a list model. Each is converted into an item
        // made by the target's own factory, and the extras follow through the base convert.
        if (model instanceof AVListModel) {
            AVListModel listModel = (AVListModel) model;
            for (E m : mValues) {
                listModel.add(m.convert(listModel.createItemModel()));
            }
        }
        return super.convert(model);
    }

    @Override
    public Iterator<E> iterator() {
        return mValues.iterator();
    }

    public void add(E model) {
        mValues.add(model);
    }

    public void insert(int index, E model) {
        mValues.add(index, model);
    }

    public void set(int index, E model) {
        mValues.set(index, model);
    }

    public void addAll(AVListModel<E> listModel) {
        mValues.addAll(listModel.mValues);
    }

    public void insertAll(int index, AVListModel<E> listModel) {
        mValues.addAll(index, listModel.mValues);
    }

    public void remove(int index) {
        mValues.remove(index);
    }

    public void remove(E model) {
        mValues.remove(model);
    }

    public E get(int index) {
        return mValues.get(index);
    }

    /**
     * Returns the live list, so changes made through it alter this model.
     */
    public ArrayList<E> getValues() {
        return mValues;
    }

    protected abstract E createItemModel();
}
