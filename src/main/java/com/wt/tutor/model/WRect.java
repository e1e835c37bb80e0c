/*
 * Holds a colour, a page number and start and end WPoints, each of them optional. Colour and page
 * are ints with has-flags, and the points count as present when their references are non-null.
 * Getters throw VModelAccessException for absent values. onObtainField and onAssignField accept
 * either a named code or a position 0 to 3, and createModel builds a WPoint for either point code.
 * convert copies this object's state onto another WRect before calling the superclass.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WRect extends VBaseObjectModel {
    /**
     * These flags mark colour and page as set, because their int fields default to 0; only the
     * setters raise them.
     */
    private boolean mHasColor;
    private boolean mHasPage;
    /**
     * The points use null for absence, so setStartPoint(null) makes hasStartPoint return false and
     * getStartPoint throw.
     */
    private WPoint mStartPoint;
    private WPoint mEndPoint;

    private int mColor;
    private int mPage;

    /**
     * color属性名称
     */
    public static final String S_COLOR = "color";

    /**
     * color属性解析代号
     */
    public static final int COLOR = 94842723;

    /**
     * page属性名称
     */
    public static final String S_PAGE = "page";

    /**
     * page属性解析代号
     */
    public static final int PAGE = 3433103;

    /**
     * start_point属性名称
     */
    public static final String S_START_POINT = "start_point";

    /**
     * start_point属性解析代号
     */
    public static final int START_POINT = -1526387853;

    /**
     * end_point属性名称
     */
    public static final String S_END_POINT = "end_point";

    /**
     * end_point属性解析代号
     */
    public static final int END_POINT = 1948971308;

    /**
     * 构造函数
     */
    public WRect() {
        super();
    }

//begin-setter-getter

    /**
     * 获取color属性值
     *
     * @throws VModelAccessException color属性没有值时抛出异常
     */

    public int getColor() {
        // Throws rather than returning the default 0 when the colour was never set.
        if (!mHasColor) throw new VModelAccessException(this, S_COLOR);
        return mColor;
    }

    /**
     * 获取page属性值
     *
     * @throws VModelAccessException page属性没有值时抛出异常
     */

    public int getPage() {
        if (!mHasPage) throw new VModelAccessException(this, S_PAGE);
        return mPage;
    }

    /**
     * 获取start_point属性值
     *
     * @throws VModelAccessException start_point属性没有值时抛出异常
     */

    public WPoint getStartPoint() {
        if (mStartPoint == null) throw new VModelAccessException(this, S_START_POINT);
        return mStartPoint;
    }

    /**
     * 获取end_point属性值
     *
     * @throws VModelAccessException end_point属性没有值时抛出异常
     */

    public WPoint getEndPoint() {
        if (mEndPoint == null) throw new VModelAccessException(this, S_END_POINT);
        return mEndPoint;
    }

    /**
     * 设置color属性值
     * @param _color color属性要设置的值
     */
    public void setColor(int _color) {
        mColor = _color;
        mHasColor = true;
    }

    /**
     * 设置page属性值
     * @param _page page属性要设置的值
     */
    public void setPage(int _page) {
        mPage = _page;
        mHasPage = true;
    }

    /**
     * 设置start_point属性值
     * @param _start_point start_point属性要设置的值
     */
    public void setStartPoint(WPoint _start_point) {
        // Keeps the caller's WPoint reference itself rather than a copy.
        mStartPoint = _start_point;
    }

    /**
     * 设置end_point属性值
     * @param _end_point end_point属性要设置的值
     */
    public void setEndPoint(WPoint _end_point) {
        mEndPoint = _end_point;
    }

    /**
     * color属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasColor() {
        return mHasColor;
    }

    /**
     * page属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasPage() {
        return mHasPage;
    }

    /**
     * start_point属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasStartPoint() {
        return mStartPoint != null;
    }

    /**
     * end_point属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasEndPoint() {
        return mEndPoint != null;
    }

//end-setter-getter

    @Override
    protected void onObtainField(int field, IVFieldSetter setter) {
        // A position and its code select the same member: 0 or COLOR gives the colour, 1 or PAGE
        // the page, 2 or START_POINT the start point, and 3 or END_POINT the end point.
        switch (field) {
            case COLOR:
            case 0:
                setter.setIntValue(mHasColor, S_COLOR, mColor);
                break;
            case PAGE:
            case 1:
                setter.setIntValue(mHasPage, S_PAGE, mPage);
                break;
            case START_POINT:
            case 2:
                // Points go out as nested models with no flag, and null signals absence.
                setter.setModelValue(S_START_POINT, mStartPoint);
                break;
            case END_POINT:
            case 3:
                setter.setModelValue(S_END_POINT, mEndPoint);
                break;

            default:
                super.onObtainField(field, setter);
        }
    }

    @Override
    protected boolean onAssignField(int field, IVFieldGetter getter) {
        // True for every matched case; the default branch replaces it with the superclass's
        // answer.
        boolean assigned = true;
        switch (field) {
            case COLOR:
            case 0:
                setColor(getter.getIntValue());
                break;
            case PAGE:
            case 1:
                setPage(getter.getIntValue());
                break;
            case START_POINT:
            case 2:
                // The model value must be a WPoint or null, or the cast throws. createModel
                // supplies WPoint instances for both point codes.
                setStartPoint((WPoint) getter.getModelValue());
                break;
            case END_POINT:
            case 3:
                setEndPoint((WPoint) getter.getModelValue());
                break;

            default:
                assigned = super.onAssignField(field, getter);
        }
        return assigned;
    }

    @Override
    public IVModel createModel(boolean array, int index, boolean list) {
        IVModel model = null;
        switch (index) {
            // Both point codes yield a fresh WPoint. Positions 2 and 3 are not matched here and
            // fall through to the superclass.
            case START_POINT:
            case END_POINT:
                model = new WPoint();
                break;

            default:
                model = super.createModel(array, index, list);
        }
        return model;
    }

    @Override
    public int getMemberCount() {
        // Adds four members, matching positions 0 to 3.
        return super.getMemberCount() + 4;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IVModel> T convert(T toModel) {
        // Targets that are not a WRect skip the local copy and receive only the superclass
        // conversion.
        if (toModel instanceof WRect) {
            WRect model = (WRect) toModel;
            model.mColor = mColor;
            model.mHasColor = mHasColor;
            model.mPage = mPage;
            model.mHasPage = mHasPage;
            // Copied by reference, so the source and the target share the same two WPoint objects.
            model.mStartPoint = mStartPoint;
            model.mEndPoint = mEndPoint;
        }
        return super.convert(toModel);
    }

}
