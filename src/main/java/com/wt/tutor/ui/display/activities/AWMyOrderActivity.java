/*
 * Hosts a two-page order screen: a view pager whose page 0 is a WFailsPayOrderActivity and page 1
 * a WHavePayOrderActivity, under two tab buttons that sit on a shared background layout.
 * onLoadedView inflates the views and attaches the adapter and page-change listener, both built
 * with this activity as their delegate. It then reads the FINISH_TO_ACTIVITY class, asks the
 * subclass to load both lists and registers notification listeners. Page changes and button
 * touches keep the buttons, the pager and the background image in step. Subclasses supply the
 * three list-loading methods.
 */
package com.wt.tutor.ui.display.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.ui.actualize.activities.WFailsPayOrderActivity;
import com.wt.tutor.ui.actualize.activities.WHavePayOrderActivity;
import com.wt.tutor.core.WNotifyTag;

import org.prilarex.mobile.ui.adapter.VViewPagerAdapter;
import org.prilarex.mobile.ui.delegate.IVViewPagerAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVViewPagerChangeDelegate;
import org.prilarex.mobile.ui.listener.VOnViewPagerChangeListener;
import org.prilarex.mobile.ui.widget.VViewPager;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.notification.IVNotificationListener;

public abstract class AWMyOrderActivity extends WBaseActivity implements IVViewPagerAdapterDelegate,
					IVViewPagerChangeDelegate {
	public static final String TAG = "AWMyOrderActivity";
	private Button mBtnNot;
	private Button mBtnHave;
	/**
	 * Index 0 is the button for pager page 0 and index 1 for page 1, so page indices are used
	 * directly as array indices; the entries start null and are set only in onLoadedView.
	 */
	private Button[] mButtons = { mBtnNot, mBtnHave };
	private VViewPager mViewPager;
	/**
	 * Key for a transmitted Activity class; its value is read into mClass and also forwarded to
	 * the first page under that page's own key.
	 */
	public static final VParamKey<Class<? extends Activity>> FINISH_TO_ACTIVITY = new VParamKey<>(
				null);
	private Class<? extends Activity> mClass;
	private LinearLayout mLaySelect;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.my_order);
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, "我的订单", true);
		mLaySelect=(LinearLayout)findViewById(R.id.lay_order_select);
		mButtons[0]=(Button)findViewById(R.id.btn_not);
		mButtons[1]=(Button)findViewById(R.id.btn_have);
		mViewPager=(VViewPager)findViewById(R.id.pager);
		VViewPagerAdapter adapter=new VViewPagerAdapter(this, mViewPager);
		mViewPager.setAdapter(adapter);
		VOnViewPagerChangeListener listener=
				new VOnViewPagerChangeListener(this, mViewPager);
		mViewPager.setOnPageChangeListener(listener);
		mViewPager.setCurrentItem(0);
		// Page 0 is selected at start, so its button gets the selected text color here.
		mButtons[0].setTextColor(getResources().getColor(R.color.order_select_txt));
		mClass = getTransmitData(FINISH_TO_ACTIVITY);
		Log.d(TAG, "mClass = " + mClass);
		// Listeners and the subclass loads come last, after every view they touch has been found.
		ClickListener();
		getFailsPayOrderList();
		getHavePayOrderList();
		bindNotifyListener();
	}
	
	private void bindNotifyListener() {
		
		// A finished payment closes this screen; a deleted order makes the subclass reload through
		// getChangeFailsPayOrderList.
		addListener(WNotifyTag.PAY_ORDER_FINISH, new IVNotificationListener() {

			@Override
			public void onNotify(String aTag, Object aInfo) {
				finish();
			}

		});
		addListener(WNotifyTag.DELETE_PAY_ORDER_SUCCESS, new IVNotificationListener() {

			@Override
			public void onNotify(String aTag, Object aInfo) {
				getChangeFailsPayOrderList();
				Log.d("WFailsPayOrderActivity", "删除后重新获取fails列表");
			}

		});
	}
	
	protected abstract void getHavePayOrderList();
	protected abstract void getFailsPayOrderList();
	protected abstract void getChangeFailsPayOrderList();

	@Override
	public Fragment[] createViewPagerFragments(VViewPager aPager) {
		// The array order fixes the page indices, so the first fragment is page 0 and matches
		// mButtons[0]. Only the first page receives the FINISH_TO_ACTIVITY value.
		return new Fragment[] {
				startVirtualActivity(new WFailsPayOrderActivity(), createTransmitData(
									WFailsPayOrderActivity.FINISH_TO_ACTIVITY,
									getTransmitData(FINISH_TO_ACTIVITY))),
				startVirtualActivity(new WHavePayOrderActivity()) };
	}

	@Override
	public void onPageChanged(VViewPager aPager, int aLastIndex, int aNewIndex) {
		// A last index of -1 means no page was selected before, so there is no button to
		// re-enable.
		if (aLastIndex!=-1) {
			mButtons[aLastIndex].setEnabled(true);
		}
		// The selected tab's button is disabled so it cannot be picked again; colors and
		// background are set only for indices 0 and 1.
		mButtons[aNewIndex].setEnabled(false);
		if(aNewIndex == 0){//区分选择未结算和已结算的背景图片
			mLaySelect.setBackgroundResource(R.drawable.img_order_left);
			mButtons[0].setTextColor(getResources().getColor(R.color.order_select_txt));
			mButtons[1].setTextColor(getResources().getColor(R.color.white));
		}else if(aNewIndex == 1){
			mLaySelect.setBackgroundResource(R.drawable.img_order_right);
			mButtons[0].setTextColor(getResources().getColor(R.color.white));
			mButtons[1].setTextColor(getResources().getColor(R.color.order_select_txt));
		}
	}

	public void ClickListener() {
		// Runs on every touch event, not only on a completed click, and returns false so the
		// button still gets its normal touch handling; text colors are not changed here.
		mButtons[0].setOnTouchListener(new View.OnTouchListener() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mViewPager.setCurrentItem(0);
				mButtons[0].setEnabled(false);
				mButtons[1].setEnabled(true);
				//设置选择未结算的底层背景图片
				mLaySelect.setBackgroundResource(R.drawable.img_order_left);
				return false;
			}
		});
		mButtons[1].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mViewPager.setCurrentItem(1);
				mButtons[1].setEnabled(false);
				mButtons[0].setEnabled(true);
				//设置选择已结算的底层背景图片
				mLaySelect.setBackgroundResource(R.drawable.img_order_right);
				return false;
			}
		});
	}
}
