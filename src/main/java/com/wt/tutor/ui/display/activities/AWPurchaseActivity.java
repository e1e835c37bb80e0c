/*
 * Shows the recharge-package screen: a list of packages plus a banner button for a pushed package.
 * onLoadingView reads the activity to finish back to and asks the subclass to fetch both lists;
 * onLoadedView then sizes the banner, attaches a VAdapter whose row count comes from getListCount
 * and whose rows are IntroduceItem instances. getListSuccess and showPushPackage redraw the list
 * and banner from the abstract getters. Every purchase path ends in startConfirmActivity, which
 * forwards the chosen package and the finish target to WSubmitOrderActivity.
 */
package com.wt.tutor.ui.display.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.wt.tutor.R;
import com.wt.tutor.configs.WNetworkConfig;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.model.WRechargePackage;
import com.wt.tutor.model.WRechargePackageOnline;
import com.wt.tutor.model.WRechargePackageOnlineList;
import com.wt.tutor.model.WRechargePushOnlineList;
import com.wt.tutor.ui.actualize.activities.WBaseEntryActivity;
import com.wt.tutor.ui.actualize.activities.WMyOrderActivity;
import com.wt.tutor.ui.actualize.activities.WSubmitOrderActivity;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.base.VParamKey;

/**
 * 套餐界面显示类
 * 
 */
public abstract class AWPurchaseActivity extends WBaseActivity implements
		IVAdapterDelegate {

	private ListView mListMoneyIntroduce;
	protected Bitmap LOAD_BITMAP, NO_LOAD_BITMAP;
	private ImageButton mBtnPushPackage, mBtnRecord;
	
	/**
	 * Finish target read in onLoadingView from FINISH_TO_ACTIVITY and passed on unchanged to the
	 * order-submit screen.
	 */
	private Class<? extends Activity> mClass;
	public static final VParamKey<Class<? extends Activity>> FINISH_TO_ACTIVITY = new VParamKey<Class<? extends Activity>>(
			null);
	public static final String TAG = "AWPurchaseActivity";

	protected void onLoadingView() {
		setContentView(R.layout.purchase_vip);
		mClass = getTransmitData(FINISH_TO_ACTIVITY);

		// The fetch is requested before onLoadedView creates the list, so getListSuccess must not
		// be reached before the adapter exists.
		getRechargePackageAndPushOnlineList();
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, getString(R.string.title_buy),true);
		mListMoneyIntroduce = (ListView) findViewById(R.id.list_money_introduce);
		mBtnPushPackage = (ImageButton) findViewById(R.id.img_pay_bg);
		mBtnRecord = (ImageButton) findViewById(R.id.btn_record);

		// This activity is the adapter delegate, so row count and row creation come from
		// createAdapterItem and getAdapterItemCount below.
		VAdapter adapter = new VAdapter(this, mListMoneyIntroduce);
		mListMoneyIntroduce.setAdapter(adapter);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		// Banner height is width divided by 1.45, so a 1080-pixel-wide screen gives 744.8,
		// truncated to 744.
		float heightPixels = widthPixels/ (float) 1.45;
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mBtnPushPackage
				.getLayoutParams();
		linearParams.height = (int)heightPixels;
		mBtnPushPackage.setLayoutParams(linearParams);

		mBtnPushPackage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the banner buys the first pushed package; nothing happens while the
				// pushed list is still null.
				if (getRechargePushPackageList() != null) {
					startConfirmActivity(getRechargePushPackageList().get(0)
							.getRechargePackage());
				}
			}
		});

		mBtnRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Order history gets WBaseEntryActivity as its finish target rather than mClass.
				startActivity(createIntent(WMyOrderActivity.class,
						createTransmitData(WMyOrderActivity.FINISH_TO_ACTIVITY,
								WBaseEntryActivity.class)));

			}
		});
		
		Log.d(TAG, " mClass = " +mClass);

	}

	@Override
	public AVAdapterItem createAdapterItem(View adapter, int position, int index) {

		// Every row is the same IntroduceItem type; its data is bound later in update by position.
		return new IntroduceItem();
	}

	@Override
	public int getAdapterItemCount(View adapter) {
		return getListCount();
	}

	private class IntroduceItem extends AVAdapterItem {
		private Button mBtnPay;
		private TextView mTxtMoney, mTxtTime;
		private ImageView mImgHot;

		@Override
		public void onCreate() {
			setContentView(R.layout.purchase_vip_item);
			mBtnPay = (Button) findViewById(R.id.btn_pay);
			mTxtMoney = (TextView) findViewById(R.id.txt_money);
			mTxtTime = (TextView) findViewById(R.id.txt_time);
			mImgHot = (ImageView) findViewById(R.id.img_hot);
		}

		@Override
		public void update(int position) {
			// The row reads the package at the same position in the package list, so getListCount
			// must not exceed that list's size.
			WRechargePackageOnline rPO = getRechargePackageList()
					.get(position);
			final WRechargePackage rp = rPO.getRechargePackage();
			float imoney = ((WRechargePackage) rp).getMoney();
			int cTime = ((WRechargePackage) rp).getChargeTime();
			boolean isHot = rPO.getHot() == 1;
			// The price is rounded to a whole number before ".00" is appended, so 29.6 shows as
			// 30.00.
			mTxtMoney.setText(Math.round(imoney) + ".00");
			mTxtTime.setText(String.valueOf(cTime) + getString(R.string.minutes));
			if (isHot) {
				mImgHot.setVisibility(View.VISIBLE);
			} else {
				mImgHot.setVisibility(View.GONE);
			}

			mBtnPay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startConfirmActivity(rp);
				}
			});
		}
	}

	public void showPushPackage() {
		Log.d(TAG, "mPushOnlineList = " + getRechargePushPackageList());
		// Runs only after the pushed list has arrived; the placeholders are decoded once and
		// reused.
		if (getRechargePushPackageList() != null) {
			if (LOAD_BITMAP == null) {
				LOAD_BITMAP = BitmapFactory.decodeResource(getResources(),
						R.drawable.img_default);
			}
			if (NO_LOAD_BITMAP == null) {
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(getResources(),
						R.drawable.img_default);
			}

			if (getRechargePushPackageList().get(0).hasImg()) {
				String imagePath;
				// An image value starting with http is used as a full URL; anything else is
				// appended to the push-package image base path.
				if (getRechargePushPackageList().get(0).getImg()
						.startsWith("http")) {
					imagePath = getRechargePushPackageList().get(0).getImg();
				} else {
					imagePath = WNetworkConfig.IMG_PUSH_PACKAGE
							+ getRechargePushPackageList().get(0).getImg();
				}
				Log.d(TAG, "mBtnPushPackage.getImg() = " + imagePath);

				// The image is requested with a 720 by 492 size and the shared placeholders for
				// loading and failure.
				BitmapUtils.create(getContext()).display(mBtnPushPackage,
						imagePath, 720, 492, LOAD_BITMAP, NO_LOAD_BITMAP);

			}
		}
	}

	public void getListSuccess() {
		BaseAdapter a = ((BaseAdapter) mListMoneyIntroduce.getAdapter());
		// Invalidating makes the list rebuild its rows, asking getListCount again and rebinding
		// each row with update.
		a.notifyDataSetInvalidated();
	}

	private void startConfirmActivity(WRechargePackage rp) {
		// The submit screen receives both the selected package and the finish target carried in
		// from this screen.
		startActivity(createIntent(WSubmitOrderActivity.class,
				createTransmitData(WSubmitOrderActivity.RECHARGE_PACKAGE, rp)
						.set(WSubmitOrderActivity.FINISH_TO_ACTIVITY, mClass)));
	}

	protected abstract WRechargePackageOnlineList getRechargePackageList();

	protected abstract WRechargePushOnlineList getRechargePushPackageList();

	protected abstract int getListCount();

	protected abstract void getRechargePackageAndPushOnlineList();

}
