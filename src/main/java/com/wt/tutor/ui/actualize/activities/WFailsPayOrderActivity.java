/*
 * Shows the student's unpaid orders, which are kept in a global list in WGlobal. The list is
 * filled by paged requests of 20 and read by the list callbacks of the base display activity.
 * Loading the first page or refreshing replaces the global list, while loading more appends to it
 * and moves forward an offset kept in this activity. Deleting an order first shows a confirm
 * dialog, and paying fetches the order's recharge package and then opens the confirm-pay screen.
 */
package com.wt.tutor.ui.actualize.activities;

import android.app.Activity;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.wt.tutor.R;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WPayOrderList;
import com.wt.tutor.model.WRechargePackage;
import com.wt.tutor.ui.actualize.dialogs.WBaseDialog;
import com.wt.tutor.ui.display.activities.AWFailsPayOrderActivity;
import com.wt.tutor.utillites.WShowDialogUtils;
import com.wt.tutor.core.WNotifyTag;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VParamKey;

public class WFailsPayOrderActivity extends AWFailsPayOrderActivity {
	/**
	 * The activity to finish back to. It is read from the transmitted data in onLoadedView and
	 * passed on to the confirm-pay screen, and it stays null if the caller sent none.
	 */
	private Class<? extends Activity> mClass;
	/**
	 * Offset of the next page for loadMoreOrder. It starts at 20 because the first request covers
	 * offsets 0 to 19, grows by 20 after each successful load, and is reset to 20 by a refresh.
	 */
	private int mPayOrderIndex = 20;
	public static final VParamKey<Class<? extends Activity>> FINISH_TO_ACTIVITY = new VParamKey<Class<? extends Activity>>(
			null);

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		PushAgent mPushAgent = PushAgent.getInstance(getContext());
		mPushAgent.onAppStart();
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		// This has to run before any pay click, since onBtnPayClick forwards mClass as it stands.
		mClass = getTransmitData(FINISH_TO_ACTIVITY);
		Log.d("WFailsPayOrderActivity", "mClass = " + mClass);
	}

	@Override
	protected String getFailsPayOrderMoney(int location) {
		float mMoneyF = WGlobal.getFailsPayOrderList().get(location)
				.getRechargePackage().getMoney();
		// Math.round drops the cents, so a money of 12.6 shows as "13.00" and 12.4 as "12.00".
		return (Math.round(mMoneyF) + ".00");
	}

	@Override
	protected String getFailsPayOrderName(int location) {
		return (WGlobal.getFailsPayOrderList().get(location)
				.getRechargePackage().getName());
	}

	@Override
	protected int getFailsPayOrderListCount() {
		// Returns 0 while no page has been stored yet, so the list asks for no rows from a null
		// list.
		return WGlobal.getFailsPayOrderList() == null ? 0 : WGlobal
				.getFailsPayOrderList().getCount();
	}

	@Override
	protected void onListItemClick(int location) {

		// The click position is lowered by one before indexing the global list, while the other
		// callbacks index with the location as given.
		startActivity(createIntent(
				WOrderDetailActivity.class,
				createTransmitData(WOrderDetailActivity.PAY_ORDER,
						WGlobal.getFailsPayOrderList().get(location - 1))
						.set(WOrderDetailActivity.PAY_ORDER_STATUS, "未付款")
						.set(WOrderDetailActivity.IS_HAVE_PAY, true)));

	}

	@Override
	protected void getFailsPayOrderList() {
		// Asks for offset 0 and count 20, then replaces the global list. No view callback is
		// signalled here, and a failure is ignored.
		WGlobal.getStudentReqManager().getFailsPayOrderList("h",
				WGlobal.getStudent().getId(), 0, 20,
				new AVMobileTaskListener(this) {

					@Override
					public void taskStarted() {

					}

					@Override
					protected void taskSucceed(VReqResultContext rrc) {
						WPayOrderList mPayOrderList = rrc.getModelArg(0,
								new WPayOrderList());
						WGlobal.setFailsPayOrderList(mPayOrderList);
					}

					@Override
					protected void taskFailed(int i, String s,
							VReqResultContext rrc) {

					}
				});
	}

	/**
	 * 加载更多未付款订单
	 */
	@Override
	protected void loadMoreOrder() {
		Log.d("WFailsPayOrderActivity", " 加载更多 " + mPayOrderIndex);
		WGlobal.getStudentReqManager().getFailsPayOrderList("h",
				WGlobal.getStudent().getId(), mPayOrderIndex, 20,
				new AVMobileTaskListener(this) {

					@Override
					public void taskStarted() {
						showToast(getString(R.string.txt_note_loading));
					}

					@Override
					protected void taskSucceed(VReqResultContext rrc) {
						WPayOrderList mPayOrderList = rrc.getModelArg(0,
								new WPayOrderList());
						// Appends to the list stored by an earlier first-page load or refresh,
						// rather than replacing it.
						WGlobal.getFailsPayOrderList().addAll(mPayOrderList);
						// The offset grows by a fixed 20 whatever count the server returned, so a
						// short last page still moves it by 20.
						mPayOrderIndex += 20;
						// Gives the base view the number of new rows so it can update the list and
						// end the loading state.
						loadMoreNotPayOrdersSuccess(mPayOrderList.getCount());
						Log.d("WFailsPayOrderActivity", " 加载成功 mPayOrderIndex = "
								+ mPayOrderIndex);
						showToast(getString(R.string.txt_note_success));
					}

					@Override
					protected void taskFailed(int i, String s,
							VReqResultContext rrc) {
						loadMoreNotPayOrdersFails();
						showToast(getString(R.string.txt_note_fail));
					}
				});
	}

	/**
	 * 订单刷新
	 */
	@Override
	protected void onRefreshFailsPayOrderList(boolean arg0) {
		WGlobal.getStudentReqManager().getFailsPayOrderList("h",
				WGlobal.getStudent().getId(), 0, 20,
				new AVMobileTaskListener(this) {

					@Override
					public void taskStarted() {

					}

					@Override
					protected void taskSucceed(VReqResultContext rrc) {
						WPayOrderList mPayOrderList = rrc.getModelArg(0,
								new WPayOrderList());
						WGlobal.setFailsPayOrderList(mPayOrderList);
						// 列表已重置为第一页，下次从第二页继续加载
						mPayOrderIndex = 20;
						loadRefreshSuccess();
					}

					@Override
					protected void taskFailed(int i, String s,
							VReqResultContext rrc) {
						loadRefreshFail();
					}
				});
	}

	@Override
	protected void onDeletePayOrderClick(final int location) {
		// The listener keeps the location. The delete request runs only when the dialog calls
		// onClose.
		WBaseDialog.IOnCloseListener dialog = new WBaseDialog.IOnCloseListener() {

			@Override
			public void onClose() {
				deletePayOrder(location);
			}

		};
		WShowDialogUtils.showDialog(this, new String[] {
				getString(R.string.txt_dialog_default), "确定删除该订单么？" },
				new String[] { getString(R.string.txt_cancel),
						getString(R.string.txt_success) }, dialog);
	}

	/**
	 * 删除订单
	 */
	private void deletePayOrder(int location) {
		// The order id is read from the global list at the moment of the request. The local list
		// is left unchanged, and other listeners learn of the delete through
		// DELETE_PAY_ORDER_SUCCESS.
		WGlobal.getStudentReqManager().deletePayOrderList(
				"h",
				WGlobal.getFailsPayOrderList().get(location).getId(),
				new AVMobileTaskListener(this) {

					@Override
					public void taskStarted() {

					}

					@Override
					protected void taskSucceed(VReqResultContext rrc) {
						showToast("删除成功");
						getParentActivity().getApp().getNotificationManager().notifyListener(WNotifyTag.DELETE_PAY_ORDER_SUCCESS, null);
					}

					@Override
					protected void taskFailed(int i, String s,
							VReqResultContext rrc) {
						showToast("删除失败");
					}
				});
	}

	@Override
	protected void onBtnPayClick(final int location) {
		Log.d("WFailsPayOrderActivity", "getPackageId = "
				+ String.valueOf(WGlobal.getFailsPayOrderList().get(location)));
		// Looks up the full recharge package by the order's package id, because the confirm-pay
		// screen takes a package and not an order.
		WGlobal.getStudentReqManager().getPackageInfo(
				"h",
				WGlobal.getFailsPayOrderList().get(location).getPackageId(),
				new AVMobileTaskListener(this) {

					@Override
					public void taskStarted() {
						Log.d("WFailsPayOrderActivity", "开始跳转");
					}

					@Override
					protected void taskSucceed(VReqResultContext rrc) {
						// 获取充值套餐
						WRechargePackage mRechargePackage = rrc.getModelArg(0,
								new WRechargePackage());
						Log.d("WFailsPayOrderActivity", "rechargePackage = "
								+ mRechargePackage);
						// Listeners are notified with PAY_ORDER_FINISH before the confirm-pay
						// screen is started.
						getParentActivity().getApp().getNotificationManager()
								.notifyListener(WNotifyTag.PAY_ORDER_FINISH,
										null);
						Log.d("WFailsPayOrderActivity", "mClass = "
								+ String.valueOf(mClass));
						// The order id is read from the global list again when the response
						// arrives, so location must still point to the same order at that time.
						startActivity(createIntent(
								WConfirmPayActivity.class,
								createTransmitData(WConfirmPayActivity.RECHARGE_PACKAGE,
										mRechargePackage).set(
										WConfirmPayActivity.FINISH_TO_ACTIVITY, mClass).set(
										WConfirmPayActivity.PAY_ORDER_ID,
										WGlobal.getFailsPayOrderList().get(
												location).getId())));
					}

					@Override
					protected void taskFailed(int i, String s,
							VReqResultContext rrc) {
						Log.d("WFailsPayOrderActivity", "跳转失败 s = " + s);
					}
				});
	}
}
