/*
 * Starts paged loading when an AbsListView has scrolled to its last adapter row. onScroll records
 * the last visible position, and on a scroll-state change the listener requests more if the
 * load-more listener has more and no load is running. Callers must call stopLoad when a page
 * arrives, or no further loads start.
 */
package com.wt.tutor.mobile.core;

import android.widget.AbsListView;

public class WListScrollListener implements AbsListView.OnScrollListener {

	private int mLastItem;

	private boolean mLoading;
	
	private AbsListView mListView;

	private IWOnLoadMoreListener mLoadMoreListener;

	public WListScrollListener(AbsListView pListView,IWOnLoadMoreListener lsner) {
		mListView = pListView;
		mLoadMoreListener = lsner;
	}

	public void startLoad() {
		mLoading = true;
	}

	public void stopLoad() {
		mLoading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 20 rows, loading fires only while position 19 is the last visible one.
		if (mLastItem == mListView.getAdapter().getCount() - 1 && !mLoading) {
			if (mLoadMoreListener != null && mLoadMoreListener.hasMore()) {
				startLoad();
				mLoadMoreListener.onLoadMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mLastItem = view.getLastVisiblePosition();
	}

	public static interface IWOnLoadMoreListener {
		
		boolean hasMore();
		
		void onLoadMore();
		
	}

}
