/*
 * Generic array-shaped model whose nested models follow only the isObject flag, ignoring index and
 * mark.
 */
package org.prilarex.model;

public class VBaseArrayModel extends AVBaseModel {
    @Override
    public boolean isObject() {
        return false;
    }

    @Override
    public IVModel createModel(boolean isIndex, int mark, boolean isObject) {
        return isObject ? new VBaseObjectModel() : new VBaseArrayModel();
    }
}
