/*
 * Carries a single page number through the VBaseObjectModel field protocol. The page has a
 * presence flag set by setPage or convert, and getPage throws VModelAccessException until one of
 * them has run. Mark PAGE or position 0 selects the field when writing or reading, and
 * getMemberCount adds 1 to match.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WFlipPage extends VBaseObjectModel {
	
	public final static int PAGE = 3433103;
	
	private boolean mHasPage;
	private int mPage;
	
	public WFlipPage() {
	}

	public int getPage() {
		if (!mHasPage)
			throw new VModelAccessException(this, "page");
		return mPage;
	}

	public void setPage(int page) {
		mHasPage = true;
		mPage = page;
	}


	public boolean hasPage() {
		return mHasPage;
	}

	// >>>>>>>>>>>>>>>>>序列化相关的代码<<<<<<<<<<<<<<<<<<<<<<<<
	@Override
	protected void onObtainField(int pMark, IVFieldSetter pSetter) {
		// Only mark PAGE or position 0 is handled here; any other mark goes to the base class.
		switch (pMark) {
			case PAGE:
			case 0:
				pSetter.setIntValue(mHasPage, "page", mPage);
				break;
			default:
				super.onObtainField(pMark, pSetter);
		}
	}
	
	@Override
	protected boolean onAssignField(int pMark, IVFieldGetter pGetter) {
		boolean lResult = true;
		switch (pMark) {
			case PAGE:
			case 0:
				setPage(pGetter.getIntValue());
				break;
			default:
				lResult = super.onAssignField(pMark, pGetter);
		}
		return lResult;
	}
	
	@Override
	public <T extends IVModel> T convert(T pModel) {
		if (pModel instanceof WFlipPage){
			WFlipPage lTarget = (WFlipPage)pModel;
			// Copies the flag with the value, so an unset page stays unset in the target.
			lTarget.mHasPage = mHasPage;
			lTarget.mPage = mPage;
		}
		return super.convert(pModel);
	}
	
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 1;
	}
	
	public final static String S_PAGE = "page";
	// >>>>>>>>>>>>>>>>>序列化相关的代码<<<<<<<<<<<<<<<<<<<<<<<<
}
