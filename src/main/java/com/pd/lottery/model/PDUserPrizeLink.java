/*
 * A five-field record, four of them numeric and flagged, that the base model reads through
 * onObtainField and fills through onAssignField. Both are keyed by an index from 0 to 4 or by a
 * name hash. Only create_time uses null for absence; the other fields rely on their mHas flags,
 * and each getter throws VModelAccessException on an absent value. convert copies values and flags
 * into another PDUserPrizeLink before handing over to the base class.
 */
package com.pd.lottery.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDUserPrizeLink extends VBaseObjectModel {

    public static final String S_ID = "id";
    public static final int ID = 3355;

    public static final String S_AUL_ID = "aul_id";
    public static final int AUL_ID = -1406575614;

    public static final String S_AP_ID = "ap_id";
    /**
     * AP_ID matches the key of the same name in PDActivitiesUserLink, since both are the hash of
     * "ap_id".
     */
    public static final int AP_ID = 93012779;

    public static final String S_STATUS = "status";
    public static final int STATUS = -892481550;

    public static final String S_CREATE_TIME = "create_time";
    public static final int CREATE_TIME = -493574096;

    /**
     * Every numeric field has an mHas partner, so an unset field reads as absent even though its
     * stored value is 0.
     */
    private long mId;
    private boolean mHasId;
    private long mAulId;
    private boolean mHasAulId;
    private long mApId;
    private boolean mHasApId;
    private int mStatus;
    private boolean mHasStatus;
    private String mCreateTime;

    public long getId() {
        if (mHasId)
            return mId;
        throw new VModelAccessException(this, S_ID);
    }

    public long getAulId() {
        // An unset aul_id throws instead of returning 0.
        if (mHasAulId)
            return mAulId;
        throw new VModelAccessException(this, S_AUL_ID);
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
        // create_time is absent only when null; empty text is returned.
        if (mCreateTime != null)
            return mCreateTime;
        throw new VModelAccessException(this, S_CREATE_TIME);
    }

    public void setId(long value) {
        mId = value;
        mHasId = true;
    }

    /**
     * Marks aul_id present for any value, and nothing in this class clears the flag again.
     */
    public void setAulId(long value) {
        mAulId = value;
        mHasAulId = true;
    }

    public void setApId(long value) {
        mApId = value;
        mHasApId = true;
    }

    public void setStatus(int value) {
        mStatus = value;
        mHasStatus = true;
    }

    /**
     * Null makes create_time absent again.
     */
    public void setCreateTime(String value) {
        mCreateTime = value;
    }

    public boolean hasId() {
        return mHasId;
    }

    public boolean hasAulId() {
        return mHasAulId;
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
        // Keep this five in line with the index cases 0 to 4 in both switches.
        return super.getMemberCount() + 5;
    }

    // each field is addressed either by its index or by the hash code of its name
    @Override
    protected void onObtainField(int fieldKey, IVFieldSetter fieldSetter) {
        // For example, key 1 and key -1406575614 both reach aul_id, and a key outside the ten
        // labels goes to the base class.
        switch (fieldKey) {
            case 0:
            case ID:
                fieldSetter.setLongValue(mHasId, S_ID, mId);
                break;
            case 1:
            case AUL_ID:
                // Numeric fields pass their flag so that an unset value goes out as absent.
                fieldSetter.setLongValue(mHasAulId, S_AUL_ID, mAulId);
                break;
            case 2:
            case AP_ID:
                fieldSetter.setLongValue(mHasApId, S_AP_ID, mApId);
                break;
            case 3:
            case STATUS:
                fieldSetter.setIntValue(mHasStatus, S_STATUS, mStatus);
                break;
            case 4:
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
        // Every key handled here counts as valid; only the base class can answer false.
        boolean valid = true;
        switch (fieldKey) {
            case 0:
            case ID:
                setId(fieldGetter.getLongValue());
                break;
            case 1:
            case AUL_ID:
                // Assigning through the setter also sets mHasAulId.
                setAulId(fieldGetter.getLongValue());
                break;
            case 2:
            case AP_ID:
                setApId(fieldGetter.getLongValue());
                break;
            case 3:
            case STATUS:
                setStatus(fieldGetter.getIntValue());
                break;
            case 4:
            case CREATE_TIME:
                setCreateTime(fieldGetter.getStringValue());
                break;
            default:
                valid = super.onAssignField(fieldKey, fieldGetter);
                break;
        }
        return valid;
    }

    public <T extends IVModel> T convert(T model) {
        // A PDUserPrizeLink target receives every value and flag, so it ends up with exactly this
        // object's set of present fields among these five. The base convert follows and its result
        // is returned.
        if (model instanceof PDUserPrizeLink) {
            PDUserPrizeLink m = (PDUserPrizeLink) model;
            m.mId = this.mId;
            m.mHasId = this.mHasId;
            m.mAulId = this.mAulId;
            m.mHasAulId = this.mHasAulId;
            m.mApId = this.mApId;
            m.mHasApId = this.mHasApId;
            m.mStatus = this.mStatus;
            m.mHasStatus = this.mHasStatus;
            m.mCreateTime = this.mCreateTime;
        }
        return super.convert(model);
    }
}
