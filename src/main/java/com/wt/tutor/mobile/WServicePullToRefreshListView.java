/*
 * A list with pull-to-refresh. The header row is hidden by a negative top padding equal to its
 * measured height, and dragging down from the top reveals it by shrinking that padding. The mState
 * field drives how the header looks. onTouchEvent records the start point, and onPull turns the
 * scaled drag distance into a state and a padding. On release the header either collapses, or
 * refreshing starts and the listener is called; onRefreshComplete must then be called to collapse
 * it. Touches are not handled unless a listener is set and refreshing is allowed.
 */
package com.wt.tutor.mobile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wt.tutor.R;

/**
 * 下拉刷新列表: 顶部(第 0 行)是 refresh_head 头部, 平时收起; 在列表顶部向下拖动时展开,
 * 拖动超过头部高度(手指移动距离 / RATIO)后松开即开始刷新, 回调 {@link OnRefreshListener#onRefresh()},
 * 调用者取完数据后调用 {@link #onRefreshComplete()} 收起头部.
 * 加载更多由调用者的 WListScrollListener 负责.
 */
public class WServicePullToRefreshListView extends ListView {
	/**
	 * Header states; mState starts at DONE.
	 */
	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	/** 手指移动距离与头部展开距离之比 */
	private static final int RATIO = 3;
	/** R 中没有"松开刷新"的字符串 */
	private static final String TXT_RELEASE_REFRESH = "松开刷新";

	private View mHeadView;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mTipsTextView;
	private int mHeadContentHeight;

	private int mState = DONE;
	/**
	 * True while the current gesture has a start point, which is recorded only when the first list
	 * row is visible.
	 */
	private boolean mIsRecorded = false;
	private int mStartY;
	private boolean mIsRefreshable = false;
	private OnRefreshListener mRefreshListener;

	public WServicePullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public WServicePullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WServicePullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mHeadView = LayoutInflater.from(context).inflate(R.layout.refresh_head, null);
		mArrowImageView = (ImageView) mHeadView.findViewById(R.id.head_arrowImageView);
		mProgressBar = (ProgressBar) mHeadView.findViewById(R.id.head_progressBar);
		mTipsTextView = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);

		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// Measured before layout with unspecified specs to find the header's natural height.
		mHeadView.measure(unspecified, unspecified);
		mHeadContentHeight = mHeadView.getMeasuredHeight();
		// A negative padding of the full height hides the header, and a padding of 0 shows all of
		// it.
		mHeadView.setPadding(0, -mHeadContentHeight, 0, 0);
		// The header is added with no data and is not selectable.
		addHeaderView(mHeadView, null, false);
	}

	/** 设置刷新回调, 并允许下拉刷新 */
	public void setonRefreshListener(OnRefreshListener refreshListener) {
		mRefreshListener = refreshListener;
		mIsRefreshable = true;
	}

	/** 允许/禁止下拉刷新(调用者在列表滚离顶部时禁止) */
	public void setonRefreshListener(boolean isRefreshable) {
		mIsRefreshable = isRefreshable;
	}

	/** 刷新结束, 收起头部 */
	public void onRefreshComplete() {
		mState = DONE;
		changeHeaderViewByState();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mIsRefreshable && mRefreshListener != null) {
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A start point is recorded only when the list is at the top, so a pull in the
				// middle of the list does nothing.
				if (getFirstVisiblePosition() == 0) {
					mIsRecorded = true;
					mStartY = y;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Covers drags that began lower down and then reached the top; the start moves to
				// this point, so the offset begins at zero.
				if (!mIsRecorded && getFirstVisiblePosition() == 0) {
					mIsRecorded = true;
					mStartY = y;
				}
				// While refreshing, further drags do not move the header.
				if (mIsRecorded && mState != REFRESHING) {
					// A 180px drag with RATIO 3 gives an offset of 60.
					onPull((y - mStartY) / RATIO);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A release before the threshold collapses the header. A release past it switches
				// to REFRESHING and calls the listener once. In REFRESHING or DONE nothing
				// changes.
				if (mState == PULL_TO_REFRESH) {
					mState = DONE;
					changeHeaderViewByState();
				} else if (mState == RELEASE_TO_REFRESH) {
					mState = REFRESHING;
					changeHeaderViewByState();
					mRefreshListener.onRefresh();
				}
				mIsRecorded = false;
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	private void onPull(int offset) {
		int state;
		// With a header height of 60, an offset of 0 or less gives DONE, 1 to 59 gives
		// PULL_TO_REFRESH, and 60 or more gives RELEASE_TO_REFRESH.
		if (offset <= 0) {
			state = DONE;
		} else if (offset < mHeadContentHeight) {
			state = PULL_TO_REFRESH;
		} else {
			state = RELEASE_TO_REFRESH;
		}
		// Header views change only when the state changes, so the arrow animation does not restart
		// on every move.
		if (state != mState) {
			mState = state;
			changeHeaderViewByState();
		}
		if (mState != DONE) {
			// Keeps the header row on screen while pulling; padding 30 - 60 = -30 shows half of a
			// 60px header.
			setSelection(0);
			mHeadView.setPadding(0, offset - mHeadContentHeight, 0, 0);
		}
	}

	private void changeHeaderViewByState() {
		switch (mState) {
		case RELEASE_TO_REFRESH:
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mArrowImageView.animate().rotation(180).setDuration(200);
			mTipsTextView.setText(TXT_RELEASE_REFRESH);
			break;
		case PULL_TO_REFRESH:
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mArrowImageView.animate().rotation(0).setDuration(200);
			mTipsTextView.setText(R.string.txt_pull_refresh);
			break;
		case REFRESHING:
			// Zero padding shows the whole header while the refresh runs.
			mHeadView.setPadding(0, 0, 0, 0);
			mArrowImageView.animate().cancel();
			mArrowImageView.setRotation(0);
			mArrowImageView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			mTipsTextView.setText(R.string.txt_note_refresh);
			break;
		case DONE:
		default:
			mHeadView.setPadding(0, -mHeadContentHeight, 0, 0);
			mArrowImageView.animate().cancel();
			mArrowImageView.setRotation(0);
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mTipsTextView.setText(R.string.txt_pull_refresh);
			break;
		}
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}
}
