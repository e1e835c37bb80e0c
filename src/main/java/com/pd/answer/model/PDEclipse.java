/*
 * Holds an eclipse record for the prilarex model framework: a colour, a page, a start point and an
 * end point, any of which may be unset. The int fields track presence with an mHas flag and the
 * points with null, so each getter throws VModelAccessException until its setter runs.
 * onObtainField and onAssignField match a field by position or by name hash, createModel builds
 * the nested points, and every other index goes to the base class.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDEclipse extends VBaseObjectModel {
	/**
	 * Each key pairs with the S_ name after it and must differ from every other key and from
	 * positions 0 to 3, because all of them are case labels in one switch.
	 */
	public static final int COLOR = 94842723;
	public static final String S_COLOR = "color";
	public static final int START_POINT = -1526387853;
	public static final String S_START_POINT = "start_point";
	public static final int END_POINT = 1948971308;
	public static final String S_END_POINT = "end_point";
	public static final int PAGE = 3433103;
	public static final String S_PAGE = "page";

	public int getColor() {
		if (!mHasColor)
			throw new VModelAccessException(this, S_COLOR);
		return mColor;
	}
	public int getPage() {
		if (!mHasPage)
			throw new VModelAccessException(this, S_PAGE);
		return mPage;
	}
	public PDPoint getStartPoint() {
		if (mStartPoint == null)
			throw new VModelAccessException(this, S_START_POINT);
		return mStartPoint;
	}
	public PDPoint getEndPoint() {
		if (mEndPoint == null)
			throw new VModelAccessException(this, S_END_POINT);
		return mEndPoint;
	}
	
	public void setColor(int color) {
		mHasColor = true;
		mColor = color;
	}
	public void setPage(int page) {
		mHasPage = true;
		mPage = page;
	}
	public void setStartPoint(PDPoint startPoint) {
		// Null makes the point unset again: hasStartPoint turns false and getStartPoint throws.
		mStartPoint = startPoint;
	}
	public void setEndPoint(PDPoint endPoint) {
		mEndPoint = endPoint;
	}
	
	public boolean hasColor() {
		return mHasColor;
	}
	public boolean hasPage() {
		return mHasPage;
	}
	public boolean hasStartPoint() {
		return mStartPoint != null;
	}
	public boolean hasEndPoint() {
		return mEndPoint != null;
	}

	private boolean mHasColor;
	private int mColor;
	private boolean mHasPage;
	private int mPage;
	private PDPoint mStartPoint;
	private PDPoint mEndPoint;
	
	@Override
	public IVModel createModel(boolean isIndex, int iNameIndex, boolean isReadonly) {
		IVModel rSubModel;
		switch (iNameIndex) {
			// Only the two point name hashes get a fresh empty PDPoint; positions 2 and 3 and
			// every other index go to the base class.
			case START_POINT:
				rSubModel = new PDPoint();
				break;
			case END_POINT:
				rSubModel = new PDPoint();
				break;
			default:
				rSubModel = super.createModel(isIndex, iNameIndex, isReadonly);
				break;
		}
		return rSubModel;
	}

	@Override
	protected void onObtainField(int iNameIndex, IVFieldSetter setter) {
		// a field is addressed either by its position or by its name hash
		switch (iNameIndex) {
		case 0:
		case COLOR:
			setter.setIntValue(mHasColor, S_COLOR, mColor);
			break;
		case 1:
		case PAGE:
			setter.setIntValue(mHasPage, S_PAGE, mPage);
			break;
		case 2:
		case START_POINT:
			setter.setModelValue(S_START_POINT, mStartPoint);
			break;
		case 3:
		case END_POINT:
			setter.setModelValue(S_END_POINT, mEndPoint);
			break;
		default:
			super.onObtainField(iNameIndex, setter);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int iNameIndex, IVFieldGetter getter) {
		boolean rhas = true;
		switch (iNameIndex) {
		case 0:
		case COLOR:
			setColor(getter.getIntValue());
			break;
		case 1:
		case PAGE:
			setPage(getter.getIntValue());
			break;
		case 2:
		case START_POINT:
			// Throws ClassCastException if the getter's model is not a PDPoint.
			setStartPoint((PDPoint) getter.getModelValue());
			break;
		case 3:
		case END_POINT:
			setEndPoint((PDPoint) getter.getModelValue());
			break;
		default:
			rhas = super.onAssignField(iNameIndex, getter);
			break;
		}
		return rhas;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T targetModel) {
		if (targetModel instanceof PDEclipse) {
			PDEclipse model = (PDEclipse) targetModel;
			model.mColor = mColor;
			model.mHasColor = mHasColor;
			model.mPage = mPage;
			model.mHasPage = mHasPage;
			// The points are shared by reference, so both models then refer to the same PDPoint
			// objects.
			model.mStartPoint = mStartPoint;
			model.mEndPoint = mEndPoint;
		}
		return super.convert(targetModel);
	}

	@Override
	public int getMemberCount() {
		// Four is the number of fields handled above; change it whenever they change.
		return super.getMemberCount() + 4;
	}
	
	
}
