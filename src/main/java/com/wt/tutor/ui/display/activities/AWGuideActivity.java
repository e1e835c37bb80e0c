/*
 * Guide screen built from a ViewFlipper. Each click moves to the next page, and a click on the
 * last page calls start, which a subclass supplies.
 */
package com.wt.tutor.ui.display.activities;

import android.view.View;
import android.widget.ViewFlipper;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * 引导页：点击翻页，最后一页点击开始使用
 */
@VLayoutTag(R.layout.guide)
public abstract class AWGuideActivity extends WBaseActivity implements IVClickDelegate {

	@VViewTag(value = R.id.viewFlipper, clickable = true)
	private ViewFlipper mViewFlipper;

	@Override
	public void onClick(View view) {
		// With 3 pages, clicks on pages 0 and 1 move forward, and a click on page 2 calls start.
		if (mViewFlipper.getDisplayedChild() < mViewFlipper.getChildCount() - 1) {
			mViewFlipper.showNext();
		} else {
			start();
		}
	}

	protected abstract void start();
}
