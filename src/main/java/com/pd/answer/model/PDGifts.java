/*
 * Holds one gift record with four fields (id, type, status and subject) for the VBaseObjectModel
 * field protocol. Each numeric field has its own presence flag because a primitive cannot be null,
 * and the subject counts as present when it is non-null. Each getter throws VModelAccessException
 * for an absent field. onObtainField and onAssignField send positions 0 to 3 and the matching
 * named keys to the same branch. convert copies every field into another PDGifts, and
 * getMemberCount adds the four positions.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDGifts extends VBaseObjectModel
{
    private long mId;
    private boolean mHasId;
    /**
     * Stored as given, with no range check, so any int, including a negative one, is accepted and
     * marked present.
     */
    private int mType;
    private boolean mHasType;
    private int mStatus;
    private boolean mHasStatus;
    /**
     * Null means absent, and any non-null string of any length counts as present.
     */
    private String mSubject;
    
    public static final String S_ID = "id";
    public static final String S_TYPE = "type";
    public static final String S_STATUS = "status";
    public static final String S_SUBJECT = "subject";
    
    /**
     * Named keys that share branches with positions 0 to 3. ID and STATUS have the same values in
     * other models of this package, which causes no clash because each class switches only over
     * its own keys.
     */
    public static final int ID = 3355;
    public static final int TYPE = 3575610;
    public static final int STATUS = -892481550;
    public static final int SUBJECT = -1867885268;

    public PDGifts()
    {
    }



	public long getId()
    {
        if ( !mHasId )
        {
            throw new VModelAccessException(this, S_ID);
        }
        return mId;
    }
    
        
    /**
     * For example, setType(0) followed by getType returns 0, while on a fresh PDGifts getType
     * throws VModelAccessException naming "type".
     */
    public int getType()
    {
        if ( !mHasType )
        {
            throw new VModelAccessException(this, S_TYPE);
        }
        return mType;
    }
    
        
    public int getStatus()
    {
        if ( !mHasStatus )
        {
            throw new VModelAccessException(this, S_STATUS);
        }
        return mStatus;
    }
    
        
    public String getSubject()
    {
        if ( mSubject == null )
        {
            throw new VModelAccessException(this, S_SUBJECT);
        }
        return mSubject;
    }
        
    public void setId(long id)
    {
        mId = id;
        mHasId = true;
    }
        
    public void setType(int type)
    {
        mType = type;
        mHasType = true;
    }
        
    public void setStatus(int status)
    {
        mStatus = status;
        mHasStatus = true;
    }
        
    /**
     * Passing null clears the subject: hasSubject becomes false and getSubject throws.
     */
    public void setSubject(String subject)
    {
        mSubject = subject;
    }
    
    public boolean hasId()
    {
        return mHasId;
    }
    
    public boolean hasType()
    {
        return mHasType;
    }
    
    public boolean hasStatus()
    {
        return mHasStatus;
    }
    
    public boolean hasSubject()
    {
        return mSubject != null;
    }
    
    /**
     * Numeric fields go out with their presence flags, and the subject goes out as its reference,
     * which is null when it is absent. For example, both position 2 and STATUS lead to setIntValue
     * with mHasStatus, "status" and mStatus.
     */
    @Override
    protected void onObtainField(int key, IVFieldSetter setter)
    {
        switch ( key )
        {
            case 0:
            case ID:
                setter.setLongValue(mHasId, S_ID, mId);
                break;
            case 1:
            case TYPE:
                setter.setIntValue(mHasType, S_TYPE, mType);
                break;
            case 2:
            case STATUS:
                setter.setIntValue(mHasStatus, S_STATUS, mStatus);
                break;
            case 3:
            case SUBJECT:
                setter.setStringValue(S_SUBJECT, mSubject);
                break;
            default:
                super.onObtainField(key, setter);
                break;
        }
    }
    
    /**
     * Each handled key goes through its setter, so a numeric field assigned here is marked
     * present. Keys not handled here return whatever the base class returns.
     */
    @Override
    protected boolean onAssignField(int key, IVFieldGetter getter)
    {
        boolean result = true;
        
        switch ( key )
        {
            case 0:
            case ID:
                setId(getter.getLongValue());
                break;
            case 1:
            case TYPE:
                setType(getter.getIntValue());
                break;
            case 2:
            case STATUS:
                setStatus(getter.getIntValue());
                break;
            case 3:
            case SUBJECT:
                setSubject(getter.getStringValue());
                break;
            default:
                result = super.onAssignField(key, getter);
                break;
        }
        
        return result;
    }

    /**
     * Flags are copied with their values, so a field unset in the source becomes unset in the
     * target even if the target had set it before.
     */
    @Override
    public <T extends IVModel> T convert(T model)
    {
        if ( model instanceof PDGifts )
        {
            PDGifts value = (PDGifts)model;
            value.mId = mId;
            value.mHasId = mHasId;
            value.mType = mType;
            value.mHasType = mHasType;
            value.mStatus = mStatus;
            value.mHasStatus = mHasStatus;
            value.mSubject = mSubject;
        }
        
        return super.convert(model);
    }
    
    
    /**
     * The 4 matches positions 0 to 3 in both switches.
     */
    @Override
    public int getMemberCount()
    {
        return super.getMemberCount() + 4;
    }
    

}
