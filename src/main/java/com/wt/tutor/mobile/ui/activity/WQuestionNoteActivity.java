/*
 * Shows the student's questions in a pull-to-refresh list with paging, backed by a question list
 * stored in WGlobal. The first load and the "add_question" notification fetch the first page of 20
 * and replace the stored list. Pull-to-refresh and the refresh button do the same and also reset
 * the paging state. Scrolling near the end appends the next page of 20, starting at
 * mQuestionListIndex. Each row is a QuestionItem that reads its entry from the stored list by
 * position, and tapping a row opens WImgQuestionActivity with that question.
 */
package com.wt.tutor.mobile.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.wt.tutor.R;
import com.wt.tutor.mobile.core.AWBaseVirtualActivity;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WListScrollListener;
import com.wt.tutor.mobile.core.WNetworkUtil;
import com.wt.tutor.mobile.core.WServicePullToRefreshListView;
import com.wt.tutor.mobile.core.WTitleLayoutController;
import com.wt.tutor.mobile.ui.dialog.WImgQuestionActivity;
import com.wt.tutor.model.WStudentQuestion;
import com.wt.tutor.model.WStudentQuestionList;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

/**
 * 文件说明：显示问题本的界面
 */
@VLayoutTag(R.layout.question_list)
@VNotificationTag("add_question")
public class WQuestionNoteActivity extends AWBaseVirtualActivity
		implements IVAdapterDelegate, IVNotificationDelegate, IVClickDelegate,
		WListScrollListener.IWOnLoadMoreListener, WServicePullToRefreshListView.OnRefreshListener {

	// 问题列表UI控件
	@VViewTag(R.id.list_question)
	private WServicePullToRefreshListView mQuestionList;
	// 没有问题的显示
	@VViewTag(value = R.id.lay_no_question, clickable = true)
	private RelativeLayout mLayNoQuestion;

	// 加载按钮
	@VViewTag(R.id.btn_refresh)
	private Button mBtnRefresh;
	/**
	 * Created in onLoadedView with this activity as its load-more listener; onLoadMore calls
	 * stopLoad on it whether the request succeeds or fails.
	 */
	private WListScrollListener mWListScrollListener;

	/**
	 * Offset of the next page to request. It starts at 20 because the first fetch covers offsets 0
	 * to 19, grows by 20 after each appended page (20, 40, 60…), and is set back to 20 by a
	 * refresh.
	 */
	private int mQuestionListIndex = 20;
	/**
	 * Becomes false once a page returns fewer than 20 items; hasMore reports it to the scroll
	 * listener.
	 */
	private boolean mHasMoreQuestions = true;

	/**
	 * Counts failed refreshes; taskFailed retries only when it exceeds 3, and both a successful
	 * refresh and the failure message reset it to 0.
	 */
	private int refreshCount = 0;

	private String TAG = "WQuestionNoteActivity";

	@Override
	protected void onLoadedView() {

		WTitleLayoutController.initTitle(this, "问题本");
		mQuestionList.setonRefreshListener(this);
		// The subclass only adds control of pull-to-refresh; the base listener's own scroll
		// handling still runs through the super call.
		mWListScrollListener = new WListScrollListener(mQuestionList, this) {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				// Pull-to-refresh stays enabled only while one of the first four rows (index 0 to
				// 3) is the first visible row, e.g. firstVisibleItem 5 disables it.
				if (firstVisibleItem < 4) {
					mQuestionList.setonRefreshListener(true);
				} else {
					mQuestionList.setonRefreshListener(false);
				}

			}

		};
		mQuestionList.setOnScrollListener(mWListScrollListener);
		// Rows appear only after taskSucceed stores the list and invalidates the adapter.
		getQuestionList();

	}

	@Override
	public AVAdapterItem createAdapterItem(View view, int viewType, int itemIndex) {
		return new QuestionItem();
	}

	@Override
	public int getAdapterItemCount(View view) {
		// The stored list is null until a fetch has succeeded, so the list shows no rows until
		// then.
		return WGlobal.getStudentQuestionList() == null ? 0 : WGlobal.getStudentQuestionList().getCount();
	}

	@Override
	public void onLoadMore() {

		// Unlike the other fetches, this one appends the returned page to the stored list instead
		// of replacing it.
		WGlobal.getReqManager().getStudentQuestionList("h", WGlobal.getStudent().getId(), mQuestionListIndex, 20,
				new AVMobileTaskListener(this) {

					@Override
					public void taskStarted() {
						showToast("正在加载更多");

					}

					@Override
					protected void taskSucceed(VReqResultContext context) {
						WStudentQuestionList studentQuestions = context.getModelArg(0, new WStudentQuestionList());
						WGlobal.getStudentQuestionList().addAll(studentQuestions);
						// The offset moves forward only on success, so a failed load-more asks for
						// the same offset again next time.
						mQuestionListIndex += 20;

						// The cast relies on the list's adapter being a HeaderViewListAdapter; the
						// inner BaseAdapter has to be unwrapped to notify it.
						BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) mQuestionList.getAdapter())
								.getWrappedAdapter();
						adapter.notifyDataSetChanged();

						mWListScrollListener.stopLoad();
						// A short page marks the end, e.g. 13 items means no more pages, while
						// exactly 20 means another request may follow.
						if (studentQuestions.getCount() < 20) {
							mHasMoreQuestions = false;
						} else {
							mHasMoreQuestions = true;
						}
						showToast("加载更多成功");
					}

					@Override
					protected void taskFailed(int errorCode, String message, VReqResultContext context) {
						mWListScrollListener.stopLoad();
						showToast("加载更多失败");

					}
				});
	}

	@Override
	public boolean hasMore() {
		// The toast is shown each time the scroll listener asks and nothing is left to load.
		if (!mHasMoreQuestions) {
			showToast("没有更多内容");
		}
		return mHasMoreQuestions;
	}

	/**
	 * Rows are bound by position to the stored list. The two bitmaps are decoded from the same
	 * drawable on the first update and then reused for the placeholder and no-image cases.
	 */
	@VLayoutTag(R.layout.question_list_item)
	private class QuestionItem extends AVAdapterItem implements IVItemClickDelegate {

		// 学生答疑bean
		private WStudentQuestion mStudentQuestion;

		// 教师名字相关空间
		@VViewTag(R.id.txt_teacher_name)
		private TextView mTeacherName;
		// 学生答疑相关控件
		@VViewTag(R.id.txt_date)
		private TextView mTextDate;
		// 问题图片控件
		@VViewTag(R.id.img_question)
		private ImageView mImgQuestion;

		// 问题有图片时提示加载
		protected Bitmap LOAD_BITMAP;
		// 问题没有图片时候的背景
		protected Bitmap NO_LOAD_BITMAP;

		@Override
		public void update(int position) {
			mStudentQuestion = WGlobal.getStudentQuestionList().get(position);
			Log.d(TAG, "update(),studentQuestion = " + mStudentQuestion);

			if (LOAD_BITMAP == null)
				LOAD_BITMAP = BitmapFactory.decodeResource(WQuestionNoteActivity.this.getResources(),
						R.drawable.img_questions);
			if (NO_LOAD_BITMAP == null)
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(WQuestionNoteActivity.this.getResources(),
						R.drawable.img_questions);
			if (mStudentQuestion.hasThumbnail()) {
				// The thumbnail URL is the fixed thumbnail prefix followed by the question's
				// thumbnail path.
				String urlQuestion = WNetworkUtil.PHOTO_QUESTION_THUMBNAIL + mStudentQuestion.getThumbnail();
				Log.d(TAG, "studentQuestion.getThumbnail() = " + urlQuestion);
				BitmapUtils.create(getContext()).display(mImgQuestion, urlQuestion, LOAD_BITMAP, NO_LOAD_BITMAP);
			} else {
				mImgQuestion.setImageBitmap(NO_LOAD_BITMAP);
			}
			mTeacherName.setText(mStudentQuestion.getTeacherName());
			Log.d(TAG, "studentQuestion.getTime() = " + mStudentQuestion.getTime());
			// Drops the last two characters of the time string, e.g. a 21-character value shows
			// its first 19 characters. The string must have at least 2 characters.
			String time = mStudentQuestion.getTime().substring(0, mStudentQuestion.getTime().length() - 2);
			Log.d(TAG, "time = " + time);
			mTextDate.setText(time);
		}

		@Override
		public void onItemClick(int position, View view) {
			// Uses the question set by this row's most recent update, so the click opens the
			// question currently shown in the row.
			VParams data = WQuestionNoteActivity.this.createTransmitData(WImgQuestionActivity.KEY_IMG_QUESTION,
					mStudentQuestion);
			WQuestionNoteActivity.this.startActivity(
					WQuestionNoteActivity.this.createIntent(WImgQuestionActivity.class, data));
		}

	}

	@Override
	public void onRefresh() {
		// Passes false so a pull-to-refresh shows no completion toast; the refresh button passes
		// true.
		getQuestionListRefresh(false);
	}

	@Override
	public void onClick(View v) {
		if (v == mLayNoQuestion) {
			Log.d(TAG, "mLayNoQuestion.onClick()");
			// A tap on the empty-state layout sends "set_page" to listeners with no payload.
			notifyListener("set_page", null);
		} else if (v == mBtnRefresh) {
			getQuestionListRefresh(true);
		}
	}

	@Override
	public void onNotifyListener(String eventName, Object obj) {

		// Matches the @VNotificationTag event and reloads the first page.
		if (eventName.equals("add_question")) {
			getQuestionList();
		}
	}

	/**
	 * Replaces the stored list with the first page, resets paging from its size and ends the
	 * pull-to-refresh animation; showTokast only controls the success toast.
	 */
	private void getQuestionListRefresh(final boolean showTokast) {
		WGlobal.getReqManager().getStudentQuestionList("h", WGlobal.getStudent().getId(), 0, 20,
				new AVMobileTaskListener(this) {

					@Override
					public void taskStarted() {
						Log.d(TAG, "开始获取");

						showToast("正在刷新");
					}

					@Override
					protected void taskSucceed(VReqResultContext context) {
						WStudentQuestionList studentQuestion = context.getModelArg(0, new WStudentQuestionList());
						WGlobal.setStudentQuestionList(studentQuestion);
						BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) mQuestionList.getAdapter())
								.getWrappedAdapter();
						// Uses invalidated rather than changed because the whole list object was
						// replaced.
						adapter.notifyDataSetInvalidated();
						Log.d(TAG, "getQuestionListRefresh(),studentQuestion= " + studentQuestion);
						mQuestionListIndex = 20;
						// For example, 20 items leaves paging on and 7 items turns it off.
						mHasMoreQuestions = studentQuestion.getCount() >= 20;

						mQuestionList.onRefreshComplete();
						if (showTokast) {
							showToast("刷新完成");
						}
						refreshCount = 0;
					}

					@Override
					protected void taskFailed(int errorCode, String message, VReqResultContext context) {
						refreshCount++;
						if (refreshCount > 3) {
							getQuestionListRefresh(false);
						} else {
							mQuestionList.onRefreshComplete();
							showToast("当前网络不给力，请稍候重试");
							refreshCount = 0;
						}

					}
				});
	}

	private void getQuestionList() {
		WGlobal.getReqManager().getStudentQuestionList("h", WGlobal.getStudent().getId(), 0, 20,
				new AVMobileTaskListener(this) {

					@Override
					public void taskStarted() {
						Log.d(TAG, "开始获取");
					}

					@Override
					protected void taskSucceed(VReqResultContext context) {
						WStudentQuestionList studentQuestion = context.getModelArg(0, new WStudentQuestionList());
						WGlobal.setStudentQuestionList(studentQuestion);
						BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) mQuestionList.getAdapter())
								.getWrappedAdapter();
						adapter.notifyDataSetInvalidated();
						Log.d(TAG, "getQuestionList(),studentQuestion.getCount() = " + studentQuestion.getCount());
						// The empty-state layout is shown or hidden only here, not by the refresh
						// path.
						if (studentQuestion.getCount() == 0) {
							mLayNoQuestion.setVisibility(View.VISIBLE);
						} else {
							mLayNoQuestion.setVisibility(View.GONE);
						}

					}

					@Override
					protected void taskFailed(int errorCode, String message, VReqResultContext context) {
						Log.d(TAG, "获取失败" + errorCode + "     " + message);
					}
				});
	}
}
