/*
 * Holds a rectangle record made of an int color, an int page and two PDPoint corners, and exposes
 * these to the VBaseObjectModel base class by integer marks. onObtainField and onAssignField send
 * each mark to its field, where a mark is either the field's named constant or its position 0 to
 * 3, and they hand any other mark to the base class. The int fields keep presence in mHas flags,
 * while the point fields count as present when non-null, and each getter throws
 * VModelAccessException when its field is absent. createModel returns a new PDPoint for the two
 * point marks, which matches the PDPoint casts in onAssignField.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDRect extends VBaseObjectModel {

	/**
	 * Each int is the case label used in the switches below, and the S_ string after it is the
	 * name passed to the field setter and to access exceptions.
	 */
	public final static int COLOR = 94842723;
	public final static String S_COLOR = "color";
	public final static int PAGE = 3433103;
	public final static String S_PAGE = "page";
	public final static int START_POINT = -1526387853;
	public final static String S_START_POINT = "start_point";
	public final static int END_POINT = 1948971308;
	public final static String S_END_POINT = "end_point";

	/**
	 * An int cannot be null, so it is paired with an mHas flag that only its setter turns on, and
	 * a stored 0 still counts as set.
	 */
	private int mColor;
	private boolean mHasColor;
	private int mPage;
	private boolean mHasPage;
	private PDPoint mStartPoint;
	private PDPoint mEndPoint;

	public int getColor() {
		if (!this.mHasColor) {
			throw new VModelAccessException(this, PDRect.S_COLOR);
		}
		return this.mColor;
	}
	public int getPage() {
		if (!this.mHasPage) {
			throw new VModelAccessException(this, PDRect.S_PAGE);
		}
		return this.mPage;
	}
	public PDPoint getStartPoint() {
		if (this.mStartPoint == null) {
			throw new VModelAccessException(this, PDRect.S_START_POINT);
		}
		return this.mStartPoint;
	}
	public PDPoint getEndPoint() {
		if (this.mEndPoint == null) {
			throw new VModelAccessException(this, PDRect.S_END_POINT);
		}
		return this.mEndPoint;
	}

	public void setColor(int color) {
		this.mColor = color;
		this.mHasColor = true;
	}
	public void setPage(int page) {
		this.mPage = page;
		this.mHasPage = true;
	}
	/**
	 * Passing null makes hasStartPoint false again and makes getStartPoint throw.
	 */
	public void setStartPoint(PDPoint point) {
		this.mStartPoint = point;
	}
	public void setEndPoint(PDPoint point) {
		this.mEndPoint = point;
	}

	//Can be used to make sure all members has been set. You can also throw
	//out a runtime-exception when member is missing, and make the member
	//required.
	public boolean hasColor() {return this.mHasColor;}
	public boolean hasPage() {return this.mHasPage;}
	public boolean hasStartPoint() {return this.mStartPoint != null;}
	public boolean hasEndPoint() {return this.mEndPoint != null;}

	@Override
	public IVModel createModel(boolean caseSensitive, int name, boolean isObjectModel) {

		// Only the named marks are matched here, so positional marks 2 and 3 fall through to the
		// base class.
		switch (name) {

		case START_POINT:
			return new PDPoint();
		case END_POINT:
			return new PDPoint();
		}
		return super.createModel(caseSensitive, name, isObjectModel);
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {

		switch (mark) {

		case COLOR:
		case 0:
			// The int fields pass their presence flag with the value, while the point fields pass
			// only a reference, which is null when unset.
			setter.setIntValue(this.mHasColor, S_COLOR, this.mColor);
			break;
		case PAGE:
		case 1:
			setter.setIntValue(this.mHasPage, S_PAGE, this.mPage);
			break;
		case START_POINT:
		case 2:
			setter.setModelValue(S_START_POINT, this.mStartPoint);
			break;
		case END_POINT:
		case 3:
			setter.setModelValue(S_END_POINT, this.mEndPoint);
			break;
		default:
			super.onObtainField(mark, setter);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {

		boolean found = true;

		switch (mark) {

		case COLOR:
		case 0:
			this.setColor(getter.getIntValue());
			break;
		case PAGE:
		case 1:
			this.setPage(getter.getIntValue());
			break;
		case START_POINT:
		case 2:
			// The cast throws ClassCastException if the getter yields any model other than a
			// PDPoint.
			this.setStartPoint((PDPoint)getter.getModelValue());
			break;
		case END_POINT:
		case 3:
			this.setEndPoint((PDPoint)getter.getModelValue());
			break;
		default:
			found = super.onAssignField(mark, getter);
			break;
		}

		return found;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T model) {

		//Check if model is a valid type for us to do the conversion.
		if (model instanceof PDRect) {

			PDRect realModel = (PDRect)model;
			//Assign all members to the target model.
			realModel.mColor = this.mColor;
			realModel.mHasColor = this.mHasColor;
			realModel.mPage = this.mPage;
			realModel.mHasPage = this.mHasPage;
			// Only references are copied, so both rectangles then share the same PDPoint objects.
			realModel.mStartPoint = this.mStartPoint;
			realModel.mEndPoint = this.mEndPoint;
		}

		return super.convert(model);
	}

	@Override
	public int getMemberCount() {

		// Four is the number of fields this class adds, which matches positional marks 0 to 3.
		return super.getMemberCount() + 4;
	}
}
