/*
 * Holds one follow record, made of a student id and a nested PDClassroom, and exposes both through
 * the VBaseObjectModel field protocol. onObtainField and onAssignField serve each field by its
 * position (0 or 1) or by its named key constant, and createModel supplies an empty PDClassroom
 * for the classroom key. A long cannot be null, so mHasStudentId records whether the id was set.
 * The classroom counts as present when it is non-null. convert copies this state into another
 * PDFollowing, and getMemberCount reports how many positions this class adds.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDFollowing extends VBaseObjectModel
{
    /**
     * Holds a value only while mHasStudentId is true, and 0 is a real value: setStudentId(0) makes
     * hasStudentId true and getStudentId return 0.
     */
    private long mStudentId;
    private boolean mHasStudentId;
    private PDClassroom mClassroom;
    
    /**
     * Field names passed to the field setter and to VModelAccessException when a field is read
     * while absent.
     */
    public static final String S_STUDENTID = "studentId";
    public static final String S_CLASSROOM = "classroom";
    
    /**
     * Named keys that share switch branches with positions 0 and 1. They must differ from each
     * other and from those positions, because Java rejects duplicate case labels.
     */
    public static final int STUDENTID = -1972967242;
    public static final int CLASSROOM = -8802733;


    public PDFollowing()
    {
    }
    
    
    
    /**
     * For the CLASSROOM key this returns a new, empty PDClassroom, and every other key goes to the
     * base class.
     */
    @Override
	public IVModel createModel(boolean bIfIndex, int nIndexOrKey, boolean bIfIndexArray) 
	{
		IVModel value;
		
		switch (nIndexOrKey)
		{
    		case CLASSROOM:
    			value = new PDClassroom();
    			break;
    		default:
    			value = super.createModel(bIfIndex, nIndexOrKey, bIfIndexArray);
    			break;
		}
		
		return value;
	}



	/**
	 * Throws VModelAccessException naming "studentId" until setStudentId has been called, so
	 * callers should check hasStudentId first.
	 */
	public long getStudentId()
    {
        if ( !mHasStudentId )
        {
            throw new VModelAccessException(this, S_STUDENTID);
        }
        return mStudentId;
    }
    
        
    public PDClassroom getClassroom()
    {
        if ( mClassroom == null )
        {
            throw new VModelAccessException(this, S_CLASSROOM);
        }
        return mClassroom;
    }
        
    public void setStudentId(long studentId)
    {
        mStudentId = studentId;
        mHasStudentId = true;
    }
        
    public void setClassroom(PDClassroom classroom)
    {
        mClassroom = classroom;
    }
    
    public boolean hasStudentId()
    {
        return mHasStudentId;
    }
    
    public boolean hasClassroom()
    {
        return mClassroom != null;
    }
    
    /**
     * Position 0 and STUDENTID reach the same branch, as do 1 and CLASSROOM. The long goes out
     * with its presence flag, the classroom goes out as its reference and may be null, and any
     * other key goes to the base class.
     */
    @Override
    protected void onObtainField(int key, IVFieldSetter setter)
    {
        switch ( key )
        {
            case 0:
            case STUDENTID:
                setter.setLongValue(mHasStudentId, S_STUDENTID, mStudentId);
                break;
            case 1:
            case CLASSROOM:
                setter.setModelValue(S_CLASSROOM, mClassroom);
                break;
            default:
                super.onObtainField(key, setter);
                break;
        }
    }
    
    /**
     * Returns true for the keys handled here and otherwise the base class result. The model value
     * is cast to PDClassroom, so a model of another type throws ClassCastException.
     */
    @Override
    protected boolean onAssignField(int key, IVFieldGetter getter)
    {
        boolean result = true;
        
        switch ( key )
        {
            case 0:
            case STUDENTID:
                setStudentId(getter.getLongValue());
                break;
            case 1:
            case CLASSROOM:
                setClassroom((PDClassroom)getter.getModelValue());
                break;
            default:
                result = super.onAssignField(key, getter);
                break;
        }
        
        return result;
    }

    /**
     * Copies the classroom by reference, so source and target share one PDClassroom and a change
     * made through either shows in both. A target that is not a PDFollowing gets only the base
     * class handling.
     */
    @Override
    public <T extends IVModel> T convert(T model)
    {
        if ( model instanceof PDFollowing )
        {
            PDFollowing value = (PDFollowing)model;
            value.mStudentId = mStudentId;
            value.mHasStudentId = mHasStudentId;
            value.mClassroom = mClassroom;
        }
        
        return super.convert(model);
    }
    
    
    /**
     * The 2 covers positions 0 and 1. Keep it equal to the number of positional cases when a field
     * is added.
     */
    @Override
    public int getMemberCount()
    {
        return super.getMemberCount() + 2;
    }
    

}
