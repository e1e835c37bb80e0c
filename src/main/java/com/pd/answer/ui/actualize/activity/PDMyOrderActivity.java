/*
 * Supplies the order lists for the my-orders screen by fetching them for the signed-in student and
 * announcing the results. Each of the three methods sends a request with the student's id and the
 * arguments 0 and 20. Each stores the returned PDPayOrderList in PDGlobal and only then notifies
 * listeners, so listeners can read the list from PDGlobal. Two methods fetch the same
 * failed-payment list but report it differently. Failures are only logged, so listeners hear
 * nothing on error.
 */
package com.pd.answer.ui.actualize.activity;

import android.util.Log;

import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDPayOrderList;
import com.pd.answer.ui.display.activity.APDMyOrderActivity;
import com.pd.answer.core.PDNotifyTag;
import com.umeng.message.PushAgent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class PDMyOrderActivity extends APDMyOrderActivity {
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		
		PushAgent.getInstance(getContext()).onAppStart();
	}
	
	@Override
	protected void getChangeFailsPayOrderList() {
		PDGlobal.getStudentReqManager().getFailsPayOrderList("h",
				PDGlobal.getSelfStudent().getId(), 0, 20, new AVMobileTaskListener(this) {
					
					@Override
					protected void taskSucceed(VReqResultContext context) {
						final PDPayOrderList payOrderList = context.getModelArg(0, new PDPayOrderList());
						PDGlobal.setFailsPayOrderList(payOrderList);
						
						PDMyOrderActivity.this.notifyListener(PDNotifyTag.CHANGE_FAILS_ORDER, true);
						Log.d("getFailsPayOrderList", "getFailPayOrderList = " + PDGlobal.getFailsPayOrderList());
					}
					
					@Override
					protected void taskFailed(int code, String message, VReqResultContext context) {
						Log.d("WMyOrderActivity", "getFailPayOrderList = " + "获取失败" + message);
					}
					
					@Override
					public void taskStarted() {
						
					}
				});
	}
	
	@Override
	protected void getFailsPayOrderList() {
		PDGlobal.getStudentReqManager().getFailsPayOrderList("h",
				PDGlobal.getSelfStudent().getId(), 0, 20, new AVMobileTaskListener(this) {
					
					@Override
					protected void taskSucceed(VReqResultContext context) {
						final PDPayOrderList payOrderList = context.getModelArg(0, new PDPayOrderList());
						PDGlobal.setFailsPayOrderList(payOrderList);
						
						// The count sent with GET_FAILS_PAY_ORDER is read back from the list just
						// stored in PDGlobal.
						PDMyOrderActivity.this.notifyListener(PDNotifyTag.GET_FAILS_PAY_ORDER,
								PDGlobal.getFailsPayOrderList().getCount());
						Log.d("getFailsPayOrderList", "getFailPayOrderList = " + PDGlobal.getFailsPayOrderList());
					}
					
					@Override
					protected void taskFailed(int code, String message, VReqResultContext context) {
						Log.d("WMyOrderActivity", "getFailPayOrderList = " + "获取失败" + message);
					}
					
					@Override
					public void taskStarted() {
						
					}
				});
	}
	
	@Override
	protected void getHavePayOrderList() {
		PDGlobal.getStudentReqManager().getHavePayOrderList("h",
				PDGlobal.getSelfStudent().getId(), 0, 20, new AVMobileTaskListener(this) {
					
					@Override
					protected void taskSucceed(VReqResultContext context) {
						final PDPayOrderList payOrderList = context.getModelArg(0, new PDPayOrderList());
						PDGlobal.setHavePayOrderList(payOrderList);
						
						// Same pattern for paid orders: the list is stored in PDGlobal, then its
						// count is sent with GET_HAVE_PAY_ORDER.
						PDMyOrderActivity.this.notifyListener(PDNotifyTag.GET_HAVE_PAY_ORDER,
								PDGlobal.getHavePayOrderList().getCount());
						Log.d("WHavePayOrderActivity", "WGlobal.getHavePayOrderList() = " + PDGlobal.getHavePayOrderList());
					}
					
					@Override
					protected void taskFailed(int code, String message, VReqResultContext context) {
						Log.d("WHavePayOrderActivity", "getHavePayOrderList = " + "获取失败" + message);
					}
					
					@Override
					public void taskStarted() {
						
					}
				});
	}
}
