/*
 * Holds one teacher record of thirteen fields and lets the model framework read or write each one
 * by a named int key or by a positional index from 0 to 12. Getters throw VModelAccessException
 * while a field is absent, and the has methods test the same condition without throwing. A string
 * field counts as present when it is non-null. The id, star, status and online status fields each
 * keep a separate flag that their setter raises. onObtainField sends one field out, onAssignField
 * brings one in through the public setters, and convert copies all state into another WTeacher.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 老师信息
 */
public class WTeacher extends VBaseObjectModel{
	
	/**
	 * Named keys for the two switches below. Each shares a case with a positional index, so ID and
	 * 0 reach the same field. In this file they serve only as switch labels.
	 */
	public static final int ID = 3355;
	public static final int PASSWORD = 1216985755;
	public static final int PHONE = 106642798;
	public static final int SUBJECT = -1867885268;
	public static final int NAME = 3373707;
	public static final int STAR = 3540562;
	public static final int HEAD_PORTRAIT = -159007974;
	public static final int SCHOOL = -907977868;
	public static final int GRADE = 98615255;
	public static final int INTRO = 100361836;
	public static final int EXPERIENCE = -85567126;
	public static final int STATUS = -892481550;
	public static final int ONLINE_STATUS = -650386594;
	/**
	 * These names are passed with each value in onObtainField, and to VModelAccessException when a
	 * getter finds the field absent.
	 */
	public static final String S_ID = "id";
	public static final String S_PASSWORD = "password";
	public static final String S_PHONE = "phone";
	public static final String S_SUBJECT = "subject";
	public static final String S_NAME = "name";
	public static final String S_STAR = "star";
	public static final String S_HEAD_PORTRAIT = "head_portrait";
	public static final String S_SCHOOL = "school";
	public static final String S_GRADE = "grade";
	public static final String S_INTRO = "intro";
	public static final String S_EXPERIENCE = "experience";
	public static final String S_STATUS = "status";
	public static final String S_ONLINE_STATUS = "online_status";
	
	
	//老师ID
	private long mId;
	
	/**
	 * Presence flag for mId, needed because a long has no null. Only setId and convert write it,
	 * and while it is false getId throws even though mId reads 0.
	 */
	private boolean mHasId;
	
	//登录密码
	private String mPassword;
	
	//电话号码
	private String mPhone;
	
	//科目
	private String mSubject;
	
	//姓名
	private String mName;
	
	//星级评分
	private int mStar;
	
	/**
	 * Same role for mStar; setStar raises it.
	 */
	private boolean mHasStar;
	
	//头像
	private String mHeadPortrait;
	
	//学校
	private String mSchool;
	
	//年级
	private String mGrade;
	
	//自我介绍
	private String mIntro;
	
	//教学经验
	private String mExperience;
	
	//状态
	private int mStatus;
	
	private boolean mHasStatus;
	
	//在线离线情况
	private int mOnlineStatus;
	
	/**
	 * onObtainField passes this flag alongside the value, as it does for the other three flagged
	 * fields.
	 */
	private boolean mHasOnlineStatus;
	
	/**
	 * 获取：老师ID
	 */
	public long getId(){
		if(!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}
	/**
	 * 获取：登录密码
	 */
	public String getPassword(){
		// Null stands for absent, so setPassword(null) puts the field back into the throwing
		// state. The other string getters follow the same rule.
		if(mPassword == null)
			throw new VModelAccessException(this, S_PASSWORD);
		return mPassword;
	}
	/**
	 * 获取：电话号码
	 */
	public String getPhone(){
		if(mPhone == null)
			throw new VModelAccessException(this, S_PHONE);
		return mPhone;
	}
	/**
	 * 获取：科目
	 */
	public String getSubject(){
		if(mSubject == null)
			throw new VModelAccessException(this, S_SUBJECT);
		return mSubject;
	}
	/**
	 * 获取：姓名
	 */
	public String getName(){
		if(mName == null)
			throw new VModelAccessException(this, S_NAME);
		return mName;
	}
	/**
	 * 获取：星级评分
	 */
	public int getStar(){
		if(!mHasStar)
			throw new VModelAccessException(this, S_STAR);
		return mStar;
	}
	/**
	 * 获取：头像
	 */
	public String getHeadPortrait(){
		if(mHeadPortrait == null)
			throw new VModelAccessException(this, S_HEAD_PORTRAIT);
		return mHeadPortrait;
	}
	/**
	 * 获取：学校
	 */
	public String getSchool(){
		if(mSchool == null)
			throw new VModelAccessException(this, S_SCHOOL);
		return mSchool;
	}
	/**
	 * 获取：年级
	 */
	public String getGrade(){
		if(mGrade == null)
			throw new VModelAccessException(this, S_GRADE);
		return mGrade;
	}
	/**
	 * 获取：自我介绍
	 */
	public String getIntro(){
		if(mIntro == null)
			throw new VModelAccessException(this, S_INTRO);
		return mIntro;
	}
	/**
	 * 获取：教学经验
	 */
	public String getExperience(){
		if(mExperience == null)
			throw new VModelAccessException(this, S_EXPERIENCE);
		return mExperience;
	}
	/**
	 * 获取：状态
	 */
	public int getStatus(){
		if(!mHasStatus)
			throw new VModelAccessException(this, S_STATUS);
		return mStatus;
	}
	/**
	 * 获取：在线离线情况
	 */
	public int getOnlineStatus(){
		if(!mHasOnlineStatus)
			throw new VModelAccessException(this, S_ONLINE_STATUS);
		return mOnlineStatus;
	}
	
	/**
	 * 设置：老师ID
	 */
	public void setId(long id){
		mId = id;
		mHasId = true;
	}
	/**
	 * 设置：登录密码
	 */
	public void setPassword(String password){
		mPassword = password;
	}
	/**
	 * 设置：电话号码
	 */
	public void setPhone(String phone){
		mPhone = phone;
	}
	/**
	 * 设置：科目
	 */
	public void setSubject(String subject){
		mSubject = subject;
	}
	/**
	 * 设置：姓名
	 */
	public void setName(String name){
		mName = name;
	}
	/**
	 * 设置：星级评分
	 */
	public void setStar(int star){
		// Any int is stored, including 0 or negatives, and the flag is raised. The only way it
		// becomes false again is convert copying a false flag from another WTeacher.
		mStar = star;
		mHasStar = true;
	}
	/**
	 * 设置：头像
	 */
	public void setHeadPortrait(String headPortrait){
		mHeadPortrait = headPortrait;
	}
	/**
	 * 设置：学校
	 */
	public void setSchool(String school){
		mSchool = school;
	}
	/**
	 * 设置：年级
	 */
	public void setGrade(String grade){
		mGrade = grade;
	}
	/**
	 * 设置：自我介绍
	 */
	public void setIntro(String intro){
		mIntro = intro;
	}
	/**
	 * 设置：教学经验
	 */
	public void setExperience(String experience){
		mExperience = experience;
	}
	/**
	 * 设置：状态
	 */
	public void setStatus(int status){
		mStatus = status;
		mHasStatus = true;
	}
	/**
	 * 设置：在线离线情况
	 */
	public void setOnlineStatus(int online_status){
		mOnlineStatus = online_status;
		mHasOnlineStatus = true;
	}
	
	/**
	 * 是否设置过：老师ID
	 */
	public boolean hasId(){
		return mHasId;
	}
	/**
	 * 是否设置过：登录密码
	 */
	public boolean hasPassword(){
		return (mPassword != null);
	}
	/**
	 * 是否设置过：电话号码
	 */
	public boolean hasPhone(){
		return (mPhone != null);
	}
	/**
	 * 是否设置过：科目
	 */
	public boolean hasSubject(){
		return (mSubject != null);
	}
	/**
	 * 是否设置过：姓名
	 */
	public boolean hasName(){
		return (mName != null);
	}
	/**
	 * 是否设置过：星级评分
	 */
	public boolean hasStar(){
		return mHasStar;
	}
	/**
	 * 是否设置过：头像
	 */
	public boolean hasHeadPortrait(){
		return (mHeadPortrait != null);
	}
	/**
	 * 是否设置过：学校
	 */
	public boolean hasSchool(){
		return (mSchool != null);
	}
	/**
	 * 是否设置过：年级
	 */
	public boolean hasGrade(){
		return (mGrade != null);
	}
	/**
	 * 是否设置过：自我介绍
	 */
	public boolean hasIntro(){
		return (mIntro != null);
	}
	/**
	 * 是否设置过：教学经验
	 */
	public boolean hasExperience(){
		return (mExperience != null);
	}
	/**
	 * 是否设置过：状态
	 */
	public boolean hasStatus(){
		return mHasStatus;
	}
	/**
	 * 是否设置过：在线离线情况
	 */
	public boolean hasOnlineStatus(){
		return mHasOnlineStatus;
	}
	
	
	@Override
	protected void onObtainField(int mark, IVFieldSetter destFieldGetter) {
		// Either key form selects the field: NAME or index 4 writes mName under "name". Index 1 is
		// phone and index 2 is password, so the index order differs from the order of the
		// constants. Flagged fields pass their flag with the value, string fields pass the value
		// as it is (possibly null), and unmatched marks go to the superclass.
		switch(mark){
		case ID:
		case 0:
			destFieldGetter.setLongValue(mHasId, S_ID, mId);
			break;
		case PASSWORD:
		case 2:
			destFieldGetter.setStringValue(S_PASSWORD, mPassword);
			break;
		case PHONE:
		case 1:
			destFieldGetter.setStringValue(S_PHONE, mPhone);
			break;
		case SUBJECT:
		case 3:
			destFieldGetter.setStringValue(S_SUBJECT, mSubject);
			break;
		case NAME:
		case 4:
			destFieldGetter.setStringValue(S_NAME, mName);
			break;
		case STAR:
		case 5:
			// For example, mark 5 after setStar(4) calls setIntValue(true, "star", 4). Before any
			// setStar it calls setIntValue(false, "star", 0).
			destFieldGetter.setIntValue(mHasStar, S_STAR, mStar);
			break;
		case HEAD_PORTRAIT:
		case 6:
			destFieldGetter.setStringValue(S_HEAD_PORTRAIT, mHeadPortrait);
			break;
		case SCHOOL:
		case 7:
			destFieldGetter.setStringValue(S_SCHOOL, mSchool);
			break;
		case GRADE:
		case 8:
			destFieldGetter.setStringValue(S_GRADE, mGrade);
			break;
		case INTRO:
		case 9:
			destFieldGetter.setStringValue(S_INTRO, mIntro);
			break;
		case EXPERIENCE:
		case 10:
			destFieldGetter.setStringValue(S_EXPERIENCE, mExperience);
			break;
		case STATUS:
		case 11:
			destFieldGetter.setIntValue(mHasStatus, S_STATUS, mStatus);
			break;
		case ONLINE_STATUS:
		case 12:
			destFieldGetter.setIntValue(mHasOnlineStatus, S_ONLINE_STATUS, mOnlineStatus);
			break;
		default:
			super.onObtainField(mark, destFieldGetter);
			break;
		}
	}
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter sourceFieldSetter) {
		// Mirrors onObtainField with the same key and index pairs. It reads the typed value from
		// the source and routes it through the public setters, so presence flags are raised as
		// well. It returns true for every field matched here; for any other mark it returns the
		// superclass answer.
		switch(mark){
		case ID:
		case 0:
			setId(sourceFieldSetter.getLongValue());
			return true;
		case PASSWORD:
		case 2:
			setPassword(sourceFieldSetter.getStringValue());
			return true;
		case PHONE:
		case 1:
			setPhone(sourceFieldSetter.getStringValue());
			return true;
		case SUBJECT:
		case 3:
			setSubject(sourceFieldSetter.getStringValue());
			return true;
		case NAME:
		case 4:
			setName(sourceFieldSetter.getStringValue());
			return true;
		case STAR:
		case 5:
			setStar(sourceFieldSetter.getIntValue());
			return true;
		case HEAD_PORTRAIT:
		case 6:
			setHeadPortrait(sourceFieldSetter.getStringValue());
			return true;
		case SCHOOL:
		case 7:
			setSchool(sourceFieldSetter.getStringValue());
			return true;
		case GRADE:
		case 8:
			setGrade(sourceFieldSetter.getStringValue());
			return true;
		case INTRO:
		case 9:
			setIntro(sourceFieldSetter.getStringValue());
			return true;
		case EXPERIENCE:
		case 10:
			setExperience(sourceFieldSetter.getStringValue());
			return true;
		case STATUS:
		case 11:
			setStatus(sourceFieldSetter.getIntValue());
			return true;
		case ONLINE_STATUS:
		case 12:
			setOnlineStatus(sourceFieldSetter.getIntValue());
			return true;
		default:
			return super.onAssignField(mark, sourceFieldSetter);
		}
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T destModel) {
		// The copy runs only when the target is a WTeacher or a subclass, and flags travel with
		// their values, so an absent source field stays absent in the target. super.convert runs
		// in every case and supplies the result.
		if(destModel instanceof WTeacher){
			WTeacher dest = (WTeacher)destModel;
			dest.mId = mId;
			dest.mHasId = mHasId;
			dest.mPassword = mPassword;
			dest.mPhone = mPhone;
			dest.mSubject = mSubject;
			dest.mName = mName;
			dest.mStar = mStar;
			dest.mHasStar = mHasStar;
			dest.mHeadPortrait = mHeadPortrait;
			dest.mSchool = mSchool;
			dest.mGrade = mGrade;
			dest.mIntro = mIntro;
			dest.mExperience = mExperience;
			dest.mStatus = mStatus;
			dest.mHasStatus = mHasStatus;
			dest.mOnlineStatus = mOnlineStatus;
			dest.mHasOnlineStatus = mHasOnlineStatus;
		}
		return super.convert(destModel);
	}
	@Override
	public int getMemberCount() {
		// Adds this class's 13 fields, which match indices 0 to 12 in the switches, to the
		// superclass count.
		return (super.getMemberCount() + 13);
	}

}
