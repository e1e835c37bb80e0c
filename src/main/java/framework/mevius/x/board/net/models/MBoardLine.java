package framework.mevius.x.board.net.models;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 模块名: 模型对象
 * 
 * 这是一个 PrilaRex 模型对象
 */
public class MBoardLine extends VBaseObjectModel {

	public static final int SCREEN_TAG = -417031865; // field screen_tag
	public static final String S_SCREEN_TAG = "screen_tag";

	private String mScreenTag;

	public static final int PAGE = 3433103; // field page
	public static final String S_PAGE = "page";

	private boolean mHasPage;
	private int mPage;

	public static final int COLOR = 94842723; // field color
	public static final String S_COLOR = "color";

	private boolean mHasColor;
	private int mColor;

	public static final int STROKE_WIDTH = -241402625; // field stroke_width
	public static final String S_STROKE_WIDTH = "stroke_width";

	private boolean mHasStrokeWidth;
	private float mStrokeWidth;

	public static final int SCALE_X1 = -891851314; // field scale_x1
	public static final String S_SCALE_X1 = "scale_x1";

	private boolean mHasScaleX1;
	private float mScaleX1;

	public static final int SCALE_Y1 = -891851283; // field scale_y1
	public static final String S_SCALE_Y1 = "scale_y1";

	private boolean mHasScaleY1;
	private float mScaleY1;

	public static final int SCALE_X2 = -891851313; // field scale_x2
	public static final String S_SCALE_X2 = "scale_x2";

	private boolean mHasScaleX2;
	private float mScaleX2;

	public static final int SCALE_Y2 = -891851282; // field scale_y2
	public static final String S_SCALE_Y2 = "scale_y2";

	private boolean mHasScaleY2;
	private float mScaleY2;

	public MBoardLine(){
		super();
	}

	/**
	 * 
	 * Returns the screen_tag value.
	 * <p>
	 * 获取字段 <code>screen_tag</code> 的值.
	 * <p>
	 * 
	 * Otherwise <code>VModelAccessException</code> is thrown.
	 * <p>
	 * 当字段值尚未设置时，会抛出 <code>VModelAccessException</code> 异常.
	 * <p>
	 * 
	 * @return
	 * 
	 * @throws VModelAccessException
	 */
	public String getScreenTag(){
		if(mScreenTag==null){
			throw new VModelAccessException(this, S_SCREEN_TAG);
		}
		return mScreenTag;
	}

	/**
	 * 
	 * Returns the page value.
	 * <p>
	 * 获取字段 <code>page</code> 的值.
	 * <p>
	 * 
	 * Otherwise <code>VModelAccessException</code> is thrown.
	 * <p>
	 * 当字段值尚未设置时，会抛出 <code>VModelAccessException</code> 异常.
	 * <p>
	 * 
	 * @return
	 * 
	 * @throws VModelAccessException
	 */
	public int getPage(){
		if(!mHasPage){
			throw new VModelAccessException(this, S_PAGE);
		}
		return mPage;
	}

	/**
	 * 
	 * Returns the color value.
	 * <p>
	 * 获取字段 <code>color</code> 的值.
	 * <p>
	 * 
	 * Otherwise <code>VModelAccessException</code> is thrown.
	 * <p>
	 * 当字段值尚未设置时，会抛出 <code>VModelAccessException</code> 异常.
	 * <p>
	 * 
	 * @return
	 * 
	 * @throws VModelAccessException
	 */
	public int getColor(){
		if(!mHasColor){
			throw new VModelAccessException(this, S_COLOR);
		}
		return mColor;
	}

	/**
	 * 
	 * Returns the stroke_width value.
	 * <p>
	 * 获取字段 <code>stroke_width</code> 的值.
	 * <p>
	 * 
	 * Otherwise <code>VModelAccessException</code> is thrown.
	 * <p>
	 * 当字段值尚未设置时，会抛出 <code>VModelAccessException</code> 异常.
	 * <p>
	 * 
	 * @return
	 * 
	 * @throws VModelAccessException
	 */
	public float getStrokeWidth(){
		if(!mHasStrokeWidth){
			throw new VModelAccessException(this, S_STROKE_WIDTH);
		}
		return mStrokeWidth;
	}

	/**
	 * 
	 * Returns the scale_x1 value.
	 * <p>
	 * 获取字段 <code>scale_x1</code> 的值.
	 * <p>
	 * 
	 * Otherwise <code>VModelAccessException</code> is thrown.
	 * <p>
	 * 当字段值尚未设置时，会抛出 <code>VModelAccessException</code> 异常.
	 * <p>
	 * 
	 * @return
	 * 
	 * @throws VModelAccessException
	 */
	public float getScaleX1(){
		if(!mHasScaleX1){
			throw new VModelAccessException(this, S_SCALE_X1);
		}
		return mScaleX1;
	}

	/**
	 * 
	 * Returns the scale_y1 value.
	 * <p>
	 * 获取字段 <code>scale_y1</code> 的值.
	 * <p>
	 * 
	 * Otherwise <code>VModelAccessException</code> is thrown.
	 * <p>
	 * 当字段值尚未设置时，会抛出 <code>VModelAccessException</code> 异常.
	 * <p>
	 * 
	 * @return
	 * 
	 * @throws VModelAccessException
	 */
	public float getScaleY1(){
		if(!mHasScaleY1){
			throw new VModelAccessException(this, S_SCALE_Y1);
		}
		return mScaleY1;
	}

	/**
	 * 
	 * Returns the scale_x2 value.
	 * <p>
	 * 获取字段 <code>scale_x2</code> 的值.
	 * <p>
	 * 
	 * Otherwise <code>VModelAccessException</code> is thrown.
	 * <p>
	 * 当字段值尚未设置时，会抛出 <code>VModelAccessException</code> 异常.
	 * <p>
	 * 
	 * @return
	 * 
	 * @throws VModelAccessException
	 */
	public float getScaleX2(){
		if(!mHasScaleX2){
			throw new VModelAccessException(this, S_SCALE_X2);
		}
		return mScaleX2;
	}

	/**
	 * 
	 * Returns the scale_y2 value.
	 * <p>
	 * 获取字段 <code>scale_y2</code> 的值.
	 * <p>
	 * 
	 * Otherwise <code>VModelAccessException</code> is thrown.
	 * <p>
	 * 当字段值尚未设置时，会抛出 <code>VModelAccessException</code> 异常.
	 * <p>
	 * 
	 * @return
	 * 
	 * @throws VModelAccessException
	 */
	public float getScaleY2(){
		if(!mHasScaleY2){
			throw new VModelAccessException(this, S_SCALE_Y2);
		}
		return mScaleY2;
	}

	/**
	 * 
	 * Sets the screen_tag value.
	 * <p>
	 * 设置字段 <code>screen_tag</code> 的值.
	 * <p>
	 * 
	 * @param value
	 */
	public void setScreenTag(String value){
		mScreenTag = value;
	}

	/**
	 * 
	 * Sets the page value.
	 * <p>
	 * 设置字段 <code>page</code> 的值.
	 * <p>
	 * 
	 * @param value
	 */
	public void setPage(int value){
		mPage = value;
		mHasPage = true;
	}

	/**
	 * 
	 * Sets the color value.
	 * <p>
	 * 设置字段 <code>color</code> 的值.
	 * <p>
	 * 
	 * @param value
	 */
	public void setColor(int value){
		mColor = value;
		mHasColor = true;
	}

	/**
	 * 
	 * Sets the stroke_width value.
	 * <p>
	 * 设置字段 <code>stroke_width</code> 的值.
	 * <p>
	 * 
	 * @param value
	 */
	public void setStrokeWidth(float value){
		mStrokeWidth = value;
		mHasStrokeWidth = true;
	}

	/**
	 * 
	 * Sets the scale_x1 value.
	 * <p>
	 * 设置字段 <code>scale_x1</code> 的值.
	 * <p>
	 * 
	 * @param value
	 */
	public void setScaleX1(float value){
		mScaleX1 = value;
		mHasScaleX1 = true;
	}

	/**
	 * 
	 * Sets the scale_y1 value.
	 * <p>
	 * 设置字段 <code>scale_y1</code> 的值.
	 * <p>
	 * 
	 * @param value
	 */
	public void setScaleY1(float value){
		mScaleY1 = value;
		mHasScaleY1 = true;
	}

	/**
	 * 
	 * Sets the scale_x2 value.
	 * <p>
	 * 设置字段 <code>scale_x2</code> 的值.
	 * <p>
	 * 
	 * @param value
	 */
	public void setScaleX2(float value){
		mScaleX2 = value;
		mHasScaleX2 = true;
	}

	/**
	 * 
	 * Sets the scale_y2 value.
	 * <p>
	 * 设置字段 <code>scale_y2</code> 的值.
	 * <p>
	 * 
	 * @param value
	 */
	public void setScaleY2(float value){
		mScaleY2 = value;
		mHasScaleY2 = true;
	}

	/**
	 * 
	 * Returns true if the field <code>screen_tag</code> is set, otherwise
	 * false.
	 * <p>
	 * 检查字段 <code>screen_tag</code> 是否已经设置过值.
	 * <p>
	 * 
	 * @return
	 */
	public boolean hasScreenTag(){
		return mScreenTag!=null;
	}

	/**
	 * 
	 * Returns true if the field <code>page</code> is set, otherwise false.
	 * <p>
	 * 检查字段 <code>page</code> 是否已经设置过值.
	 * <p>
	 * 
	 * @return
	 */
	public boolean hasPage(){
		return mHasPage;
	}

	/**
	 * 
	 * Returns true if the field <code>color</code> is set, otherwise false.
	 * <p>
	 * 检查字段 <code>color</code> 是否已经设置过值.
	 * <p>
	 * 
	 * @return
	 */
	public boolean hasColor(){
		return mHasColor;
	}

	/**
	 * 
	 * Returns true if the field <code>stroke_width</code> is set, otherwise
	 * false.
	 * <p>
	 * 检查字段 <code>stroke_width</code> 是否已经设置过值.
	 * <p>
	 * 
	 * @return
	 */
	public boolean hasStrokeWidth(){
		return mHasStrokeWidth;
	}

	/**
	 * 
	 * Returns true if the field <code>scale_x1</code> is set, otherwise false.
	 * <p>
	 * 检查字段 <code>scale_x1</code> 是否已经设置过值.
	 * <p>
	 * 
	 * @return
	 */
	public boolean hasScaleX1(){
		return mHasScaleX1;
	}

	/**
	 * 
	 * Returns true if the field <code>scale_y1</code> is set, otherwise false.
	 * <p>
	 * 检查字段 <code>scale_y1</code> 是否已经设置过值.
	 * <p>
	 * 
	 * @return
	 */
	public boolean hasScaleY1(){
		return mHasScaleY1;
	}

	/**
	 * 
	 * Returns true if the field <code>scale_x2</code> is set, otherwise false.
	 * <p>
	 * 检查字段 <code>scale_x2</code> 是否已经设置过值.
	 * <p>
	 * 
	 * @return
	 */
	public boolean hasScaleX2(){
		return mHasScaleX2;
	}

	/**
	 * 
	 * Returns true if the field <code>scale_y2</code> is set, otherwise false.
	 * <p>
	 * 检查字段 <code>scale_y2</code> 是否已经设置过值.
	 * <p>
	 * 
	 * @return
	 */
	public boolean hasScaleY2(){
		return mHasScaleY2;
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter setter){
		switch(mark){
			case SCREEN_TAG:
			case 0:
				setter.setStringValue(S_SCREEN_TAG, mScreenTag);
				break;
			case PAGE:
			case 1:
				setter.setIntValue(mHasPage, S_PAGE, mPage);
				break;
			case COLOR:
			case 2:
				setter.setIntValue(mHasColor, S_COLOR, mColor);
				break;
			case STROKE_WIDTH:
			case 3:
				setter.setFloatValue(mHasStrokeWidth, S_STROKE_WIDTH, mStrokeWidth);
				break;
			case SCALE_X1:
			case 4:
				setter.setFloatValue(mHasScaleX1, S_SCALE_X1, mScaleX1);
				break;
			case SCALE_Y1:
			case 5:
				setter.setFloatValue(mHasScaleY1, S_SCALE_Y1, mScaleY1);
				break;
			case SCALE_X2:
			case 6:
				setter.setFloatValue(mHasScaleX2, S_SCALE_X2, mScaleX2);
				break;
			case SCALE_Y2:
			case 7:
				setter.setFloatValue(mHasScaleY2, S_SCALE_Y2, mScaleY2);
				break;
			default:
				super.onObtainField(mark, setter);
				break;
		}
	}

	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter){
		switch(mark){
			case SCREEN_TAG:
			case 0:
				setScreenTag(getter.getStringValue());
				break;
			case PAGE:
			case 1:
				setPage(getter.getIntValue());
				break;
			case COLOR:
			case 2:
				setColor(getter.getIntValue());
				break;
			case STROKE_WIDTH:
			case 3:
				setStrokeWidth(getter.getFloatValue());
				break;
			case SCALE_X1:
			case 4:
				setScaleX1(getter.getFloatValue());
				break;
			case SCALE_Y1:
			case 5:
				setScaleY1(getter.getFloatValue());
				break;
			case SCALE_X2:
			case 6:
				setScaleX2(getter.getFloatValue());
				break;
			case SCALE_Y2:
			case 7:
				setScaleY2(getter.getFloatValue());
				break;
			default:
				return super.onAssignField(mark, getter);
		}
		return true;
	}

	@Override
	public <T extends IVModel> T convert(T newModel){
		if(newModel instanceof MBoardLine){
			MBoardLine m = (MBoardLine)newModel;
			m.mScreenTag = mScreenTag;
			m.mPage = mPage;
			m.mHasPage = mHasPage;
			m.mColor = mColor;
			m.mHasColor = mHasColor;
			m.mStrokeWidth = mStrokeWidth;
			m.mHasStrokeWidth = mHasStrokeWidth;
			m.mScaleX1 = mScaleX1;
			m.mHasScaleX1 = mHasScaleX1;
			m.mScaleY1 = mScaleY1;
			m.mHasScaleY1 = mHasScaleY1;
			m.mScaleX2 = mScaleX2;
			m.mHasScaleX2 = mHasScaleX2;
			m.mScaleY2 = mScaleY2;
			m.mHasScaleY2 = mHasScaleY2;
		}
		return super.convert(newModel);
	}

	@Override
	public int getMemberCount(){
		return super.getMemberCount()+8;
	}
}
