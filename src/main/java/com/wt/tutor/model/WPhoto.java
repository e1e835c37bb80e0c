/*
 * Holds a photo entry with five optional fields: a file name, a page number, width and height
 * scale factors and an angle. The int and float fields keep a presence flag that their setters
 * raise, while the file name counts as absent when null, and getters throw VModelAccessException
 * for absent fields. A generic model framework reads and writes the fields through onObtainField
 * and onAssignField, selecting one by position 0 to 4 or by its named constant. convert copies
 * every field into another WPhoto before the base class copies its part.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WPhoto extends VBaseObjectModel {
	public static final String S_FILENAME = "fileName";
	public static final int FILENAME = -735721945;
	public static final String S_PAGE = "page";
	public static final int PAGE = 3433103;
	public static final String S_WIDTH_SCALE = "width_scale";
	public static final int WIDTH_SCALE = -1957057135;
	public static final String S_HEIGHT_SCALE = "height_scale";
	public static final int HEIGHT_SCALE = -1938144206;
	public static final String S_ANGLE = "angle";
	public static final int ANGLE = 92960979;
	public String getFileName(){
		// Null means absent here, so setFileName(null) makes this throw again, unlike the flagged
		// fields, which cannot be unset.
		if( this.mFileName == null ) throw new VModelAccessException(this, S_FILENAME);
		return mFileName;
	}
	public int getPage(){
		if( ! this.mHasPage ) throw new VModelAccessException(this, S_PAGE);
		return mPage;
	}
	public float getWidthScale(){
		// A scale explicitly set to 0.0f still counts as present, because the flag is checked
		// rather than the value.
		if( ! this.mHasWidthScale ) throw new VModelAccessException(this, S_WIDTH_SCALE);
		return mWidthScale;
	}
	public float getHeightScale(){
		if( ! this.mHasHeightScale ) throw new VModelAccessException(this, S_HEIGHT_SCALE);
		return mHeightScale;
	}
	public int getAngle(){
		if( ! this.mHasAngle ) throw new VModelAccessException(this, S_ANGLE);
		return mAngle;
	}

	public void setFileName(String fileName){
		mFileName = fileName;
	}
	public void setPage(int page){
		mPage = page;
		mHasPage = true;
	}
	public void setWidthScale(float width_scale){
		mWidthScale = width_scale;
		mHasWidthScale = true;
	}
	public void setHeightScale(float height_scale){
		mHeightScale = height_scale;
		mHasHeightScale = true;
	}
	public void setAngle(int angle){
		mAngle = angle;
		mHasAngle = true;
	}
	public boolean hasFileName(){ return mFileName!=null; }
	public boolean hasPage(){ return mHasPage; }
	public boolean hasWidthScale(){ return mHasWidthScale; }
	public boolean hasHeightScale(){ return mHasHeightScale; }
	public boolean hasAngle(){ return mHasAngle; }

	private String mFileName;
	private boolean mHasPage;
	private int mPage;
	private boolean mHasWidthScale;
	private float mWidthScale;
	private boolean mHasHeightScale;
	private float mHeightScale;
	private boolean mHasAngle;
	private int mAngle;

	@Override
	protected void onObtainField(int mark, IVFieldSetter setter){
		switch(mark){
		// The file name is passed without a presence flag; the framework's setter gets the
		// reference, which may be null.
		case 0:
		case FILENAME:
			setter.setStringValue(S_FILENAME, mFileName);
			break;
		case 1:
		case PAGE:
			setter.setIntValue(mHasPage, S_PAGE, mPage);
			break;
		case 2:
		case WIDTH_SCALE:
			setter.setFloatValue(mHasWidthScale, S_WIDTH_SCALE, mWidthScale);
			break;
		case 3:
		case HEIGHT_SCALE:
			setter.setFloatValue(mHasHeightScale, S_HEIGHT_SCALE, mHeightScale);
			break;
		case 4:
		case ANGLE:
			setter.setIntValue(mHasAngle, S_ANGLE, mAngle);
			break;
		default:
			super.onObtainField(mark, setter);
		}
	}

	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter){
		// Stays true for every mark this class handles; unknown marks return the base class's
		// answer.
		boolean r = true;
		switch(mark){
		case 0:
		case FILENAME:
			this.setFileName( getter.getStringValue() );
			break;
		case 1:
		case PAGE:
			this.setPage( getter.getIntValue() );
			break;
		case 2:
		case WIDTH_SCALE:
			this.setWidthScale( getter.getFloatValue() );
			break;
		case 3:
		case HEIGHT_SCALE:
			this.setHeightScale( getter.getFloatValue() );
			break;
		case 4:
		case ANGLE:
			this.setAngle( getter.getIntValue() );
			break;
		default:
			r = super.onAssignField(mark, getter);
		}
		return r;
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert( T m ){
		// The file name reference is copied as is, and each flag travels with its value so absent
		// fields stay absent.
		if ( m instanceof WPhoto ){
			WPhoto t = (WPhoto)m;
			t.mFileName = mFileName;
			t.mPage = mPage;
			t.mHasPage = mHasPage;
			t.mWidthScale = mWidthScale;
			t.mHasWidthScale = mHasWidthScale;
			t.mHeightScale = mHeightScale;
			t.mHasHeightScale = mHasHeightScale;
			t.mAngle = mAngle;
			t.mHasAngle = mHasAngle;
		}
		return super.convert(m);
	}
	@Override
	public int getMemberCount() {
		// Five own fields, one for each position 0 to 4.
		return super.getMemberCount() + 5;
	}

}
