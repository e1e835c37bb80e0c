/*
 * Holds an administrator's account, password and name as three nullable strings. Each has a getter
 * that throws VModelAccessException while the field is null, plus a setter and a has method. The
 * framework reaches the fields through named keys or indices 0 to 2 in onObtainField and
 * onAssignField. convert copies all three into another WTeacherAdmin before deferring to the
 * superclass.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 老师管理员
 */
public class WTeacherAdmin extends VBaseObjectModel{
	
	/**
	 * PASSWORD and NAME hold the same values as the WTeacher constants with those names, and
	 * ACCOUNT is new. Each shares a switch case with a positional index.
	 */
	public static final int ACCOUNT = -1177318867;
	public static final int PASSWORD = 1216985755;
	public static final int NAME = 3373707;
	public static final String S_ACCOUNT = "account";
	public static final String S_PASSWORD = "password";
	public static final String S_NAME = "name";
	
	
	//管理员账号
	private String mAccount;
	
	//登录密码
	private String mPassword;
	
	//姓名
	private String mName;
	
	/**
	 * 获取：管理员账号
	 */
	public String getAccount(){
		// Absence is null alone, so setAccount(null) returns the field to the throwing state; the
		// password and name getters behave the same way.
		if(mAccount == null)
			throw new VModelAccessException(this, S_ACCOUNT);
		return mAccount;
	}
	/**
	 * 获取：登录密码
	 */
	public String getPassword(){
		if(mPassword == null)
			throw new VModelAccessException(this, S_PASSWORD);
		return mPassword;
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
	 * 设置：管理员账号
	 */
	public void setAccount(String account){
		mAccount = account;
	}
	/**
	 * 设置：登录密码
	 */
	public void setPassword(String password){
		mPassword = password;
	}
	/**
	 * 设置：姓名
	 */
	public void setName(String name){
		mName = name;
	}
	
	/**
	 * 是否设置过：管理员账号
	 */
	public boolean hasAccount(){
		return (mAccount != null);
	}
	/**
	 * 是否设置过：登录密码
	 */
	public boolean hasPassword(){
		return (mPassword != null);
	}
	/**
	 * 是否设置过：姓名
	 */
	public boolean hasName(){
		return (mName != null);
	}
	
	
	@Override
	protected void onObtainField(int mark, IVFieldSetter destFieldGetter) {
		// Here index 1 is password and index 2 is name, following the declaration order. The same
		// index numbers therefore pick different fields than in WTeacher, where 1 is phone.
		switch(mark){
		case ACCOUNT:
		case 0:
			destFieldGetter.setStringValue(S_ACCOUNT, mAccount);
			break;
		case PASSWORD:
		case 1:
			destFieldGetter.setStringValue(S_PASSWORD, mPassword);
			break;
		case NAME:
		case 2:
			destFieldGetter.setStringValue(S_NAME, mName);
			break;
		default:
			super.onObtainField(mark, destFieldGetter);
			break;
		}
	}
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter sourceFieldSetter) {
		switch(mark){
		case ACCOUNT:
		case 0:
			setAccount(sourceFieldSetter.getStringValue());
			return true;
		case PASSWORD:
		case 1:
			setPassword(sourceFieldSetter.getStringValue());
			return true;
		case NAME:
		case 2:
			setName(sourceFieldSetter.getStringValue());
			return true;
		default:
			return super.onAssignField(mark, sourceFieldSetter);
		}
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T destModel) {
		// Strings are assigned by reference. Because String is immutable, a later set on one
		// object does not change the other.
		if(destModel instanceof WTeacherAdmin){
			WTeacherAdmin dest = (WTeacherAdmin)destModel;
			dest.mAccount = mAccount;
			dest.mPassword = mPassword;
			dest.mName = mName;
		}
		return super.convert(destModel);
	}
	@Override
	public int getMemberCount() {
		return (super.getMemberCount() + 3);
	}

}
