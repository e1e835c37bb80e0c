/*
 * Holds an angle, width and height scale factors and a fielurl string, each optional. The
 * primitive members track presence with a companion boolean flag that their setter raises, while
 * the string counts as present when it is non-null. The superclass reads and writes fields through
 * onObtainField and onAssignField with a mark that is either a member's named constant or its
 * index 0 to 3, and any other mark is passed up to the superclass.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDRotation extends VBaseObjectModel {

	/*
	 * public constants
	 */
	public static final String S_ANGLE = "angle";
	public static final int ANGLE = 92960979;
	public static final String S_WIDTHSCALE = "widthscale";
	public static final int WIDTHSCALE = -1569159356;
	public static final String S_HEIGHTSCALE = "heightscale";
	public static final int HEIGHTSCALE = -1014359933;
	public static final String S_FIELURL = "fielurl";
	public static final int FIELURL = -861235067;

	/*
	 * constructors
	 */
	public PDRotation() {
		super();
	}

	/*
	 * public methods
	 */
	public int getAngle() {
		// Reading an angle that was never assigned through setAngle throws VModelAccessException
		// instead of returning the default 0.
		if (!mHasAngle)
			throw new VModelAccessException(this, S_ANGLE);
		return mAngle;
	}

	public float getWidthscale() {
		if (!mHasWidthscale)
			throw new VModelAccessException(this, S_WIDTHSCALE);
		return mWidthscale;
	}

	public float getHeightscale() {
		if (!mHasHeightscale)
			throw new VModelAccessException(this, S_HEIGHTSCALE);
		return mHeightscale;
	}

	public String getFielurl() {
		// Presence of the string member is just its non-null value, so setFielurl(null) makes it
		// absent again.
		if (mFielurl == null)
			throw new VModelAccessException(this, S_FIELURL);
		return mFielurl;
	}

	public void setAngle(int val) {
		this.mAngle = val;
		mHasAngle = true;
	}

	public void setWidthscale(float val) {
		this.mWidthscale = val;
		mHasWidthscale = true;
	}

	public void setHeightscale(float val) {
		this.mHeightscale = val;
		mHasHeightscale = true;
	}

	public void setFielurl(String val) {
		this.mFielurl = val;
	}

	public boolean hasAngle() {
		return mHasAngle;
	}

	public boolean hasWidthscale() {
		return mHasWidthscale;
	}

	public boolean hasHeightscale() {
		return mHasHeightscale;
	}

	public boolean hasFielurl() {
		return mFielurl != null;
	}

	/*
	 * overrides
	 */

	@Override
	public int getMemberCount() {
		// Adds this class's four members to whatever the superclass counts, matching indices 0 to
		// 3 in the switches below.
		return super.getMemberCount() + 4;
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter dest) {
		switch (mark) {
		case ANGLE:
		case 0:
			// Primitive members hand their presence flag to the setter alongside the value; the
			// string member at index 3 passes only its value, which may be null.
			dest.setIntValue(mHasAngle, S_ANGLE, mAngle);
			break;
		case WIDTHSCALE:
		case 1:
			dest.setFloatValue(mHasWidthscale, S_WIDTHSCALE, mWidthscale);
			break;
		case HEIGHTSCALE:
		case 2:
			dest.setFloatValue(mHasHeightscale, S_HEIGHTSCALE, mHeightscale);
			break;
		case FIELURL:
		case 3:
			dest.setStringValue(S_FIELURL, mFielurl);
			break;
		default:
			super.onObtainField(mark, dest);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int mark, IVFieldGetter src) {
		boolean hasMark = true;

		switch (mark) {
		case ANGLE:
		case 0:
			// Assignment goes through the setters, so each primitive member is marked present even
			// when the value read is 0.
			setAngle(src.getIntValue());
			break;
		case WIDTHSCALE:
		case 1:
			setWidthscale(src.getFloatValue());
			break;
		case HEIGHTSCALE:
		case 2:
			setHeightscale(src.getFloatValue());
			break;
		case FIELURL:
		case 3:
			setFielurl(src.getStringValue());
			break;
		default:
			hasMark = super.onAssignField(mark, src);
			break;
		}

		return hasMark;
	}

	@Override
	public <T extends IVModel> T convert(T model) {
		// When the target is also a PDRotation, values and presence flags are copied directly,
		// bypassing the setters so unset members stay unset in the target; the superclass then
		// finishes the conversion and supplies the return value.
		if (model instanceof PDRotation) {
			PDRotation obj = (PDRotation) model;
			obj.mAngle = mAngle;
			obj.mHasAngle = mHasAngle;
			obj.mWidthscale = mWidthscale;
			obj.mHasWidthscale = mHasWidthscale;
			obj.mHeightscale = mHeightscale;
			obj.mHasHeightscale = mHasHeightscale;
			obj.mFielurl = mFielurl;
		}
		return super.convert(model);
	}

	/*
	 * private fields
	 */
	private int mAngle;
	private boolean mHasAngle;
	private float mWidthscale;
	private boolean mHasWidthscale;
	private float mHeightscale;
	private boolean mHasHeightscale;
	private String mFielurl;

}
