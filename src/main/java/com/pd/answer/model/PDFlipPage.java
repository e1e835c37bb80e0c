/*
 * Holds a single optional page number as a prilarex model: setPage records the value and marks it
 * present, and getPage throws VModelAccessException until then. The framework reads and writes the
 * page by position 0 or by name hash, and convert copies it into another PDFlipPage.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDFlipPage extends VBaseObjectModel {
	/**
	 * The key must differ from 0, the page's position, because both are case labels in one switch.
	 */
	public static final int PAGE = 3433103;
	public static final String S_PAGE = "page";

	public int getPage() {
		if (!mHasPage)
			throw new VModelAccessException(this, S_PAGE);
		return mPage;
	}
	
	public void setPage(int page) {
		mHasPage = true;
		mPage = page;
	}
	
	public boolean hasPage() {
		return mHasPage;
	}

	private boolean mHasPage;
	private int mPage;

	@Override
	protected void onObtainField(int iNameIndex, IVFieldSetter setter) {
		// a field is addressed either by its position or by its name hash
		switch (iNameIndex) {
		case 0:
		case PAGE:
			setter.setIntValue(mHasPage, S_PAGE, mPage);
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
		case PAGE:
			setPage(getter.getIntValue());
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
		if (targetModel instanceof PDFlipPage) {
			PDFlipPage model = (PDFlipPage) targetModel;
			model.mPage = mPage;
			model.mHasPage = mHasPage;
		}
		return super.convert(targetModel);
	}

	@Override
	public int getMemberCount() {
		// One counts the single field handled above.
		return super.getMemberCount() + 1;
	}
	
	
}
