/*
 * Shows a paged, pull-to-refresh list of already-paid recharge orders, and a "no order" panel in
 * place of the list when it is empty. Subclasses own the data through the abstract hooks; the
 * adapter asks them for the row count and each row's package, and they report back through the
 * public success and failure callbacks. The order count also arrives as a GET_HAVE_PAY_ORDER
 * notification, which redraws the list and toggles the empty panel.
 */
package com.wt.tutor.ui.display.activities;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WListScrollListener;
import com.wt.tutor.mobile.WServicePullToRefreshListView;
import com.wt.tutor.model.WRechargePackage;
import com.wt.tutor.core.WNotifyTag;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.notification.IVNotificationListener;

public abstract class AWHavePayOrderActivity extends AVVirtualActivity implements IVAdapterDelegate, WListScrollListener.IWOnLoadMoreListener, WServicePullToRefreshListView.OnRefreshListener {

	public static final String TAG = "AWHavePayOrderActivity";
	/**
	 * Drives load-more paging; stopLoad must be called when a page request ends, whether it
	 * succeeds or fails.
	 */
	private WListScrollListener mWListScrollListener;
	private WServicePullToRefreshListView mHavePayList;
	private LinearLayout mLayNoOrder;
	private int refreshCount = 0;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.have_pay_order_list);
	}

	@Override
	protected void onLoadedView() {
		mHavePayList = (WServicePullToRefreshListView) findViewById(R.id.list_have_pay);
		mLayNoOrder = (LinearLayout)findViewById(R.id.lay_no_order);
		VAdapter adapter = new VAdapter(this, mHavePayList);
		mHavePayList.setAdapter(adapter);
		mHavePayList.setonRefreshListener(this);
		mWListScrollListener = new WListScrollListener(mHavePayList, this) {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				// Passes true only while the top rows (index 0 to 3) are in view, and false once
				// the user scrolls further down.
				if (firstVisibleItem < 4) {
					AWHavePayOrderActivity.this.mHavePayList.setonRefreshListener(true);
				} else {
					AWHavePayOrderActivity.this.mHavePayList.setonRefreshListener(false);
				}
			}
		};
		mHavePayList.setOnScrollListener(mWListScrollListener);
		mHavePayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts one for the header row that the HeaderViewListAdapter wraps around the
				// data, so the first data row reaches subclasses as 0.
				onListItemClick(position - 1);
			}
		});
		
		// Picks the initial panel from the count the subclass already holds; later changes arrive
		// through loadHavePayOrderListSuccess.
		if(getHavePayOrderListCount() == 0){
			mLayNoOrder.setVisibility(View.VISIBLE);
			mHavePayList.setVisibility(View.GONE);
		} else {
			mLayNoOrder.setVisibility(View.GONE);
			mHavePayList.setVisibility(View.VISIBLE);
		}
		
		bindNotifyListener();
	}
	
	private void bindNotifyListener(){
		getParentActivity().getApp().getNotificationManager().addListener(this, WNotifyTag.GET_HAVE_PAY_ORDER, new IVNotificationListener(){

			@Override
			public void onNotify(String type, Object param) {
				// The notification payload must be a non-null Integer holding the order count, or
				// the unboxing cast throws.
				int haveOrderNum = (Integer)param;
				loadHavePayOrderListSuccess(haveOrderNum);
			}
			
		});
	}

	@Override
	public AVAdapterItem createAdapterItem(View view, int arg1, int arg2) {
		return new haveOrderItem();
	}

	@Override
	public int getAdapterItemCount(View view) {
		return getHavePayOrderListCount();
	}
	
	@Override
	public void onLoadMore() {
		loadMoreOrder();
	}

	/**
	 * Called by the scroll listener before it asks for another page; when paging is exhausted it
	 * shows a toast and returns false.
	 */
	@Override
	public boolean hasMore() {
		if(!mHasMoreOrders){
			showToast(getString(R.string.txt_my_teacher_list_no_more));
		}
		return mHasMoreOrders;
	}
	
	@Override
	public void onRefresh() {
		onRefreshQuestionList(false);
	}
	
	/**
	 * 订单列表
	 */
	private class haveOrderItem extends AVAdapterItem {
		
		private TextView mTxtName;
		private TextView mTxtMoney;
		private TextView mTxtState;
		private Button mBtnPay;

		@Override
		public void onCreate() {
			setContentView(R.layout.order_item);
			mTxtName = (TextView) findViewById(R.id.txt_order_title);
			mTxtMoney = (TextView) findViewById(R.id.txt_order_money);
			mTxtState = (TextView) findViewById(R.id.txt_order_state);
			mBtnPay = (Button) findViewById(R.id.btn_order_pay);
		}
		
		@Override
		public void update(int position) {
			// Every row is drawn in the paid state, with its pay button disabled and labelled as
			// paid.
			mTxtState.setText(getString(R.string.btn_order_pay_have));
			mBtnPay.setEnabled(false);
			mBtnPay.setText(getString(R.string.btn_order_pay_have));
			mTxtName.setText(getRechargePackage(position).getName());
			float money = getRechargePackage(position).getMoney();
			// Rounds to the nearest whole amount and always appends ".00", so 12.6 shows as
			// "13.00".
			mTxtMoney.setText(Math.round(money) + ".00");
		}
	}

	/**
	 * Invalidates the wrapped adapter for a full reload, then shows the empty panel when
	 * haveOrderNum is 0.
	 */
	public void loadHavePayOrderListSuccess(int haveOrderNum) {
		((BaseAdapter)((HeaderViewListAdapter) mHavePayList.getAdapter()).getWrappedAdapter()).notifyDataSetInvalidated();
		// 没有订单时候的显示
		if(haveOrderNum == 0){
			mLayNoOrder.setVisibility(View.VISIBLE);
			mHavePayList.setVisibility(View.GONE);
		} else {
			mLayNoOrder.setVisibility(View.GONE);
			mHavePayList.setVisibility(View.VISIBLE);
		}
	}
	
	public void changeNotPayOrderSuccess() {
		((BaseAdapter)((HeaderViewListAdapter) mHavePayList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
	}

	/**
	 * Starts true so that the first scroll to the bottom can request a page.
	 */
	private boolean mHasMoreOrders = true;

	public void loadMoreHavePayOrdersSuccess(int addNum) {
		((BaseAdapter)((HeaderViewListAdapter) mHavePayList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
		mWListScrollListener.stopLoad();
		// Treats a page shorter than 20 items as the last one: 15 added ends paging, while 20
		// added keeps it on.
		if (addNum < 20) {
			mHasMoreOrders = false;
		} else {
			mHasMoreOrders = true;
		}
	}

	public void loadMoreHavePayOrdersFails() {
		mWListScrollListener.stopLoad();
	}

	public void loadRefreshSuccess() {
		((BaseAdapter)((HeaderViewListAdapter) mHavePayList.getAdapter()).getWrappedAdapter()).notifyDataSetInvalidated();
		mHavePayList.onRefreshComplete();
		refreshCount = 0;
		showToast("刷新成功");
	}

	public void loadRefreshFail() {
		// When the count goes above 3, it reloads through getHavePayOrderList and leaves the
		// refresh running. Otherwise it ends the refresh, shows a failure toast and resets the
		// count.
		refreshCount++;
		if(refreshCount > 3){
			getHavePayOrderList();
		} else {
			mHavePayList.onRefreshComplete();
			showToast(getString(R.string.txt_user_fail));
			refreshCount = 0;
		}
	}
	
	/**
	 * Subclasses supply paging, reload, item clicks and the row data; row positions are already
	 * offset past the header.
	 */
	protected abstract void loadMoreOrder();

	protected abstract void onListItemClick(int position);

	protected abstract void onRefreshQuestionList(boolean reLoad);

	protected abstract WRechargePackage getRechargePackage(int position);

	protected abstract int getHavePayOrderListCount();
	
	protected abstract void getHavePayOrderList();

}
