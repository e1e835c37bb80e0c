/*
 * A seven-field record that the base model reads and fills by key through onObtainField and
 * onAssignField. Both share one switch over the indices 0 to 6 and the hash codes of the field
 * names. Only id and status need separate presence flags; the five string fields are present
 * exactly when they are non-null. A getter on an absent field throws VModelAccessException, so the
 * matching has method should be called first, and convert copies every value and flag into another
 * PDPrize before the base class's convert runs.
 */
package com.pd.lottery.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDPrize extends VBaseObjectModel {

    public static final String S_ID = "id";
    /**
     * Keys are name hash codes: "id" gives 105 * 31 + 100 = 3355, which is why ID has the same
     * value here as in PDShowData and PDUserPrizeLink.
     */
    public static final int ID = 3355;

    public static final String S_NAME = "name";
    public static final int NAME = 3373707;

    public static final String S_CONTENT = "content";
    public static final int CONTENT = 951530617;

    public static final String S_IMG_URL = "img_url";
    public static final int IMG_URL = 1917252339;

    public static final String S_REMARK = "remark";
    public static final int REMARK = -934624384;

    public static final String S_STATUS = "status";
    public static final int STATUS = -892481550;

    public static final String S_CREATE_TIME = "create_time";
    public static final int CREATE_TIME = -493574096;

    /**
     * mHasId and mHasStatus record whether a value was ever set, since a value of 0 alone could
     * not tell.
     */
    private long mId;
    private boolean mHasId;
    private String mName;
    private String mContent;
    private String mImgUrl;
    private String mRemark;
    private int mStatus;
    private boolean mHasStatus;
    private String mCreateTime;

    public long getId() {
        // An unset id throws VModelAccessException instead of returning 0.
        if (mHasId)
            return mId;
        throw new VModelAccessException(this, S_ID);
    }

    public String getName() {
        // Null means absent here; any non-null value, including an empty one, is returned.
        if (mName != null)
            return mName;
        throw new VModelAccessException(this, S_NAME);
    }

    public String getContent() {
        if (mContent != null)
            return mContent;
        throw new VModelAccessException(this, S_CONTENT);
    }

    public String getImgUrl() {
        if (mImgUrl != null)
            return mImgUrl;
        throw new VModelAccessException(this, S_IMG_URL);
    }

    public String getRemark() {
        if (mRemark != null)
            return mRemark;
        throw new VModelAccessException(this, S_REMARK);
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
     * Marks the id present even for 0, and nothing in this class clears the flag again.
     */
    public void setId(long value) {
        mId = value;
        mHasId = true;
    }

    /**
     * Setting null removes the name, which makes hasName false.
     */
    public void setName(String value) {
        mName = value;
    }

    public void setContent(String value) {
        mContent = value;
    }

    public void setImgUrl(String value) {
        mImgUrl = value;
    }

    public void setRemark(String value) {
        mRemark = value;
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

    public boolean hasName() {
        return (mName != null);
    }

    public boolean hasContent() {
        return (mContent != null);
    }

    public boolean hasImgUrl() {
        return (mImgUrl != null);
    }

    public boolean hasRemark() {
        return (mRemark != null);
    }

    public boolean hasStatus() {
        return mHasStatus;
    }

    public boolean hasCreateTime() {
        return (mCreateTime != null);
    }

    @Override
    public int getMemberCount() {
        // Must equal the seven index cases below; keep this count, both switches and convert in
        // step whenever fields change.
        return super.getMemberCount() + 7;
    }

    // each field is addressed either by its index or by the hash code of its name
    @Override
    protected void onObtainField(int fieldKey, IVFieldSetter fieldSetter) {
        // Keys 0 to 6 and the seven name hashes are handled here, and everything else goes to the
        // base class. For example, both 3373707 and 1 reach the name case.
        switch (fieldKey) {
            case 0:
            case ID:
                // Flagged fields pass their presence bit along, while string fields pass the raw
                // value, which is null when absent.
                fieldSetter.setLongValue(mHasId, S_ID, mId);
                break;
            case 1:
            case NAME:
                fieldSetter.setStringValue(S_NAME, mName);
                break;
            case 2:
            case CONTENT:
                fieldSetter.setStringValue(S_CONTENT, mContent);
                break;
            case 3:
            case IMG_URL:
                fieldSetter.setStringValue(S_IMG_URL, mImgUrl);
                break;
            case 4:
            case REMARK:
                fieldSetter.setStringValue(S_REMARK, mRemark);
                break;
            case 5:
            case STATUS:
                fieldSetter.setIntValue(mHasStatus, S_STATUS, mStatus);
                break;
            case 6:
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
        // True for every key handled here; for any other key the base class's answer is returned.
        boolean valid = true;
        switch (fieldKey) {
            case 0:
            case ID:
                // Calling the setter also sets mHasId, so an assigned id is readable afterwards.
                setId(fieldGetter.getLongValue());
                break;
            case 1:
            case NAME:
                setName(fieldGetter.getStringValue());
                break;
            case 2:
            case CONTENT:
                setContent(fieldGetter.getStringValue());
                break;
            case 3:
            case IMG_URL:
                setImgUrl(fieldGetter.getStringValue());
                break;
            case 4:
            case REMARK:
                setRemark(fieldGetter.getStringValue());
                break;
            case 5:
            case STATUS:
                setStatus(fieldGetter.getIntValue());
                break;
            case 6:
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
     * When the target is a PDPrize, its fields and flags are overwritten with this object's, so a
     * field absent here becomes absent there too. The base convert then runs whatever the target
     * type, and its result is returned.
     */
    public <T extends IVModel> T convert(T model) {
        if (model instanceof PDPrize) {
            PDPrize m = (PDPrize) model;
            m.mId = this.mId;
            m.mHasId = this.mHasId;
            m.mName = this.mName;
            m.mContent = this.mContent;
            m.mImgUrl = this.mImgUrl;
            m.mRemark = this.mRemark;
            m.mStatus = this.mStatus;
            m.mHasStatus = this.mHasStatus;
            m.mCreateTime = this.mCreateTime;
        }
        return super.convert(model);
    }
}
