/*
 * An abstract list screen of orders. Each row shows a name, an amount and a pay button, while
 * subclasses supply the data, loading and click handling through abstract hooks. onLoadedView
 * attaches a VAdapter to a pull-to-refresh list, builds every row as an OrderItem and sizes the
 * list by getFailsPayOrderListCount. Results come back through the public success and failure
 * callbacks and through two notification listeners. These refresh the wrapped adapter, switch
 * between the list and the empty layout, and set mHasMoreOrders, which hasMore reports to the
 * load-more scroll listener.
 */
package com.wt.tutor.ui.display.activities;

import android.util.Log;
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
import com.wt.tutor.core.WNotifyTag;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.notification.IVNotificationListener;

public abstract class AWFailsPayOrderActivity extends AVVirtualActivity
		implements IVAdapterDelegate, WListScrollListener.IWOnLoadMoreListener,
		WServicePullToRefreshListView.OnRefreshListener {
	public static final String TAG = "WFailsPayOrderActivity";
	private WServicePullToRefreshListView mNotPayList;
	private LinearLayout mLayNoOrder;
	private VAdapter mVAdapter;
	/**
	 * Starts true so the first scroll to the end can ask for more. After that it is set from each
	 * page's size or from the CHANGE_FAILS_ORDER notification.
	 */
	private boolean mHasMoreOrders = true;
	private WListScrollListener mWListScrollListener;
	/**
	 * Counts refresh failures. It is reset to 0 on success and in the failure branch that ends the
	 * refresh.
	 */
	private int refreshCount = 0;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.not_pay_order_list);
	}

	@Override
	protected void onLoadedView() {
		mNotPayList = (WServicePullToRefreshListView) findViewById(R.id.list_not_pay);
		mLayNoOrder = (LinearLayout) findViewById(R.id.lay_no_order);
		mVAdapter = new VAdapter(this, mNotPayList);
		mNotPayList.setAdapter(mVAdapter);
		mNotPayList.setonRefreshListener(this);
		// 上拉刷新
		mWListScrollListener = new WListScrollListener(mNotPayList, this) {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
				// The list's refresh flag is true only while one of the first four rows
				// (firstVisibleItem 0 to 3) is the top visible row.
				if (firstVisibleItem < 4) {
					mNotPayList.setonRefreshListener(true);
				} else {
					mNotPayList.setonRefreshListener(false);
				}
			}
		};
		mNotPayList.setOnScrollListener(mWListScrollListener);

		mNotPayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView,
					View view, int position, long id) {
				onListItemClick(position);
			}
		});

		mNotPayList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The long-press position is shifted down by one (row 3 becomes index 2) to skip
				// the leading row of the HeaderViewListAdapter wrapper. onListItemClick receives
				// the unshifted position.
				onDeletePayOrderClick(position - 1);
				return true;
			}
		});

		// Sets the initial empty state from the subclass count. Later changes come through
		// loadNotPayOrderListSuccess.
		if (getFailsPayOrderListCount() == 0) {
			mLayNoOrder.setVisibility(View.VISIBLE);
			mNotPayList.setVisibility(View.GONE);
		} else {
			mLayNoOrder.setVisibility(View.GONE);
			mNotPayList.setVisibility(View.VISIBLE);
		}


		bindNotifyListener();

	}

	private void bindNotifyListener() {
		// The payload is unboxed to int, so this tag must carry a non-null Integer count.
		getParentActivity().getApp().getNotificationManager().addListener(this, WNotifyTag.GET_FAILS_PAY_ORDER, new IVNotificationListener() {
			@Override
			public void onNotify(String key, Object data) {
				int count = (Integer)data;
				loadNotPayOrderListSuccess(count);
			}
		});

		// The Boolean payload becomes mHasMoreOrders, so it can turn load-more back on or off.
		getParentActivity().getApp().getNotificationManager().addListener(this, WNotifyTag.CHANGE_FAILS_ORDER, new IVNotificationListener() {
			@Override
			public void onNotify(String key, Object data) {
				Boolean isSecond = (Boolean)data;
				changeNotPayOrderSuccess(isSecond);
			}
		});

	}

	@Override
	public AVAdapterItem createAdapterItem(View view, int viewType,
			int itemType) {
		// Every row gets the same OrderItem, whatever its view or item type.
		return new OrderItem();
	}

	private class OrderItem extends AVAdapterItem {
		private TextView mTxtName, mTxtMoney, mTxtState;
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
		public void update(final int position) {
			// The listener is set again on each update, so a reused row reports the position it
			// currently shows.
			mBtnPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBtnPayClick(position);
				}
			});
			mTxtName.setText(getFailsPayOrderName(position));
			mTxtMoney.setText(getFailsPayOrderMoney(position));
		}
	}

	@Override
	public int getAdapterItemCount(View view) {
		return getFailsPayOrderListCount();
	}

	@Override
	public void onLoadMore() {
		loadMoreOrder();
	}

	@Override
	public boolean hasMore() {
		// The no-more toast appears every time hasMore is asked while the flag is false.
		if (!mHasMoreOrders) {
			showToast(getString(R.string.txt_my_teacher_list_no_more));
		}
		return mHasMoreOrders;
	}

	@Override
	public void onRefresh() {
			// A pull-to-refresh asks the subclass to reload with isShowProgress set to false.
			onRefreshFailsPayOrderList(false);
	}

	// 更新未付款列表成功
	public void loadNotPayOrderListSuccess(int count) {
		((BaseAdapter) (((HeaderViewListAdapter) mNotPayList
				.getAdapter()).getWrappedAdapter())).notifyDataSetInvalidated();
		// A count of 0 hides the list and shows the empty layout; any other count does the
		// reverse.
		if (count == 0) {
			mLayNoOrder.setVisibility(View.VISIBLE);
			mNotPayList.setVisibility(View.GONE);
		} else {
			mLayNoOrder.setVisibility(View.GONE);
			mNotPayList.setVisibility(View.VISIBLE);
		}
	}

	public void changeNotPayOrderSuccess(boolean isSecond) {
        Log.d(TAG, "更新未付款列表");
        // Stores the flag, then invalidates the adapter so rows are rebuilt from the subclass
        // data.
        mHasMoreOrders = isSecond;
		((BaseAdapter) (((HeaderViewListAdapter) mNotPayList.getAdapter())
				.getWrappedAdapter())).notifyDataSetInvalidated();
	}

	// 加载更多成功
	public void loadMoreNotPayOrdersSuccess(int count) {
		((BaseAdapter) (((HeaderViewListAdapter) mNotPayList.getAdapter())
				.getWrappedAdapter())).notifyDataSetChanged();
		// Ends the load-more state on success, as loadMoreNotPayOrdersFails does on failure.
		mWListScrollListener.stopLoad();
		Log.d(TAG, "count = " + count);
		mHasMoreOrders = true;
		// The page size is treated as 20. A page of 12 marks the end, and a page of 20 or more
		// keeps load-more enabled.
		if (count < 20) {
			mHasMoreOrders = false;
		} else {
			mHasMoreOrders = true;
		}
	}

	// 加载更多失败
	public void loadMoreNotPayOrdersFails() {
		mWListScrollListener.stopLoad();
	}

	// 刷新列表成功
	public void loadRefreshSuccess() {
		((BaseAdapter) (((HeaderViewListAdapter) mNotPayList.getAdapter())
				.getWrappedAdapter())).notifyDataSetInvalidated();
		mNotPayList.onRefreshComplete();
		// A success clears the failure counter.
		refreshCount = 0;
		showToast("刷新成功");
	}

	// 刷新列表失败
	public void loadRefreshFail() {
		refreshCount++;
		// getFailsPayOrderList is called only when the counter is above 3. Otherwise the refresh
		// animation ends, an error toast shows and the counter returns to 0.
		if (refreshCount > 3) {
			getFailsPayOrderList();
		}else{
			mNotPayList.onRefreshComplete();
			showToast(getString(R.string.txt_user_fail));
			refreshCount = 0;
		}
	}

	/**
	 * Receives the raw list position, which is not adjusted for the header.
	 */
	protected abstract void onListItemClick(int position);

	protected abstract void onBtnPayClick(int position);

	/**
	 * This count sizes the adapter and chooses the empty layout when the view loads.
	 */
	protected abstract int getFailsPayOrderListCount();

	protected abstract String getFailsPayOrderName(int position);

	protected abstract String getFailsPayOrderMoney(int position);

	/**
	 * isShowProgress is false when the call comes from the pull gesture.
	 */
	protected abstract void onRefreshFailsPayOrderList(boolean isShowProgress);

	protected abstract void loadMoreOrder();

	protected abstract void getFailsPayOrderList();


	/**
	 * Receives the header-adjusted index from the long-click handler.
	 */
	protected abstract void onDeletePayOrderClick(int position);

}
