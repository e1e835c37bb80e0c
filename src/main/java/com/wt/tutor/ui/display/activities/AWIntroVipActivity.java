/*
 * Presents the VIP introduction screen and hands clicks on its pay button to a subclass, which
 * decides what a purchase does.
 */
package com.wt.tutor.ui.display.activities;

import android.view.View;
import android.widget.Button;

import com.wt.tutor.R;
import com.wt.tutor.configs.WLayoutConfig;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;

public abstract class AWIntroVipActivity extends WBaseActivity {

	private Button mBtnBuyVip;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.intro_vip);
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this,
				getString(R.string.title_VIP), true);
		
		// The pay button is looked up in the layout set by onLoadingView, so that layout must
		// already be in place.
		mBtnBuyVip = (Button)findViewById(WLayoutConfig.RES_BTN_PAY_ID);
		mBtnBuyVip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				onBtnPayClick(view);
			}
		});
	}
	
	public abstract void onBtnPayClick(View view);

}
