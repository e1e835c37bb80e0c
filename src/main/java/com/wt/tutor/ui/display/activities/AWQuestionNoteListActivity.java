/*
 * Shows a pull-to-refresh list of student questions and leaves loading, paging, refreshing and
 * deleting to subclasses through the abstract methods at the end. The framework adapter asks this
 * activity for rows through createAdapterItem and getAdapterItemCount, and the count comes from
 * getQuestionListCount. Subclasses report outcomes back through the public success and failure
 * methods, which redraw the adapter and end the loading indicators. Every adapter cast assumes the
 * list wraps its adapter in a HeaderViewListAdapter.
 */
package com.wt.tutor.ui.display.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.wt.tutor.R;
import com.wt.tutor.configs.WNetworkConfig;
import com.wt.tutor.core.WListScrollListener;
import com.wt.tutor.mobile.RoundImageView;
import com.wt.tutor.mobile.WServicePullToRefreshListView;
import com.wt.tutor.model.WStudentQuestion;
import com.wt.tutor.ui.actualize.activities.WNoteBookActivity;
import com.wt.tutor.ui.actualize.dialogs.WBaseDialog;
import com.wt.tutor.utillites.WShowDialogUtils;
import com.wt.tutor.core.WNotifyTag;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.notification.IVNotificationListener;

public abstract class AWQuestionNoteListActivity extends AVVirtualActivity
		implements IVAdapterDelegate, WListScrollListener.IWOnLoadMoreListener,
		WServicePullToRefreshListView.OnRefreshListener {

	public static final String TAG = "WQuestionNoteActivity";
	
	private WServicePullToRefreshListView mQuestionList;
	
	private ImageButton mBtnQuestion;
	
	private WStudentQuestion mStudentQuestion;

	private RelativeLayout mLayNoQuestion;

	private WListScrollListener mWListScrollListener;

	/**
	 * Decides whether the scroll listener may ask for another page; loadMoreSuccess updates it and
	 * hasMore reads it.
	 */
	private boolean mHasMoreQuestions = true;

	/**
	 * Counts failed refreshes and is cleared by refreshSuccess.
	 */
	private int refreshCount = 0;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.my_question_note);
	}

	@Override
	protected void onLoadedView() {
		mQuestionList = (WServicePullToRefreshListView) findViewById(R.id.question_list);
		mBtnQuestion = (ImageButton) findViewById(R.id.btn_question);
		mLayNoQuestion = (RelativeLayout) findViewById(R.id.lay_no_question);
		
		// The adapter gets this activity as its delegate, so rows are built by createAdapterItem
		// and counted by getAdapterItemCount.
		VAdapter adapter = new VAdapter(this, mQuestionList);
		mQuestionList.setAdapter(adapter);
		mQuestionList.setonRefreshListener(this);
		// 实例化滑动监听器；
		mWListScrollListener = new WListScrollListener(mQuestionList, this) {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
				//根据可见条目的第一个条目调用不同的下拉刷新样式；
				if (firstVisibleItem < 4) {
					AWQuestionNoteListActivity.this.mQuestionList.setonRefreshListener(true);
				} else {
					AWQuestionNoteListActivity.this.mQuestionList.setonRefreshListener(false);
				}
			}
		};

		mQuestionList.setOnScrollListener(mWListScrollListener);
		
		mQuestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
				// Position 0 is the list header, so one is subtracted to get the data row: tapping
				// the first question gives position 1 and row 0.
				WStudentQuestion karkSource = getStudentQuestionList(position - 1);
				
				VParams param = createTransmitData(WNoteBookActivity.KEY_IMG_QUESTION, karkSource);
				startActivity(createIntent(WNoteBookActivity.class,param));

			}
		});
		
		mQuestionList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// Deletion is handed to the subclass only from the dialog's close callback, again
				// using the header-adjusted row.
				WBaseDialog.IOnCloseListener listener = new WBaseDialog.IOnCloseListener() {
					@Override
					public void onClose() {
						onItemLongClickListener(position - 1);
					}
				};
				WShowDialogUtils.showDialog(AWQuestionNoteListActivity.this, new String[]{"提示", "是否确认删除问题"}, new String[]{"取消", "确定"}, listener);
				// Returning true consumes the long press, so the normal item click does not also
				// open the question.
				return true;
			}
		});

		// 获取问题列表信息。
		getQuestionList();
		
		onClickListener();
		
		bindNotifyListener();

		
		// This check sees the count right after getQuestionList returns; if the subclass loads
		// later, getQuestionListSuccess repeats it.
		if (getQuestionListCount() == 0) {
			mLayNoQuestion.setVisibility(View.VISIBLE);
			mQuestionList.setVisibility(View.GONE);
		} else {
			mLayNoQuestion.setVisibility(View.GONE);
			mQuestionList.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * 绑定事件监听，收到通知时重新获取问题列表；
	 */
	private void bindNotifyListener(){
		// Each ADD_QUESTION notification reloads the whole list through the subclass.
		getParentActivity().getApp().getNotificationManager().addListener(this, WNotifyTag.ADD_QUESTION, new IVNotificationListener() {
			
			@Override
			public void onNotify(String key, Object info) {
				getQuestionList();
			}
		});
	};
	
	/**
	 * 
	 *事件监听；
	 */
	private void onClickListener(){
		mBtnQuestion.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button only posts SET_PAGE with no payload; whoever listens for it decides
				// what happens next.
				getParentActivity().getApp().getNotificationManager().notifyListener(WNotifyTag.SET_PAGE, null);
			}
		});
		
	}
	
	@Override
	public AVAdapterItem createAdapterItem(View adapterView, int layoutType,
			int row) {
		// Every row uses the same item type, whatever layoutType and row are passed.
		return new QuestionItem();
	}

	@Override
	public int getAdapterItemCount(View adapterView) {
		return getQuestionListCount();
	}

	private class QuestionItem extends AVAdapterItem {

		private RoundImageView mImgQuestion;

		private TextView mTeacherName;

		private TextView mTextDate;
		
		protected Bitmap LOAD_BITMAP;
		protected Bitmap NO_LOAD_BITMAP;

		@Override
		public void onCreate() {
			setContentView(R.layout.my_question_note_item);
			mImgQuestion = (RoundImageView) findViewById(R.id.img_question);
			mTeacherName = (TextView) findViewById(R.id.txt_teacher_name);
			mTextDate = (TextView) findViewById(R.id.txt_date);
		}

		@Override
		public void update(int row) {
			
			// Writes the activity-wide field, so it always holds whichever row was bound last.
			mStudentQuestion = getStudentQuestionList(row);

			// Both placeholders are decoded once for each item instance, on its first update, and
			// then reused; both come from the same default drawable.
			if(LOAD_BITMAP == null)
				LOAD_BITMAP = BitmapFactory.decodeResource(getResources(), R.drawable.img_default);
			if(NO_LOAD_BITMAP == null)
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(getResources(), R.drawable.img_default);
			
			if(hasThumbnail(row)){
				// The image URL is the configured thumbnail prefix followed by the subclass's
				// thumbnail value for this row.
				String uri = WNetworkConfig.PHOTO_QUESTION_THUMBNAIL+ getThumbnail(row);
				Log.d(TAG, "studentQuestion.getThumbnail() = " + uri);
				BitmapUtils bitmap = BitmapUtils.create(getContext());
				// BitmapUtils shows LOAD_BITMAP while loading and NO_LOAD_BITMAP if loading fails.
				bitmap.display(mImgQuestion, uri,LOAD_BITMAP,NO_LOAD_BITMAP);
				
			} else {
				mImgQuestion.setImageBitmap(NO_LOAD_BITMAP);
			}
			
			mTeacherName.setText(getTeacherName(row));
			mTextDate.setText(getQuestionDate(row));

		}

	}

	@Override
	public void onLoadMore() {
		loadMoreQuestion();
	}

	@Override
	public boolean hasMore() {
		// When no pages remain, the user sees a toast each time the listener asks.
		if (!mHasMoreQuestions) {
			this.showToast(getString(R.string.txt_my_teacher_list_no_more));
			
		}
		return mHasMoreQuestions;
	}

	@Override
	public void onRefresh() {
		onRefreshQuestionList(false);
	}

	/**
	 * Calls notifyDataSetInvalidated so the whole list is rebuilt, then switches between the empty
	 * view and the list.
	 */
	public void getQuestionListSuccess() {
		((BaseAdapter) ((HeaderViewListAdapter) mQuestionList.getAdapter()).getWrappedAdapter()).notifyDataSetInvalidated();
		if (getQuestionListCount() == 0) {
			mLayNoQuestion.setVisibility(View.VISIBLE);
			mQuestionList.setVisibility(View.GONE);
		} else {
			mLayNoQuestion.setVisibility(View.GONE);
			mQuestionList.setVisibility(View.VISIBLE);
		}
	}

	public void loadMoreSuccess() {
		((BaseAdapter) ((HeaderViewListAdapter) mQuestionList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
		mWListScrollListener.stopLoad();
		// Compares the total loaded count against 20: with 15 questions loaded, paging stops; with
		// 40, it stays on.
		if (getQuestionListCount() < 20) {
			mHasMoreQuestions = false;
		} else {
			mHasMoreQuestions = true;
		}
	}

	/**
	 * Only ends the loading footer, so mHasMoreQuestions keeps its last value and paging can be
	 * tried again.
	 */
	public void loadMoreFailure() {
		mWListScrollListener.stopLoad();
	}

	/**
	 * Ends the pull indicator and clears the failure counter; the toast appears only when the
	 * caller asks for it.
	 */
	public void refreshSuccess(boolean isShowToast) {
		((BaseAdapter) ((HeaderViewListAdapter) mQuestionList.getAdapter())
				.getWrappedAdapter()).notifyDataSetInvalidated();
		mQuestionList.onRefreshComplete();
		if (isShowToast)
			showToast(getString(R.string.txt_note_refresh_complete));
		refreshCount = 0;
	}

	public void refreshFailure() {
		refreshCount++;
		// While the counter is 3 or less, the refresh indicator is closed, a failure toast is
		// shown and the counter is cleared.
		if (refreshCount > 3) {
			onRefreshQuestionList(false);
		} else {
			mQuestionList.onRefreshComplete();
			showToast(getString(R.string.txt_user_fail));
			refreshCount = 0;
		}
	}

	/**
	 * Calls notifyDataSetChanged after a deletion; unlike the refresh paths, it does not switch to
	 * the empty view.
	 */
	public void removeQuestionSuccess() {
		((BaseAdapter) ((HeaderViewListAdapter) mQuestionList.getAdapter())
				.getWrappedAdapter()).notifyDataSetChanged();
	}

	/**
	 * Starts loading the list; the subclass is expected to call getQuestionListSuccess when the
	 * data is ready.
	 */
	protected abstract void getQuestionList();

	protected abstract String getTeacherName(int row);

	protected abstract String getQuestionDate(int row);

	protected abstract int getQuestionListCount();

	protected abstract WStudentQuestion getStudentQuestionList(int row);

	/**
	 * Called with false by pull-to-refresh and by refreshFailure; the subclass answers through
	 * refreshSuccess or refreshFailure.
	 */
	protected abstract void onRefreshQuestionList(boolean isLoadAll);

	/**
	 * Receives the header-adjusted row the user confirmed for deletion; removeQuestionSuccess
	 * redraws the list afterwards.
	 */
	protected abstract void onItemLongClickListener(int position);

	/**
	 * Called by onLoadMore; the subclass answers through loadMoreSuccess or loadMoreFailure.
	 */
	protected abstract void loadMoreQuestion();

	/**
	 * Decides whether the row loads a network thumbnail or shows the default image.
	 */
	protected abstract boolean hasThumbnail(int row);

	protected abstract String getThumbnail(int row);

}
