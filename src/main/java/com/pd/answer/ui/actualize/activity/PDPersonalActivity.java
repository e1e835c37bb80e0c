/*
 * Runs the student's personal page. Each time it resumes it asks the server how much answer time
 * is left, stores that on the global student and broadcasts it under SHOW_LEFT. The record and buy
 * buttons first fetch data, then start the next screen with the results passed as transmit data,
 * and the VIP, note and message buttons just start their screens.
 */
package com.pd.answer.ui.actualize.activity;

import android.util.Log;

import com.pd.answer.common.attr.PDDialogListener;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDRechargePackageOnlineList;
import com.pd.answer.model.PDRechargePushOnlineList;
import com.pd.answer.model.PDRecordList;
import com.pd.answer.model.PDStudent;
import com.pd.answer.ui.display.activity.APDPersonalActivity;
import com.pd.answer.utils.PDErrorMessageUtils;
import com.pd.answer.core.PDNotifyTag;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VParams;

public class PDPersonalActivity extends APDPersonalActivity {
	public static final String TAG = "PDPersonalActivity";
	/**
	 * Kept in a field, so if a later response has no argument 0, the list from an earlier click is
	 * still used.
	 */
	private PDRechargePushOnlineList mPushOnlineList;
	private PDRechargePackageOnlineList mPackageOnlineList;

	@Override
	public void onResume() {
		super.onResume();
		PDStudent demo = new PDStudent();
		demo.setId(PDGlobal.getSelfStudent().getId());


		// Runs on every resume, so the remaining time is asked for again whenever this page comes
		// back to the foreground.
		PDGlobal.getStudentReqManager().checkTimeLeft("h",
				PDGlobal.getSelfStudent().getId(),
				new AVMobileTaskListener(getTopActivity()) {

					@Override
					protected void taskSucceed(VReqResultContext resultContext) {

						// The remaining time is argument 0 of the result.
						long questionTime = resultContext.getLongArg(0);
						//缓存问答剩余时间到Global.
						PDGlobal.getSelfStudent().setAnswerTime(questionTime);

						// Sent through the app's notification manager with the time as the
						// payload, so listeners beyond this page get it too.
						getTopActivity().getApp().getNotificationManager()
								.notifyListener(PDNotifyTag.SHOW_LEFT, questionTime);

					}
					
					@Override
					public void taskStarted() {
					}
					
					@Override
					protected void taskFailed(int failCode, String message,
							VReqResultContext resultContext) {
					}
				});


	}

	@Override
	protected void onBtnRecordClick() {
		// Only the id is copied into the new student that is sent as the request argument.
		PDStudent temp = new PDStudent();
		temp.setId(PDGlobal.getSelfStudent().getId());

		PDGlobal.getStudentReqManager().getRecordList("h",
				temp, new PDDialogListener(this) {

					

					@Override
					protected void taskSucceed(VReqResultContext resultContext) {
						PDRecordList temp = resultContext.getModelArg(0,
								new PDRecordList());
						VParams param = createTransmitData(PDRecordListActivity.KEY_RECORD_LIST, temp);
						startActivity(createIntent(PDRecordListActivity.class, param));
					}

					@Override
					protected void taskFailed(int failCode, String message,
							VReqResultContext resultContext) {
						// Hands the failure code and message to PDErrorMessageUtils, which decides
						// what to tell the user.
						PDErrorMessageUtils.errorToCheckedNetwork(failCode, message, PDPersonalActivity.this);
					}
				});

	}

	@Override
	protected void onBtnBuyClick() {

		PDGlobal.getStudentReqManager().getRechargePackageAndPushOnlineList(
				"h", PDGlobal.getSelfStudent().getId(),
				new AVMobileTaskListener(this) {

					

					@Override
					protected void taskSucceed(VReqResultContext resultContext) {
						// Argument 0 is optional. If it is missing, mPushOnlineList keeps its
						// earlier value, which is null on the first click.
						if (resultContext.hasArg(0)) {
							mPushOnlineList = resultContext
									.getModelArg(0,
											new PDRechargePushOnlineList());
						}

						// Argument 1 is read every time, with an empty package list as the
						// default.
						mPackageOnlineList = resultContext.getModelArg(1,
								new PDRechargePackageOnlineList());
						Log.d(TAG,
								"getRechargePackageAndPushOnlineList(), mPushOnlineList = "
										+ (mPushOnlineList == null ? null : mPushOnlineList.get(0)));

						// Both lists go to the purchase screen, with PDBaseEntryActivity passed
						// under FINISH_TO_ACTIVITY.
						startActivity(createIntent(PDPurchaseActivity.class,
								createTransmitData(
										PDPurchaseActivity.FINISH_TO_ACTIVITY,
										PDBaseEntryActivity.class)
										.set(PDPurchaseActivity.PUSH_LIST,
												mPushOnlineList)
										.set(PDPurchaseActivity.PACKAGE_LIST,
												mPackageOnlineList)));

					}

					@Override
					protected void taskFailed(int failCode, String message,
							VReqResultContext resultContext) {
					}
				});
	}

	@Override
	protected void onBtnVipClick() {
		startActivity(createIntent(
				PDIntroVipActivity.class,
				createTransmitData(PDIntroVipActivity.FINISH_TO_ACTIVITY,
						PDBaseEntryActivity.class)));
	}

	@Override
	protected void onBtnNoteClick() {
		startActivity(PDQuestionNoteActivity.class);
	}

	@Override
	protected void onBtnMessageClick() {
		startActivity(PDGiveAMessageActivity.class);
	}

	@Override
	protected PDStudent getSelfStudent() {
		return PDGlobal.getSelfStudent();
	}

}
