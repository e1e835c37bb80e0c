/*
 * Carries one chat message: sender name, time, text content, student id, and whether a teacher
 * sent it. All five are scalars mapped to numbered fields, so createModel is not overridden and
 * nested parsing stays with the base class. The strings count as present when non-null; the long
 * and the boolean each keep a flag. Each getter throws VModelAccessException until its field has
 * been set, directly or through onAssignField.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WMessage extends VBaseObjectModel
{	
	public static final String S_SENDER_NAME = "sender_name";
	/**
	 * Each field has a string name, used when passing values to the field setter, and an int
	 * constant; the constant and a position index both select the field in the switch statements
	 * below.
	 */
	public static final int SENDER_NAME = 870265429;	
	
	public static final String S_TIME = "time";
	public static final int TIME = 3560141;
	
	public static final String S_CONTENT = "content";
	public static final int CONTENT = 951530617;
	
	public static final String S_STUDENT_ID = "student_id";
	public static final int STUDENT_ID = -1032420961;
	

	public static final String S_IS_TEACHER = "is_teacher";
	public static final int IS_TEACHER = 60732877;
	
	//发送方名称
	private String mSenderName;
	
	//发送时间
	private String mTime;
	
	//消息内容
	private String mContent;
	
	//学生ID
	private long mStudentId;
	private boolean mHasStudentId;
	
	/** 消息是否这是从老师处发送过来的 */
	private boolean mIsTeacher;
	/**
	 * Needed because false is a valid answer: without this flag, a missing value could not be told
	 * apart from a message that did not come from a teacher.
	 */
	private boolean mHasIsTeacher;
	
	public WMessage()
	{
	}
	
	public String getSenderName()
	{
		if( mSenderName == null )throw new VModelAccessException( this, S_SENDER_NAME );
		return mSenderName;
	}
	
	public String getTime()
	{
		if( mTime == null )throw new VModelAccessException( this, S_TIME );
		return mTime;
	}
	
	public String getContent()
	{
		if( mContent == null )throw new VModelAccessException( this, S_CONTENT );
		return mContent;
	}
	
	public long getStudentId()
	{
		if( !mHasStudentId )throw new VModelAccessException( this, S_STUDENT_ID );
		return mStudentId;
	}
	
	public boolean getIsTeacher()
	{
		// Throws rather than defaulting to false, so callers must check hasIsTeacher when the
		// field is optional.
		if( !mHasIsTeacher )throw new VModelAccessException( this, S_IS_TEACHER );
		return mIsTeacher;
	}
	
	public void setSenderName( String value )
	{		
		mSenderName = value;
	}
	
	public void setTime( String value )
	{		
		mTime = value;
	}
	
	public void setContent( String value )
	{		
		mContent = value;
	}
	
	public void setStudentId( long value )
	{
		mStudentId = value;
		mHasStudentId = true;
	}
	
	public void setIsTeacher( boolean value )
	{
		mIsTeacher = value;
		mHasIsTeacher = true;
	}
	
	public boolean hasSenderName()
	{
		return mSenderName != null;
	}
	
	public boolean hasTime()
	{
		return mTime != null;
	}
	
	public boolean hasContent()
	{
		return mContent != null;
	}
	
	public boolean hasStudentId()
	{
		return mHasStudentId;
	}
	
	public boolean hasIsTeacher()
	{
		return mHasIsTeacher;
	}
	
	
	
	@Override
	protected void onObtainField( int op, IVFieldSetter l )
	{
		switch( op )
		{
		case SENDER_NAME:
		// Positions run sender name 0, time 1, content 2, student id 3, is teacher 4, matching the
		// 5 in getMemberCount.
		case 0:
			l.setStringValue( S_SENDER_NAME, mSenderName );
			break;
		case TIME:
		case 1:
			l.setStringValue( S_TIME, mTime );
			break;
		case CONTENT:
		case 2:
			l.setStringValue( S_CONTENT, mContent );
			break;
		case STUDENT_ID:
		case 3:
			l.setLongValue( mHasStudentId, S_STUDENT_ID, mStudentId );
			break;
		case IS_TEACHER:
		case 4:
			l.setBooleanValue( mHasIsTeacher, S_IS_TEACHER, mIsTeacher );
			break;
		default:
			super.onObtainField( op, l );
		}
	}
	
	@Override
	protected boolean onAssignField( int op, IVFieldGetter getter )
	{
		// Stays true for the five fields handled here; any other op returns the base class's
		// result.
		boolean ret = true;
		switch( op )
		{
		case SENDER_NAME:
		case 0:
			setSenderName( getter.getStringValue() );
			break;
		case TIME:
		case 1:
			setTime( getter.getStringValue() );
			break;
		case CONTENT:
		case 2:
			setContent( getter.getStringValue() );
			break;
		case STUDENT_ID:
		case 3:
			setStudentId( getter.getLongValue() );
			break;
		case IS_TEACHER:
		case 4:
			setIsTeacher( getter.getBooleanValue() );
			break;
		default:
			ret = super.onAssignField( op, getter );
		}
		return ret;
	}
	
	@SuppressWarnings( "unchecked" )
	@Override
	public <T extends IVModel> T convert( T model )
	{
		// Copies every value and flag into a WMessage target; the strings can be shared because
		// Java strings are immutable.
		if( model instanceof WMessage )
		{
			WMessage m = (WMessage)model;
			m.mSenderName = mSenderName;
			m.mTime = mTime;
			m.mContent = mContent;
			m.mStudentId = mStudentId;
			m.mHasStudentId = mHasStudentId;
			m.mIsTeacher = mIsTeacher;
			m.mHasIsTeacher = mHasIsTeacher;
		}
		return super.convert( model );
	}
	
	@Override
	public int getMemberCount()
	{
		return super.getMemberCount() + 5;
	}
}
