/*
 * Describes a triangle by a color, a page number and three WPoint vertices, each readable through
 * a getter that throws VModelAccessException until set. Color and page are ints with separate
 * presence flags, and the points count as present when non-null. The framework reaches the five
 * fields by named key or by index 0 to 4. createModel returns a fresh WPoint when asked for one of
 * the point keys. convert copies all fields into another WTriangle, passing the points by
 * reference.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 三角形模型
 */
public class WTriangle extends VBaseObjectModel{
	
	public static final int COLOR = 94842723;
	public static final int PAGE = 3433103;
	public static final int START_POINT = -1526387853;
	public static final int MIDDLE_POINT = 170610278;
	public static final int END_POINT = 1948971308;
	public static final String S_COLOR = "color";
	public static final String S_PAGE = "page";
	public static final String S_START_POINT = "start_point";
	public static final String S_MIDDLE_POINT = "middle_point";
	public static final String S_END_POINT = "end_point";
	
	
	//颜色
	private int mColor;
	
	/**
	 * Set by setColor and copied by convert. While it is false, getColor throws even though mColor
	 * reads 0; mHasPage plays the same role for mPage.
	 */
	private boolean mHasColor;
	
	//页数
	private int mPage;
	
	private boolean mHasPage;
	
	//起始点
	private WPoint mStartPoint;
	
	//中间点
	private WPoint mMiddlePoint;
	
	//终点
	private WPoint mEndPoint;
	
	/**
	 * 获取：颜色
	 */
	public int getColor(){
		if(!mHasColor)
			throw new VModelAccessException(this, S_COLOR);
		return mColor;
	}
	/**
	 * 获取：页数
	 */
	public int getPage(){
		if(!mHasPage)
			throw new VModelAccessException(this, S_PAGE);
		return mPage;
	}
	/**
	 * 获取：起始点
	 */
	public WPoint getStartPoint(){
		if(mStartPoint == null)
			throw new VModelAccessException(this, S_START_POINT);
		return mStartPoint;
	}
	/**
	 * 获取：中间点
	 */
	public WPoint getMiddlePoint(){
		if(mMiddlePoint == null)
			throw new VModelAccessException(this, S_MIDDLE_POINT);
		return mMiddlePoint;
	}
	/**
	 * 获取：终点
	 */
	public WPoint getEndPoint(){
		if(mEndPoint == null)
			throw new VModelAccessException(this, S_END_POINT);
		return mEndPoint;
	}
	
	/**
	 * 设置：颜色
	 */
	public void setColor(int color){
		mColor = color;
		mHasColor = true;
	}
	/**
	 * 设置：页数
	 */
	public void setPage(int page){
		mPage = page;
		mHasPage = true;
	}
	/**
	 * 设置：起始点
	 */
	public void setStartPoint(WPoint start_point){
		mStartPoint = start_point;
	}
	/**
	 * 设置：中间点
	 */
	public void setMiddlePoint(WPoint middle_point){
		mMiddlePoint = middle_point;
	}
	/**
	 * 设置：终点
	 */
	public void setEndPoint(WPoint end_point){
		mEndPoint = end_point;
	}
	
	/**
	 * 是否设置过：颜色
	 */
	public boolean hasColor(){
		return mHasColor;
	}
	/**
	 * 是否设置过：页数
	 */
	public boolean hasPage(){
		return mHasPage;
	}
	/**
	 * 是否设置过：起始点
	 */
	public boolean hasStartPoint(){
		return (mStartPoint != null);
	}
	/**
	 * 是否设置过：中间点
	 */
	public boolean hasMiddlePoint(){
		return (mMiddlePoint != null);
	}
	/**
	 * 是否设置过：终点
	 */
	public boolean hasEndPoint(){
		return (mEndPoint != null);
	}
	
	
	@Override
	public IVModel createModel(boolean isIndex, int mark, boolean createEmpty) {
		// The three named point keys each produce a new WPoint on every call, and isIndex and
		// createEmpty play no part in those cases. All other marks go to the superclass.
		switch(mark){
		case START_POINT:
			return new WPoint();
		case MIDDLE_POINT:
			return new WPoint();
		case END_POINT:
			return new WPoint();
		default:
			return super.createModel(isIndex, mark, createEmpty);
		}
	}
	@Override
	protected void onObtainField(int mark, IVFieldSetter destFieldGetter) {
		// Int fields go out with their presence flag. Points go through setModelValue as the
		// stored WPoint reference, or null if unset. For instance, mark 1 after setPage(3) sends
		// setIntValue(true, "page", 3).
		switch(mark){
		case COLOR:
		case 0:
			destFieldGetter.setIntValue(mHasColor, S_COLOR, mColor);
			break;
		case PAGE:
		case 1:
			destFieldGetter.setIntValue(mHasPage, S_PAGE, mPage);
			break;
		case START_POINT:
		case 2:
			destFieldGetter.setModelValue(S_START_POINT, mStartPoint);
			break;
		case MIDDLE_POINT:
		case 3:
			destFieldGetter.setModelValue(S_MIDDLE_POINT, mMiddlePoint);
			break;
		case END_POINT:
		case 4:
			destFieldGetter.setModelValue(S_END_POINT, mEndPoint);
			break;
		default:
			super.onObtainField(mark, destFieldGetter);
			break;
		}
	}
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter sourceFieldSetter) {
		switch(mark){
		case COLOR:
		case 0:
			setColor(sourceFieldSetter.getIntValue());
			return true;
		case PAGE:
		case 1:
			setPage(sourceFieldSetter.getIntValue());
			return true;
		case START_POINT:
		case 2:
			// The cast throws ClassCastException if the source holds any other model type. A null
			// value passes the cast and clears the start point. The middle and end point cases
			// behave the same way.
			setStartPoint((WPoint)sourceFieldSetter.getModelValue());
			return true;
		case MIDDLE_POINT:
		case 3:
			setMiddlePoint((WPoint)sourceFieldSetter.getModelValue());
			return true;
		case END_POINT:
		case 4:
			setEndPoint((WPoint)sourceFieldSetter.getModelValue());
			return true;
		default:
			return super.onAssignField(mark, sourceFieldSetter);
		}
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T destModel) {
		// Points are assigned by reference, so afterwards the source and target share the same
		// WPoint objects. A change made to one vertex object shows in both triangles.
		if(destModel instanceof WTriangle){
			WTriangle dest = (WTriangle)destModel;
			dest.mColor = mColor;
			dest.mHasColor = mHasColor;
			dest.mPage = mPage;
			dest.mHasPage = mHasPage;
			dest.mStartPoint = mStartPoint;
			dest.mMiddlePoint = mMiddlePoint;
			dest.mEndPoint = mEndPoint;
		}
		return super.convert(destModel);
	}
	@Override
	public int getMemberCount() {
		return (super.getMemberCount() + 5);
	}

}
