/*
 * Fetches the current student's failed and completed payment orders through the shared student
 * request manager, stores each result list in WGlobal, and passes a notification tag and payload
 * to notifyListener. Each request asks for the first page, offset 0 with 20 entries, for the
 * student id held in WGlobal. Callbacks run asynchronously, so a stored list changes only after a
 * success, and failures are only logged. The two failed-order methods send the same request and
 * differ only in the tag and payload they emit.
 */
package com.wt.tutor.ui.actualize.activities;

import android.util.Log;

import com.umeng.message.PushAgent;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WPayOrderList;
import com.wt.tutor.ui.display.activities.AWMyOrderActivity;
import com.wt.tutor.core.WNotifyTag;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class WMyOrderActivity extends AWMyOrderActivity {


	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		// Calls the Umeng push agent's app-start hook once the base class has finished its view
		// loading.
		PushAgent.getInstance(getContext()).onAppStart();
	}

	/**
	 * 获取支付失败的订单
	 */
	@Override
	protected void getChangeFailsPayOrderList() {
		WGlobal.getStudentReqManager().getFailsPayOrderList("h", WGlobal.getStudent().getId(), 0, 20,
				new AVMobileTaskListener(WMyOrderActivity.this) {

					@Override
					protected void taskSucceed(VReqResultContext result) {
						WPayOrderList payOrderList = result.getModelArg(0, new WPayOrderList());
						WGlobal.setFailsPayOrderList(payOrderList);
						// Sends CHANGE_FAILS_ORDER with a plain true flag instead of a count, so a
						// listener of this tag gets no list data in the payload and has to read it
						// from WGlobal.
						notifyListener(WNotifyTag.CHANGE_FAILS_ORDER, true);
						Log.d("getFailsPayOrderList", "getFailPayOrderList = " + WGlobal.getFailsPayOrderList());
					}

					@Override
					protected void taskFailed(int errorCode, String errorInfo, VReqResultContext result) {
						Log.d("WMyOrderActivity", "getFailPayOrderList = 获取失败" + errorInfo);
					}

					@Override
					public void taskStarted() {

					}
				});
	}

	/**
	 * 获取支付失败的订单
	 */
	@Override
	protected void getFailsPayOrderList() {
		WGlobal.getStudentReqManager().getFailsPayOrderList("h", WGlobal.getStudent().getId(), 0, 20,
				new AVMobileTaskListener(WMyOrderActivity.this) {

					@Override
					protected void taskSucceed(VReqResultContext result) {
						WPayOrderList payOrderList = result.getModelArg(0, new WPayOrderList());
						WGlobal.setFailsPayOrderList(payOrderList);
						// The payload is the count read back from the list just stored, e.g. a
						// reply with 3 failed orders emits GET_FAILS_PAY_ORDER with 3.
						notifyListener(WNotifyTag.GET_FAILS_PAY_ORDER, WGlobal.getFailsPayOrderList().getCount());
						Log.d("getFailsPayOrderList", "getFailPayOrderList = " + WGlobal.getFailsPayOrderList());
					}

					@Override
					protected void taskFailed(int errorCode, String errorInfo, VReqResultContext result) {
						Log.d("WMyOrderActivity", "getFailPayOrderList = 获取失败" + errorInfo);
					}

					@Override
					public void taskStarted() {

					}
				});
	}

	/**
	 * 获取支付成功的订单
	 */
	@Override
	protected void getHavePayOrderList() {
		WGlobal.getStudentReqManager().getHavePayOrderList("h", WGlobal.getStudent().getId(), 0, 20,
				new AVMobileTaskListener(WMyOrderActivity.this) {

					@Override
					protected void taskSucceed(VReqResultContext result) {
						WPayOrderList payOrderList = result.getModelArg(0, new WPayOrderList());
						// Overwrites any previously stored paid-order list with this first page
						// rather than appending to it.
						WGlobal.setHavePayOrderList(payOrderList);
						notifyListener(WNotifyTag.GET_HAVE_PAY_ORDER, WGlobal.getHavePayOrderList().getCount());
						Log.d("WHavePayOrderActivity", "WGlobal.getHavePayOrderList() = " + WGlobal.getHavePayOrderList());
					}

					@Override
					protected void taskFailed(int errorCode, String errorInfo, VReqResultContext result) {
						Log.d("WHavePayOrderActivity", "getHavePayOrderList = 获取失败" + errorInfo);
					}

					@Override
					public void taskStarted() {
						
					}
				});
	}

}
