/*
 * Payment confirmation screen. It reads the order ID passed in by the caller, starts payment by
 * carrier SMS, a web page or the MM path, and asks the server for the order's status. A status of
 * 1 shows a success dialog and then refreshes the student's remaining answer time, broadcast with
 * SHOW_LEFT. A status of 2 shows a failure dialog, and 0 does nothing. Closing either result
 * dialog calls payOrderSuccess with the outcome. Every pay and check method uses mOrderID, so
 * onLoadedView must have loaded it first.
 */
package com.wt.tutor.ui.actualize.activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.wt.tutor.R;
import com.wt.tutor.common.WConfig;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.ui.actualize.dialogs.WBaseDialog;
import com.wt.tutor.ui.actualize.dialogs.WPayPromptDialog;
import com.wt.tutor.ui.actualize.dialogs.WWebDialog;
import com.wt.tutor.ui.display.activities.AWConfirmPayActivity;
import com.wt.tutor.utillites.WShowDialogUtils;
import com.wt.tutor.core.WNotifyTag;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * @Description:支付确认页面的实现
 */
public class WConfirmPayActivity extends AWConfirmPayActivity {
    /**
     * Key under which the caller passes the Long order ID; its default is null.
     */
    public static final VParamKey<Long> PAY_ORDER_ID = new VParamKey<Long>(null);
    private long mOrderID;
    /**
     * Holds the bank-card prompt preference; a missing key counts as true.
     */
    private boolean mIsFirst;


    /*
     * 初始化基本UI视图
     */
    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        // 通知推送SDK应用已启动
        PushAgent.getInstance(getContext()).onAppStart();

    }

    @Override
    protected void onLoadedView() {
        super.onLoadedView();

        //获取订单ID
        mOrderID = getTransmitData(PAY_ORDER_ID);
    }

    /**
     * 查询订单支付结果
     */
    @Override
    protected void checkedOrderID() {
        WGlobal.getStudentReqManager().checkedPayOrder("h", mOrderID, new AVMobileTaskListener(this) {
            @Override
            protected void taskSucceed(VReqResultContext context) {
                // 0 returns with no dialog, 1 means success, 2 means failure, and any other value
                // is ignored.
                int result = context.getIntArg(0);
                Log.d("WConfirmPayActivity", "result = " + result);
                if (result == 0) {
                    return;
                }

                if (result == 1) {
                    WStudent leftStudent = new WStudent();
                    leftStudent.setId(WGlobal.getStudent().getId());
                    Log.d("student", "student :" + leftStudent);

                    showPayResult(true);
                    //获取剩余时间
                    setCheckTimeLeft();
                } else if (result == 2) {
                    showPayResult(false);
                }
            }

            // A failed status request leaves the screen unchanged and shows no dialog.
            @Override
            protected void taskFailed(int errCode, String errStr, VReqResultContext context) {

            }

            @Override
            public void taskStarted() {

            }
        });
    }

    /**
     * 联通支付
     */
    @Override
    protected void unicomPay() {
        Log.d("WConfirmPayActivity", getString(R.string.txt_confirm_unicom));
        // The SMS body is a fixed prefix followed by the decimal order ID.
        sendMessage("10655556111", "3#HJ264#" + mOrderID);

    }

    /**
     * 电信支付
     */
    @Override
    protected void telecomPay() {
        Log.d("WConfirmPayActivity", getString(R.string.txt_confirm_telecom));
        sendMessage("1066916531", "195#HJ645#" + mOrderID);

    }

    /**
     * 支付宝支付
     */
    @Override
    protected void treasurPay(boolean isCard) {
        Log.d("WConfirmPayActivity", getString(R.string.txt_confirm_treasure));
        WWebDialog dialog = new WWebDialog();
        // isCard picks the bank URL instead of PAY_URL; either way the order ID is appended to the
        // base URL.
        if (isCard) {
            VParams parm = createTransmitData(WWebDialog.KEY_URL, WConfig.PAY_BANK_URL + mOrderID);
            showDialog(dialog, parm);
            Log.d("WConfirmPayActivity", "WConfig.PAY_BANK_URL = " + WConfig.PAY_BANK_URL);
        } else {
            VParams parm = createTransmitData(WWebDialog.KEY_URL, WConfig.PAY_URL + mOrderID);
            showDialog(dialog, parm);
            Log.d("WConfirmPayActivity", "WConfig.PAY_URL = " + WConfig.PAY_URL);
        }

        /* 网银支付时按设置显示提示 */
        if (isCard) {
            // The prompt shows when the isCard preference is true or absent; nothing here changes
            // that preference.
            mIsFirst = PreferenceManager.getDefaultSharedPreferences(getContext())
                    .getBoolean(getContext().getString(R.string.isCard), true);
            if (mIsFirst) {
                // The 500 ms delay lets the web dialog open before the prompt dialog goes on top
                // of it.
                postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        showDialog(new WPayPromptDialog());
                    }
                }, 500);

            }
        }

    }

    /**
     * MM支付
     */
    @Override
    protected void mmPay() {
        // Writes the MM pay code, order ID and init flag to the log.
        Log.d("WConfirmPayActivity", getString(R.string.txt_confirm_mm));
        Log.d("WConfirmPayActivity", "mm_pay_code = " + getString(R.string.mm_pay_code));
        Log.d("WConfirmPayActivity", "mOrderID = " + mOrderID);
        Log.d("WConfirmPayActivity", "WGlobal.isMMInitFinish = " + WGlobal.isMMInitFinish);
    }

    /**
     * 发送短信
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    private void sendMessage(String toSomeBody, String mes) {
        SmsManager smsMgr = SmsManager.getDefault();
        // Null sent and delivery intents mean no send or delivery result is reported back.
        smsMgr.sendTextMessage(toSomeBody, null, mes, null, null);
    }

    /**
     * 显示支付结果
     */
    private void showPayResult(boolean isSuccess) {
        // A final copy lets the anonymous close listener capture the outcome.
        final boolean is = isSuccess;
        WBaseDialog.IOnCloseListener listener = new WBaseDialog.IOnCloseListener() {

            @Override
            public void onClose() {
                payOrderSuccess(is);
            }
        };

        String result;
        if (isSuccess) {
            // The success text is the completion string, then the package time, then the time
            // suffix.
            result = getString(R.string.txt_confirm_complete) + getPayPackageTime()
                    + getString(R.string.txt_confirm_time);
        } else {
            result = getString(R.string.txt_confirm_fail);
        }
        // The first array entry is the title and the second is the body; closing the dialog
        // triggers payOrderSuccess.
        WShowDialogUtils.showDialog(WConfirmPayActivity.this, new String[]{getString(R.string.txt_confirm_result), result}, true,
                listener);
    }

    /**
     * 获得剩余时间
     */
    private void setCheckTimeLeft() {
        WGlobal.getStudentReqManager().checkTimeLeft("h", WGlobal.getStudent().getId(),
                new AVMobileTaskListener(getTopActivity()) {

                    @Override
                    protected void taskSucceed(VReqResultContext context) {

                        // The time is stored on the global student before notifying, so SHOW_LEFT
                        // listeners read the updated value.
                        long leftTime = context.getLongArg(0);
                        //设置剩余时间
                        WGlobal.getStudent().setAnswerTime(leftTime);
                        Log.d("leftTime", "leftTime + " + leftTime);
                        notifyListener(WNotifyTag.SHOW_LEFT, leftTime);

                    }

                    @Override
                    protected void taskFailed(int errCode, String errStr, VReqResultContext context) {
                        // A failure is only printed to standard output; the stored answer time
                        // stays as it was.
                        System.out.println("ERROR:   " + errStr);

                    }

                    @Override
                    public void taskStarted() {

                    }
                });

    }

}
