/*
 * Shows a paged list of already-paid orders with pull-to-refresh and load-more, while subclasses
 * supply the data and the network calls through the abstract methods. onLoadedView must run first:
 * it builds the list, makes this class the adapter delegate, hooks up the refresh, scroll and
 * click listeners and registers for the GET_HAVE_PAY_ORDER notification. The adapter asks
 * createAdapterItem and getAdapterItemCount for rows, and each row reads its package through
 * getRechargePackage. Subclasses report results back through the load and refresh success and fail
 * methods, which redraw the wrapped adapter and switch between the list and the empty-orders
 * layout.
 */
package com.pd.answer.ui.display.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pd.answer.R;
import com.pd.answer.core.PDListScrollListener;
import com.pd.answer.model.PDRechargePackage;
import com.pd.answer.wiget.MServicePullToRefreshListView;
import com.pd.answer.core.PDNotifyTag;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.notification.IVNotificationListener;

/**
 * 已支付订单界面
 * 
 */
public abstract class APDHavePayOrderActivity extends AVVirtualActivity implements IVAdapterDelegate, PDListScrollListener.IWOnLoadMoreListener, MServicePullToRefreshListView.OnRefreshListener {

	public static final String TAG = "AWHavePayOrderActivity";

	private MServicePullToRefreshListView mHavePayList;

	private LinearLayout mLayNoOrder;

	/**
	 * Starts true so the first load-more request is allowed; only loadMoreHavePayOrdersSuccess
	 * changes it.
	 */
	private boolean mHasMoreOrders = true;

	private PDListScrollListener mWListScrollListener;

	/**
	 * Counts refresh failures; it is reset to zero on refresh success and in the failure branch
	 * that ends the refresh.
	 */
	private int refreshCount = 0;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.have_pay_order_list);
	}

	protected void onLoadedView() {
		mHavePayList = (MServicePullToRefreshListView) findViewById(R.id.list_have_pay);
		mLayNoOrder = (LinearLayout) findViewById(R.id.lay_no_order);
		VAdapter adapter = new VAdapter(this, mHavePayList);
		mHavePayList.setAdapter(adapter);
		mHavePayList.setonRefreshListener(this);
		mWListScrollListener = new PDListScrollListener(mHavePayList, this) {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				// Pull-to-refresh is enabled only while one of the first four rows is at the top,
				// e.g. firstVisibleItem 2 enables it and 5 disables it.
				if(firstVisibleItem < 4) {
					mHavePayList.setonRefreshListener(true);
				} else {
					mHavePayList.setonRefreshListener(false);
				}
			}
		};
		mHavePayList.setOnScrollListener(mWListScrollListener);
		mHavePayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
				// The list position is lowered by one before it reaches the subclass, so a click
				// at list position 3 arrives as index 2.
				onListItemClick(position - 1);
			}
		});

		// With zero orders the empty-state layout is shown in place of the list.
		if (getHavePayOrderListCount() == 0) {
			mLayNoOrder.setVisibility(View.VISIBLE);
			mHavePayList.setVisibility(View.GONE);
		} else {
			mLayNoOrder.setVisibility(View.GONE);
			mHavePayList.setVisibility(View.VISIBLE);
		}
		bindNotifyListener();
	}

	private void bindNotifyListener() {
		getParentActivity().getApp().getNotificationManager().addListener(this, PDNotifyTag.GET_HAVE_PAY_ORDER, new IVNotificationListener() {

			@Override
			public void onNotify(String evenetID, Object params) {
				// The notification payload must be an Integer order count; any other type throws
				// ClassCastException here.
				int orders = (Integer) params;
				loadHavePayOrderListSuccess(orders);
			}
		});
	}

	public AVAdapterItem createAdapterItem(View parentView, int viewType, int index) {
		return new haveOrderItem();
	}

	public int getAdapterItemCount(View parentView) {
		return getHavePayOrderListCount();
	}

	protected abstract int getHavePayOrderListCount();

	public void onLoadMore() {
		loadMoreOrder();
	}

	public boolean hasMore() {
		if (!mHasMoreOrders) {
			// Shows the no-more message as a side effect whenever the flag is false.
			showToast(getString(R.string.txt_my_teacher_list_no_more));
		}
		return mHasMoreOrders;
	}

	public void onRefresh() {
		onRefreshQuestionList(false);
	}

	public void loadHavePayOrderListSuccess(int oderList) {
		((BaseAdapter) ((HeaderViewListAdapter) mHavePayList.getAdapter()).getWrappedAdapter()).notifyDataSetInvalidated();
		if (oderList == 0) {
			mLayNoOrder.setVisibility(View.VISIBLE);
			mHavePayList.setVisibility(View.GONE);
		} else {
			mLayNoOrder.setVisibility(View.GONE);
			mHavePayList.setVisibility(View.VISIBLE);
		}
	}

	public void changeNotPayOrderSuccess() {
		((BaseAdapter) ((HeaderViewListAdapter) mHavePayList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
	}

	public void loadMoreHavePayOrdersSuccess(int count) {
		((BaseAdapter) ((HeaderViewListAdapter) mHavePayList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
		mWListScrollListener.stopLoad();
		// A page of fewer than 20 orders is taken as the last one: a count of 15 clears the flag,
		// and 20 keeps it set.
		if (count < 20) {
			mHasMoreOrders = false;
		} else {
			mHasMoreOrders = true;
		}
	}
	
	public void loadMoreHavePayOrdersFails() {
		mWListScrollListener.stopLoad();
	}
	
	public void loadRefreshSuccess() {
		((BaseAdapter) ((HeaderViewListAdapter) mHavePayList.getAdapter()).getWrappedAdapter()).notifyDataSetInvalidated();
		mHavePayList.onRefreshComplete();
		refreshCount = 0;
		showToast("刷新成功");
	}
	
	public void loadRefreshFail() {
		refreshCount ++;
		// Once the counter passes 3, the full list is requested again through getHavePayOrderList
		// instead of ending the refresh; otherwise the refresh is closed, a failure message is
		// shown and the counter is cleared.
		if (refreshCount > 3) {
			getHavePayOrderList();
		} else {
			mHavePayList.onRefreshComplete();
			showToast(getString(R.string.txt_user_fail));
			refreshCount = 0;
		}
	}

	/**
	 * Row view for one paid order, created by createAdapterItem and filled for a given position in
	 * update.
	 */
	private class haveOrderItem extends AVAdapterItem {

		private TextView mTxtName;

		private TextView mTxtMoney;

		private TextView mTxtState;

		private Button mBtnPay;

		public void onCreate() {
			setContentView(R.layout.order_item);
			mTxtName = (TextView) findViewById(R.id.txt_order_title);
			mTxtMoney = (TextView) findViewById(R.id.txt_order_money);
			mTxtState = (TextView) findViewById(R.id.txt_order_state);
			mBtnPay = (Button) findViewById(R.id.btn_order_pay);
		}

		@Override
		public void update(int position) {
			mTxtState.setText(getString(R.string.btn_order_pay_have));
			// Paid orders cannot be paid again, so the pay button is disabled and relabelled with
			// the paid-state text.
			mBtnPay.setEnabled(false);
			mBtnPay.setText(getString(R.string.btn_order_pay_have));
			mTxtName.setText(getRechargePackage(position).getName());
			float money = getRechargePackage(position).getMoney();
			// The amount is rounded to the nearest whole number before ".00" is appended, e.g.
			// 12.6 shows as "13.00" and 12.4 as "12.00".
			mTxtMoney.setText(Math.round(money) + ".00");
		}
	}

	/**
	 * onRefresh calls this with false when the user pulls to refresh.
	 */
	protected abstract void onRefreshQuestionList(boolean refresh);

	protected abstract void onListItemClick(int position);

	protected abstract void getHavePayOrderList();

	protected abstract void loadMoreOrder();

	protected abstract PDRechargePackage getRechargePackage(int position);
}
