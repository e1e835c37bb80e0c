package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * Service teacher (服务教师)<br>
 * 
 */
public class WServiceTeacher extends VBaseObjectModel{
	/**
	 * Market filed index of "id" (教师编号)
	 */
	public static final int ID = 0xd1b;
	
	/**
	 * String key name of "id" (教师编号)
	 */
	public static final String S_ID = "id";
	
	/**
	 * Market filed index of "phone" (手机号码)
	 */
	public static final int PHONE = 106642798;
	
	/**
	 * String key name of "phone" (手机号码)
	 */
	public static final String S_PHONE = "phone";
	
	/**
	 * Market filed index of "password" (密码)
	 */
	public static final int PASSWORD = 1216985755;
	
	/**
	 * String key name of "password" (密码)
	 */
	public static final String S_PASSWORD = "password";
	
	/**
	 * Market filed index of "subject" (教授科目)
	 */
	public static final int SUBJECT = -1867885268;
	
	/**
	 * String key name of "subject" (教授科目)
	 */
	public static final String S_SUBJECT = "subject";
	
	/**
	 * Market filed index of "name" (姓名)
	 */
	public static final int NAME = 3373707;
	
	/**
	 * String key name of "name" (姓名)
	 */
	public static final String S_NAME = "name";
	
	/**
	 * Market filed index of "star" (评级)
	 */
	public static final int STAR = 3540562;
	
	/**
	 * String key name of "star" (评级)
	 */
	public static final String S_STAR = "star";
	
	/**
	 * Market filed index of "head_portrait" (头像)
	 */
	public static final int HEAD_PORTRAIT = -159007974;
	
	/**
	 * String key name of "head_portrait" (头像)
	 */
	public static final String S_HEAD_PORTRAIT = "head_portrait";
	
	/**
	 * Market filed index of "school" (学校)
	 */
	public static final int SCHOOL = -907977868;
	
	/**
	 * String key name of "school" (学校)
	 */
	public static final String S_SCHOOL = "school";
	
	/**
	 * Market filed index of "grade" (年级)
	 */
	public static final int GRADE = 98615255;
	
	/**
	 * String key name of "grade" (年级)
	 */
	public static final String S_GRADE = "grade";
	
	/**
	 * Market filed index of "intro" (简介)
	 */
	public static final int INTRO = 100361836;
	
	/**
	 * String key name of "intro" (简介)
	 */
	public static final String S_INTRO = "intro";
	
	/**
	 * Market filed index of "experience" (教学经历)
	 */
	public static final int EXPERIENCE = -85567126;
	
	/**
	 * String key name of "experience" (教学经历)
	 */
	public static final String S_EXPERIENCE = "experience";
	
	/**
	 * Market filed index of "status" (状态)
	 */
	public static final int STATUS = -892481550;
	
	/**
	 * String key name of "status" (状态)
	 */
	public static final String S_STATUS = "status";
	
	/**
	 * Market filed index of "online_status" (在线状态)
	 */
	public static final int ONLINE_STATUS = -650386594;
	
	/**
	 * String key name of "online_status" (在线状态)
	 */
	public static final String S_ONLINE_STATUS = "online_status";
	
	private long mId;
	private boolean mHasId;
	private String mPhone;
	private String mPassword;
	private String mSubject;
	private String mName;
	private int mStar;
	private boolean mHasStar;
	private String mHeadPortrait;
	private String mSchool;
	private String mGrade;
	private String mIntro;
	private String mExperience;
	private int mStatus;
	private boolean mHasStatus;
	private int mOnlineStatus;
	private boolean mHasOnlineStatus;
	
	/**
	 * Obtain field value of "id" (教师编号)
	 * @return long
	 */
	public long getId( ){
		if( !mHasId ) throw new VModelAccessException( this, S_ID );
		return mId;
	}
	
	/**
	 * Obtain field value of "phone" (手机号码)
	 * @return String
	 */
	public String getPhone( ){
		if( mPhone==null ) throw new VModelAccessException( this, S_PHONE );
		return mPhone;
	}
	
	/**
	 * Obtain field value of "password" (密码)
	 * @return String
	 */
	public String getPassword( ){
		if( mPassword==null ) throw new VModelAccessException( this, S_PASSWORD );
		return mPassword;
	}
	
	/**
	 * Obtain field value of "subject" (教授科目)
	 * @return String
	 */
	public String getSubject( ){
		if( mSubject==null ) throw new VModelAccessException( this, S_SUBJECT );
		return mSubject;
	}
	
	/**
	 * Obtain field value of "name" (姓名)
	 * @return String
	 */
	public String getName( ){
		if( mName==null ) throw new VModelAccessException( this, S_NAME );
		return mName;
	}
	
	/**
	 * Obtain field value of "star" (评级)
	 * @return int
	 */
	public int getStar( ){
		if( !mHasStar ) throw new VModelAccessException( this, S_STAR );
		return mStar;
	}
	
	/**
	 * Obtain field value of "head_portrait" (头像)
	 * @return String
	 */
	public String getHeadPortrait( ){
		if( mHeadPortrait==null ) throw new VModelAccessException( this, S_HEAD_PORTRAIT );
		return mHeadPortrait;
	}
	
	/**
	 * Obtain field value of "school" (学校)
	 * @return String
	 */
	public String getSchool( ){
		if( mSchool==null ) throw new VModelAccessException( this, S_SCHOOL );
		return mSchool;
	}
	
	/**
	 * Obtain field value of "grade" (年级)
	 * @return String
	 */
	public String getGrade( ){
		if( mGrade==null ) throw new VModelAccessException( this, S_GRADE );
		return mGrade;
	}
	
	/**
	 * Obtain field value of "intro" (简介)
	 * @return String
	 */
	public String getIntro( ){
		if( mIntro==null ) throw new VModelAccessException( this, S_INTRO );
		return mIntro;
	}
	
	/**
	 * Obtain field value of "experience" (教学经历)
	 * @return String
	 */
	public String getExperience( ){
		if( mExperience==null ) throw new VModelAccessException( this, S_EXPERIENCE );
		return mExperience;
	}
	
	/**
	 * Obtain field value of "status" (状态)
	 * @return int
	 */
	public int getStatus( ){
		if( !mHasStatus ) throw new VModelAccessException( this, S_STATUS );
		return mStatus;
	}
	
	/**
	 * Obtain field value of "online_status" (在线状态)
	 * @return int
	 */
	public int getOnlineStatus( ){
		if( !mHasOnlineStatus ) throw new VModelAccessException( this, S_ONLINE_STATUS );
		return mOnlineStatus;
	}
	
	/**
	 * Assign field value of "id" (教师编号)
	 * @param value Value to be assigned.
	 */
	public void setId( long value ){
		mId = value;
		mHasId = true;
	}
	
	/**
	 * Assign field value of "phone" (手机号码)
	 * @param value Value to be assigned.
	 */
	public void setPhone( String value ){
		mPhone = value;
	}
	
	/**
	 * Assign field value of "password" (密码)
	 * @param value Value to be assigned.
	 */
	public void setPassword( String value ){
		mPassword = value;
	}
	
	/**
	 * Assign field value of "subject" (教授科目)
	 * @param value Value to be assigned.
	 */
	public void setSubject( String value ){
		mSubject = value;
	}
	
	/**
	 * Assign field value of "name" (姓名)
	 * @param value Value to be assigned.
	 */
	public void setName( String value ){
		mName = value;
	}
	
	/**
	 * Assign field value of "star" (评级)
	 * @param value Value to be assigned.
	 */
	public void setStar( int value ){
		mStar = value;
		mHasStar = true;
	}
	
	/**
	 * Assign field value of "head_portrait" (头像)
	 * @param value Value to be assigned.
	 */
	public void setHeadPortrait( String value ){
		mHeadPortrait = value;
	}
	
	/**
	 * Assign field value of "school" (学校)
	 * @param value Value to be assigned.
	 */
	public void setSchool( String value ){
		mSchool = value;
	}
	
	/**
	 * Assign field value of "grade" (年级)
	 * @param value Value to be assigned.
	 */
	public void setGrade( String value ){
		mGrade = value;
	}
	
	/**
	 * Assign field value of "intro" (简介)
	 * @param value Value to be assigned.
	 */
	public void setIntro( String value ){
		mIntro = value;
	}
	
	/**
	 * Assign field value of "experience" (教学经历)
	 * @param value Value to be assigned.
	 */
	public void setExperience( String value ){
		mExperience = value;
	}
	
	/**
	 * Assign field value of "status" (状态)
	 * @param value Value to be assigned.
	 */
	public void setStatus( int value ){
		mStatus = value;
		mHasStatus = true;
	}
	
	/**
	 * Assign field value of "online_status" (在线状态)
	 * @param value Value to be assigned.
	 */
	public void setOnlineStatus( int value ){
		mOnlineStatus = value;
		mHasOnlineStatus = true;
	}
	
	/**
	 * Check if field of "id" (教师编号) has value.<br>
	 * @return Check if "id" has value.
	 */
	public boolean hasId( ){
		return mHasId;
	}
	
	/**
	 * Check if field of "phone" (手机号码) has value.<br>
	 * @return Check if "phone" has value.
	 */
	public boolean hasPhone( ){
		return mPhone!=null;
	}
	
	/**
	 * Check if field of "password" (密码) has value.<br>
	 * @return Check if "password" has value.
	 */
	public boolean hasPassword( ){
		return mPassword!=null;
	}
	
	/**
	 * Check if field of "subject" (教授科目) has value.<br>
	 * @return Check if "subject" has value.
	 */
	public boolean hasSubject( ){
		return mSubject!=null;
	}
	
	/**
	 * Check if field of "name" (姓名) has value.<br>
	 * @return Check if "name" has value.
	 */
	public boolean hasName( ){
		return mName!=null;
	}
	
	/**
	 * Check if field of "star" (评级) has value.<br>
	 * @return Check if "star" has value.
	 */
	public boolean hasStar( ){
		return mHasStar;
	}
	
	/**
	 * Check if field of "head_portrait" (头像) has value.<br>
	 * @return Check if "head_portrait" has value.
	 */
	public boolean hasHeadPortrait( ){
		return mHeadPortrait!=null;
	}
	
	/**
	 * Check if field of "school" (学校) has value.<br>
	 * @return Check if "school" has value.
	 */
	public boolean hasSchool( ){
		return mSchool!=null;
	}
	
	/**
	 * Check if field of "grade" (年级) has value.<br>
	 * @return Check if "grade" has value.
	 */
	public boolean hasGrade( ){
		return mGrade!=null;
	}
	
	/**
	 * Check if field of "intro" (简介) has value.<br>
	 * @return Check if "intro" has value.
	 */
	public boolean hasIntro( ){
		return mIntro!=null;
	}
	
	/**
	 * Check if field of "experience" (教学经历) has value.<br>
	 * @return Check if "experience" has value.
	 */
	public boolean hasExperience( ){
		return mExperience!=null;
	}
	
	/**
	 * Check if field of "status" (状态) has value.<br>
	 * @return Check if "status" has value.
	 */
	public boolean hasStatus( ){
		return mHasStatus;
	}
	
	/**
	 * Check if field of "online_status" (在线状态) has value.<br>
	 * @return Check if "online_status" has value.
	 */
	public boolean hasOnlineStatus( ){
		return mHasOnlineStatus;
	}
	
	@Override
	protected void onObtainField( int i, IVFieldSetter fs ){
		switch( i ){
		case 0: case ID:
			fs.setLongValue( mHasId, S_ID, mId );
			break;
		case 1: case PHONE:
			fs.setStringValue( S_PHONE, mPhone );
			break;
		case 2: case PASSWORD:
			fs.setStringValue( S_PASSWORD, mPassword );
			break;
		case 3: case SUBJECT:
			fs.setStringValue( S_SUBJECT, mSubject );
			break;
		case 4: case NAME:
			fs.setStringValue( S_NAME, mName );
			break;
		case 5: case STAR:
			fs.setIntValue( mHasStar, S_STAR, mStar );
			break;
		case 6: case HEAD_PORTRAIT:
			fs.setStringValue( S_HEAD_PORTRAIT, mHeadPortrait );
			break;
		case 7: case SCHOOL:
			fs.setStringValue( S_SCHOOL, mSchool );
			break;
		case 8: case GRADE:
			fs.setStringValue( S_GRADE, mGrade );
			break;
		case 9: case INTRO:
			fs.setStringValue( S_INTRO, mIntro );
			break;
		case 10: case EXPERIENCE:
			fs.setStringValue( S_EXPERIENCE, mExperience );
			break;
		case 11: case STATUS:
			fs.setIntValue( mHasStatus, S_STATUS, mStatus );
			break;
		case 12: case ONLINE_STATUS:
			fs.setIntValue( mHasOnlineStatus, S_ONLINE_STATUS, mOnlineStatus );
			break;
		default:
			super.onObtainField( i, fs );
			break;
		}
	}
	
	@Override
	protected boolean onAssignField( int i, IVFieldGetter fg ){
		boolean processed = true;
		switch( i ){
		case 0: case ID:
			setId( fg.getLongValue( ) );
			break;
		case 1: case PHONE:
			setPhone( fg.getStringValue( ) );
			break;
		case 2: case PASSWORD:
			setPassword( fg.getStringValue( ) );
			break;
		case 3: case SUBJECT:
			setSubject( fg.getStringValue( ) );
			break;
		case 4: case NAME:
			setName( fg.getStringValue( ) );
			break;
		case 5: case STAR:
			setStar( fg.getIntValue( ) );
			break;
		case 6: case HEAD_PORTRAIT:
			setHeadPortrait( fg.getStringValue( ) );
			break;
		case 7: case SCHOOL:
			setSchool( fg.getStringValue( ) );
			break;
		case 8: case GRADE:
			setGrade( fg.getStringValue( ) );
			break;
		case 9: case INTRO:
			setIntro( fg.getStringValue( ) );
			break;
		case 10: case EXPERIENCE:
			setExperience( fg.getStringValue( ) );
			break;
		case 11: case STATUS:
			setStatus( fg.getIntValue( ) );
			break;
		case 12: case ONLINE_STATUS:
			setOnlineStatus( fg.getIntValue( ) );
			break;
		default:
			processed = super.onAssignField( i, fg );
		}
		return processed;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert( T refModel ){
		if( refModel instanceof WServiceTeacher ){
			WServiceTeacher segona = (WServiceTeacher)refModel;
			segona.mId = mId;
			segona.mHasId = mHasId;
			segona.mPhone = mPhone;
			segona.mPassword = mPassword;
			segona.mSubject = mSubject;
			segona.mName = mName;
			segona.mStar = mStar;
			segona.mHasStar = mHasStar;
			segona.mHeadPortrait = mHeadPortrait;
			segona.mSchool = mSchool;
			segona.mGrade = mGrade;
			segona.mIntro = mIntro;
			segona.mExperience = mExperience;
			segona.mStatus = mStatus;
			segona.mHasStatus = mHasStatus;
			segona.mOnlineStatus = mOnlineStatus;
			segona.mHasOnlineStatus = mHasOnlineStatus;
		}
		return super.convert( refModel );
	}
	
	@Override
	public int getMemberCount( ){
		return super.getMemberCount( )+13;
	}
}
