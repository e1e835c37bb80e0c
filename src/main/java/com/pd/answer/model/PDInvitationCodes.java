/*
 * Holds one invitation code record: ids for the record, the student and the gift, the code text, a
 * status, a nested PDGifts, create time and qq strings, and three int counters. Each of the seven
 * numeric fields keeps a presence flag next to its value. Each of the four reference fields counts
 * as present when it is non-null. Each getter throws VModelAccessException for an absent field.
 * onObtainField and onAssignField serve fields by position 0 to 10 or by named key. createModel
 * gives an empty PDGifts for the GIFTS key, convert copies the state into another
 * PDInvitationCodes, and getMemberCount adds 11.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDInvitationCodes extends VBaseObjectModel
{
    private long mId;
    private boolean mHasId;
    private long mStudentId;
    private boolean mHasStudentId;
    private String mInvitationCode;
    private int mStatus;
    private boolean mHasStatus;
    /**
     * setGiftId and setGifts do not touch each other. The gift id and the nested gift can
     * therefore each be present or absent on their own, and nothing here compares them.
     */
    private long mGiftId;
    private boolean mHasGiftId;
    private PDGifts mGifts;
    /**
     * Kept as a raw string, and nothing in this class parses or checks its format.
     */
    private String mCreateTime;
    /**
     * Like the other strings, this is absent only when null.
     */
    private String mQq;
    /**
     * The three counters are plain ints with their own flags. No range is checked, and setting one
     * leaves the others as they are.
     */
    private int mInviterAmount;
    private boolean mHasInviterAmount;
    private int mReceiveQqCoin;
    private boolean mHasReceiveQqCoin;
    private int mNotreceiveQqCoin;
    private boolean mHasNotreceiveQqCoin;
    
    /**
     * Field names used by the field setter and in VModelAccessException. Some are spelled
     * differently from the same field in other models; for example, PDFollowing uses "studentId".
     */
    public static final String S_ID = "id";
    public static final String S_STUDENT_ID = "student_id";
    public static final String S_INVITATION_CODE = "invitation_code";
    public static final String S_STATUS = "status";
    public static final String S_GIFT_ID = "gift_id";
    public static final String S_GIFTS = "gifts";
    public static final String S_CREATE_TIME = "create_time";
    public static final String S_QQ = "qq";
    public static final String S_INVITER_AMOUNT = "inviter_amount";
    public static final String S_RECEIVE_QQ_COIN = "receive_qq_coin";
    public static final String S_NOTRECEIVE_QQ_COIN = "notreceive_qq_coin";
    
    /**
     * Named keys that share branches with positions 0 to 10. They must stay distinct from each
     * other and from those positions, because duplicate case labels do not compile. ID and STATUS
     * have the same values as in PDGifts, which is harmless because each class has its own switch.
     */
    public static final int ID = 3355;
    public static final int STUDENT_ID = -1032420961;
    public static final int INVITATION_CODE = -2091792685;
    public static final int STATUS = -892481550;
    public static final int GIFT_ID = 27409034;
    public static final int GIFTS = 98352451;
    public static final int CREATE_TIME = -493574096;
    public static final int QQ = 3616;
    public static final int INVITER_AMOUNT = 2108382926;
    public static final int RECEIVE_QQ_COIN = 1024177140;
    public static final int NOTRECEIVE_QQ_COIN = -478500671;

    public PDInvitationCodes()
    {
    }
    
    
    
    /**
     * Only the GIFTS key gets a new, empty PDGifts here. Every other key is handled by the base
     * class.
     */
    @Override
	public IVModel createModel(boolean bIfIndex, int nIndexOrKey, boolean bIfIndexArray) 
	{
		IVModel value;
		
		switch (nIndexOrKey)
		{
    		case GIFTS:
    			value = new PDGifts();
    			break;
    		default:
    			value = super.createModel(bIfIndex, nIndexOrKey, bIfIndexArray);
    			break;
		}
		
		return value;
	}



	public long getId()
    {
        if ( !mHasId )
        {
            throw new VModelAccessException(this, S_ID);
        }
        return mId;
    }
    
        
    public long getStudentId()
    {
        if ( !mHasStudentId )
        {
            throw new VModelAccessException(this, S_STUDENT_ID);
        }
        return mStudentId;
    }
    
        
    public String getInvitationCode()
    {
        if ( mInvitationCode == null )
        {
            throw new VModelAccessException(this, S_INVITATION_CODE);
        }
        return mInvitationCode;
    }
    
        
    public int getStatus()
    {
        if ( !mHasStatus )
        {
            throw new VModelAccessException(this, S_STATUS);
        }
        return mStatus;
    }
    
        
    /**
     * Independent of the nested gift: after only setGifts(g), hasGifts is true but getGiftId still
     * throws VModelAccessException naming "gift_id".
     */
    public long getGiftId()
    {
        if ( !mHasGiftId )
        {
            throw new VModelAccessException(this, S_GIFT_ID);
        }
        return mGiftId;
    }
    
        
    /**
     * Returns the stored reference itself, so changes made to it also change this record's gift.
     */
    public PDGifts getGifts()
    {
        if ( mGifts == null )
        {
            throw new VModelAccessException(this, S_GIFTS);
        }
        return mGifts;
    }
        
    /**
     * The string getters here throw when their field is null, so check the matching has method
     * first.
     */
    public String getCreateTime()
    {
        if ( mCreateTime == null )
        {
            throw new VModelAccessException(this, S_CREATE_TIME);
        }
        return mCreateTime;
    }
        
    public String getQq()
    {
        if ( mQq == null )
        {
            throw new VModelAccessException(this, S_QQ);
        }
        return mQq;
    }
        
    public int getInviterAmount()
    {
        if ( !mHasInviterAmount )
        {
            throw new VModelAccessException(this, S_INVITER_AMOUNT);
        }
        return mInviterAmount;
    }
    
        
    public int getReceiveQqCoin()
    {
        if ( !mHasReceiveQqCoin )
        {
            throw new VModelAccessException(this, S_RECEIVE_QQ_COIN);
        }
        return mReceiveQqCoin;
    }
    
        
    public int getNotreceiveQqCoin()
    {
        if ( !mHasNotreceiveQqCoin )
        {
            throw new VModelAccessException(this, S_NOTRECEIVE_QQ_COIN);
        }
        return mNotreceiveQqCoin;
    }
        
    public void setId(long id)
    {
        mId = id;
        mHasId = true;
    }
        
    public void setStudentId(long studentId)
    {
        mStudentId = studentId;
        mHasStudentId = true;
    }
        
    /**
     * Passing null to this or to any other string setter marks that field absent again.
     */
    public void setInvitationCode(String invitationCode)
    {
        mInvitationCode = invitationCode;
    }
        
    public void setStatus(int status)
    {
        mStatus = status;
        mHasStatus = true;
    }
        
    public void setGiftId(long giftId)
    {
        mGiftId = giftId;
        mHasGiftId = true;
    }
        
    /**
     * Stores the reference without copying it, so later changes to the passed PDGifts show through
     * this record.
     */
    public void setGifts(PDGifts gifts)
    {
        mGifts = gifts;
    }
        
    public void setCreateTime(String createTime)
    {
        mCreateTime = createTime;
    }
        
    public void setQq(String qq)
    {
        mQq = qq;
    }
        
    public void setInviterAmount(int inviterAmount)
    {
        mInviterAmount = inviterAmount;
        mHasInviterAmount = true;
    }
        
    public void setReceiveQqCoin(int receiveQqCoin)
    {
        mReceiveQqCoin = receiveQqCoin;
        mHasReceiveQqCoin = true;
    }
        
    public void setNotreceiveQqCoin(int notreceiveQqCoin)
    {
        mNotreceiveQqCoin = notreceiveQqCoin;
        mHasNotreceiveQqCoin = true;
    }
    
    public boolean hasId()
    {
        return mHasId;
    }
    
    public boolean hasStudentId()
    {
        return mHasStudentId;
    }
    
    public boolean hasInvitationCode()
    {
        return mInvitationCode != null;
    }
    
    public boolean hasStatus()
    {
        return mHasStatus;
    }
    
    public boolean hasGiftId()
    {
        return mHasGiftId;
    }
    
    public boolean hasGifts()
    {
        return mGifts != null;
    }
    
    public boolean hasCreateTime()
    {
        return mCreateTime != null;
    }
    
    public boolean hasQq()
    {
        return mQq != null;
    }
    
    public boolean hasInviterAmount()
    {
        return mHasInviterAmount;
    }
    
    public boolean hasReceiveQqCoin()
    {
        return mHasReceiveQqCoin;
    }
    
    public boolean hasNotreceiveQqCoin()
    {
        return mHasNotreceiveQqCoin;
    }
    
    /**
     * Numeric fields go out with their flags, and reference fields go out as they are, possibly
     * null. For example, key 4 or GIFT_ID leads to setLongValue(mHasGiftId, "gift_id", mGiftId),
     * and key 5 or GIFTS passes mGifts to setModelValue.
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
            case STUDENT_ID:
                setter.setLongValue(mHasStudentId, S_STUDENT_ID, mStudentId);
                break;
            case 2:
            case INVITATION_CODE:
                setter.setStringValue(S_INVITATION_CODE, mInvitationCode);
                break;
            case 3:
            case STATUS:
                setter.setIntValue(mHasStatus, S_STATUS, mStatus);
                break;
            case 4:
            case GIFT_ID:
                setter.setLongValue(mHasGiftId, S_GIFT_ID, mGiftId);
                break;
            case 5:
            case GIFTS:
                setter.setModelValue(S_GIFTS, mGifts);
                break;
            case 6:
            case CREATE_TIME:
                setter.setStringValue(S_CREATE_TIME, mCreateTime);
                break;
            case 7:
            case QQ:
                setter.setStringValue(S_QQ, mQq);
                break;
            case 8:
            case INVITER_AMOUNT:
                setter.setIntValue(mHasInviterAmount, S_INVITER_AMOUNT, mInviterAmount);
                break;
            case 9:
            case RECEIVE_QQ_COIN:
                setter.setIntValue(mHasReceiveQqCoin, S_RECEIVE_QQ_COIN, mReceiveQqCoin);
                break;
            case 10:
            case NOTRECEIVE_QQ_COIN:
                setter.setIntValue(mHasNotreceiveQqCoin, S_NOTRECEIVE_QQ_COIN, mNotreceiveQqCoin);
                break;
            default:
                super.onObtainField(key, setter);
                break;
        }
    }
    
    /**
     * Returns true for positions 0 to 10 and their named keys, and otherwise the base class
     * result. The gifts branch casts the model value to PDGifts, so a model of another type throws
     * ClassCastException.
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
            case STUDENT_ID:
                setStudentId(getter.getLongValue());
                break;
            case 2:
            case INVITATION_CODE:
                setInvitationCode(getter.getStringValue());
                break;
            case 3:
            case STATUS:
                setStatus(getter.getIntValue());
                break;
            case 4:
            case GIFT_ID:
                setGiftId(getter.getLongValue());
                break;
            case 5:
            case GIFTS:
                setGifts((PDGifts)getter.getModelValue());
                break;
            case 6:
            case CREATE_TIME:
                setCreateTime(getter.getStringValue());
                break;
            case 7:
            case QQ:
                setQq(getter.getStringValue());
                break;
            case 8:
            case INVITER_AMOUNT:
                setInviterAmount(getter.getIntValue());
                break;
            case 9:
            case RECEIVE_QQ_COIN:
                setReceiveQqCoin(getter.getIntValue());
                break;
            case 10:
            case NOTRECEIVE_QQ_COIN:
                setNotreceiveQqCoin(getter.getIntValue());
                break;
            default:
                result = super.onAssignField(key, getter);
                break;
        }
        
        return result;
    }

    /**
     * The nested PDGifts is shared by reference, not cloned. Presence flags travel with their
     * values, so fields absent in the source end up absent in the target.
     */
    @Override
    public <T extends IVModel> T convert(T model)
    {
        if ( model instanceof PDInvitationCodes )
        {
            PDInvitationCodes value = (PDInvitationCodes)model;
            value.mId = mId;
            value.mHasId = mHasId;
            value.mStudentId = mStudentId;
            value.mHasStudentId = mHasStudentId;
            value.mInvitationCode = mInvitationCode;
            value.mStatus = mStatus;
            value.mHasStatus = mHasStatus;
            value.mGiftId = mGiftId;
            value.mHasGiftId = mHasGiftId;
            value.mGifts = mGifts;
            value.mCreateTime = mCreateTime;
            value.mQq = mQq;
            value.mInviterAmount = mInviterAmount;
            value.mHasInviterAmount = mHasInviterAmount;
            value.mReceiveQqCoin = mReceiveQqCoin;
            value.mHasReceiveQqCoin = mHasReceiveQqCoin;
            value.mNotreceiveQqCoin = mNotreceiveQqCoin;
            value.mHasNotreceiveQqCoin = mHasNotreceiveQqCoin;
        }
        
        return super.convert(model);
    }
    
    
    /**
     * The 11 covers positions 0 to 10. Update it together with both switches when a field is added
     * or removed.
     */
    @Override
    public int getMemberCount()
    {
        return super.getMemberCount() + 11;
    }
    

}
