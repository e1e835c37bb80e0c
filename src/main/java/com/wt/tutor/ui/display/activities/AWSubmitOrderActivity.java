/*
 * Order-confirmation screen base: once the view is loaded, it fills the pack name, charge time and
 * price fields from values the subclass supplies. It then forwards the submit button to the
 * subclass, which decides what submitting does.
 */
package com.wt.tutor.ui.display.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;

public abstract class AWSubmitOrderActivity extends WBaseActivity {
	
	private TextView mTxtPackName;
	private TextView mTxtTime;
	private TextView mTxtTotalPrice;
	private TextView mTxtNeedMoney;
	private Button mBtnSubmit;
	
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.submit_order);
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this,getString(R.string.title_submit), true);
		mTxtPackName = (TextView) this.findViewById(R.id.pack_name);
		mTxtTime = (TextView) this.findViewById(R.id.txt_time);
		mTxtTotalPrice = (TextView) this.findViewById(R.id.txt_total_price);
		mTxtNeedMoney = (TextView) this.findViewById(R.id.txt_need_money);
		mBtnSubmit = (Button) this.findViewById(R.id.btn_submit);
		mTxtPackName.setText(getPackName());
		// The price is a whole number with a literal ".00" appended, so a pack money of 50 shows
		// as the confirm-money prefix followed by "50.00"; the needed and total amounts always
		// show the same figure.
		mTxtNeedMoney.setText(getString(R.string.txt_confirm_money) + getPackMoney() + ".00");
		mTxtTotalPrice.setText(getString(R.string.txt_confirm_money) + getPackMoney() + ".00");
		mTxtTime.setText(getPackChargeTime()+getString(R.string.minutes));
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBtnSubmitClick();
			}
		});
	}
	
	protected abstract String getPackName();
	
	protected abstract int getPackChargeTime();
	
	protected abstract int getPackMoney();
	
	protected abstract void onBtnSubmitClick();
}
