/*
 * Holds one record with a student id, a date string and an int source for the VBaseObjectModel
 * field protocol. The two numbers each carry a presence flag, and the date counts as present when
 * it is non-null. Each getter throws VModelAccessException for an absent field. Positions 0 to 2
 * and their named keys reach the same branches in onObtainField and onAssignField. convert copies
 * the state into another PDJoinVip, and getMemberCount adds the three positions. There is no
 * nested model, so createModel is not overridden.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDJoinVip extends VBaseObjectModel
{
    private long mStudentId;
    private boolean mHasStudentId;
    /**
     * Kept as a raw string with no parsing, and null means absent.
     */
    private String mDate;
    /**
     * Any int is accepted with no range check, and 0 counts as set once setSource has run.
     */
    private int mSource;
    private boolean mHasSource;
    
    /**
     * The key is "student_id", not the "studentId" used by PDFollowing, so records in the two
     * models name the same idea differently.
     */
    public static final String S_STUDENT_ID = "student_id";
    public static final String S_DATE = "date";
    public static final String S_SOURCE = "source";
    
    /**
     * STUDENT_ID has the same value as in PDInvitationCodes. The values must not equal positions 0
     * to 2, or the switches will not compile.
     */
    public static final int STUDENT_ID = -1032420961;
    public static final int DATE = 3076014;
    public static final int SOURCE = -896505829;

    public PDJoinVip()
    {
    }



	public long getStudentId()
    {
        if ( !mHasStudentId )
        {
            throw new VModelAccessException(this, S_STUDENT_ID);
        }
        return mStudentId;
    }
    
        
    /**
     * Throws VModelAccessException naming "date" while the date is null.
     */
    public String getDate()
    {
        if ( mDate == null )
        {
            throw new VModelAccessException(this, S_DATE);
        }
        return mDate;
    }
    
        
    public int getSource()
    {
        if ( !mHasSource )
        {
            throw new VModelAccessException(this, S_SOURCE);
        }
        return mSource;
    }
        
    public void setStudentId(long studentId)
    {
        mStudentId = studentId;
        mHasStudentId = true;
    }
        
    /**
     * Passing null clears the date, so hasDate becomes false.
     */
    public void setDate(String date)
    {
        mDate = date;
    }
        
    public void setSource(int source)
    {
        mSource = source;
        mHasSource = true;
    }
    
    public boolean hasStudentId()
    {
        return mHasStudentId;
    }
    
    public boolean hasDate()
    {
        return mDate != null;
    }
    
    public boolean hasSource()
    {
        return mHasSource;
    }
    
    /**
     * For example, key 2 or SOURCE leads to setIntValue(mHasSource, "source", mSource). The date
     * goes out as its reference, and unknown keys go to the base class.
     */
    @Override
    protected void onObtainField(int key, IVFieldSetter setter)
    {
        switch ( key )
        {
            case 0:
            case STUDENT_ID:
                setter.setLongValue(mHasStudentId, S_STUDENT_ID, mStudentId);
                break;
            case 1:
            case DATE:
                setter.setStringValue(S_DATE, mDate);
                break;
            case 2:
            case SOURCE:
                setter.setIntValue(mHasSource, S_SOURCE, mSource);
                break;
            default:
                super.onObtainField(key, setter);
                break;
        }
    }
    
    /**
     * Returns true for handled keys. Numeric values pass through their setters, so they are marked
     * present after assignment.
     */
    @Override
    protected boolean onAssignField(int key, IVFieldGetter getter)
    {
        boolean result = true;
        
        switch ( key )
        {
            case 0:
            case STUDENT_ID:
                setStudentId(getter.getLongValue());
                break;
            case 1:
            case DATE:
                setDate(getter.getStringValue());
                break;
            case 2:
            case SOURCE:
                setSource(getter.getIntValue());
                break;
            default:
                result = super.onAssignField(key, getter);
                break;
        }
        
        return result;
    }

    /**
     * Copies values and flags together. The date reference is shared, which has no effect between
     * the two objects because Java strings are immutable.
     */
    @Override
    public <T extends IVModel> T convert(T model)
    {
        if ( model instanceof PDJoinVip )
        {
            PDJoinVip value = (PDJoinVip)model;
            value.mStudentId = mStudentId;
            value.mHasStudentId = mHasStudentId;
            value.mDate = mDate;
            value.mSource = mSource;
            value.mHasSource = mHasSource;
        }
        
        return super.convert(model);
    }
    
    
    /**
     * The 3 matches positions 0 to 2.
     */
    @Override
    public int getMemberCount()
    {
        return super.getMemberCount() + 3;
    }
    

}
