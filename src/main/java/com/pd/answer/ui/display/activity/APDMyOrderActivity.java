/*
 * Shows the user's orders as two swipeable pages, unpaid orders first and paid orders second,
 * switched by two buttons above the pager. Page index and button index match, and onPageChanged
 * keeps the enabled state, background and text colours in step with the current page. The
 * FINISH_TO_ACTIVITY value handed to this screen is passed on to the unpaid-orders page.
 * Subclasses load both lists once at startup. They reload the unpaid list after a delete
 * notification, and the screen closes when a payment finishes.
 */
package com.pd.answer.ui.display.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.pd.answer.ui.actualize.activity.PDFailsPayOrderActivity;
import com.pd.answer.ui.actualize.activity.PDHavePayOrderActivity;
import com.pd.answer.core.PDNotifyTag;
import com.umeng.message.PushAgent;

import org.prilarex.mobile.ui.adapter.VViewPagerAdapter;
import org.prilarex.mobile.ui.delegate.IVViewPagerAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVViewPagerChangeDelegate;
import org.prilarex.mobile.ui.listener.VOnViewPagerChangeListener;
import org.prilarex.mobile.ui.widget.VViewPager;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.notification.IVNotificationListener;

public abstract class APDMyOrderActivity extends PDBaseActivity implements IVViewPagerAdapterDelegate, IVViewPagerChangeDelegate
{
	public static final String TAG = "AWMyOrderActivity";
	/**
	 * Key for an Activity class passed in as transmit data. It defaults to null when absent and is
	 * forwarded to the unpaid page.
	 */
	public static final VParamKey<Class<? extends Activity>> FINISH_TO_ACTIVITY = new VParamKey<Class<? extends Activity>>(null);

	private VViewPager mViewPager;
	
	private Button mBtnNot;
	private Button mBtnHave;
	
	/**
	 * The initializer copies the fields while they are still null. The array entries are filled in
	 * onLoadedView, with index 0 for unpaid and 1 for paid.
	 */
	private Button[] mButtons = { mBtnNot, mBtnHave };
	
	private LinearLayout mLaySelect;

	private Class<? extends Activity> mClass;
	
	@Override
	protected void onLoadingView() 
	{
		setContentView(R.layout.my_order);
		PushAgent mPushAgent = PushAgent.getInstance(getContext());
		mPushAgent.onAppStart();
	}

	@Override
	protected void onLoadedView() 
	{
		PDTitleLayoutController.initTitle(this, "我的订单", true);
		mLaySelect = (LinearLayout) findViewById(R.id.lay_order_select);
		
		// Must run before setting the pager listener, because onPageChanged and the touch handlers
		// index into mButtons.
		mButtons[0] = (Button) findViewById(R.id.btn_not);
		mButtons[1] = (Button) findViewById(R.id.btn_have);
		
		
		
		// 给VViewPager设置适配器
		mViewPager = (VViewPager) findViewById(R.id.pager);
		VViewPagerAdapter adapter = new VViewPagerAdapter(this, mViewPager);
		mViewPager.setAdapter(adapter);

		// 给VViewPager设置切换监听器
		VOnViewPagerChangeListener listener = new VOnViewPagerChangeListener(this, mViewPager);
		mViewPager.setOnPageChangeListener(listener);
		mViewPager.setCurrentItem(0);
		// The highlight colour for the first button is set here directly for the initial page.
		mButtons[0].setTextColor(getResources().getColor(R.color.order_select_txt));
		mClass = getTransmitData(FINISH_TO_ACTIVITY);
		Log.d(TAG, "mClass = "+ mClass);
		
		ClickListener();
		
		getFailsPayOrderList();
		getHavePayOrderList();
		bindNotifyListener();
		
	}
	
	private void bindNotifyListener() 
	{
		addListener(PDNotifyTag.PAY_ORDER_FINISH, new IVNotificationListener()
		{
			@Override
			public void onNotify(String key, Object data)
			{
				// A finished payment closes this screen.
				APDMyOrderActivity.this.finish();
			}
		});
		addListener(PDNotifyTag.DELETE_PAY_ORDER_SUCCESS, new IVNotificationListener() 
		{
			@Override
			public void onNotify(String key, Object data) 
			{
				// After a delete, only the unpaid list is fetched again.
				getChangeFailsPayOrderList();
				Log.d("WFailsPayOrderActivity", "删除后重新获取fails列表");
			}
		});
	}

	@Override
	public Fragment[] createViewPagerFragments(VViewPager viewPager)
	{
		
		// Array order sets the page indices, which must match mButtons: unpaid at 0, paid at 1.
		Fragment[] fragments = new Fragment[] 
		{ 
				startVirtualActivity(new PDFailsPayOrderActivity(),createTransmitData(PDFailsPayOrderActivity.FINISH_TO_ACTIVITY,getTransmitData(APDMyOrderActivity.FINISH_TO_ACTIVITY))),
				startVirtualActivity(new PDHavePayOrderActivity()),
		};
		return fragments;
	}

	@Override
	public void onPageChanged(VViewPager viewPager, int oldPosition, int newPosition) 
	{
		// An oldPosition of -1 means there is no previous page, so no button is re-enabled.
		if (oldPosition != -1) 
		{
			mButtons[oldPosition].setEnabled(true);
		}
		mButtons[newPosition].setEnabled(false);
		if(newPosition == 0)
		{
			mLaySelect.setBackgroundResource(R.mipmap.img_order_left);
			mButtons[0].setTextColor(getResources().getColor(R.color.order_select_txt));
			mButtons[1].setTextColor(getResources().getColor(R.color.white));
			
		}else if(newPosition == 1)
		{
			mLaySelect.setBackgroundResource(R.mipmap.img_order_right);
			mButtons[0].setTextColor(getResources().getColor(R.color.white));
			mButtons[1].setTextColor(getResources().getColor(R.color.order_select_txt));
		}
	}
	
	public void ClickListener() 
	{
		// The listeners fire on every touch event, not only on a tap. Returning false lets the
		// button still handle the touch itself. Text colours are left to onPageChanged.
		mButtons[0].setOnTouchListener(new View.OnTouchListener()
		{				
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					mViewPager.setCurrentItem(0);
					mButtons[0].setEnabled(false);
					mButtons[1].setEnabled(true);
					mLaySelect.setBackgroundResource(R.mipmap.img_order_left);
					return false;
				}
		});
		
		mButtons[1].setOnTouchListener(new View.OnTouchListener()
		{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					mViewPager.setCurrentItem(1);
					mButtons[1].setEnabled(false);
					mButtons[0].setEnabled(true);
					mLaySelect.setBackgroundResource(R.mipmap.img_order_right);
					return false;
				}
		});
	}

	/**
	 * Called once from onLoadedView.
	 */
	protected abstract void getFailsPayOrderList();
	
	protected abstract void getChangeFailsPayOrderList();
	protected abstract void getHavePayOrderList();
	
}
