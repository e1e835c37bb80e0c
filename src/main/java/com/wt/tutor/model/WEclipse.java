/*
 * Describes a shape on a page by its color, page number and start and end WPoint values, using the
 * VBaseObjectModel field protocol. Color and page keep presence flags, the points count as present
 * when non-null, and each getter throws VModelAccessException for an absent field. createModel
 * supplies an empty WPoint for the two point marks, and onAssignField casts the model returned by
 * the getter back to WPoint. Mark constants or positions from 0 to 3 select fields when writing
 * and reading. convert copies every field into another WEclipse.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WEclipse extends VBaseObjectModel {
	
	public final static int COLOR = 94842723;
	public final static int PAGE = 3433103;
	public final static int START_POINT = -1526387853;
	public final static int END_POINT = 1948971308;
	
	/**
	 * The int fields carry flags because an int has no null value. Only the setters or convert set
	 * these flags.
	 */
	private boolean mHasColor;
	private int mColor;

	private boolean mHasPage;
	private int mPage;

	private WPoint mStartPoint;

	private WPoint mEndPoint;
	
	public WEclipse() {
	}

	public int getColor() {
		if (!mHasColor)
			throw new VModelAccessException(this, "color");
		return mColor;
	}

	public int getPage() {
		if (!mHasPage)
			throw new VModelAccessException(this, "page");
		return mPage;
	}

	public WPoint getStartPoint() {
		if (mStartPoint == null)
			throw new VModelAccessException(this, "start_point");
		return mStartPoint;
	}

	public WPoint getEndPoint() {
		if (mEndPoint == null)
			throw new VModelAccessException(this, "end_point");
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

	public void setStartPoint(WPoint startPoint) {
		mStartPoint = startPoint;
	}

	public void setEndPoint(WPoint endPoint) {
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

	// >>>>>>>>>>>>>>>>>序列化相关的代码<<<<<<<<<<<<<<<<<<<<<<<<
	@Override
	public IVModel createModel(boolean pIsIndex, int pMark, boolean pIsObject) {
		// Only the START_POINT and END_POINT marks create a WPoint here. Every other mark,
		// including the positional indices, is left to the base class.
		IVModel lResult = null;
		switch (pMark) {
			case START_POINT:
				lResult = new WPoint();
				break;
			case END_POINT:
				lResult = new WPoint();
				break;
			default:
				lResult = super.createModel(pIsIndex, pMark, pIsObject);
		}
		return lResult;
	}
	
	@Override
	protected void onObtainField(int pMark, IVFieldSetter pSetter) {
		switch (pMark) {
			case COLOR:
			case 0:
				pSetter.setIntValue(mHasColor, "color", mColor);
				break;
			case PAGE:
			case 1:
				pSetter.setIntValue(mHasPage, "page", mPage);
				break;
			case START_POINT:
			case 2:
				pSetter.setModelValue("start_point", mStartPoint);
				break;
			case END_POINT:
			case 3:
				pSetter.setModelValue("end_point", mEndPoint);
				break;
			default:
				super.onObtainField(pMark, pSetter);
		}
	}
	
	@Override
	protected boolean onAssignField(int pMark, IVFieldGetter pGetter) {
		boolean lResult = true;
		switch (pMark) {
			case COLOR:
			case 0:
				setColor(pGetter.getIntValue());
				break;
			case PAGE:
			case 1:
				setPage(pGetter.getIntValue());
				break;
			case START_POINT:
			case 2:
				// The cast throws ClassCastException if the getter returns a model that is not a
				// WPoint.
				setStartPoint((WPoint)pGetter.getModelValue());
				break;
			case END_POINT:
			case 3:
				setEndPoint((WPoint)pGetter.getModelValue());
				break;
			default:
				lResult = super.onAssignField(pMark, pGetter);
		}
		return lResult;
	}
	
	@Override
	public <T extends IVModel> T convert(T pModel) {
		if (pModel instanceof WEclipse){
			WEclipse lTarget = (WEclipse)pModel;
			lTarget.mHasColor = mHasColor;
			lTarget.mColor = mColor;
			lTarget.mHasPage = mHasPage;
			lTarget.mPage = mPage;
			// Point references are assigned, not cloned, so afterwards both objects share the same
			// WPoint instances.
			lTarget.mStartPoint = mStartPoint;
			lTarget.mEndPoint = mEndPoint;
		}
		return super.convert(pModel);
	}
	
	@Override
	public int getMemberCount() {
		// Four matches the positional cases 0 to 3 in both switches.
		return super.getMemberCount() + 4;
	}
	
	public final static String S_COLOR = "color";
	public final static String S_PAGE = "page";
	public final static String S_START_POINT = "start_point";
	public final static String S_END_POINT = "end_point";
	// >>>>>>>>>>>>>>>>>序列化相关的代码<<<<<<<<<<<<<<<<<<<<<<<<
}
