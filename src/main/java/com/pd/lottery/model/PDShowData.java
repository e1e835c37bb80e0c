/*
 * A five-field record of two longs and three strings that the base model reads and fills by key.
 * Each direction uses one switch over the indices 0 to 4 and the name hashes. The longs carry
 * presence flags and the strings are present when non-null, and every getter throws
 * VModelAccessException on an absent value. convert copies all values and flags into another
 * PDShowData before delegating to the base class.
 */
package com.pd.lottery.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDShowData extends VBaseObjectModel {

    public static final String S_ID = "id";
    public static final int ID = 3355;

    public static final String S_A_ID = "a_id";
    /**
     * A_ID is the hash code of "a_id" and equals the A_ID key in PDActivitiesUserLink, so the same
     * key selects the like-named field in both models.
     */
    public static final int A_ID = 2984377;

    public static final String S_NICK_NAME = "nick_name";
    public static final int NICK_NAME = -2117025305;

    public static final String S_PHONE = "phone";
    public static final int PHONE = 106642798;

    public static final String S_CONTENT = "content";
    public static final int CONTENT = 951530617;

    /**
     * Each long is paired with a flag that only its setter sets.
     */
    private long mId;
    private boolean mHasId;
    private long mAId;
    private boolean mHasAId;
    private String mNickName;
    private String mPhone;
    private String mContent;

    public long getId() {
        if (mHasId)
            return mId;
        throw new VModelAccessException(this, S_ID);
    }

    public long getAId() {
        if (mHasAId)
            return mAId;
        throw new VModelAccessException(this, S_A_ID);
    }

    public String getNickName() {
        // Only null throws; an empty nickname is returned as it is.
        if (mNickName != null)
            return mNickName;
        throw new VModelAccessException(this, S_NICK_NAME);
    }

    public String getPhone() {
        if (mPhone != null)
            return mPhone;
        throw new VModelAccessException(this, S_PHONE);
    }

    public String getContent() {
        if (mContent != null)
            return mContent;
        throw new VModelAccessException(this, S_CONTENT);
    }

    public void setId(long value) {
        mId = value;
        mHasId = true;
    }

    public void setAId(long value) {
        mAId = value;
        mHasAId = true;
    }

    /**
     * Null clears the nickname, so hasNickName becomes false.
     */
    public void setNickName(String value) {
        mNickName = value;
    }

    public void setPhone(String value) {
        mPhone = value;
    }

    public void setContent(String value) {
        mContent = value;
    }

    public boolean hasId() {
        return mHasId;
    }

    public boolean hasAId() {
        return mHasAId;
    }

    public boolean hasNickName() {
        return (mNickName != null);
    }

    public boolean hasPhone() {
        return (mPhone != null);
    }

    public boolean hasContent() {
        return (mContent != null);
    }

    @Override
    public int getMemberCount() {
        // The five added members match the index cases 0 to 4 below and must change together with
        // them.
        return super.getMemberCount() + 5;
    }

    // each field is addressed either by its index or by the hash code of its name
    @Override
    protected void onObtainField(int fieldKey, IVFieldSetter fieldSetter) {
        // Index and hash labels share the switch, so any key outside 0 to 4 and the five hashes,
        // for example 5, goes to the base class.
        switch (fieldKey) {
            case 0:
            case ID:
                // The long fields send their flag so that an unset value is reported as absent;
                // the strings send the value alone.
                fieldSetter.setLongValue(mHasId, S_ID, mId);
                break;
            case 1:
            case A_ID:
                fieldSetter.setLongValue(mHasAId, S_A_ID, mAId);
                break;
            case 2:
            case NICK_NAME:
                fieldSetter.setStringValue(S_NICK_NAME, mNickName);
                break;
            case 3:
            case PHONE:
                fieldSetter.setStringValue(S_PHONE, mPhone);
                break;
            case 4:
            case CONTENT:
                fieldSetter.setStringValue(S_CONTENT, mContent);
                break;
            default:
                super.onObtainField(fieldKey, fieldSetter);
                break;
        }
    }

    @Override
    protected boolean onAssignField(int fieldKey, IVFieldGetter fieldGetter) {
        // Stays true for the five fields handled here; for any other key it takes the base class's
        // result.
        boolean valid = true;
        switch (fieldKey) {
            case 0:
            case ID:
                // The setter sets mHasId as well as the value.
                setId(fieldGetter.getLongValue());
                break;
            case 1:
            case A_ID:
                setAId(fieldGetter.getLongValue());
                break;
            case 2:
            case NICK_NAME:
                setNickName(fieldGetter.getStringValue());
                break;
            case 3:
            case PHONE:
                setPhone(fieldGetter.getStringValue());
                break;
            case 4:
            case CONTENT:
                setContent(fieldGetter.getStringValue());
                break;
            default:
                valid = super.onAssignField(fieldKey, fieldGetter);
                break;
        }
        return valid;
    }

    /**
     * A PDShowData target gets every value and flag of this object, overwriting what it had, while
     * other targets get nothing from here. The base convert runs last and its result is returned.
     */
    public <T extends IVModel> T convert(T model) {
        if (model instanceof PDShowData) {
            PDShowData m = (PDShowData) model;
            m.mId = this.mId;
            m.mHasId = this.mHasId;
            m.mAId = this.mAId;
            m.mHasAId = this.mHasAId;
            m.mNickName = this.mNickName;
            m.mPhone = this.mPhone;
            m.mContent = this.mContent;
        }
        return super.convert(model);
    }
}
