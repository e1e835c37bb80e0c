/*
 * Unchecked exception that carries the model and the key that was accessed. Its message joins the
 * model's string form with text saying the model has no field with that key.
 */
package org.prilarex.model;

public class VModelAccessException extends RuntimeException {
    private IVModel mModel;
    private String mAccessKey;

    public VModelAccessException(IVModel model, String accessKey) {
        super(model + "中不存在字段" + accessKey);
        mModel = model;
        mAccessKey = accessKey;
    }

    public IVModel getModel() {
        return mModel;
    }

    public String getAccessKey() {
        return mAccessKey;
    }
}
