/*
 * Wraps a single optional security string, treated as present whenever it is non-null, and exposes
 * it to the superclass's field reading and writing under the named constant SECURITY or index 0;
 * other marks fall through to the superclass.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDSecurityCode extends VBaseObjectModel {

	/*
	 * public constants
	 */
	public static final String S_SECURITY = "security";
	public static final int SECURITY = 949122880;

	/*
	 * constructors
	 */
	public PDSecurityCode() {
		super();
	}

	/*
	 * public methods
	 */
	public String getSecurity() {
		// Reading before a non-null value is set throws VModelAccessException rather than
		// returning null.
		if(mSecurity == null)
			throw new VModelAccessException(this, S_SECURITY);
		return mSecurity;
	}

	public void setSecurity(String val) {
		this.mSecurity = val;
	}

	public boolean hasSecurity() {
		return mSecurity != null;
	}

	/*
	 * overrides
	 */

	@Override
	public int getMemberCount() {
		// One member is added to the superclass count, matching index 0 in the switches below.
		return super.getMemberCount() + 1;
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter dest) {
		switch (mark) {
		case SECURITY:
		case 0:
			dest.setStringValue(S_SECURITY, mSecurity);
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
		case SECURITY:
		case 0:
			setSecurity(src.getStringValue());
			break;
		default:
			hasMark = super.onAssignField(mark, src);
			break;
		}
		
		return hasMark;
	}

	@Override
	public <T extends IVModel> T convert(T model) {
		if(model instanceof PDSecurityCode) {
			PDSecurityCode obj = (PDSecurityCode)model;
			// Copies the string reference into another PDSecurityCode before the superclass
			// completes the conversion and supplies the result.
			obj.mSecurity = mSecurity;
		}
		return super.convert(model);
	}

	/*
	 * private fields
	 */
	private String mSecurity;

}
