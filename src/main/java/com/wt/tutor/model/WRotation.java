/*
 * Holds an optional rotation angle as an int, width and height scale factors as floats, and a text
 * value named fielurl. The three numbers have has-flags, and null marks an absent string. Getters
 * throw VModelAccessException for absent values. Field access maps a named code or a position 0 to
 * 3 onto these members, and convert copies all state onto another WRotation before the superclass
 * step.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 旋转模型类
 */

public class WRotation extends VBaseObjectModel {
    /**
     * These flags separate an unset value from one set to 0 or 0.0f.
     */
    private boolean mHasAngle;
    private boolean mHasWidthscale;
    private boolean mHasHeightscale;

    private int mAngle;
    /**
     * The scales are floats with no range enforced, so 0, negatives or NaN are accepted like any
     * other value.
     */
    private float mWidthscale;
    private float mHeightscale;

    /**
     * Null means unset.
     */
    private String mFielurl;

    /**
     * angle属性名称
     */
    public static final String S_ANGLE = "angle";

    /**
     * angle属性解析代号
     */
    public static final int ANGLE = 92960979;

    /**
     * widthscale属性名称
     */
    public static final String S_WIDTHSCALE = "widthscale";

    /**
     * widthscale属性解析代号
     */
    public static final int WIDTHSCALE = -1569159356;

    /**
     * heightscale属性名称
     */
    public static final String S_HEIGHTSCALE = "heightscale";

    /**
     * heightscale属性解析代号
     */
    public static final int HEIGHTSCALE = -1014359933;

    /**
     * fielurl属性名称
     */
    public static final String S_FIELURL = "fielurl";

    /**
     * fielurl属性解析代号
     */
    public static final int FIELURL = -861235067;

    /**
     * 构造函数
     */
    public WRotation() {
        super();
    }

//begin-setter-getter

    /**
     * 获取angle属性值
     *
     * @throws VModelAccessException angle属性没有值时抛出异常
     */

    public int getAngle() {
        if (!mHasAngle) throw new VModelAccessException(this, S_ANGLE);
        return mAngle;
    }

    /**
     * 获取widthscale属性值
     *
     * @throws VModelAccessException widthscale属性没有值时抛出异常
     */

    public float getWidthscale() {
        // Throws when the width scale was never set instead of returning 0.0f.
        if (!mHasWidthscale) throw new VModelAccessException(this, S_WIDTHSCALE);
        return mWidthscale;
    }

    /**
     * 获取heightscale属性值
     *
     * @throws VModelAccessException heightscale属性没有值时抛出异常
     */

    public float getHeightscale() {
        if (!mHasHeightscale) throw new VModelAccessException(this, S_HEIGHTSCALE);
        return mHeightscale;
    }

    /**
     * 获取fielurl属性值
     *
     * @throws VModelAccessException fielurl属性没有值时抛出异常
     */

    public String getFielurl() {
        if (mFielurl == null) throw new VModelAccessException(this, S_FIELURL);
        return mFielurl;
    }

    /**
     * 设置angle属性值
     * @param _angle angle属性要设置的值
     */
    public void setAngle(int _angle) {
        mAngle = _angle;
        mHasAngle = true;
    }

    /**
     * 设置widthscale属性值
     * @param _widthscale widthscale属性要设置的值
     */
    public void setWidthscale(float _widthscale) {
        // Any float, 0.0f included, marks the width scale present.
        mWidthscale = _widthscale;
        mHasWidthscale = true;
    }

    /**
     * 设置heightscale属性值
     * @param _heightscale heightscale属性要设置的值
     */
    public void setHeightscale(float _heightscale) {
        mHeightscale = _heightscale;
        mHasHeightscale = true;
    }

    /**
     * 设置fielurl属性值
     * @param _fielurl fielurl属性要设置的值
     */
    public void setFielurl(String _fielurl) {
        // Null clears the value, and hasFielurl then returns false.
        mFielurl = _fielurl;
    }

    /**
     * angle属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasAngle() {
        return mHasAngle;
    }

    /**
     * widthscale属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasWidthscale() {
        return mHasWidthscale;
    }

    /**
     * heightscale属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasHeightscale() {
        return mHasHeightscale;
    }

    /**
     * fielurl属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasFielurl() {
        return mFielurl != null;
    }

//end-setter-getter

    @Override
    protected void onObtainField(int field, IVFieldSetter setter) {
        // Position 0 or ANGLE gives the angle, 1 or WIDTHSCALE and 2 or HEIGHTSCALE give the two
        // scales, and 3 or FIELURL gives the string.
        switch (field) {
            case ANGLE:
            case 0:
                setter.setIntValue(mHasAngle, S_ANGLE, mAngle);
                break;
            case WIDTHSCALE:
            case 1:
                // Float members go out through setFloatValue together with their flags.
                setter.setFloatValue(mHasWidthscale, S_WIDTHSCALE, mWidthscale);
                break;
            case HEIGHTSCALE:
            case 2:
                setter.setFloatValue(mHasHeightscale, S_HEIGHTSCALE, mHeightscale);
                break;
            case FIELURL:
            case 3:
                // The string has no flag; null marks it absent.
                setter.setStringValue(S_FIELURL, mFielurl);
                break;

            default:
                super.onObtainField(field, setter);
        }
    }

    @Override
    protected boolean onAssignField(int field, IVFieldGetter getter) {
        // True for every handled case; the default branch takes the superclass's answer.
        boolean assigned = true;
        switch (field) {
            case ANGLE:
            case 0:
                setAngle(getter.getIntValue());
                break;
            case WIDTHSCALE:
            case 1:
                // Assigns through the setter so the width-scale flag is raised as well.
                setWidthscale(getter.getFloatValue());
                break;
            case HEIGHTSCALE:
            case 2:
                setHeightscale(getter.getFloatValue());
                break;
            case FIELURL:
            case 3:
                setFielurl(getter.getStringValue());
                break;

            default:
                assigned = super.onAssignField(field, getter);
        }
        return assigned;
    }

    @Override
    public int getMemberCount() {
        // Adds four members at positions 0 to 3, none of them a nested model.
        return super.getMemberCount() + 4;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IVModel> T convert(T toModel) {
        // Targets that are not a WRotation receive only the superclass conversion.
        if (toModel instanceof WRotation) {
            WRotation model = (WRotation) toModel;
            model.mAngle = mAngle;
            model.mHasAngle = mHasAngle;
            model.mWidthscale = mWidthscale;
            model.mHasWidthscale = mHasWidthscale;
            model.mHeightscale = mHeightscale;
            model.mHasHeightscale = mHasHeightscale;
            model.mFielurl = mFielurl;
        }
        // The superclass conversion runs last and supplies the return value.
        return super.convert(toModel);
    }

}
