/*
 * Supplies the paid-order list screen with orders fetched in pages of 20 from the student request
 * manager and kept in WGlobal's paid-order list, which the count, item and click callbacks all
 * read. The first load and a refresh both request offset 0 and replace the global list, while
 * loading more requests from mPayOrderIndex and appends. mPayOrderIndex holds the next offset: it
 * moves forward only after a successful append, and a refresh sets it back to 20.
 */
package com.wt.tutor.ui.actualize.activities;

import android.util.Log;

import com.umeng.message.PushAgent;
import com.wt.tutor.R;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WPayOrderList;
import com.wt.tutor.model.WRechargePackage;
import com.wt.tutor.ui.display.activities.AWHavePayOrderActivity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class WHavePayOrderActivity extends AWHavePayOrderActivity {

	@Override
	protected void onLoadingView() {
		super.onLoadingView();

		/** *友盟推送统计开启使用的代码 ** */
		PushAgent mPushAgent = PushAgent.getInstance(getContext());
		mPushAgent.onAppStart();

	}

	@Override
	protected void onListItemClick(int position) {
		// Opens the order detail for the tapped row, passing the order, a fixed paid-status label
		// and IS_HAVE_PAY set to true. The position must be a valid index into the current global
		// list.
		startActivity(createIntent(WOrderDetailActivity.class,
				createTransmitData(WOrderDetailActivity.PAY_ORDER,
						WGlobal.getHavePayOrderList().get(position)).set(
						WOrderDetailActivity.PAY_ORDER_STATUS, "已付款").set(
						WOrderDetailActivity.IS_HAVE_PAY, true)));
	}

	@Override
	protected void getHavePayOrderList() {
		WGlobal.getStudentReqManager().getHavePayOrderList(
				"h", WGlobal.getStudent().getId(), 0,
				20, new AVMobileTaskListener(this) {
					@Override
					protected void taskSucceed(VReqResultContext context) {
						WPayOrderList mWPayOrderList = context.getModelArg(0,
								new WPayOrderList());
						WGlobal.setHavePayOrderList(mWPayOrderList);
						// The initial load reports the size of the whole replaced list, which is
						// at most one page of 20.
						loadMoreHavePayOrdersSuccess(WGlobal
								.getHavePayOrderList().getCount());
						// The guard keeps get(0) from running on an empty result.
						if (WGlobal.getHavePayOrderList().getCount() > 0) {
							Log.d("WHavePayOrderActivity",
									"WGlobal.getHavePayOrderList() = "
											+ WGlobal.getHavePayOrderList().get(0)
													.getRechargePackage());
						}
					}

					@Override
					protected void taskFailed(int errorCode, String message,
							VReqResultContext context) {
						Log.d("WHavePayOrderActivity", "getHavePayOrderList = 获取失败"
								+ message);
					}

					@Override
					public void taskStarted() {

					}
				});
	}

	@Override
	protected WRechargePackage getRechargePackage(int position) {
		return WGlobal.getHavePayOrderList().get(position).getRechargePackage();
	}

	@Override
	protected int getHavePayOrderListCount() {
		// Returns 0 until a list has been stored, so the view can ask for a count before the first
		// request finishes.
		return WGlobal.getHavePayOrderList() == null ? 0 : WGlobal
				.getHavePayOrderList().getCount();
	}

	/**
	 * Holds the offset of the next page to load. It starts at 20 because the first page covers
	 * offsets 0 to 19, and after two successful load-mores it is 60.
	 */
	private int mPayOrderIndex = 20;

	@Override
	protected void loadMoreOrder() {
		WGlobal.getStudentReqManager().getHavePayOrderList(
				"h", WGlobal.getStudent().getId(),
				mPayOrderIndex, 20, new AVMobileTaskListener(this) {
					@Override
					protected void taskSucceed(VReqResultContext context) {
						WPayOrderList mWQuestionList = context.getModelArg(0,
								new WPayOrderList());
						// Appends to the stored list, so the initial load or a refresh must
						// already have set one.
						WGlobal.getHavePayOrderList().addAll(mWQuestionList);
						// The offset grows only on success, so a failed page is asked for again
						// from the same offset next time.
						mPayOrderIndex += 20;
						loadMoreHavePayOrdersSuccess(mWQuestionList.getCount());
						Log.d("AWHavePayOrderActivity", " 加载成功 mPayOrderIndex = "
								+ mPayOrderIndex);
					}

					@Override
					protected void taskFailed(int errorCode, String message,
							VReqResultContext context) {
						loadMoreHavePayOrdersFails();
						showToast(getString(R.string.txt_note_fail));
					}

					@Override
					public void taskStarted() {
						showToast(getString(R.string.txt_note_loading));
					}
				});
	}

	@Override
	protected void onRefreshQuestionList(boolean isToast) {
		WGlobal.getStudentReqManager().getHavePayOrderList(
				"h", WGlobal.getStudent().getId(), 0,
				20, new AVMobileTaskListener(this) {
					@Override
					protected void taskSucceed(VReqResultContext context) {
						WPayOrderList mWPayOrderList = context.getModelArg(0,
								new WPayOrderList());
						WGlobal.setHavePayOrderList(mWPayOrderList);
						// Reset so that the next load-more continues after the fresh first page
						// and not from the old offset.
						mPayOrderIndex = 20;
						loadRefreshSuccess();
					}

					@Override
					protected void taskFailed(int errorCode, String message,
							VReqResultContext context) {
						loadRefreshFail();
					}

					@Override
					public void taskStarted() {

					}
				});
	}

}
