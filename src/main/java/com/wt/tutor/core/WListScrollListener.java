/*
 * Triggers paging for a list view. onScroll records the last visible position, and when the scroll
 * state changes at the last adapter item, it asks the listener for more data once. The caller must
 * call stopLoad after a load ends, or no further loads fire.
 */
package com.wt.tutor.core;

import android.widget.AbsListView;

public class WListScrollListener implements AbsListView.OnScrollListener {
	private IWOnLoadMoreListener mLoadMoreListener;
	
	private AbsListView mListView;
	
	private boolean mLoading;
	
	private int mLastItem;
	
	public WListScrollListener(AbsListView view, IWOnLoadMoreListener listener) {
		mListView = view;
		mLoadMoreListener = listener;
	}
	
	public void startLoad() {
		mLoading = true;
	}
	
	public void stopLoad() {
		mLoading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// For example, with 20 items, position 19 visible, no load running and hasMore true,
		// startLoad runs before onLoadMore so repeated state changes do not load twice.
		if (mLastItem == mListView.getAdapter().getCount() - 1
				&& !mLoading
				&& mLoadMoreListener != null
				&& mLoadMoreListener.hasMore()) {
			startLoad();
			mLoadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mLastItem = view.getLastVisiblePosition();//即当前页能显示的最后的这一项的位置
	}

	public interface IWOnLoadMoreListener {
		
		public void onLoadMore();
		
		public boolean hasMore();
		
	}
}
