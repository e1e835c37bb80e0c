/*
 * Array model whose nested elements are limited to VObjectModel or VArrayModel. createModel picks
 * one of the two by isObject, the generic model overloads are overridden to do nothing, and the
 * typed getters cast the stored model.
 */
package org.prilarex.model;

public class VArrayModel extends VArgsModel {
    @Override
    public IVModel createModel(boolean isIndex, int mark, boolean isObject) {
        return isObject ? new VObjectModel() : new VArrayModel();
    }

    @Deprecated
    @Override
    public void add(IVModel value) {
    }

    @Deprecated
    @Override
    public <T extends IVModel> T getModel(int index, T model) {
        return null;
    }

    public void add(VObjectModel value) {
        super.add(value);
    }

    public void add(VArrayModel value) {
        super.add(value);
    }

    public VObjectModel getObjectModel(int index) {
        return (VObjectModel) super.getModel(index);
    }

    public VArrayModel getArrayModel(int index) {
        return (VArrayModel) super.getModel(index);
    }
}
