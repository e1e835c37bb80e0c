/*
 * A record of nine fields that the base model reads and fills by key. onObtainField hands each
 * field to a setter object, and onAssignField takes each field from a getter object. Both use one
 * switch over the plain indices 0 to 8 and the name hash codes. The long and int fields track
 * presence with separate flags, while the string fields count as present whenever they are
 * non-null. Every getter throws VModelAccessException for an absent field, so callers check the
 * matching has method first, and convert copies every value and flag into another instance before
 * passing it to the base class.
 */
package com.pd.lottery.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDActivitiesUserLink extends VBaseObjectModel {

    /**
     * The int beside each name is that name's String.hashCode. For "id" it is 105 * 31 + 100 =
     * 3355, and these values serve as switch keys alongside the plain indices.
     */
    public static final String S_ID = "id";
    public static final int ID = 3355;

    public static final String S_U_PHONE = "u_phone";
    public static final int U_PHONE = -709839580;

    public static final String S_SOURCE = "source";
    public static final int SOURCE = -896505829;

    public static final String S_PARENT_PHONE = "parent_phone";
    public static final int PARENT_PHONE = 1402995097;

    public static final String S_PARENT_NAME = "parent_name";
    public static final int PARENT_NAME = 1015022848;

    public static final String S_A_ID = "a_id";
    public static final int A_ID = 2984377;

    public static final String S_AP_ID = "ap_id";
    public static final int AP_ID = 93012779;

    public static final String S_STATUS = "status";
    public static final int STATUS = -892481550;

    public static final String S_CREATE_TIME = "create_time";
    public static final int CREATE_TIME = -493574096;

    /**
     * The primitive fields cannot show absence by themselves, so each is paired with an mHas flag.
     * Only its setter turns the flag on, and nothing in this class turns it off again.
     */
    private long mId;
    private boolean mHasId;
    /**
     * String fields use null as the absence marker instead of a flag.
     */
    private String mUPhone;
    private int mSource;
    private boolean mHasSource;
    private String mParentPhone;
    private String mParentName;
    private long mAId;
    private boolean mHasAId;
    private long mApId;
    private boolean mHasApId;
    private int mStatus;
    private boolean mHasStatus;
    private String mCreateTime;

    public long getId() {
        // Reading an id that was never set throws instead of returning the default 0, so an
        // explicit 0 and no value at all stay distinguishable.
        if (mHasId)
            return mId;
        throw new VModelAccessException(this, S_ID);
    }

    public String getUPhone() {
        // An empty string still counts as present; only null throws.
        if (mUPhone != null)
            return mUPhone;
        throw new VModelAccessException(this, S_U_PHONE);
    }

    public int getSource() {
        if (mHasSource)
            return mSource;
        throw new VModelAccessException(this, S_SOURCE);
    }

    public String getParentPhone() {
        if (mParentPhone != null)
            return mParentPhone;
        throw new VModelAccessException(this, S_PARENT_PHONE);
    }

    public String getParentName() {
        if (mParentName != null)
            return mParentName;
        throw new VModelAccessException(this, S_PARENT_NAME);
    }

    public long getAId() {
        if (mHasAId)
            return mAId;
        throw new VModelAccessException(this, S_A_ID);
    }

    public long getApId() {
        if (mHasApId)
            return mApId;
        throw new VModelAccessException(this, S_AP_ID);
    }

    public int getStatus() {
        if (mHasStatus)
            return mStatus;
        throw new VModelAccessException(this, S_STATUS);
    }

    public String getCreateTime() {
        if (mCreateTime != null)
            return mCreateTime;
        throw new VModelAccessException(this, S_CREATE_TIME);
    }

    /**
     * Any value, including 0 or a negative number, marks the id as present.
     */
    public void setId(long value) {
        mId = value;
        mHasId = true;
    }

    /**
     * Passing null makes the phone absent again, so hasUPhone becomes false and getUPhone throws.
     */
    public void setUPhone(String value) {
        mUPhone = value;
    }

    public void setSource(int value) {
        mSource = value;
        mHasSource = true;
    }

    public void setParentPhone(String value) {
        mParentPhone = value;
    }

    public void setParentName(String value) {
        mParentName = value;
    }

    public void setAId(long value) {
        mAId = value;
        mHasAId = true;
    }

    public void setApId(long value) {
        mApId = value;
        mHasApId = true;
    }

    public void setStatus(int value) {
        mStatus = value;
        mHasStatus = true;
    }

    public void setCreateTime(String value) {
        mCreateTime = value;
    }

    public boolean hasId() {
        return mHasId;
    }

    public boolean hasUPhone() {
        return (mUPhone != null);
    }

    public boolean hasSource() {
        return mHasSource;
    }

    public boolean hasParentPhone() {
        return (mParentPhone != null);
    }

    public boolean hasParentName() {
        return (mParentName != null);
    }

    public boolean hasAId() {
        return mHasAId;
    }

    public boolean hasApId() {
        return mHasApId;
    }

    public boolean hasStatus() {
        return mHasStatus;
    }

    public boolean hasCreateTime() {
        return (mCreateTime != null);
    }

    @Override
    public int getMemberCount() {
        // The nine added members must equal the number of index cases in both switches. Adding a
        // field means raising this count, adding a case to each switch and copying the field in
        // convert.
        return super.getMemberCount() + 9;
    }

    // each field is addressed either by its index or by the hash code of its name
    @Override
    protected void onObtainField(int fieldKey, IVFieldSetter fieldSetter) {
        // A key that matches neither an index from 0 to 8 nor a name hash falls through to the
        // base class. Because index and hash labels share one switch, a new name whose hash equals
        // an existing label would not compile.
        switch (fieldKey) {
            case 0:
            case ID:
                // Long and int fields send their presence flag with the value, while string fields
                // send only the value, which may be null.
                fieldSetter.setLongValue(mHasId, S_ID, mId);
                break;
            case 1:
            case U_PHONE:
                fieldSetter.setStringValue(S_U_PHONE, mUPhone);
                break;
            case 2:
            case SOURCE:
                fieldSetter.setIntValue(mHasSource, S_SOURCE, mSource);
                break;
            case 3:
            case PARENT_PHONE:
                fieldSetter.setStringValue(S_PARENT_PHONE, mParentPhone);
                break;
            case 4:
            case PARENT_NAME:
                fieldSetter.setStringValue(S_PARENT_NAME, mParentName);
                break;
            case 5:
            case A_ID:
                fieldSetter.setLongValue(mHasAId, S_A_ID, mAId);
                break;
            case 6:
            case AP_ID:
                fieldSetter.setLongValue(mHasApId, S_AP_ID, mApId);
                break;
            case 7:
            case STATUS:
                fieldSetter.setIntValue(mHasStatus, S_STATUS, mStatus);
                break;
            case 8:
            case CREATE_TIME:
                fieldSetter.setStringValue(S_CREATE_TIME, mCreateTime);
                break;
            default:
                super.onObtainField(fieldKey, fieldSetter);
                break;
        }
    }

    @Override
    protected boolean onAssignField(int fieldKey, IVFieldGetter fieldGetter) {
        // Starts true because every field handled here is accepted; only the default branch can
        // change it, to whatever the base class reports.
        boolean valid = true;
        switch (fieldKey) {
            case 0:
            case ID:
                // Going through the setter rather than the field also sets the matching presence
                // flag.
                setId(fieldGetter.getLongValue());
                break;
            case 1:
            case U_PHONE:
                setUPhone(fieldGetter.getStringValue());
                break;
            case 2:
            case SOURCE:
                setSource(fieldGetter.getIntValue());
                break;
            case 3:
            case PARENT_PHONE:
                setParentPhone(fieldGetter.getStringValue());
                break;
            case 4:
            case PARENT_NAME:
                setParentName(fieldGetter.getStringValue());
                break;
            case 5:
            case A_ID:
                setAId(fieldGetter.getLongValue());
                break;
            case 6:
            case AP_ID:
                setApId(fieldGetter.getLongValue());
                break;
            case 7:
            case STATUS:
                setStatus(fieldGetter.getIntValue());
                break;
            case 8:
            case CREATE_TIME:
                setCreateTime(fieldGetter.getStringValue());
                break;
            default:
                valid = super.onAssignField(fieldKey, fieldGetter);
                break;
        }
        return valid;
    }

    /**
     * Copies only when the target is this type or a subclass, overwriting its values and flags,
     * which clears any flag the target had set if it is unset here. String references are shared,
     * and the base convert runs afterwards in every case and supplies the return value.
     */
    public <T extends IVModel> T convert(T model) {
        if (model instanceof PDActivitiesUserLink) {
            PDActivitiesUserLink m = (PDActivitiesUserLink) model;
            m.mId = this.mId;
            m.mHasId = this.mHasId;
            m.mUPhone = this.mUPhone;
            m.mSource = this.mSource;
            m.mHasSource = this.mHasSource;
            m.mParentPhone = this.mParentPhone;
            m.mParentName = this.mParentName;
            m.mAId = this.mAId;
            m.mHasAId = this.mHasAId;
            m.mApId = this.mApId;
            m.mHasApId = this.mHasApId;
            m.mStatus = this.mStatus;
            m.mHasStatus = this.mHasStatus;
            m.mCreateTime = this.mCreateTime;
        }
        return super.convert(model);
    }
}
