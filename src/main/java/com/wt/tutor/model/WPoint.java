/*
 * Holds a two-dimensional point as two optional float coordinates. Each coordinate has a presence
 * flag that its setter raises and its getter checks, throwing VModelAccessException when unset.
 * The framework hooks reach x by position 0 or X_VALUE and y by position 1 or Y_VALUE, and pass
 * any other mark to the base class.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WPoint extends VBaseObjectModel {
	public static final String S_X_VALUE = "x_value";
	public static final int X_VALUE = 1958001386;
	public static final String S_Y_VALUE = "y_value";
	public static final int Y_VALUE = -1449462229;
	public float getXValue(){
		// A coordinate that was never set throws rather than reading as 0.0f.
		if( ! this.mHasXValue ) throw new VModelAccessException(this, S_X_VALUE);
		return mXValue;
	}
	public float getYValue(){
		if( ! this.mHasYValue ) throw new VModelAccessException(this, S_Y_VALUE);
		return mYValue;
	}

	public void setXValue(float x_value){
		mXValue = x_value;
		mHasXValue = true;
	}
	public void setYValue(float y_value){
		mYValue = y_value;
		mHasYValue = true;
	}
	public boolean hasXValue(){ return mHasXValue; }
	public boolean hasYValue(){ return mHasYValue; }

	private boolean mHasXValue;
	private float mXValue;
	private boolean mHasYValue;
	private float mYValue;

	@Override
	protected void onObtainField(int mark, IVFieldSetter setter){
		switch(mark){
		case 0:
		case X_VALUE:
			setter.setFloatValue(mHasXValue, S_X_VALUE, mXValue);
			break;
		case 1:
		case Y_VALUE:
			setter.setFloatValue(mHasYValue, S_Y_VALUE, mYValue);
			break;
		default:
			super.onObtainField(mark, setter);
		}
	}

	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter){
		boolean r = true;
		switch(mark){
		case 0:
		case X_VALUE:
			this.setXValue( getter.getFloatValue() );
			break;
		case 1:
		case Y_VALUE:
			this.setYValue( getter.getFloatValue() );
			break;
		default:
			r = super.onAssignField(mark, getter);
		}
		return r;
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert( T m ){
		// Flags are copied with their values, so a missing coordinate stays missing in the target.
		if ( m instanceof WPoint ){
			WPoint t = (WPoint)m;
			t.mXValue = mXValue;
			t.mHasXValue = mHasXValue;
			t.mYValue = mYValue;
			t.mHasYValue = mHasYValue;
		}
		return super.convert(m);
	}
	@Override
	public int getMemberCount() {
		// Two own fields, matching positions 0 and 1.
		return super.getMemberCount() + 2;
	}

}
