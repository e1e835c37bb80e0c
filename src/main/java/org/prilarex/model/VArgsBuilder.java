/*
 * Builds a VArgsModel by chaining: each add forwards one value to the same model and returns the
 * builder, so add(1).add("x") appends in call order.
 */
package org.prilarex.model;

public class VArgsBuilder {
    private VArgsModel mArgsModel = new VArgsModel();

    /**
     * Returns the model being built, so later add calls still change it.
     */
    public VArgsModel getArgsModel() {
        return mArgsModel;
    }

    public VArgsBuilder add(int value) {
        mArgsModel.add(value);
        return this;
    }

    public VArgsBuilder add(long value) {
        mArgsModel.add(value);
        return this;
    }

    public VArgsBuilder add(float value) {
        mArgsModel.add(value);
        return this;
    }

    public VArgsBuilder add(double value) {
        mArgsModel.add(value);
        return this;
    }

    public VArgsBuilder add(boolean value) {
        mArgsModel.add(value);
        return this;
    }

    public VArgsBuilder add(String value) {
        mArgsModel.add(value);
        return this;
    }

    public VArgsBuilder add(IVModel value) {
        mArgsModel.add(value);
        return this;
    }
}
