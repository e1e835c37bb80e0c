/*
 * Holds one record as seven optional values: id, talk time, student id, teacher, time, billing
 * type and billing number. Each primitive pairs with a has-flag, and the teacher counts as present
 * when it is non-null. Typed getters throw VModelAccessException for an absent value, setters mark
 * a value present, and has-methods report presence. onObtainField and onAssignField map either a
 * named field code or a position 0 to 6 onto the same members. createModel supplies a WTeacher for
 * the teacher code, and convert copies all state onto another WRecord before the superclass
 * conversion runs.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 记录模型类
 */

public class WRecord extends VBaseObjectModel {
    /**
     * Presence flags for the primitive members. A primitive cannot be null, so each flag is what
     * tells a value set to 0 apart from one never set. Setters raise these flags; only convert can
     * lower one, by copying a false flag onto a target.
     */
    private boolean mHasId;
    private boolean mHasTalkTime;
    private boolean mHasStudentId;
    /**
     * The teacher has no flag: null means absent, so setTeacher(null) clears it and hasTeacher
     * then returns false.
     */
    private WTeacher mTeacher;
    private boolean mHasTime;
    private boolean mHasBillingType;
    private boolean mHasBillingNum;

    /**
     * Raw values, read only through the getters or after checking the matching has-method, because
     * an unset value still holds 0 here.
     */
    private long mId;
    private long mTalkTime;
    private long mStudentId;
    private long mTime;
    private int mBillingType;
    private int mBillingNum;

    /**
     * id属性名称
     */
    public static final String S_ID = "id";

    /**
     * id属性解析代号
     */
    public static final int ID = 3355;

    /**
     * talk_time属性名称
     */
    public static final String S_TALK_TIME = "talk_time";

    /**
     * talk_time属性解析代号
     */
    public static final int TALK_TIME = -1736646016;

    /**
     * student_id属性名称
     */
    public static final String S_STUDENT_ID = "student_id";

    /**
     * student_id属性解析代号
     */
    public static final int STUDENT_ID = -1032420961;

    /**
     * teacher属性名称
     */
    public static final String S_TEACHER = "teacher";

    /**
     * teacher属性解析代号
     */
    public static final int TEACHER = -1439577118;

    /**
     * time属性名称
     */
    public static final String S_TIME = "time";

    /**
     * time属性解析代号
     */
    public static final int TIME = 3560141;

    /**
     * billing_type属性名称
     */
    public static final String S_BILLING_TYPE = "billing_type";

    /**
     * billing_type属性解析代号
     */
    public static final int BILLING_TYPE = -1423541634;

    /**
     * billing_num属性名称
     */
    public static final String S_BILLING_NUM = "billing_num";

    /**
     * billing_num属性解析代号
     */
    public static final int BILLING_NUM = 92620738;

    /**
     * 构造函数
     */
    public WRecord() {
        super();
    }

//begin-setter-getter

    /**
     * 获取id属性值
     *
     * @throws VModelAccessException id属性没有值时抛出异常
     */

    public long getId() {
        // Checks presence first, so a record whose input lacked an id fails here instead of
        // returning a 0 that looks valid.
        if (!mHasId) throw new VModelAccessException(this, S_ID);
        return mId;
    }

    /**
     * 获取talk_time属性值
     *
     * @throws VModelAccessException talk_time属性没有值时抛出异常
     */

    public long getTalkTime() {
        if (!mHasTalkTime) throw new VModelAccessException(this, S_TALK_TIME);
        return mTalkTime;
    }

    /**
     * 获取student_id属性值
     *
     * @throws VModelAccessException student_id属性没有值时抛出异常
     */

    public long getStudentId() {
        if (!mHasStudentId) throw new VModelAccessException(this, S_STUDENT_ID);
        return mStudentId;
    }

    /**
     * 获取teacher属性值
     *
     * @throws VModelAccessException teacher属性没有值时抛出异常
     */

    public WTeacher getTeacher() {
        // Absence is tested by null, which matches hasTeacher.
        if (mTeacher == null) throw new VModelAccessException(this, S_TEACHER);
        return mTeacher;
    }

    /**
     * 获取time属性值
     *
     * @throws VModelAccessException time属性没有值时抛出异常
     */

    public long getTime() {
        if (!mHasTime) throw new VModelAccessException(this, S_TIME);
        return mTime;
    }

    /**
     * 获取billing_type属性值
     *
     * @throws VModelAccessException billing_type属性没有值时抛出异常
     */

    public int getBillingType() {
        if (!mHasBillingType) throw new VModelAccessException(this, S_BILLING_TYPE);
        return mBillingType;
    }

    /**
     * 获取billing_num属性值
     *
     * @throws VModelAccessException billing_num属性没有值时抛出异常
     */

    public int getBillingNum() {
        if (!mHasBillingNum) throw new VModelAccessException(this, S_BILLING_NUM);
        return mBillingNum;
    }

    /**
     * 设置id属性值
     * @param _id id属性要设置的值
     */
    public void setId(long _id) {
        // Any value, including 0 or a negative, marks id present; calling this again just
        // overwrites the value.
        mId = _id;
        mHasId = true;
    }

    /**
     * 设置talk_time属性值
     * @param _talk_time talk_time属性要设置的值
     */
    public void setTalkTime(long _talk_time) {
        mTalkTime = _talk_time;
        mHasTalkTime = true;
    }

    /**
     * 设置student_id属性值
     * @param _student_id student_id属性要设置的值
     */
    public void setStudentId(long _student_id) {
        mStudentId = _student_id;
        mHasStudentId = true;
    }

    /**
     * 设置teacher属性值
     * @param _teacher teacher属性要设置的值
     */
    public void setTeacher(WTeacher _teacher) {
        // Stores the caller's reference itself, so later changes to that WTeacher show through
        // this record; passing null makes the teacher absent.
        mTeacher = _teacher;
    }

    /**
     * 设置time属性值
     * @param _time time属性要设置的值
     */
    public void setTime(long _time) {
        mTime = _time;
        mHasTime = true;
    }

    /**
     * 设置billing_type属性值
     * @param _billing_type billing_type属性要设置的值
     */
    public void setBillingType(int _billing_type) {
        mBillingType = _billing_type;
        mHasBillingType = true;
    }

    /**
     * 设置billing_num属性值
     * @param _billing_num billing_num属性要设置的值
     */
    public void setBillingNum(int _billing_num) {
        mBillingNum = _billing_num;
        mHasBillingNum = true;
    }

    /**
     * id属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasId() {
        return mHasId;
    }

    /**
     * talk_time属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasTalkTime() {
        return mHasTalkTime;
    }

    /**
     * student_id属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasStudentId() {
        return mHasStudentId;
    }

    /**
     * teacher属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasTeacher() {
        return mTeacher != null;
    }

    /**
     * time属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasTime() {
        return mHasTime;
    }

    /**
     * billing_type属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasBillingType() {
        return mHasBillingType;
    }

    /**
     * billing_num属性是否有值
     * @return 返回true表示有值
     */
    public boolean hasBillingNum() {
        return mHasBillingNum;
    }

//end-setter-getter

    @Override
    protected void onObtainField(int field, IVFieldSetter setter) {
        // Each member answers to two keys, its named code constant and its position 0 to 6, so
        // callers may look it up by either. For example, field 2 and STUDENT_ID both hand the
        // setter the student id together with its presence flag.
        switch (field) {
            case ID:
            case 0:
                // Primitive writes pass the presence flag along with the value, so the receiver
                // can tell an unset 0 from a real one.
                setter.setLongValue(mHasId, S_ID, mId);
                break;
            case TALK_TIME:
            case 1:
                setter.setLongValue(mHasTalkTime, S_TALK_TIME, mTalkTime);
                break;
            case STUDENT_ID:
            case 2:
                setter.setLongValue(mHasStudentId, S_STUDENT_ID, mStudentId);
                break;
            case TEACHER:
            case 3:
                // The teacher goes out as a nested model, and whether the reference is null
                // carries its presence.
                setter.setModelValue(S_TEACHER, mTeacher);
                break;
            case TIME:
            case 4:
                setter.setLongValue(mHasTime, S_TIME, mTime);
                break;
            case BILLING_TYPE:
            case 5:
                setter.setIntValue(mHasBillingType, S_BILLING_TYPE, mBillingType);
                break;
            case BILLING_NUM:
            case 6:
                setter.setIntValue(mHasBillingNum, S_BILLING_NUM, mBillingNum);
                break;

            default:
                // Codes not listed here belong to the superclass, which gets the call unchanged.
                super.onObtainField(field, setter);
        }
    }

    @Override
    protected boolean onAssignField(int field, IVFieldGetter getter) {
        // Starts true, so every matched case reports success without setting it; only the default
        // branch can change it, to whatever the superclass returns.
        boolean assigned = true;
        switch (field) {
            case ID:
            case 0:
                // Assigning through the setter rather than the field also raises mHasId, so an
                // assigned value reads as present.
                setId(getter.getLongValue());
                break;
            case TALK_TIME:
            case 1:
                setTalkTime(getter.getLongValue());
                break;
            case STUDENT_ID:
            case 2:
                setStudentId(getter.getLongValue());
                break;
            case TEACHER:
            case 3:
                // The cast needs the getter's model value to be a WTeacher or null, and any other
                // model type throws ClassCastException. createModel below builds a WTeacher for
                // the teacher code.
                setTeacher((WTeacher) getter.getModelValue());
                break;
            case TIME:
            case 4:
                setTime(getter.getLongValue());
                break;
            case BILLING_TYPE:
            case 5:
                setBillingType(getter.getIntValue());
                break;
            case BILLING_NUM:
            case 6:
                setBillingNum(getter.getIntValue());
                break;

            default:
                assigned = super.onAssignField(field, getter);
        }
        return assigned;
    }

    @Override
    public IVModel createModel(boolean array, int index, boolean list) {
        IVModel model = null;
        // Only the named TEACHER code is matched here, not position 3, and every other index goes
        // to the superclass. The array and list flags do not affect the teacher case.
        switch (index) {
            case TEACHER:
                model = new WTeacher();
                break;

            default:
                model = super.createModel(array, index, list);
        }
        return model;
    }

    @Override
    public int getMemberCount() {
        // Adds seven, one for each of positions 0 to 6 handled above; change this count together
        // with both switches whenever a member is added or removed.
        return super.getMemberCount() + 7;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IVModel> T convert(T toModel) {
        // Copies only when the target is a WRecord or a subclass of it; any other target gets just
        // the superclass conversion. Each flag travels with its value, so the target reports the
        // same presence as this record.
        if (toModel instanceof WRecord) {
            WRecord model = (WRecord) toModel;
            model.mId = mId;
            model.mHasId = mHasId;
            model.mTalkTime = mTalkTime;
            model.mHasTalkTime = mHasTalkTime;
            model.mStudentId = mStudentId;
            model.mHasStudentId = mHasStudentId;
            // Reference copy: afterwards both records share one WTeacher object.
            model.mTeacher = mTeacher;
            model.mTime = mTime;
            model.mHasTime = mHasTime;
            model.mBillingType = mBillingType;
            model.mHasBillingType = mHasBillingType;
            model.mBillingNum = mBillingNum;
            model.mHasBillingNum = mHasBillingNum;
        }
        // The superclass step runs after the local copy, and its result is what the caller
        // receives.
        return super.convert(toModel);
    }

}
