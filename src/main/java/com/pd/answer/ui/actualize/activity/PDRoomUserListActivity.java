/*
 * Shows the classroom's user list and delegates data and tutoring actions to the
 * PDTeacherClassRoomActivity passed in through transmit data. The hand-up button toggles
 * hangsUpStatus. At 0 it asks the server for the student's remaining answer time and only raises a
 * question when enough is left. At 1 it cancels the question with no server call. As an AppRTC
 * receiver, it refreshes the list on a bye, on a student join, and on selected data-channel
 * protocols.
 */
package com.pd.answer.ui.actualize.activity;

import android.content.Context;
import android.util.Log;

import com.pd.answer.R;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDWebRTCStudentList;
import com.pd.answer.ui.actualize.dialogs.PDBaseDialog;
import com.pd.answer.ui.actualize.dialogs.PDWaitDialog;
import com.pd.answer.ui.display.activity.APDRoomUserListActivity;
import com.pd.answer.utils.PDShowDialogUtils;
import com.pd.answer.apprtc.PDAppRTCService;
import com.pd.answer.protocol.student.PDSCPProtocolTable;

import framework.mevius.x.webrtc.apprtc.broadcast.IMAppRTCReceiverListener;
import framework.mevius.x.webrtc.apprtc.intent.MAppRTCBroadcastIntent;

import org.prilarex.comm.VReqData;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.IVDialog;
import org.prilarex.mobile.ui.listener.AVDialogTaskListener;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;
import org.prilarex.utils.base.VParamKey;

public class PDRoomUserListActivity extends APDRoomUserListActivity implements
		IMAppRTCReceiverListener {

	public static final String TAG = "PDRoomUserListActivity";
	/**
	 * Carries a live reference to the classroom activity. The list getters read from it on every
	 * call instead of keeping their own copy.
	 */
	public static final VParamKey<PDTeacherClassRoomActivity> KEY_TEACHER_ROOM = new VParamKey<PDTeacherClassRoomActivity>(
			null);

	private PDTeacherClassRoomActivity mInfoActivity;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		mInfoActivity = getTransmitData(KEY_TEACHER_ROOM);
	}

	@Override
	public int getStudentListCount() {
		// A missing student list counts as 0 rows.
		return mInfoActivity.getWebRTCStudentList() == null ? 0 : mInfoActivity.getWebRTCStudentList().getCount();
	}

	@Override
	public PDWebRTCStudentList getWebRTCStudentList() {
		return mInfoActivity.getWebRTCStudentList();
	}

	@Override
	public void onHandUpClick() {
		// Clicks are ignored until the classroom reports a successful join.
		if (mInfoActivity.isJoinSuccess) {
			if (hangsUpStatus == 0) {
				PDGlobal.getStudentReqManager().checkTimeLeft("h", PDGlobal.getSelfStudent().getId(), new AVDialogTaskListener(this) {

							@Override
							protected IVDialog createDialog() {
								PDWaitDialog dialog = new PDWaitDialog();
								dialog.setText("请等待......");
								return dialog;
							}

							@Override
							protected void taskSucceed(VReqResultContext context) {
									// The returned value is stored on the self student before the
									// check. A value of 31 raises a question and sets the status
									// to 1. A value of 30 or less shows a dialog offering answer
									// service, and the status stays 0.
									long leftTime = context.getLongArg(0);
									Log.d(TAG, "onHandUpClick leftTime = " + leftTime);
									PDGlobal.getSelfStudent().setAnswerTime(leftTime);
									if (PDGlobal.getSelfStudent().getAnswerTime() > 30) {
										mInfoActivity.ask();
										hangsUpStatus = 1;
									} else {
										PDBaseDialog.IOnCloseListener listener = new PDBaseDialog.IOnCloseListener() {
											
											@Override
											public void onClose() {
												// When the dialog's close listener fires, it opens
												// the VIP intro screen and passes the classroom
												// class as the screen to finish back to.
												startActivity(createIntent(PDIntroVipActivity.class, createTransmitData(PDPurchaseActivity.FINISH_TO_ACTIVITY, PDTeacherClassRoomActivity.class)));
											}
										};
										PDShowDialogUtils.showDialog(PDRoomUserListActivity.this, new String[]{"答疑时间用完", "您的答疑时间已用完，暂不能再进行举手提问了。建议您升级成VIP用户，体验更好的答疑服务。"}
										, new String[]{getString(R.string.txt_cancel), "购买答疑服务"}, listener);
									}
							}

							@Override
							protected void taskFailed(int errorCode,
									String message, VReqResultContext context) {
								// The status is not changed on failure, so the next tap retries
								// the time check.
								showToast("当前网络不给力，请稍候重试");
								System.out.println("CHECK BALANCE:  " + message);
							}
							
						});
			} else if (hangsUpStatus == 1){
				mInfoActivity.cancelAsk();
				hangsUpStatus = 0;
			}

		}
	}

	@Override
	public void beginTutor() {
		mInfoActivity.beginTutor();
	}

	@Override
	public void finishTutor() {
		mInfoActivity.finishTutor();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 广播接受器
	@Override
	public boolean onReceive(int protocol, Context context,
			MAppRTCBroadcastIntent intent) {

		switch (protocol) {
		// Both the bye signal and the student-join signal change who is in the room, so the list
		// is redrawn.
		case PDAppRTCService.SCP_P_SIGNAL_RECEIVE_BYE:

			userListDataSetChanged();

			break;
		case PDAppRTCService.SCP_P_SIGNAL_STUDENT_JOIN:

			userListDataSetChanged();
			break;
		case PDAppRTCService.SCP_P_PEER_RECEIVE_MESSAGE:
			// data-channel message: refresh the list only for the chat protocols below
			String msg = intent.getMessage();
			// Peer messages are JSON for a VReqData, and its protocol field picks the inner case.
			// Any inner protocol not listed falls to default and leaves the list as it is.
			VReqData data = VJSONSerializeFactory.getInstance().deserialize(
					msg, new VReqData());
			switch (data.getProtocol()) {

			case PDSCPProtocolTable.SCP_P_BEGIN_TUTOR:

				userListDataSetChanged();

				break;
			case PDSCPProtocolTable.SCP_T_STOP_TUTOR:

				userListDataSetChanged();

				break;
			case PDSCPProtocolTable.SEND_STUDENT_MODEL:

				userListDataSetChanged();

				break;
			case PDSCPProtocolTable.SCP_P_BEGIN_ASK:

				userListDataSetChanged();

				break;
			case PDSCPProtocolTable.SCP_P_CANCAL_ASK:

				userListDataSetChanged();

				break;
			default:
				break;
			}
			break;
		default:
		}
		// Returns false for every protocol, handled or not.
		return false;
	}

}
