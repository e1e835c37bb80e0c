/*
 * Order confirmation screen that fills its labels from package data supplied by a subclass and
 * hands the submit tap back to it. onLoadedView reads the name, price and charge time through the
 * abstract getters, so a subclass must have these values ready by then.
 */
package com.pd.answer.ui.display.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.umeng.message.PushAgent;

/**
 * 提交订单
 */
public abstract class APDSubmitOrderActivity extends PDBaseActivity {
	private TextView mTxtPackName;// 套餐名称
	private TextView mTxtTime;// 套餐时长
	private TextView mTxtTotalPrice;// 订单总额
	private TextView mTxtNeedMoney;// 需付款
	private Button mBtnSubmit;// 提交按钮

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.submit_order);
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void onLoadedView() {
		PDTitleLayoutController.initTitle(this, this.getString(R.string.title_submit), true);
		this.mTxtPackName = (TextView) findViewById(R.id.pack_name);
		this.mTxtTime = (TextView) findViewById(R.id.txt_time);
		this.mTxtTotalPrice = (TextView) findViewById(R.id.txt_total_price);
		this.mTxtNeedMoney = (TextView) findViewById(R.id.txt_need_money);
		this.mBtnSubmit = (Button) findViewById(R.id.btn_submit);

		mTxtPackName.setText(getPackName());
		// The integer price is shown after the txt_confirm_money prefix with a fixed ".00" suffix,
		// so 30 becomes prefix + "30.00"; both amount labels show this same value.
		mTxtNeedMoney.setText(getString(R.string.txt_confirm_money) + getPackMoney() + ".00");
		mTxtTotalPrice.setText(getString(R.string.txt_confirm_money) + getPackMoney() + ".00");
		// Charge time is an integer count followed by the minutes string, so 60 gives "60" plus
		// that text.
		mTxtTime.setText(getPackChargeTime() + getString(R.string.minutes));

		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBtnSubmitClick();
			}
		});
	}

	// 获取套餐名称，由子类实现
	protected abstract String getPackName();

	// 获取套餐金额，由子类实现
	protected abstract int getPackMoney();

	// 获取计费时长，由子类实现
	protected abstract int getPackChargeTime();

	// 提交按钮点击事件
	protected abstract void onBtnSubmitClick();
}
