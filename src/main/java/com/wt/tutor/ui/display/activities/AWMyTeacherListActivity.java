/*
 * Base activity for a list of followed teachers that shows rows from WGlobal's following list in a
 * pull-to-refresh list view, while subclasses supply the fetching, paging, clicks and deletion.
 * Subclasses report results back through loadTeacherListSuccess, loadMoreTeachersSuccess,
 * loadRefreshSuccess and loadRefreshFail, which refresh the wrapped adapter and switch between the
 * list and an empty layout. Scrolling drives load-more through WListScrollListener, and an
 * ADD_FOLLOW notification re-requests the list. The loaded view, adapter and listeners must exist
 * before any of the result callbacks run.
 */
package com.wt.tutor.ui.display.activities;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.wt.tutor.R;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.core.WListScrollListener;
import com.wt.tutor.mobile.WServicePullToRefreshListView;
import com.wt.tutor.ui.actualize.dialogs.WBaseDialog;
import com.wt.tutor.utillites.WShowDialogUtils;
import com.wt.tutor.core.WNotifyTag;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.notification.IVNotificationListener;

public abstract class AWMyTeacherListActivity extends AVVirtualActivity implements
		IVAdapterDelegate, WListScrollListener.IWOnLoadMoreListener,
		WServicePullToRefreshListView.OnRefreshListener {
	public static final String TAG = "AWMyTeacherListActivity";
	private WServicePullToRefreshListView mTeacherList;
	/**
	 * Starts true so the first load-more is allowed; afterwards only loadMoreTeachersSuccess
	 * changes it.
	 */
	private boolean mHasMoreTeachers = true;
	private WListScrollListener mWListScrollListener;
	private ImageButton mBtnQuestion;
	private RelativeLayout mLayNoTeachers;
	/**
	 * Counts refresh failures; loadRefreshSuccess and the give-up branch of loadRefreshFail reset
	 * it to zero.
	 */
	private int refreshCount = 0;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.my_teacher);
	}

	@Override
	protected void onLoadedView() {

		mTeacherList = (WServicePullToRefreshListView) findViewById(R.id.my_teacher_list);
		// The request starts before the adapter, listeners and empty layout are set, so the result
		// callbacks below must not run until this method has finished.
		getTeacherList();
		// The adapter uses this activity as its delegate, taking rows from createAdapterItem and
		// the row count from getAdapterItemCount.
		VAdapter adapter = new VAdapter(this, mTeacherList);
		mTeacherList.setAdapter(adapter);
		mTeacherList.setonRefreshListener(this);
		mWListScrollListener = new WListScrollListener(mTeacherList, this) {

			@Override
			public void onScroll(AbsListView aView, int aFirstVisibleItem,
					int aVisibleItemCount, int aTotalItemCount) {

				super.onScroll(aView, aFirstVisibleItem, aVisibleItemCount,
						aTotalItemCount);
				// The refresh flag is on only while one of the first four positions is the first
				// visible row.
				if (aFirstVisibleItem < 4) {
					mTeacherList.setonRefreshListener(true);
				} else {
					mTeacherList.setonRefreshListener(false);
				}
			}

		};
		mTeacherList.setOnScrollListener(mWListScrollListener);
		mTeacherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Position 0 is the header row, so a tap at position 3 opens teacher 2.
				onListItemClick(position - 1);
			}
		});

		mTeacherList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View aView,
					final int aPosition, long id) {
				WBaseDialog.IOnCloseListener listener = new WBaseDialog.IOnCloseListener() {

					@Override
					public void onClose() {
						// Uses the same header offset as item clicks, so a long press at position
						// 1 acts on teacher 0.
						onBtnCancelAttitudeClick(aPosition - 1);
					}
				};
				String[] strings = { "提示", "是否确认删除老师" };
				String[] str = { "取消", "确定" };
				WShowDialogUtils.showDialog(AWMyTeacherListActivity.this,
						strings, str, listener);
				return true;
			}
		});
		mLayNoTeachers = (RelativeLayout) findViewById(R.id.lay_no_teacher);
		mBtnQuestion = (ImageButton) findViewById(R.id.btn_question);
		onClickListener();
		bindNotifyListener();
	}

	private void bindNotifyListener() {
		getParentActivity().getApp().getNotificationManager()
				.addListener(this, WNotifyTag.ADD_FOLLOW,
						new IVNotificationListener() {

							@Override
							public void onNotify(String aTag, Object aInfo) {
								// Re-requests the list after a new follow, then redraws the rows
								// already shown.
								getTeacherList();
								changeTeacherSuccess();
							}

						});
	}

	private void onClickListener() {
		mBtnQuestion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBtnQuestionClick();
			}
		});
	}

	@Override
	public AVAdapterItem createAdapterItem(View aConvertView, int aPosition,
			int aItemType) {
		return new WTeacherItem();
	}

	/**
	 * Each row reads WGlobal.getFollowingList() at its own position, so getFollowingTeacherCount
	 * must not exceed that list's size.
	 */
	private class WTeacherItem extends AWTeachersItem {

		@Override
		public void update(int aPosition) {
			setPhoto(WGlobal.getFollowingList().get(aPosition).getTeacher(),
					getContext());
			setStatus(WGlobal.getFollowingList().get(aPosition).getTeacher(),	
					WGlobal.getFollowingList().get(aPosition));
			setInfo(WGlobal.getFollowingList().get(aPosition).getTeacher());
			setStar(WGlobal.getFollowingList().get(aPosition).getTeacher());
		}

	}

	protected abstract void getTeacherList();

	@Override
	public int getAdapterItemCount(View aConvertView) {
		return getFollowingTeacherCount();
	}

	protected abstract int getFollowingTeacherCount();

	protected abstract void getTeacherListRefresh();

	@Override
	public void onRefresh() {
		getTeacherListRefresh();
	}

	protected abstract void onListItemClick(final int aPosition);

	@Override
	public void onLoadMore() {
		loadMoreTeachers();
	}

	protected abstract void loadMoreTeachers();

	@Override
	public boolean hasMore() {

		// Once paging has ended, every scroll check that asks shows the toast again and returns
		// false.
		if (!mHasMoreTeachers) {
			showToast(getString(R.string.txt_my_teacher_list_no_more));
		}
		return mHasMoreTeachers;
	}

	protected abstract void onBtnCancelAttitudeClick(int position);

	protected abstract void onBtnQuestionClick();

	/**
	 * The list wraps the VAdapter in a HeaderViewListAdapter, so it is unwrapped to rebuild all
	 * rows; a count of 0 hides the list and shows the empty layout.
	 */
	public void loadTeacherListSuccess(int aCount) {
		((BaseAdapter) ((HeaderViewListAdapter) mTeacherList.getAdapter())
				.getWrappedAdapter()).notifyDataSetInvalidated();
		if (aCount == 0) {
			mLayNoTeachers.setVisibility(View.VISIBLE);
			mTeacherList.setVisibility(View.GONE);
		} else {
			mLayNoTeachers.setVisibility(View.GONE);
			mTeacherList.setVisibility(View.VISIBLE);
		}
	}

	public void changeTeacherSuccess() {
		((BaseAdapter) ((HeaderViewListAdapter) mTeacherList.getAdapter())
				.getWrappedAdapter()).notifyDataSetChanged();

	}

	public void loadMoreTeachersSuccess(int aCount) {
		((BaseAdapter) ((HeaderViewListAdapter) mTeacherList.getAdapter())
				.getWrappedAdapter()).notifyDataSetChanged();
		mWListScrollListener.stopLoad();
		// Pages hold 20 teachers, so a short page such as 12 ends paging, while a full page of 20
		// allows one more request even if that one returns nothing.
		if (aCount < 20) {
			mHasMoreTeachers = false;
		} else {
			mHasMoreTeachers = true;
		}

	}

	public void loadRefreshSuccess() {
		((BaseAdapter) ((HeaderViewListAdapter) mTeacherList.getAdapter())
				.getWrappedAdapter()).notifyDataSetInvalidated();
		// Ends the pull-to-refresh state after the rows are rebuilt.
		mTeacherList.onRefreshComplete();
		refreshCount = 0;
	}

	public void loadRefreshFail() {
		// The counter is incremented first: a first failure makes it 1, which is not above 3, so
		// the refresh ends with a toast and the counter goes back to 0.
		refreshCount++;
		if (refreshCount > 3) {
			getTeacherListRefresh();
		} else {
			mTeacherList.onRefreshComplete();
			showToast(getString(R.string.txt_user_fail));
			refreshCount = 0;
		}
	}

}
