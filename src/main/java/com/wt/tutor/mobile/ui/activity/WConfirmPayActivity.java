/*
 * Confirms the purchase of a recharge package passed in as RECHARGE_PACKAGE, letting the user pick
 * one of four payment methods by button index. Confirming creates a server pay order once, caches
 * its ID in mOrderID, then calls payOrder. payOrder shows a WFinishPayDialog whose detection
 * callback polls the order status. It then starts payment for the selected index: an SMS for 0 and
 * 1, a web dialog for 2, the purchase SDK for 3. checkedOrderID turns the server status into a
 * toast or a result dialog. A confirmed success finishes back to the activity class given in
 * FINISH_TO_ACTIVITY.
 */
package com.wt.tutor.mobile.ui.activity;

import android.app.Activity;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.common.WConfig;
import com.wt.tutor.mobile.core.WBaseActivity;
import com.wt.tutor.mobile.core.WDialogListener;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WTitleLayoutController;
import com.wt.tutor.mobile.ui.dialog.WFinishPayDialog;
import com.wt.tutor.mobile.ui.dialog.WPayResultDialog;
import com.wt.tutor.mobile.ui.dialog.WWebDialog;
import com.wt.tutor.model.WRechargePackage;
import com.wt.tutor.model.WStudent;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.PurchaseCode;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.mobile.ui.utils.VViewsTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * <p>
 * 确认支付
 * </p>
 */
@VLayoutTag(R.layout.confirm_pay)
public class WConfirmPayActivity extends WBaseActivity implements
        IVClickDelegate {
    @VViewTag(R.id.pack_name)
    private TextView   mTxtPackName;
    @VViewTag(R.id.txt_need_money)
    private TextView   mTxtNeedMoney;
    @VViewTag(R.id.txt_total_price)
    private TextView   mTxtTotalPrice;
    @VViewTag(R.id.txt_time)
    private TextView   mTxtTime;

    /**
     * The array order is fixed by the annotation: 0 and 1 are the SMS methods, 2 is the web
     * payment and 3 is the purchase SDK. mCheckIndex and every index-based branch below rely on
     * this order.
     */
    @VViewsTag({ R.id.btn_pay_unicom, R.id.btn_pay_telecom,
            R.id.btn_pay_treasure, R.id.btn_pay_mm, })
    private Button[] mButtons; // 四个checkButton

    /**
     * Dividers shown or hidden together with the payment options in onLoadedView.
     */
    @VViewTag(R.id.v_line1)
    private View       mViewLineOne; // 分割线
    @VViewTag(R.id.v_line2)
    private View       mViewLineTwo; // 分割线
    @VViewTag(R.id.btn_pay_confirm)
    private Button mBtnConfirmPay; // 确定支付

    private WRechargePackage mRechargePackage;
    private Class<? extends Activity> mClass;
    private long mCurPayOrder;      // 当期支付的ID
    /**
     * -1 means no order exists yet. Once an order is created its ID is reused by later confirms,
     * so repeated taps do not create new orders.
     */
    private long mOrderID = -1l;    // 订单ID
    /**
     * Holds the value returned by the purchase SDK's order call.
     */
    private String tradeid = "";
    /**
     * Starts at 2, so confirming without touching any option pays through the web method.
     */
    private int mCheckIndex = 2;    // 四种方式的ID，默认为支付宝
    private String TAG = WConfirmPayActivity.class.getSimpleName();

    @Override
    protected void onLoadedView() {
        WTitleLayoutController.initTitle(this, "确认购买", true);

        // Both values must have been transmitted; the package is read immediately below.
        mRechargePackage = getTransmitData(RECHARGE_PACKAGE);
        mClass = getTransmitData(FINISH_TO_ACTIVITY);
        mTxtPackName.setText(mRechargePackage.getName());
        // Price shows as "¥" plus the package money, e.g. money 30 gives "¥30" in both fields.
        mTxtNeedMoney.setText("¥" + mRechargePackage.getMoney());
        mTxtTotalPrice.setText("¥" + mRechargePackage.getMoney());
        mTxtTime.setText(mRechargePackage.getChargeTime() + "分钟");

        // 是否可以通过短信和支付宝进行支付。
        int hasSms = mRechargePackage.getSupportSms();
        int hasAlipay = mRechargePackage.getSupportAlipay();
        Log.d(TAG, "hasSms = " + hasSms + "hasAlipay = " + hasAlipay);
        // A flag of 0 means unsupported. The SMS flag controls buttons 0, 1 and 3 plus both
        // dividers. The web flag runs second and also sets divider two, so divider two ends up
        // following the web flag: hasSms=1 with hasAlipay=0 hides it.
        if (hasSms == 0) {
            mButtons[0].setVisibility(View.GONE);
            mButtons[1].setVisibility(View.GONE);
            mButtons[3].setVisibility(View.GONE);
            mViewLineOne.setVisibility(View.GONE);
            mViewLineTwo.setVisibility(View.GONE);
        } else {
            mButtons[0].setVisibility(View.VISIBLE);
            mButtons[1].setVisibility(View.VISIBLE);
            mButtons[3].setVisibility(View.VISIBLE);
            mViewLineOne.setVisibility(View.VISIBLE);
            mViewLineTwo.setVisibility(View.VISIBLE);
        }
        if (hasAlipay == 0) {
            mButtons[2].setVisibility(View.GONE);
            mViewLineTwo.setVisibility(View.GONE);
        } else {
            mButtons[2].setVisibility(View.VISIBLE);
            mViewLineTwo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

        // Option buttons only change the selection; payment starts only from the confirm button.
        if (view == mButtons[0]) {                  // 联通短信
            setChecked(0);
        } else if (view == mButtons[1]) {           // 电信短信
            setChecked(1);
        } else if (view == mButtons[2]) {           // 支付宝
            setChecked(2);
        } else if (view == mButtons[3]) {           // MM支付
            setChecked(3);
        } else if (view == mBtnConfirmPay) {        // 确认支付
            // Indices 0, 1 and 3 send ctype 10 and index 2 sends 9. The ctype only matters when a
            // new order is created.
            if (mCheckIndex == 0) {             // 如果是联通短信
                addPayOrder(10);
            } else if (mCheckIndex == 1) {      // 如果是电信短信
                addPayOrder(10);
            } else if (mCheckIndex == 2) {      // 如果是支付宝
                addPayOrder(9);
            } else if (mCheckIndex == 3) {      // 如果是MM支付
                addPayOrder(10);
            }
        }
    }

    /**
     * 设置支付方式选中与否
     */
    protected void setChecked(int index) {
        // Each branch sets all four buttons, giving the checked image only to the selected one and
        // re-assigning the left icons unchanged. An index outside 0..3 is stored but changes no
        // icons.
        mCheckIndex = index;
        Log.d(TAG, "mCheckIndex = " + mCheckIndex);
        if (index == 0) {   // 如果是联通方式支付
            mButtons[0].setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_unicom, 0, R.drawable.img_pay_is_check, 0);
            mButtons[1].setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_telecom, 0, R.drawable.img_pay_no_check, 0);
            mButtons[2].setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_treasure_app, 0,
                    R.drawable.img_pay_no_check, 0);
            mButtons[3].setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_mm, 0, R.drawable.img_pay_no_check, 0);
        } else if (index == 1) {       // 如果是电信方式支付
            mButtons[0].setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_unicom, 0, R.drawable.img_pay_no_check, 0);
            mButtons[1].setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_telecom, 0, R.drawable.img_pay_is_check, 0);
            mButtons[2].setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_treasure_app, 0,
                    R.drawable.img_pay_no_check, 0);
            mButtons[3].setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_mm, 0, R.drawable.img_pay_no_check, 0);
        } else if (index == 2) {        // 如果是支付宝支付
            mButtons[2].setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_treasure_app, 0,
                    R.drawable.img_pay_is_check, 0);
            mButtons[0].setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_unicom, 0, R.drawable.img_pay_no_check, 0);
            mButtons[1].setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_telecom, 0, R.drawable.img_pay_no_check, 0);
            mButtons[3].setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_mm, 0, R.drawable.img_pay_no_check, 0);
        } else if (index == 3) {        // 如果是MM支付
            mButtons[3].setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_mm, 0, R.drawable.img_pay_is_check, 0);
            mButtons[2].setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_treasure_app, 0,
                    R.drawable.img_pay_no_check, 0);
            mButtons[0].setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_unicom, 0, R.drawable.img_pay_no_check, 0);
            mButtons[1].setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_telecom, 0, R.drawable.img_pay_no_check, 0);
        }
    }

    /**
     * 发送短信
     *
     * @param toSomeBody 接收号码
     * @param mes 短信内容
     */
    private void sendMessage(String toSomeBody, String mes) {
        Log.d(TAG, "sendMessage(),toSomeBody = " + toSomeBody + " mes = " + mes);
        // No sent or delivery intents are passed, so the send outcome is never reported here.
        // Payment success is learned only through checkedOrderID.
        SmsManager smsMgr = SmsManager.getDefault();
        smsMgr.sendTextMessage(toSomeBody, null, mes, null, null);
    }

    /**
     * 进行支付
     */
    private void payOrder() {
        // The finish dialog is shown before the payment starts. Its detection callback is the only
        // path into checkedOrderID.
        WFinishPayDialog.WDetectionListener detectionListener = new WFinishPayDialog.WDetectionListener() {

            @Override
            public void onDetection() {
                checkedOrderID();
            }
        };

        VParams data = createTransmitData(
                WFinishPayDialog.KEY_DETECTION_LISTENER, detectionListener);
        WFinishPayDialog finishPayDialog = new WFinishPayDialog();
        showDialog(finishPayDialog, data);

        // Both SMS bodies are a fixed prefix with mOrderID appended, so they depend on addPayOrder
        // having set the ID.
        if (mCheckIndex == 0) {     // 如果是联通Sms支付
            sendMessage("10655556111", "3#HJ264#" + mOrderID);
        } else if (mCheckIndex == 1) {     // 如果是电信Sms支付
            sendMessage("1066916531", "195#HJ645#" + mOrderID);
        } else if (mCheckIndex == 2) {      // 如果是支付宝支付
            WWebDialog webDialog = new WWebDialog();
            // The web URL is WConfig.PAY_URL with the order ID appended, e.g. an order ID of 57 is
            // added to the end as "57".
            VParams vParams = createTransmitData(WWebDialog.KEY_URL,
                    WConfig.PAY_URL + mOrderID);
            showDialog(webDialog, vParams);
        } else if (mCheckIndex == 3) {      // 如果是MM支付
            // The SDK path runs only when WGlobal.isMMInitFinish is set; otherwise index 3 shows
            // just the finish dialog. It orders with the pay-code string resource, quantity 1 and
            // the order ID as a string.
            if (WGlobal.isMMInitFinish) {
                tradeid = WGlobal.getPurchase().order(
                        WConfirmPayActivity.this,
                        getString(R.string.mm_pay_code), 1,
                        String.valueOf(mOrderID), true,
                        new OnPurchaseListener() {
                            @Override
                            public void onAfterApply() {
                            }

                            @Override
                            public void onAfterDownload() {
                            }

                            @Override
                            public void onBeforeApply() {
                            }

                            @Override
                            public void onBeforeDownload() {
                            }

                            @Override
                            public void onBillingFinish(int code, HashMap result) {
                                // The SDK callbacks only log; billing results do not change state,
                                // and the order status still comes from checkedOrderID.
                                Log.d(TAG, "onBillingFinish(),PurchaseCode.getDescription(i) = " + PurchaseCode.getDescription(code));
                            }

                            @Override
                            public void onQueryFinish(int code, HashMap result) {
                                Log.d(TAG, "onQueryFinish(),PurchaseCode.getDescription(i) = " + PurchaseCode.getDescription(code));
                            }

                            @Override
                            public void onUnsubscribeFinish(int code) {
                            }

                            @Override
                            public void onInitFinish(int code) {
                            }
                        });
            }
        }
    }

    /**
     * 订单中加入支付项
     */
    private void addPayOrder(int ctype) {
        Log.d(TAG, "ctype = " + ctype);
        // The server is asked for a new order only while mOrderID is -1. Later confirms reuse the
        // existing order, so its ctype stays that of the first request even if the method changes.
        if (mOrderID == -1L) {
            WGlobal.getReqManager().addPayOrder("h",
                    WGlobal.getStudent().getId(), mRechargePackage.getId(),
                    ctype, new WDialogListener(this) {
                        @Override
                        protected void taskSucceed(VReqResultContext context) {
                            // Long arg 0 of the reply is the new order ID, stored before payOrder
                            // reads it.
                            mOrderID = context.getLongArg(0);
                            Log.d(TAG, "mOrderID = " + mOrderID);
                            payOrder();
                        }

                        // A failed request leaves mOrderID at -1, so the next confirm tries to
                        // create the order again.
                        @Override
                        protected void taskFailed(int errorCode, String message,
                                                  VReqResultContext context) {
                        }
                    });
        } else {
            payOrder();
        }
    }

    /**
     * 检查订单ID(返回相应结果)
     */
    private void checkedOrderID() {
        // Int arg 0 of the reply is the status: 0 shows a pending toast, 1 is paid, 2 is failed.
        // Any other value, or a failed request, does nothing.
        WGlobal.getReqManager().checkedPayOrder("h", mOrderID,
                new AVMobileTaskListener(this) {
                    @Override
                    protected void taskSucceed(VReqResultContext context) {
                        int result = context.getIntArg(0);
                        Log.d(TAG, "result = " + result);
                        if (result == 0) {
                            WConfirmPayActivity.this.showToast("订单正在处理中，请耐心等候");
                        } else if (result == 1) {
                            WStudent student = new WStudent();
                            student.setId(WGlobal.getStudent().getId());
                            // On status 1 the remaining time is refreshed: it is stored on the
                            // global student and broadcast as "time_left". The success dialog
                            // below is shown right after this request is issued, without waiting
                            // for its reply.
                            WGlobal.getReqManager().checkTimeLeft("h", WGlobal.getStudent().getId(), new AVMobileTaskListener(WConfirmPayActivity.this.getTopActivity()) {
                                @Override
                                public void taskStarted() {
                                }

                                @Override
                                protected void taskSucceed(VReqResultContext context) {

                                    long leftTime = context.getLongArg(0);
                                    WGlobal.getStudent().setAnswerTime(leftTime);
                                    WConfirmPayActivity.this.notifyListener("time_left", leftTime);
                                }

                                @Override
                                protected void taskFailed(int errorCode, String message,
                                                          VReqResultContext context) {
                                    System.out.println("ERROR:   " + message);
                                }
                            });
                            showPayResult(true);
                        } else if (result == 2) {
                            showPayResult(false);
                        }
                    }

                    @Override
                    public void taskStarted() {
                    }

                    @Override
                    protected void taskFailed(int errorCode, String message,
                                              VReqResultContext context) {
                    }
                });
    }

    /**
     * 弹出支付结果框
     */
    private void showPayResult(final boolean isSuccess) {
        // Confirming the result dialog finishes back to mClass only after a success; after a
        // failure the callback does nothing.
        WPayResultDialog.WConfirmListener confirmListener = new WPayResultDialog.WConfirmListener() {
            @Override
            public void onConfirm() {
                if (isSuccess) {
                    WConfirmPayActivity.this.finishTo(mClass);
                }
            }
        };

        String result = "";
        if (isSuccess) {// 支付成功
            // E.g. a charge time of 60 gives "支付完成,已为您增加60分钟时长".
            result = "支付完成,已为您增加" + mRechargePackage.getChargeTime() + "分钟时长";
        } else {
            result = "支付失败";
        }
        // Passes the listener and the message text together in one VParams to the result dialog.
        VParams data = createTransmitData(
                WPayResultDialog.KEY_CONFIRM_LISTENER, confirmListener).set(
                WPayResultDialog.KEY_INFORM, result);
        WPayResultDialog resultDialog = new WPayResultDialog();
        showDialog(resultDialog, data);
    }

    /**
     * 进入支付页面的页面跳转键值
     */
    public static final VParamKey<WRechargePackage> RECHARGE_PACKAGE = new VParamKey<WRechargePackage>(
            null);
    /**
     * 支付成功之后finish返回到的Activity
     */
    public static final VParamKey<Class<? extends Activity>> FINISH_TO_ACTIVITY = new VParamKey<Class<? extends Activity>>(
            null);
}
