/*
 * Shows a recharge package's name, price and charge time, and lets the user pick one of five
 * payment ways before paying. onLoadedView reads the package and the activity to return to from
 * the transmitted data, fills the labels, hides the ways the package does not support and wires
 * the click listeners. A way button only records its index in mCheckIndex and redraws the check
 * marks. The confirm button opens a wait dialog and dispatches on that index to an abstract pay
 * method that a subclass supplies. payOrderSuccess(true) then finishes back to the stored activity
 * class.
 */
package com.wt.tutor.ui.display.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.model.WRechargePackage;
import com.wt.tutor.ui.actualize.dialogs.WWaitOrderDialog;

import org.prilarex.utils.base.VParamKey;

public abstract class AWConfirmPayActivity extends WBaseActivity {
	public static final String TAG = "WConfirmPayActivity";
	/**
	 * These values are used as indexes into mButtons, so the array built in onLoadedView must list
	 * the buttons in this same order (MM, unicom, telecom, treasure, card).
	 */
	private static final int MM = 0;
	private static final int UNICOM = 1;
	private static final int TELECOM = 2;
	private static final int TREASURE = 3;
	private static final int CARD = 4;

	/**
	 * Values passed in by the launching screen. RECHARGE_PACKAGE must be supplied, because
	 * onLoadedView dereferences the package without a null check.
	 */
	public static final VParamKey<WRechargePackage> RECHARGE_PACKAGE = new VParamKey<WRechargePackage>(
			null);
	public static final VParamKey<Class<? extends Activity>> FINISH_TO_ACTIVITY = new VParamKey<Class<? extends Activity>>(
			null);
	private TextView mTxtPackName;
	private TextView mTxtNeedMoney;
	private TextView mTxtTotalPrice;
	private TextView mTxtTime;
	private WRechargePackage mRechargePackage;
	private Button mBtnConfirmPay;
	private WWaitOrderDialog mWaitOrderDialog;
	private View mViewLineOne;
	private View mViewLineTwo;
	private View mViewLineThree;
	private Button mBtnUnicom;
	private Button mBtnTelecom;
	private Button mBtnTreasure;
	private Button[] mButtons;
	/**
	 * Starts on TREASURE, so confirming without tapping any way button pays through
	 * treasurPay(false).
	 */
	private int mCheckIndex = TREASURE;
	private Button mBtnPayMM;
	private Button mBtnPayCard;
	/**
	 * Target that finishTo returns to once payOrderSuccess reports success.
	 */
	private Class<? extends Activity> mClass;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.confirm_pay);
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, getString(R.string.title_confirm),
				true);;
		mTxtPackName = (TextView) findViewById(R.id.pack_name);
		mBtnConfirmPay = (Button) findViewById(R.id.btn_pay_confirm);
		mTxtNeedMoney = (TextView) findViewById(R.id.txt_need_money);
		mTxtTotalPrice = (TextView) findViewById(R.id.txt_total_price);
		mTxtTime = (TextView) findViewById(R.id.txt_time);
		mViewLineOne = (View) findViewById(R.id.v_line1);
		mViewLineTwo = (View) findViewById(R.id.v_line2);
		mViewLineThree = (View) findViewById(R.id.v_line3);
		mBtnUnicom = (Button) findViewById(R.id.btn_pay_unicom);
		mBtnTelecom = (Button) findViewById(R.id.btn_pay_telecom);
		mBtnTreasure = (Button) findViewById(R.id.btn_pay_treasure);
		mBtnPayMM = (Button) findViewById(R.id.btn_pay_mm);
		mBtnPayCard = (Button) findViewById(R.id.btn_pay_card);
		mButtons = new Button[] { mBtnPayMM, mBtnUnicom, mBtnTelecom,
				mBtnTreasure, mBtnPayCard };
		mRechargePackage = getTransmitData(RECHARGE_PACKAGE);
		Log.d(TAG, "mRechargePackage = " + mRechargePackage);

		mClass = getTransmitData(FINISH_TO_ACTIVITY);

		mTxtPackName.setText(mRechargePackage.getName());
		// Math.round turns the float into an int before ".00" is appended, so 29.6 shows as prefix
		// + "30.00". Any fraction never appears, and both labels get the same text.
		float money = mRechargePackage.getMoney();
		mTxtNeedMoney.setText(getString(R.string.txt_confirm_money)
				+ Math.round(money) + ".00");
		mTxtTotalPrice.setText(getString(R.string.txt_confirm_money)
				+ Math.round(money) + ".00");
		// The charge time number is followed directly by the localized minutes suffix.
		mTxtTime.setText(mRechargePackage.getChargeTime()+ getString(R.string.minutes));
		// 要控制哪些按钮显示不显示
		int hasSms = mRechargePackage.getSupportSms();
		int hasAlipay = mRechargePackage.getSupportAlipay();
		Log.d(TAG, "hasSms = " + hasSms + "hasAlipay = " + hasAlipay);
		showPayWay(hasSms, hasAlipay);
		clickListener();
	}

	/**
	 * Each of the five way buttons only selects its index constant; nothing is paid until the
	 * confirm button calls payOrder.
	 */
	private void clickListener() {
		mButtons[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setChecked(UNICOM);
			}
		});

		mButtons[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setChecked(TELECOM);
			}
		});

		mButtons[CARD].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setChecked(CARD);
			}
		});

		mButtons[3].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setChecked(TREASURE);
			}
		});
		mButtons[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setChecked(MM);
			}
		});
		mBtnConfirmPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payOrder();
			}
		});
	}

	/**
	 * The wait dialog is shown before dispatch, so it is already open while the subclass pay
	 * method runs. CARD reuses the treasure path with isCard set to true. For an index outside the
	 * five constants, only the dialog is shown.
	 */
	public void payOrder() {
		// 调起支付界面
		mWaitOrderDialog = new WWaitOrderDialog();
		showDialog(mWaitOrderDialog);
		// 按选中的支付方式进行支付
		if (mCheckIndex == UNICOM) {
			unicomPay();
		} else if (mCheckIndex == TELECOM) {
			telecomPay();
		} else if (mCheckIndex == TREASURE) {
			treasurPay(false);
		} else if (mCheckIndex == MM) {
			mmPay();
		} else if (mCheckIndex == CARD) {
			treasurPay(true);
		}
	}

	/**
	 * Closes the dialog opened by payOrder. mWaitOrderDialog stays null until payOrder has run, so
	 * this must only run after that.
	 */
	private Runnable balanceRunnable = new Runnable() {
		@Override
		public void run() {
			// 关闭等待窗口
			mWaitOrderDialog.close();
		}
	};

	/**
	 * Stores the index and redraws all five buttons. Each keeps its own left icon, and the
	 * right-hand drawable becomes img_pay_is_check for the chosen button and img_pay_no_check for
	 * the rest. The four arguments are left, top, right and bottom resource ids, with 0 meaning
	 * none. Any other index is stored but changes no drawable.
	 */
	@TargetApi(3)
	protected void setChecked(int index) {
		this.mCheckIndex = index;
		Log.d(TAG, "mCheckIndex = " + mCheckIndex);
		if (index == MM) {
			mButtons[0].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mm, 0,
					R.drawable.img_pay_is_check, 0);
			mButtons[CARD].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_card, 0,
					R.drawable.img_pay_no_check, 0);
			mButtons[3].setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_treasure_app, 0, R.drawable.img_pay_no_check, 0);
			mButtons[1].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unicom, 0,
					R.drawable.img_pay_no_check, 0);
			mButtons[2].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_telecom, 0,
					R.drawable.img_pay_no_check, 0);
		} else if (index == UNICOM) {
			mButtons[1].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unicom, 0,
					R.drawable.img_pay_is_check, 0);
			mButtons[2].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_telecom, 0,
					R.drawable.img_pay_no_check, 0);
			mButtons[3].setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_treasure_app, 0, R.drawable.img_pay_no_check, 0);
			mButtons[CARD].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_card, 0,
					R.drawable.img_pay_no_check, 0);
			mButtons[0].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mm, 0,
					R.drawable.img_pay_no_check, 0);
		} else if (index == TELECOM) {
			mButtons[1].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unicom, 0,
					R.drawable.img_pay_no_check, 0);
			mButtons[2].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_telecom, 0,
					R.drawable.img_pay_is_check, 0);
			mButtons[3].setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_treasure_app, 0, R.drawable.img_pay_no_check, 0);
			mButtons[CARD].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_card, 0,
					R.drawable.img_pay_no_check, 0);
			mButtons[0].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mm, 0,
					R.drawable.img_pay_no_check, 0);
		} else if (index == TREASURE) {
			mButtons[3].setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_treasure_app, 0, R.drawable.img_pay_is_check, 0);
			mButtons[4].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_card, 0,
					R.drawable.img_pay_no_check, 0);
			mButtons[1].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unicom, 0,
					R.drawable.img_pay_no_check, 0);
			mButtons[2].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_telecom, 0,
					R.drawable.img_pay_no_check, 0);
			mButtons[0].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mm, 0,
					R.drawable.img_pay_no_check, 0);
		} else if (index == CARD) {
			mButtons[4].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_card, 0,
					R.drawable.img_pay_is_check, 0);
			mButtons[3].setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_treasure_app, 0, R.drawable.img_pay_no_check, 0);
			mButtons[1].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unicom, 0,
					R.drawable.img_pay_no_check, 0);
			mButtons[2].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_telecom, 0,
					R.drawable.img_pay_no_check, 0);
			mButtons[0].setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mm, 0,
					R.drawable.img_pay_no_check, 0);
		}
	}

	/**
	 * A value of 0 means unsupported; anything else shows the group. The SMS flag covers MM,
	 * unicom and telecom, and the Alipay flag covers treasure and card. mViewLineTwo is set by
	 * both checks and the Alipay check runs last: hasSms=0 with hasAlipay=1 leaves it visible,
	 * while hasSms=1 with hasAlipay=0 hides it.
	 */
	private void showPayWay(int hasSms, int hasAlipay) {
		// 不支持短信支付或支付宝时隐藏对应按钮
		if (hasSms == 0) {
			mButtons[1].setVisibility(View.GONE);
			mButtons[2].setVisibility(View.GONE);
			mButtons[0].setVisibility(View.GONE);
			mViewLineOne.setVisibility(View.GONE);
			mViewLineTwo.setVisibility(View.GONE);
		} else {
			mButtons[1].setVisibility(View.VISIBLE);
			mButtons[2].setVisibility(View.VISIBLE);
			mButtons[0].setVisibility(View.VISIBLE);
			mViewLineOne.setVisibility(View.VISIBLE);
			mViewLineTwo.setVisibility(View.VISIBLE);
		}
		if (hasAlipay == 0) {
			mButtons[3].setVisibility(View.GONE);
			mButtons[4].setVisibility(View.GONE);
			mViewLineTwo.setVisibility(View.GONE);
			mViewLineThree.setVisibility(View.GONE);
		} else {
			mButtons[3].setVisibility(View.VISIBLE);
			mButtons[4].setVisibility(View.VISIBLE);
			mViewLineTwo.setVisibility(View.VISIBLE);
			mViewLineThree.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Subclass hooks that payOrder calls after the wait dialog is already showing.
	 */
	protected abstract void unicomPay();

	protected abstract void telecomPay();

	protected abstract void treasurPay(boolean isCard);

	protected abstract void mmPay();

	protected abstract void checkedOrderID();

	/**
	 * A false result does nothing here, so the activity and its wait dialog are left as they are.
	 */
	public void payOrderSuccess(boolean isSuccess) {
		// 跳转回到指定的界面
		if (isSuccess) {
			finishTo(mClass);
		}
	}

	/**
	 * Only valid after onLoadedView has set mRechargePackage.
	 */
	public int getPayPackageTime() {
		return mRechargePackage.getChargeTime();
	}
}
