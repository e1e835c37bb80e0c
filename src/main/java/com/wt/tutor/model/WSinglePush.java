/*
 * Carries one push message made of an app type number plus alias, title and content strings, any
 * of which may be unset. The int app type keeps an mHasAppType flag that its setter raises, and
 * each string is unset while it is null. Each getter throws VModelAccessException on an unset
 * field. The base model moves fields through onObtainField and onAssignField by position 0 to 3 or
 * by int constant, and convert copies the state into another WSinglePush.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WSinglePush extends VBaseObjectModel{

	/**
	 * Tells an unset app type apart from a real 0; only convert can set it back to false, by
	 * copying from an unset source.
	 */
	private boolean mHasAppType;
	private int mAppType;
	private String mAlias;
	private String mTitle;
	private String mContent;
	
	public final static String S_APP_TYPE="app_type";
	public final static String S_ALIAS="alias";
	public final static String S_TITLE="title";
	public final static String S_CONTENT="content";
	
	public final static int APP_TYPE=1167850136;
	public final static int ALIAS=92902992;
	public final static int TITLE=110371416;
	public final static int CONTENT=951530617;
	
	public int getAppType() {
		if (!mHasAppType) throw new VModelAccessException(this,S_APP_TYPE);
		return mAppType;
	}

	public String getAlias() {
		if (mAlias==null) throw new VModelAccessException(this,S_ALIAS);
		return mAlias;
	}

	public String getTitle() {
		if (mTitle==null) throw new VModelAccessException(this,S_TITLE);
		return mTitle;
	}

	public String getContent() {
		if (mContent==null) throw new VModelAccessException(this,S_CONTENT);
		return mContent;
	}

	public void setAppType(int value) {
		mAppType=value;
		mHasAppType=true;
	}

	public void setAlias(String value) {
		mAlias=value;
	}

	public void setTitle(String value) {
		mTitle=value;
	}

	public void setContent(String value) {
		mContent=value;
	}

	public boolean hasAppType() {
		return mHasAppType;
	}

	public boolean hasAlias() {
		return mAlias!=null;
	}

	public boolean hasTitle() {
		return mTitle!=null;
	}

	public boolean hasContent() {
		return mContent!=null;
	}

	/**
	 * Case 0 shares a branch with APP_TYPE, 1 with ALIAS, 2 with TITLE and 3 with CONTENT, and
	 * other marks go to the base class.
	 */
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {
		switch (mark) {
		case 0:
		case APP_TYPE:
			setter.setIntValue(mHasAppType,S_APP_TYPE,mAppType);
			break;
		case 1:
		case ALIAS:
			setter.setStringValue(S_ALIAS,mAlias);
			break;
		case 2:
		case TITLE:
			setter.setStringValue(S_TITLE,mTitle);
			break;
		case 3:
		case CONTENT:
			setter.setStringValue(S_CONTENT,mContent);
			break;
		default:
			super.onObtainField(mark,setter);
			break;
		}
	}

	/**
	 * Returns true for the four marks handled here. The string setters accept null, which leaves
	 * that field unset.
	 */
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		boolean rc=true;
		switch (mark){
		case 0:
		case APP_TYPE:
			setAppType(getter.getIntValue());
			break;
		case 1:
		case ALIAS:
			setAlias(getter.getStringValue());
			break;
		case 2:
		case TITLE:
			setTitle(getter.getStringValue());
			break;
		case 3:
		case CONTENT:
			setContent(getter.getStringValue());
			break;
		default:
			rc=super.onAssignField(mark,getter);
			break;
		}
		return rc;
	}

	/**
	 * Copies the flag together with the app type value, so an unset app type stays unset in the
	 * target.
	 */
	@Override
	public <T extends IVModel> T convert(T newObject) {
		if (newObject instanceof WSinglePush) {
			WSinglePush no=(WSinglePush)newObject;
			no.mAppType=this.mAppType;
			no.mHasAppType=this.mHasAppType;
			no.mAlias=this.mAlias;
			no.mTitle=this.mTitle;
			no.mContent=this.mContent;
		}
		return super.convert(newObject);
	}

	/**
	 * Adds four fields on top of the base count.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount()+4;
	}
}
