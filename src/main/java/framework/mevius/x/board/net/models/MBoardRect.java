/*
 * Holds one rectangle record: screen tag, page, color, stroke width, and two scale pairs labelled
 * 1 and 2, all optional. The screen tag counts as set when non-null. Each numeric field keeps a
 * has-flag that only its setter raises and that its getter checks, throwing VModelAccessException
 * otherwise. A generic model layer reads and writes the fields by int mark through onObtainField
 * and onAssignField, using either the named key or a position 0 to 7. convert copies the full
 * state into another MBoardRect.
 */
package framework.mevius.x.board.net.models;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class MBoardRect extends VBaseObjectModel{
	/**
	 * SCREEN_TAG and PAGE carry the same values as in MBoardPicture, so the same mark selects the
	 * same-named field in both classes.
	 */
	public static final int SCREEN_TAG = -417031865;
	public static final String S_SCREEN_TAG = "screen_tag";
	public static final int PAGE = 3433103;
	public static final String S_PAGE = "page";
	public static final int COLOR = 94842723;
	public static final String S_COLOR = "color";
	public static final int STROKE_WIDTH = -241402625;
	public static final String S_STROKE_WIDTH = "stroke_width";
	/**
	 * The four scale keys differ from each other by small amounts. Each must still stay distinct
	 * from the others and from positions 0 to 7, since all of them share one switch.
	 */
	public static final int SCALE_X1 = -891851314;
	public static final String S_SCALE_X1 = "scale_x1";
	public static final int SCALE_Y1 = -891851283;
	public static final String S_SCALE_Y1 = "scale_y1";
	public static final int SCALE_X2 = -891851313;
	public static final String S_SCALE_X2 = "scale_x2";
	public static final int SCALE_Y2 = -891851282;
	public static final String S_SCALE_Y2 = "scale_y2";

	/**
	 * Null marks this field unset, and setScreenTag(null) returns it to that state.
	 */
	private String mScreenTag;
	public String getScreenTag(){
		if(null==this.mScreenTag){
			throw new VModelAccessException(this, S_SCREEN_TAG);
		}
		return this.mScreenTag;
	}

	/**
	 * Page, color and stroke width each pair a value with a flag, so a 0 stored by a setter
	 * differs from a value never set.
	 */
	private int mPage;
	private boolean mHasPage;
	public int getPage(){
		if(!this.mHasPage){
			throw new VModelAccessException(this, S_PAGE);
		}
		return this.mPage;
	}

	private int mColor;
	private boolean mHasColor;
	public int getColor(){
		if(!this.mHasColor){
			throw new VModelAccessException(this, S_COLOR);
		}
		return this.mColor;
	}

	private float mStrokeWidth;
	private boolean mHasStrokeWidth;
	public float getStrokeWidth(){
		if(!this.mHasStrokeWidth){
			throw new VModelAccessException(this, S_STROKE_WIDTH);
		}
		return this.mStrokeWidth;
	}

	/**
	 * Scale values are floats with their own flags. Nothing here checks their range or the order
	 * between pairs 1 and 2, so any float is accepted, including negatives and NaN.
	 */
	private float mScaleX1;
	private boolean mHasScaleX1;
	public float getScaleX1(){
		if(!this.mHasScaleX1){
			throw new VModelAccessException(this, S_SCALE_X1);
		}
		return this.mScaleX1;
	}

	private float mScaleY1;
	private boolean mHasScaleY1;
	public float getScaleY1(){
		if(!this.mHasScaleY1){
			throw new VModelAccessException(this, S_SCALE_Y1);
		}
		return this.mScaleY1;
	}

	private float mScaleX2;
	private boolean mHasScaleX2;
	public float getScaleX2(){
		if(!this.mHasScaleX2){
			throw new VModelAccessException(this, S_SCALE_X2);
		}
		return this.mScaleX2;
	}

	private float mScaleY2;
	private boolean mHasScaleY2;
	public float getScaleY2(){
		if(!this.mHasScaleY2){
			throw new VModelAccessException(this, S_SCALE_Y2);
		}
		return this.mScaleY2;
	}

	/**
	 * Stores the reference as given. This is the only setter here that can return a field to
	 * unset, by passing null.
	 */
	public void setScreenTag(String screenTag){
		this.mScreenTag = screenTag;
	}
	public void setPage(int page){
		this.mPage = page;
		this.mHasPage = true;
	}
	public void setColor(int color){
		this.mColor = color;
		this.mHasColor = true;
	}
	public void setStrokeWidth(float strokeWidth){
		this.mStrokeWidth = strokeWidth;
		this.mHasStrokeWidth = true;
	}
	public void setScaleX1(float scaleX1){
		this.mScaleX1 = scaleX1;
		this.mHasScaleX1 = true;
	}
	public void setScaleY1(float scaleY1){
		this.mScaleY1 = scaleY1;
		this.mHasScaleY1 = true;
	}
	public void setScaleX2(float scaleX2){
		this.mScaleX2 = scaleX2;
		this.mHasScaleX2 = true;
	}
	public void setScaleY2(float scaleY2){
		this.mScaleY2 = scaleY2;
		this.mHasScaleY2 = true;
	}

	public boolean hasScreenTag(){
		return null!=this.mScreenTag;
	}

	public boolean hasPage(){
		return this.mHasPage;
	}

	public boolean hasColor(){
		return this.mHasColor;
	}

	public boolean hasStrokeWidth(){
		return this.mHasStrokeWidth;
	}

	public boolean hasScaleX1(){
		return this.mHasScaleX1;
	}

	public boolean hasScaleY1(){
		return this.mHasScaleY1;
	}

	public boolean hasScaleX2(){
		return this.mHasScaleX2;
	}

	public boolean hasScaleY2(){
		return this.mHasScaleY2;
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter dispatcher) {
		switch (mark) {
			case SCREEN_TAG:
			case 0:
				dispatcher.setStringValue(S_SCREEN_TAG,this.mScreenTag);
				break;
			case PAGE:
			case 1:
				dispatcher.setIntValue(this.mHasPage,S_PAGE,this.mPage);
				break;
			case COLOR:
			case 2:
				dispatcher.setIntValue(this.mHasColor,S_COLOR,this.mColor);
				break;
			case STROKE_WIDTH:
			case 3:
				dispatcher.setFloatValue(this.mHasStrokeWidth,S_STROKE_WIDTH,this.mStrokeWidth);
				break;
			case SCALE_X1:
			case 4:
				dispatcher.setFloatValue(this.mHasScaleX1,S_SCALE_X1,this.mScaleX1);
				break;
			case SCALE_Y1:
			case 5:
				dispatcher.setFloatValue(this.mHasScaleY1,S_SCALE_Y1,this.mScaleY1);
				break;
			case SCALE_X2:
			case 6:
				dispatcher.setFloatValue(this.mHasScaleX2,S_SCALE_X2,this.mScaleX2);
				break;
			case SCALE_Y2:
			case 7:
				dispatcher.setFloatValue(this.mHasScaleY2,S_SCALE_Y2,this.mScaleY2);
				break;
			// Marks not handled here go to the superclass, and that includes positions above 7.
			default:
				super.onObtainField(mark, dispatcher);
				break;
		}
	}
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter extractor) {
		// Each case calls the public setter, so an assignment raises the field's flag just as a
		// direct call would. handled turns false only if the superclass's answer is false.
		boolean handled = true;
		switch (mark) {
			case SCREEN_TAG:
			case 0:
				this.setScreenTag(extractor.getStringValue());
				break;
			case PAGE:
			case 1:
				this.setPage(extractor.getIntValue());
				break;
			case COLOR:
			case 2:
				this.setColor(extractor.getIntValue());
				break;
			case STROKE_WIDTH:
			case 3:
				this.setStrokeWidth(extractor.getFloatValue());
				break;
			case SCALE_X1:
			case 4:
				this.setScaleX1(extractor.getFloatValue());
				break;
			case SCALE_Y1:
			case 5:
				this.setScaleY1(extractor.getFloatValue());
				break;
			case SCALE_X2:
			case 6:
				this.setScaleX2(extractor.getFloatValue());
				break;
			case SCALE_Y2:
			case 7:
				this.setScaleY2(extractor.getFloatValue());
				break;
			default:
				handled = super.onAssignField(mark, extractor);
				break;
		}
		return handled;
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T dest) {
		// Overwrites all eight fields and their flags in dest, so dest mirrors this object's set
		// and unset state exactly. Other dest types get only the superclass conversion, whose
		// result is returned either way.
		if(dest instanceof MBoardRect){
			MBoardRect destModel = (MBoardRect) dest;
			destModel.mScreenTag = this.mScreenTag;
			destModel.mPage = this.mPage;
			destModel.mHasPage = this.mHasPage;
			destModel.mColor = this.mColor;
			destModel.mHasColor = this.mHasColor;
			destModel.mStrokeWidth = this.mStrokeWidth;
			destModel.mHasStrokeWidth = this.mHasStrokeWidth;
			destModel.mScaleX1 = this.mScaleX1;
			destModel.mHasScaleX1 = this.mHasScaleX1;
			destModel.mScaleY1 = this.mScaleY1;
			destModel.mHasScaleY1 = this.mHasScaleY1;
			destModel.mScaleX2 = this.mScaleX2;
			destModel.mHasScaleX2 = this.mHasScaleX2;
			destModel.mScaleY2 = this.mScaleY2;
			destModel.mHasScaleY2 = this.mHasScaleY2;
		}
		return super.convert(dest);
	}
	@Override
	public int getMemberCount() {
		// Eight members, matching positions 0 to 7 above.
		return super.getMemberCount() + 8;
	}
}
