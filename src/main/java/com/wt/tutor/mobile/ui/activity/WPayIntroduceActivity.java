/*
 * Shows the VIP recharge packages and a promoted banner. On load it sets the title, requests the
 * push and package lists, reads the activity class passed in, and sizes the banner from the screen
 * width. When the request succeeds, both lists are stored, the first push entry's image is loaded
 * into the banner, and the list adapter is invalidated so rows are rebuilt through the adapter
 * delegate methods. Tapping the banner or a row's pay button opens the confirm screen with that
 * package and the stored class, then finishes this screen.
 */
package com.wt.tutor.mobile.ui.activity;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.wt.tutor.R;
import com.wt.tutor.mobile.core.WBaseActivity;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WNetworkUtil;
import com.wt.tutor.mobile.core.WTitleLayoutController;
import com.wt.tutor.model.WRechargePackage;
import com.wt.tutor.model.WRechargePackageOnline;
import com.wt.tutor.model.WRechargePackageOnlineList;
import com.wt.tutor.model.WRechargePushOnlineList;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

@VLayoutTag(R.layout.pay_package)
public class WPayIntroduceActivity extends WBaseActivity implements
		IVClickDelegate, IVAdapterDelegate{

	/**
	 * Key for the activity class handed in by the caller. It is forwarded unchanged to the confirm
	 * screen.
	 */
	public static final VParamKey<Class<? extends Activity>> FINISH_TO_ACTIVITY = new VParamKey<Class<? extends Activity>>(
			null);
	
	@VViewTag(R.id.img_pay_bg)
	private ImageButton mBtnPushPackage;
	
	@VViewTag(R.id.list_money_introduce)
	private ListView mListMoneyIntroduce;
	
	/**
	 * Null until the request succeeds, so onClick checks it before use.
	 */
	private WRechargePushOnlineList mPushOnlineList;
	
	/**
	 * Null until the request succeeds, which gives the list zero rows until then.
	 */
	private WRechargePackageOnlineList mPackageOnlineList;
	
	private String TAG = "WPayIntroduceActivity";
	
	private Class<? extends Activity> mClass;
	
	/**
	 * Loading and failure placeholders are decoded once, on the first showPushPackage call, and
	 * reused afterwards.
	 */
	protected Bitmap LOAD_BITMAP;
	
	protected Bitmap NO_LOAD_BITMAP;
	
	
	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, "VIP介绍", true);
		getRechargePackageAndPushOnlineList();
		
		// mClass is read only by startConfirmActivity, which runs from clicks after loading.
		mClass = getTransmitData(FINISH_TO_ACTIVITY);
		
		DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int w_screen = dm.widthPixels;
	    // Keeps the banner's aspect ratio at 1.45. For example, a 1080 px wide screen gives about
	    // 744.8, which the int cast below truncates to 744 px.
	    float height = w_screen / 1.45f;
		RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) mBtnPushPackage.getLayoutParams(); //取控件当前的布局参数
		linearParams.height = (int)height;
		
		mBtnPushPackage.setLayoutParams(linearParams);
	}

	@Override
	public void onClick(View view) {
		// The banner always opens the package of the first push entry.
		if(view == mBtnPushPackage && mPushOnlineList != null){
			startConfirmActivity(mPushOnlineList.get(0).getRechargePackage());
		}
		
	}

	@Override
	public AVAdapterItem createAdapterItem(View parent, int position,
			int adapterKey) {
		return new IntroduceItem();
	}

	@Override
	public int getAdapterItemCount(View parent) {
		return mPackageOnlineList == null ? 0 : mPackageOnlineList.getCount();
	}

	@VLayoutTag(R.layout.introduce_list_item)
	private class IntroduceItem extends AVAdapterItem {
		
		@VViewTag(R.id.lay_money_item)
		private LinearLayout mLayMoneyItem;
		
		@VViewTag(R.id.txt_money)
		private TextView mTxtMoney;
		
		@VViewTag(R.id.txt_time)
		private TextView mTxtTime;
		
		@VViewTag(R.id.img_hot)
		private ImageView mImgHotPackage;
	

		@VViewTag(R.id.btn_pay)
		private Button mBtnPay;

		@Override
		public void update(int position) {
			// Position runs from 0 to one less than the count given by getAdapterItemCount, so the
			// list is non-null here.
			final WRechargePackageOnline rPO = (WRechargePackageOnline) mPackageOnlineList.get(position);
			final WRechargePackage rp = rPO.getRechargePackage();
			float money = rp.getMoney();
			int cTime = rp.getChargeTime();
			// Only a value of exactly 1 counts as set. The hot flag drives the badge below.
			boolean isHot = rPO.getHot() == 1 ? true : false;
			boolean isFresh = rPO.getFresh() == 1 ? true : false;
			
			
			Log.d(TAG, "money = " + money);
			mTxtMoney.setText(String.valueOf(money));
			// For example, a charge time of 30 is shown as "30分钟".
			mTxtTime.setText(String.valueOf(cTime)+"分钟");
			if(isHot){
				mImgHotPackage.setVisibility(View.VISIBLE);
			}else{
				mImgHotPackage.setVisibility(View.GONE);
			}
			
			// The listener is set again on every update, so a recycled row pays for the package it
			// currently shows.
			mBtnPay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startConfirmActivity(rp);
				}
			});
		}
	}

	private void getRechargePackageAndPushOnlineList() {
		WGlobal.getReqManager().getRechargePackageAndPushOnlineList("h",
				WGlobal.getStudent().getId(), new AVMobileTaskListener(this) {

					@Override
					public void taskStarted() {
					}

					@Override
					protected void taskSucceed(VReqResultContext context) {
						// Argument 0 of the result is the push list and argument 1 is the package
						// list.
						mPushOnlineList = context.getModelArg(0, new WRechargePushOnlineList());
						mPackageOnlineList = context.getModelArg(1, new WRechargePackageOnlineList());
						showPushPackage();
						Log.d(TAG, "getRechargePackageAndPushOnlineList(), mPushOnlineList = "
										+ mPushOnlineList.get(0));
						((BaseAdapter)mListMoneyIntroduce.getAdapter()).notifyDataSetInvalidated();
					}

					@Override
					protected void taskFailed(int errCode, String errInfo,
							VReqResultContext context) {
					}

				});
	}
	
	/**
	 * Does nothing until the push list is loaded. A banner image is fetched only when the first
	 * entry reports one.
	 */
	public void showPushPackage(){
		if (mPushOnlineList != null ) {
			if (LOAD_BITMAP == null) {
				LOAD_BITMAP = BitmapFactory.decodeResource(getResources(),
						getResources().getColor(R.color.color_white));
			}

			if (NO_LOAD_BITMAP == null) {
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(getResources(),
						getResources().getColor(R.color.color_white));
			}
			if(mPushOnlineList.get(0).hasImg()){
				String imagePath;
				// Paths starting with "http" are used as they are. Any other path is appended to
				// the push-package image base path.
				if(mPushOnlineList.get(0).getImg().startsWith("http")){
					imagePath=mPushOnlineList.get(0).getImg();
				}else{
					imagePath=WNetworkUtil.IMG_PUSH_PACKAGE+mPushOnlineList.get(0).getImg();
				}
				Log.d(TAG, "mBtnPushPackage.getImg() = "+imagePath);
				BitmapUtils mBitmapUtil = BitmapUtils.create(getContext());
				// Loads the image asynchronously into the banner at 720x492, showing the
				// placeholders while it loads or if it fails.
				mBitmapUtil.display(mBtnPushPackage, imagePath,720,492,LOAD_BITMAP, NO_LOAD_BITMAP);
			}	
		}
		
	}
	
	private void startConfirmActivity(WRechargePackage rp){
		Class<WConfirmPayActivity> c = WConfirmPayActivity.class;
		VParams data = createTransmitData(WConfirmPayActivity.RECHARGE_PACKAGE
				, rp).set(WConfirmPayActivity.FINISH_TO_ACTIVITY, mClass);
		startActivity(createIntent(c, data));
		// Finishes after starting the confirm screen, so Back does not return here.
		this.finish();
	}

}
