/*
 * Generic object-shaped model that, like VBaseArrayModel, creates nested models from the isObject
 * flag alone.
 */
package org.prilarex.model;

public class VBaseObjectModel extends AVBaseModel {
    @Override
    public boolean isObject() {
        return true;
    }

    @Override
    public IVModel createModel(boolean isIndex, int mark, boolean isObject) {
        return isObject ? new VBaseObjectModel() : new VBaseArrayModel();
    }
}
