/*
 * Wraps one nullable title string, exposed through a getter, a setter and a has method. The
 * framework reaches it under TITLE or index 0, and convert copies it into another WTitleInfo.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 标题信息
 */
public class WTitleInfo extends VBaseObjectModel{
	
	public static final int TITLE = 110371416;
	public static final String S_TITLE = "title";
	
	//标题
	private String mTitle;
	
	/**
	 * 获取：标题
	 */
	public String getTitle(){
		// Throws VModelAccessException while mTitle is null, including after setTitle(null).
		if(mTitle == null)
			throw new VModelAccessException(this, S_TITLE);
		return mTitle;
	}
	
	/**
	 * 设置：标题
	 */
	public void setTitle(String title){
		mTitle = title;
	}
	
	/**
	 * 是否设置过：标题
	 */
	public boolean hasTitle(){
		return (mTitle != null);
	}
	
	
	@Override
	protected void onObtainField(int mark, IVFieldSetter destFieldGetter) {
		switch(mark){
		case TITLE:
		case 0:
			destFieldGetter.setStringValue(S_TITLE, mTitle);
			break;
		default:
			super.onObtainField(mark, destFieldGetter);
			break;
		}
	}
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter sourceFieldSetter) {
		switch(mark){
		case TITLE:
		case 0:
			setTitle(sourceFieldSetter.getStringValue());
			return true;
		default:
			return super.onAssignField(mark, sourceFieldSetter);
		}
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T destModel) {
		// For any other target type the copy is skipped, and super.convert runs either way and
		// supplies the result.
		if(destModel instanceof WTitleInfo){
			WTitleInfo dest = (WTitleInfo)destModel;
			dest.mTitle = mTitle;
		}
		return super.convert(destModel);
	}
	@Override
	public int getMemberCount() {
		// One field is added to the superclass count: the title, reached as TITLE or index 0 in
		// both switches.
		return (super.getMemberCount() + 1);
	}

}
