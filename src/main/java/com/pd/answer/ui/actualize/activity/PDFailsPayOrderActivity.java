/*
 * Screen for unpaid orders, whose rows all read from the unpaid-order list shared through
 * PDGlobal. getFailsPayOrderList and onRefreshFailsPayOrderList replace that list with the first
 * 20 orders, and loadMoreOrder appends later pages of 20, with mPayOrderIndex holding the next
 * offset. A row tap opens the order detail screen. The pay button fetches the order's recharge
 * package and then opens the confirm-pay screen, passing on the class received under
 * FINISH_TO_ACTIVITY. Delete asks for confirmation in a dialog, calls the server, and on success
 * broadcasts DELETE_PAY_ORDER_SUCCESS.
 */
package com.pd.answer.ui.actualize.activity;

import android.app.Activity;
import android.util.Log;

import com.pd.answer.R;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDPayOrderList;
import com.pd.answer.model.PDRechargePackage;
import com.pd.answer.ui.actualize.dialogs.PDBaseDialog;
import com.pd.answer.ui.display.activity.APDFailsPayOrderActivity;
import com.pd.answer.utils.PDShowDialogUtils;
import com.pd.answer.core.PDNotifyTag;
import com.umeng.message.PushAgent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VParamKey;

/**
 * 未支付订单页面
 */
public class PDFailsPayOrderActivity extends APDFailsPayOrderActivity {
    /**
     * Key under which the caller passes an Activity class; onLoadedView reads it into mClass and
     * onBtnPayClick forwards it to the confirm-pay screen under that screen's key of the same
     * name.
     */
    public static final VParamKey<Class<? extends Activity>> FINISH_TO_ACTIVITY = new VParamKey<Class<? extends Activity>>(
            null);
    /**
     * Offset of the next page for load-more. It starts at 20 because the first fetch covers
     * offsets 0 to 19. It grows by 20 after each successful append, so after two load-mores it is
     * 60, and a refresh sets it back to 20.
     */
    private int mPayOrderIndex = 20;
    private Class<? extends Activity> mClass;


    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        // Reports an app start to the Umeng push agent each time this screen loads its view.
        PushAgent.getInstance(getContext()).onAppStart();
    }
    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        // Read once the view is loaded, so the value is in place before any pay click uses it.
        mClass = getTransmitData(FINISH_TO_ACTIVITY);
        Log.d("WFailsPayOrderActivity", "mClass = " + mClass);
    }

    @Override
    protected String getFailsPayOrderMoney(int position) {
        // The price is rounded to a whole number and ".00" is appended, so the text never shows
        // real cents: 29.6 becomes "30.00" and 29.4 becomes "29.00".
        float money = PDGlobal.getFailsPayOrderList().get(position).getRechargePackage().getMoney();
        int i = Math.round(money);
        return i + ".00";
    }

    @Override
    protected String getFailsPayOrderName(int position) {
        return PDGlobal.getFailsPayOrderList().get(position).getRechargePackage().getName();
    }

    @Override
    protected void onListItemClick(int position) {
        // Unlike the other row handlers, this one subtracts one from the clicked position before
        // indexing the shared list. The detail screen is told the order is unpaid and gets
        // IS_HAVE_PAY set to true.
        startActivity(createIntent(PDOrderDetailActivity.class,
                createTransmitData(PDOrderDetailActivity.PAY_ORDER, PDGlobal.getFailsPayOrderList().get(position - 1))
                        .set(PDOrderDetailActivity.PAY_ORDER_STATUS, "未付款")
                        .set(PDOrderDetailActivity.IS_HAVE_PAY, true)
        ));
    }

    @Override
    protected int getFailsPayOrderListCount() {
        // The shared list stays null until the first fetch succeeds, so the count is 0 until then.
        return PDGlobal.getFailsPayOrderList() == null ? 0 : PDGlobal.getFailsPayOrderList().getCount();
    }

    @Override
    protected void getFailsPayOrderList() {
        // First page, offset 0 and size 20. A failure is ignored, and a success only swaps the
        // shared list without calling any view callback here.
        PDGlobal.getStudentReqManager().getFailsPayOrderList("h", PDGlobal.getSelfStudent().getId(), 0, 20, new AVMobileTaskListener(this) {
            @Override
            public void taskStarted() {

            }
            @Override
            protected void taskFailed(int i, String s, VReqResultContext vReqResultContext) {

            }

            @Override
            protected void taskSucceed(VReqResultContext context) {
                // Reads the first model argument of the result into a new PDPayOrderList.
                PDPayOrderList payOrderList = context.getModelArg(0,new PDPayOrderList());
                PDGlobal.setFailsPayOrderList(payOrderList);
            }
        });
    }

    @Override
    protected void loadMoreOrder() {
        Log.d("WFailsPayOrderActivity", " 加载更多 " + mPayOrderIndex);
        // Requests 20 orders starting at mPayOrderIndex. A toast shows when the task starts and
        // again on failure or success.
        PDGlobal.getStudentReqManager().getFailsPayOrderList("h", PDGlobal.getSelfStudent().getId(), mPayOrderIndex, 20, new AVMobileTaskListener(this) {

            @Override
            public void taskStarted() {
                showToast(getString(R.string.txt_note_loading));
            }

            @Override
            protected void taskFailed(int i, String s, VReqResultContext vReqResultContext) {
                // mPayOrderIndex is not advanced on failure, so the next attempt asks for the same
                // offset again.
                loadMoreNotPayOrdersFails();
                showToast(getString(R.string.txt_note_fail));
            }

            @Override
            protected void taskSucceed(VReqResultContext context) {

                PDPayOrderList payOrderList = context.getModelArg(0, new PDPayOrderList());
                // Appends to the existing shared list, so a previous fetch must already have set
                // it.
                PDGlobal.getFailsPayOrderList().addAll(payOrderList);
                // The offset moves forward only after a page has actually been added.
                mPayOrderIndex += 20;
                // Tells the view how many orders this page added, which may be fewer than 20.
                loadMoreNotPayOrdersSuccess(payOrderList.getCount());
                Log.d("WFailsPayOrderActivity", " 加载成功 mPayOrderIndex = " + mPayOrderIndex);

                showToast(getString(R.string.txt_note_success));
            }
        });
    }

    @Override
    protected void onRefreshFailsPayOrderList(boolean isToast) {
        // Refresh sends the same first-page request. On success it replaces the shared list and
        // resets the offset, so the next load-more continues right after the new first page.
        PDGlobal.getStudentReqManager().getFailsPayOrderList("h", PDGlobal.getSelfStudent().getId(), 0, 20, new AVMobileTaskListener(this) {
            @Override
            public void taskStarted() {

            }

            @Override
            protected void taskFailed(int i, String s, VReqResultContext vReqResultContext) {
                loadRefreshFail();
            }

            @Override
            protected void taskSucceed(VReqResultContext context) {
                PDPayOrderList payOrderList = context.getModelArg(0,new PDPayOrderList());
                PDGlobal.setFailsPayOrderList(payOrderList);
                mPayOrderIndex = 20;
                loadRefreshSuccess();
            }
        });

    }

    @Override
    protected void onBtnPayClick(int position) {
        Log.d("WFailsPayOrderActivity","getPackageId = " + String.valueOf(PDGlobal.getFailsPayOrderList().get(position)));
        // Looks up the recharge package by the packageId of the order at this position. The
        // package is needed to open the confirm-pay screen.
        PDGlobal.getStudentReqManager().getPackageInfo("h", PDGlobal.getFailsPayOrderList().get(position).getPackageId(), new AVMobileTaskListener(this) {
            @Override
            public void taskStarted() {
                Log.d("WFailsPayOrderActivity","开始跳转");
            }

            @Override
            protected void taskFailed(int i, String s, VReqResultContext vReqResultContext) {
                Log.d("WFailsPayOrderActivity","跳转失败 s = " + s);

            }

            @Override
            protected void taskSucceed(VReqResultContext context) {
                PDRechargePackage rechargePackage = context.getModelArg(0,new PDRechargePackage());
                Log.d("WFailsPayOrderActivity","rechargePackage = " + rechargePackage);

                // PAY_ORDER_FINISH is broadcast before the confirm-pay screen starts.
                getParentActivity().getApp().getNotificationManager().notifyListener(PDNotifyTag.PAY_ORDER_FINISH,null);

                Log.d("WFailsPayOrderActivity","mClass = " + String.valueOf(mClass));

                // The order id is read from the shared list again inside the callback, at the same
                // position that was clicked.
                startActivity(createIntent(PDConfirmPayActivity.class,
                        createTransmitData(PDConfirmPayActivity.RECHARGE_PACKAGE, rechargePackage)
                                .set(PDConfirmPayActivity.FINISH_TO_ACTIVITY, mClass)
                                .set(PDConfirmPayActivity.PAY_ORDER_ID, PDGlobal.getFailsPayOrderList().get(position).getId())));

            }
        });
    }

    @Override
    protected void onDeletePayOrderClick(final int position) {
        // The deletion runs from the dialog's onClose callback, and position is final so this
        // listener can capture it.
        PDBaseDialog.IOnCloseListener onCloseListener = new PDBaseDialog.IOnCloseListener() {

            @Override
            public void onClose() {
                deletePayOrder(position);

            }
        };
        // The first array holds the dialog title and message, and the second holds the two button
        // labels.
        PDShowDialogUtils.showDialog(PDFailsPayOrderActivity.this,
                new String[]{getString(R.string.txt_dialog_default), "确定删除该订单么？"},
                new String[]{getString(R.string.txt_cancel), getString(R.string.txt_success)}, onCloseListener);


    }

    private void deletePayOrder(int position) {
        // Deletes on the server by the order's id. The shared list is left unchanged here, and on
        // success the DELETE_PAY_ORDER_SUCCESS broadcast goes out to registered listeners.
        PDGlobal.getStudentReqManager().deletePayOrderList("h",PDGlobal.getFailsPayOrderList().get(position).getId() , new AVMobileTaskListener(this) {
            @Override
            public void taskStarted() {

            }

            @Override
            protected void taskFailed(int i, String s, VReqResultContext vReqResultContext) {
                showToast("删除失败");
            }

            @Override
            protected void taskSucceed(VReqResultContext vReqResultContext) {
                showToast("删除成功");
                getParentActivity().getApp().getNotificationManager().notifyListener(PDNotifyTag.DELETE_PAY_ORDER_SUCCESS,null);
            }
        });
    }


}
