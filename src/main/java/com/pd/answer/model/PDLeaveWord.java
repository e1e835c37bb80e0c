/*
 * Holds one record made of an id, a uid and two strings, messageword and contactway, for the
 * VBaseObjectModel field protocol. Both longs keep presence flags, and both strings count as
 * present when non-null. Each getter throws VModelAccessException for an absent field.
 * onObtainField and onAssignField route positions 0 to 3 and their named keys to the same
 * branches. convert copies the state into another PDLeaveWord, and getMemberCount adds the four
 * positions.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDLeaveWord extends VBaseObjectModel
{
    private long mId;
    private boolean mHasId;
    /**
     * A second long with its own flag, independent of mId: setting one leaves the other's presence
     * unchanged.
     */
    private long mUid;
    private boolean mHasUid;
    /**
     * Both strings are stored without checks, and only null counts as absent.
     */
    private String mMessageword;
    private String mContactway;
    
    public static final String S_ID = "id";
    public static final String S_UID = "uid";
    public static final String S_MESSAGEWORD = "messageword";
    public static final String S_CONTACTWAY = "contactway";
    
    /**
     * Named keys sharing branches with positions 0 to 3. ID has the same value as in PDGifts and
     * PDInvitationCodes, which is fine because each class has its own switch.
     */
    public static final int ID = 3355;
    public static final int UID = 115792;
    public static final int MESSAGEWORD = -872060015;
    public static final int CONTACTWAY = 139899599;

    public PDLeaveWord()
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
     * For example, after only setId(5), hasUid is false and this throws VModelAccessException
     * naming "uid".
     */
    public long getUid()
    {
        if ( !mHasUid )
        {
            throw new VModelAccessException(this, S_UID);
        }
        return mUid;
    }
    
        
    public String getMessageword()
    {
        if ( mMessageword == null )
        {
            throw new VModelAccessException(this, S_MESSAGEWORD);
        }
        return mMessageword;
    }
    
        
    public String getContactway()
    {
        if ( mContactway == null )
        {
            throw new VModelAccessException(this, S_CONTACTWAY);
        }
        return mContactway;
    }
        
    public void setId(long id)
    {
        mId = id;
        mHasId = true;
    }
        
    public void setUid(long uid)
    {
        mUid = uid;
        mHasUid = true;
    }
        
    /**
     * Passing null to this or to setContactway marks that string absent again.
     */
    public void setMessageword(String messageword)
    {
        mMessageword = messageword;
    }
        
    public void setContactway(String contactway)
    {
        mContactway = contactway;
    }
    
    public boolean hasId()
    {
        return mHasId;
    }
    
    public boolean hasUid()
    {
        return mHasUid;
    }
    
    public boolean hasMessageword()
    {
        return mMessageword != null;
    }
    
    public boolean hasContactway()
    {
        return mContactway != null;
    }
    
    /**
     * Longs go out with their flags, and strings go out as references that may be null. For
     * example, key 3 or CONTACTWAY leads to setStringValue("contactway", mContactway).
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
            case UID:
                setter.setLongValue(mHasUid, S_UID, mUid);
                break;
            case 2:
            case MESSAGEWORD:
                setter.setStringValue(S_MESSAGEWORD, mMessageword);
                break;
            case 3:
            case CONTACTWAY:
                setter.setStringValue(S_CONTACTWAY, mContactway);
                break;
            default:
                super.onObtainField(key, setter);
                break;
        }
    }
    
    /**
     * Returns true for positions 0 to 3 and their named keys, and otherwise the base class result.
     * The long setters mark their fields present.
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
            case UID:
                setUid(getter.getLongValue());
                break;
            case 2:
            case MESSAGEWORD:
                setMessageword(getter.getStringValue());
                break;
            case 3:
            case CONTACTWAY:
                setContactway(getter.getStringValue());
                break;
            default:
                result = super.onAssignField(key, getter);
                break;
        }
        
        return result;
    }

    /**
     * Copies values and flags together, so an unset id or uid in the source becomes unset in the
     * target as well.
     */
    @Override
    public <T extends IVModel> T convert(T model)
    {
        if ( model instanceof PDLeaveWord )
        {
            PDLeaveWord value = (PDLeaveWord)model;
            value.mId = mId;
            value.mHasId = mHasId;
            value.mUid = mUid;
            value.mHasUid = mHasUid;
            value.mMessageword = mMessageword;
            value.mContactway = mContactway;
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
