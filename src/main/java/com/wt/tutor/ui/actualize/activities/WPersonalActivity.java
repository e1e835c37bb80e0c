/*
 * Personal-centre screen that turns button taps into navigation and refreshes the student's
 * remaining answer time on each resume. The time left is fetched, stored on the WGlobal student
 * and sent as SHOW_LEFT. The event button chains two requests: first the activity info for the
 * student's phone, kept in mActivities, then that activity's show-data list. The event screen then
 * opens with a join flag of 1 when the first reply carried more than one argument, and 0
 * otherwise.
 */
package com.wt.tutor.ui.actualize.activities;

import android.util.Log;

import com.pd.lottery.model.PDActivities;
import com.pd.lottery.model.PDActivitiesUserLink;
import com.pd.lottery.model.PDShowDataList;
import com.umeng.message.PushAgent;
import com.wt.tutor.core.WDialogListener;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WRecordList;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.ui.display.activities.AWPersonalActivity;
import com.wt.tutor.utillites.WErrorMessageUtils;
import com.wt.tutor.core.WNotifyTag;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VParams;

public class WPersonalActivity extends AWPersonalActivity {

	public static final String TAG = "WPersonalActivity";

	/**
	 * Set by the activity-info reply and read by getShowDateList, which is only called from inside
	 * that reply.
	 */
	private PDActivities mActivities;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();

		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();

	}

	@Override
	public void onResume() {
		super.onResume();
		final WStudent student = new WStudent();
		student.setId(WGlobal.getStudent().getId());

		// Runs on every resume, so returning from the purchase screens shows an updated time. A
		// failed check leaves the stored value as it was.
		WGlobal.getStudentReqManager().checkTimeLeft("h", WGlobal.getStudent().getId(), new AVMobileTaskListener(getTopActivity()) {

			@Override
			protected void taskSucceed(VReqResultContext result) {
				long leftTime = result.getLongArg(0);
				Log.d(TAG, "leftTime = " + leftTime);
				// Writes the value onto the shared student before notifying, so listeners that
				// read WGlobal see the same number as the payload.
				WGlobal.getStudent().setAnswerTime(leftTime);
				getTopActivity().getApp().getNotificationManager().notifyListener(WNotifyTag.SHOW_LEFT, leftTime);
			}

			@Override
			protected void taskFailed(int resultCode, String errorInfo, VReqResultContext result) {

			}

			@Override
			public void taskStarted() {

			}
		});
	}

	@Override
	protected void onBtnRecordClick() {
		// The record request gets a new WStudent that holds only the id, not the global student
		// object.
		WStudent student = new WStudent();
		student.setId(WGlobal.getStudent().getId());
		WGlobal.getStudentReqManager().getRecordList("h", student, new WDialogListener(WPersonalActivity.this) {

			@Override
			protected void taskSucceed(VReqResultContext result) {
				WRecordList list = result.getModelArg(0, new WRecordList());
				Log.d(TAG, "" + list);
				
				VParams data = createTransmitData(WRecordListActivity.KEY_RECORD_LIST, list);
				startActivity(createIntent(WRecordListActivity.class, data));
			}

			@Override
			protected void taskFailed(int resultCode, String errorInfo, VReqResultContext result) {
				WErrorMessageUtils.errorToCheckedNetwork(resultCode, errorInfo, WPersonalActivity.this);
			}
		});
	}

	@Override
	protected WStudent getStudent() {
		Log.d(TAG, "" + WGlobal.getStudent());
		return WGlobal.getStudent();
	}

	@Override
	protected void onBtnBuyClick() {
		// The buy and VIP buttons open the same purchase screen.
		startActivity(WNewPayPurchaseActivity.class);
	}
	
	@Override
	protected void onBtnVipClick() {
		startActivity(WNewPayPurchaseActivity.class);
	}
	
	@Override
	protected void onBtnOneClick() {
		startActivity(WOneToOneActivity.class);
	}

	@Override
	protected void startEventClick() {
		Log.d(TAG, "WGlobal.getStudent() " + WGlobal.getStudent());
		Log.d(TAG, "WGlobal.getStudent() " + WGlobal.getStudent().getPhone());
		WGlobal.getEventReqManager().getActivityInfo("h", WGlobal.getStudent().getPhone(), new AVMobileTaskListener(getTopActivity()) {

			@Override
			protected void taskSucceed(VReqResultContext result) {
				mActivities = result.getModelArg(0, new PDActivities());
				// With more than one argument, the reply also carries a PDActivitiesUserLink and,
				// at index 2, a lottery count. Both are stored in WGlobal and the join flag
				// becomes 1.
				if (result.getArgsCount() > 1) {
					PDActivitiesUserLink aul = result.getModelArg(1, new PDActivitiesUserLink());

					long count = result.getLongArg(2);

					WGlobal.setCurAul(aul);
					WGlobal.setCurLotteryCount(count);
					Log.d(TAG, "count = " + count);
					getShowDateList(1);
				} else {
					getShowDateList(0);
				}
				Log.d(TAG, "aul: taskSucceed()");
			}

			@Override
			protected void taskFailed(int resultCode, String errorInfo, VReqResultContext result) {
				WErrorMessageUtils.errorToCheckedNetwork(resultCode, errorInfo, WPersonalActivity.this);
			}

			@Override
			public void taskStarted() {

			}
		});
	}

	private void getShowDateList(final int isJoin) {
		Log.d(TAG, "isJoin = " + isJoin);
		WGlobal.getEventReqManager().getShowDataList("h", mActivities.getId(), new AVMobileTaskListener(getTopActivity()) {

			@Override
			protected void taskSucceed(VReqResultContext result) {
				PDShowDataList showDataList = result.getModelArg(0, new PDShowDataList());
				Log.d(TAG, "showDataList = " + showDataList);
				// The join flag and the show-data list go to WEventActivity under JOIN_STATUS and
				// SHOW_DATE_LIST.
				startActivity(createIntent(WEventActivity.class, createTransmitData(WEventActivity.JOIN_STATUS, isJoin).set(WEventActivity.SHOW_DATE_LIST, showDataList)));
			}

			@Override
			protected void taskFailed(int resultCode, String errorInfo, VReqResultContext result) {
				// On failure only the server's error text is shown, and no event screen opens.
				showToast(errorInfo);
			}

			@Override
			public void taskStarted() {

			}
		});
	}

	@Override
	protected void taskCenterClick() {	}
}
