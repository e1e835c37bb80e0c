/*
 * Shows the VIP introduction screen and passes clicks on its pay button to a subclass through
 * onBtnPayClick, which decides what buying does.
 */
package com.pd.answer.ui.display.activity;

import android.view.View;
import android.widget.Button;

import com.pd.answer.R;
import com.pd.answer.common.configs.PDLayoutConfig;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.umeng.message.PushAgent;

public abstract class APDIntroVipActivity extends PDBaseActivity {

	private Button mBtnBuyVip;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.intro_vip);
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void onLoadedView() {
		PDTitleLayoutController.initTitle(this, getString(R.string.title_VIP), true);
		// The lookup depends on intro_vip already being the content view; otherwise findViewById
		// returns null and setting the listener fails.
		mBtnBuyVip = (Button) findViewById(PDLayoutConfig.RES_BTN_PAY_ID);
		mBtnBuyVip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnPayClick(v);
			}
		});
	}

	public abstract void onBtnPayClick(View v);
}
