/*
 * Holds one picture entry as a set of optional fields: screen tag, tag, page, url, two scale pairs
 * and an angle, each readable only once set. A reference field counts as set when it is non-null.
 * A numeric field carries a companion boolean that its setter raises. A generic model layer
 * reaches the fields by an int mark through onObtainField and onAssignField, which accept either
 * the named key or a position 0 to 8. convert copies the whole state into another MBoardPicture
 * before deferring to the base class.
 */
package framework.mevius.x.board.net.models;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class MBoardPicture extends VBaseObjectModel{
	/**
	 * Each field has an int key and a string name. The int keys and the positions 0 to 8 share one
	 * switch below, so a new key must not equal any existing case label or the class will not
	 * compile.
	 */
	public static final int TAG = 114586;
	public static final String S_TAG = "tag";
	public static final int PAGE = 3433103;
	public static final String S_PAGE = "page";
	public static final int URL = 116079;
	public static final String S_URL = "url";
	public static final int H_SCALE_X = 977447404;
	public static final String S_H_SCALE_X = "h_scale_x";
	public static final int H_SCALE_Y = 977447405;
	public static final String S_H_SCALE_Y = "h_scale_y";
	public static final int V_SCALE_X = 1442888698;
	public static final String S_V_SCALE_X = "v_scale_x";
	public static final int V_SCALE_Y = 1442888699;
	public static final String S_V_SCALE_Y = "v_scale_y";
	public static final int ANGLE = 92960979;
	public static final String S_ANGLE = "angle";
	/**
	 * SCREEN_TAG has the same value as SCREEN_TAG in MBoardRect. TAG and PAGE likewise repeat the
	 * values used in MBoardScreen and MBoardRect.
	 */
	public static final int SCREEN_TAG = -417031865;
	public static final String S_SCREEN_TAG = "screen_tag";
	/**
	 * Null means unset: getScreenTag throws VModelAccessException rather than returning null, so
	 * check hasScreenTag first.
	 */
	private String mScreenTag;
	public String getScreenTag(){
		if(null==this.mScreenTag){
			throw new VModelAccessException(this, S_SCREEN_TAG);
		}
		return this.mScreenTag;
	}

	private String mTag;
	public String getTag(){
		if(null==this.mTag){
			throw new VModelAccessException(this, S_TAG);
		}
		return this.mTag;
	}

	/**
	 * A numeric field cannot be null, so mHasPage records whether setPage has run; a page of 0 set
	 * explicitly differs from one never set.
	 */
	private int mPage;
	private boolean mHasPage;
	public int getPage(){
		if(!this.mHasPage){
			throw new VModelAccessException(this, S_PAGE);
		}
		return this.mPage;
	}

	private String mUrl;
	public String getUrl(){
		if(null==this.mUrl){
			throw new VModelAccessException(this, S_URL);
		}
		return this.mUrl;
	}

	private float mHScaleX;
	private boolean mHasHScaleX;
	public float getHScaleX(){
		if(!this.mHasHScaleX){
			throw new VModelAccessException(this, S_H_SCALE_X);
		}
		return this.mHScaleX;
	}

	private float mHScaleY;
	private boolean mHasHScaleY;
	public float getHScaleY(){
		if(!this.mHasHScaleY){
			throw new VModelAccessException(this, S_H_SCALE_Y);
		}
		return this.mHScaleY;
	}

	private float mVScaleX;
	private boolean mHasVScaleX;
	public float getVScaleX(){
		if(!this.mHasVScaleX){
			throw new VModelAccessException(this, S_V_SCALE_X);
		}
		return this.mVScaleX;
	}

	private float mVScaleY;
	private boolean mHasVScaleY;
	public float getVScaleY(){
		if(!this.mHasVScaleY){
			throw new VModelAccessException(this, S_V_SCALE_Y);
		}
		return this.mVScaleY;
	}

	private int mAngle;
	private boolean mHasAngle;
	public int getAngle(){
		if(!this.mHasAngle){
			throw new VModelAccessException(this, S_ANGLE);
		}
		return this.mAngle;
	}

	/**
	 * Passing null to a string setter returns that field to unset, so its has-method becomes
	 * false. The numeric setters only ever raise their flag, so none of them can unset a field.
	 */
	public void setScreenTag(String screenTag){
		this.mScreenTag = screenTag;
	}
	public void setTag(String tag){
		this.mTag = tag;
	}
	public void setPage(int page){
		this.mPage = page;
		this.mHasPage = true;
	}
	public void setUrl(String url){
		this.mUrl = url;
	}
	public void setHScaleX(float hScaleX){
		this.mHScaleX = hScaleX;
		this.mHasHScaleX = true;
	}
	public void setHScaleY(float hScaleY){
		this.mHScaleY = hScaleY;
		this.mHasHScaleY = true;
	}
	public void setVScaleX(float vScaleX){
		this.mVScaleX = vScaleX;
		this.mHasVScaleX = true;
	}
	public void setVScaleY(float vScaleY){
		this.mVScaleY = vScaleY;
		this.mHasVScaleY = true;
	}
	public void setAngle(int angle){
		this.mAngle = angle;
		this.mHasAngle = true;
	}

	public boolean hasScreenTag(){
		return null!=this.mScreenTag;
	}
	public boolean hasTag(){
		return null!=this.mTag;
	}
	public boolean hasPage(){
		return this.mHasPage;
	}
	public boolean hasUrl(){
		return null!=this.mUrl;
	}
	public boolean hasHScaleX(){
		return this.mHasHScaleX;
	}
	public boolean hasHScaleY(){
		return this.mHasHScaleY;
	}
	public boolean hasVScaleX(){
		return this.mHasVScaleX;
	}
	public boolean hasVScaleY(){
		return this.mHasVScaleY;
	}
	public boolean hasAngle(){
		return this.mHasAngle;
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter dispatcher) {
		switch (mark) {
			case TAG:
			case 1:
				dispatcher.setStringValue(S_TAG,this.mTag);
				break;
			case PAGE:
			case 2:
				dispatcher.setIntValue(this.mHasPage,S_PAGE,this.mPage);
				break;
			case URL:
			case 3:
				dispatcher.setStringValue(S_URL,this.mUrl);
				break;
			case H_SCALE_X:
			case 4:
				dispatcher.setFloatValue(this.mHasHScaleX,S_H_SCALE_X,this.mHScaleX);
				break;
			case H_SCALE_Y:
			case 5:
				dispatcher.setFloatValue(this.mHasHScaleY,S_H_SCALE_Y,this.mHScaleY);
				break;
			case V_SCALE_X:
			case 6:
				dispatcher.setFloatValue(this.mHasVScaleX,S_V_SCALE_X,this.mVScaleX);
				break;
			case V_SCALE_Y:
			case 7:
				dispatcher.setFloatValue(this.mHasVScaleY,S_V_SCALE_Y,this.mVScaleY);
				break;
			case ANGLE:
			case 8:
				dispatcher.setIntValue(this.mHasAngle,S_ANGLE,this.mAngle);
				break;
			case SCREEN_TAG:
			// Position 0 belongs to screen_tag, not to tag, so the positions do not follow
			// declaration order. The nine positions 0 to 8 match the 9 added in getMemberCount.
			case 0:
				dispatcher.setStringValue(S_SCREEN_TAG,this.mScreenTag);
				break;
			// Marks matched by no case above are passed to the superclass unchanged.
			default:
				super.onObtainField(mark, dispatcher);
				break;
		}
	}
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter extractor) {
		// Stays true for every mark handled here; only the default branch can make it false, by
		// taking the superclass's answer. Each case goes through the public setter, so assigning
		// page or angle also raises its has-flag. For example, mark 2 with extractor value 5
		// leaves getPage() returning 5.
		boolean handled = true;
		switch (mark) {
			case TAG:
			case 1:
				this.setTag(extractor.getStringValue());
				break;
			case PAGE:
			case 2:
				this.setPage(extractor.getIntValue());
				break;
			case URL:
			case 3:
				this.setUrl(extractor.getStringValue());
				break;
			case H_SCALE_X:
			case 4:
				this.setHScaleX(extractor.getFloatValue());
				break;
			case H_SCALE_Y:
			case 5:
				this.setHScaleY(extractor.getFloatValue());
				break;
			case V_SCALE_X:
			case 6:
				this.setVScaleX(extractor.getFloatValue());
				break;
			case V_SCALE_Y:
			case 7:
				this.setVScaleY(extractor.getFloatValue());
				break;
			case ANGLE:
			case 8:
				this.setAngle(extractor.getIntValue());
				break;
			case SCREEN_TAG:
			case 0:
				this.setScreenTag(extractor.getStringValue());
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
		// When dest is an MBoardPicture or a subclass, every field and has-flag is copied straight
		// into it, so dest ends with exactly this object's set and unset state. That includes
		// flags going back to false. Any other dest type skips the copy, and super.convert(dest)
		// supplies the result either way.
		if(dest instanceof MBoardPicture){
			MBoardPicture destModel = (MBoardPicture) dest;
			destModel.mScreenTag = this.mScreenTag;
			destModel.mTag = this.mTag;
			destModel.mPage = this.mPage;
			destModel.mHasPage = this.mHasPage;
			destModel.mUrl = this.mUrl;
			destModel.mHScaleX = this.mHScaleX;
			destModel.mHasHScaleX = this.mHasHScaleX;
			destModel.mHScaleY = this.mHScaleY;
			destModel.mHasHScaleY = this.mHasHScaleY;
			destModel.mVScaleX = this.mVScaleX;
			destModel.mHasVScaleX = this.mHasVScaleX;
			destModel.mVScaleY = this.mVScaleY;
			destModel.mHasVScaleY = this.mHasVScaleY;
			destModel.mAngle = this.mAngle;
			destModel.mHasAngle = this.mHasAngle;
		}
		return super.convert(dest);
	}
	@Override
	public int getMemberCount() {
		// Adds this class's nine fields to the superclass count.
		return super.getMemberCount() + 9;
	}
}
