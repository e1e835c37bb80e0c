/*
 * Recharge confirmation screen that reads one order id when the view loads and carries it into
 * every payment route. Carrier payments send an SMS and card payments open a web page. The
 * non-card route goes through the inherited pay(), and UnionPay uses a server-issued transaction
 * number handed to the UnionPay plugin. Success is handled in three places: the order-status
 * check, paySuccess and the plugin result in onActivityResult. Each of these refreshes the
 * student's remaining answer time through setCheckTimeLeft, which notifies SHOW_LEFT listeners.
 * mOrderID must be set in onLoadedView before any of them runs.
 */
package com.pd.answer.ui.actualize.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import com.pd.answer.R;
import com.pd.answer.common.configs.PDConfig;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDStudent;
import com.pd.answer.ui.actualize.dialogs.PDBaseDialog;
import com.pd.answer.ui.actualize.dialogs.PDPayPromptDialog;
import com.pd.answer.ui.actualize.dialogs.PDWebDialog;
import com.pd.answer.ui.display.activity.APDConfirmPayActivity;
import com.pd.answer.utils.PDErrorMessageUtils;
import com.pd.answer.utils.PDShowDialogUtils;
import com.pd.answer.core.PDNotifyTag;
import com.umeng.message.PushAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * 充值确认页面
 *
 */
public class PDConfirmPayActivity extends APDConfirmPayActivity {
    /**
     * 订单ID
     */
    public static final VParamKey<Long> PAY_ORDER_ID = new VParamKey<Long>(null);

    /**
     * 订单ID
     */
    private long mOrderID;
    /**
     * 判断是否是首次使用
     */
    private boolean mIsFirst;

    /**
     * Reports app start to Umeng push before the view is loaded.
     */
    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        PushAgent.getInstance(getContext()).onAppStart();
    }

    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        // Read once here; the status check and every payment method build on this value.
        mOrderID = getTransmitData(PAY_ORDER_ID);
        setOutTradeNo(mOrderID);
    }

    @Override
    protected void checkedOrderID() {
        // Status 1 is treated as paid and 2 as failed. Status 0 and any other value leave the
        // screen as it is, and a failed request is ignored.
        PDGlobal.getStudentReqManager().checkedPayOrder("h", mOrderID, new AVMobileTaskListener(this) {
            @Override
            public void taskStarted() {
            }

            @Override
            protected void taskSucceed(VReqResultContext result) {
                int orderStatus = result.getIntArg(0);
                Log.d("APDConfirmPayActivity", "result = " + orderStatus );
                switch (orderStatus) {
                    case 0:
                        break;
                    case 1:
                        PDStudent student = new PDStudent();
                        student.setId(PDGlobal.getSelfStudent().getId());
                        Log.d("student", "student :" + student);

                        // showPayResult also opens PDMyOrderActivity; the remaining-time refresh
                        // runs afterwards as a separate request.
                        showPayResult(true);
                        setCheckTimeLeft();
                        break;
                    case 2:
                        showPayResult(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            protected void taskFailed(int errType, String errMsg, VReqResultContext result) {
            }
        });
    }


    @Override
    protected void unicomPay() {
        Log.d("APDConfirmPayActivity", getString(R.string.txt_confirm_unicom));
        // The SMS body is a fixed prefix with the order id appended as decimal text, so order 42
        // ends in "#42".
        sendMessage("10655556111", "3#HJ264#" + mOrderID);
    }

    @Override
    protected void telecomPay() {
        Log.d("APDConfirmPayActivity", getString(R.string.txt_confirm_telecom));
        // Same scheme as unicomPay, with a different recipient and prefix.
        sendMessage("1066916531", "195#HJ645#" + mOrderID);
    }

    @Override
    protected void treasurPay(boolean isCard) {
        if (isCard) {
            // Card payments open the bank page in a web dialog, with the order id appended
            // directly onto PAY_BANK_URL.
            VParams prms = createTransmitData(PDWebDialog.KEY_URL, PDConfig.PAY_BANK_URL + mOrderID);
            showDialog(new PDWebDialog(), prms);
            Log.d("APDConfirmPayActivity", "WConfig.PAY_BANK_URL = " + PDConfig.PAY_BANK_URL);
        } else {
            Log.d("APDConfirmPayActivity", getString(R.string.txt_confirm_treasure));
            pay();
        }
        // The first-use prompt applies only to cards. The preference keyed by the isCard string
        // defaults to true, and nothing in this class writes it, so the prompt appears whenever
        // the stored value is absent or true.
        if (isCard) {
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getContext());
            mIsFirst = preference.getBoolean(getContext().getString(R.string.isCard), true);
            if (mIsFirst) {
                // Posted with a 500 ms delay, so it opens after the web dialog requested above.
                postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        showDialog(new PDPayPromptDialog());
                    }
                }, 500);
            }
        }
    }

    @Override
    protected void mmPay() {

    }

    /**
     * 发送短信
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    private void sendMessage(String toSomeBody, String mes) {
        // No sent or delivery intents are passed, so this method receives no report on whether the
        // message went out.
        SmsManager smsMgr = SmsManager.getDefault();
        smsMgr.sendTextMessage(toSomeBody, null, mes, null, null);
    }

    /**
     * 充值结果
     *
     * @param isSuccess 是否成功
     */
    private void showPayResult(final boolean isSuccess) {
        // The listener defers payOrderSuccess, with the same success flag, until the user closes
        // the result dialog.
        PDBaseDialog.IOnCloseListener listener = new PDBaseDialog.IOnCloseListener() {

            @Override
            public void onClose() {
                payOrderSuccess(isSuccess);
            }
        };

        String result;
        if (isSuccess) {
            // The success text places getPayPackageTime between two resource strings; failure uses
            // a single fixed string.
            result = getString(R.string.txt_confirm_complete) + getPayPackageTime() + getString(R.string.txt_confirm_time);
        } else {
            result = getString(R.string.txt_confirm_fail);
        }
        PDShowDialogUtils.showDialog(this, new String[]{getString(R.string.txt_confirm_result), result}, true, listener);
        // PDMyOrderActivity starts straight away, without waiting for the dialog to close.
        startActivity(PDMyOrderActivity.class);
    }

    /**
     * 读取剩余自由答疑时间方法实现
     */
    private void setCheckTimeLeft() {
        // Asks the server for the current student's remaining free answer time.
        PDGlobal.getStudentReqManager().checkTimeLeft("h",
                PDGlobal.getSelfStudent().getId(),
                new AVMobileTaskListener(getTopActivity()) {

                    @Override
                    public void taskStarted() {
                    }

                    @Override
                    protected void taskSucceed(VReqResultContext result) {
                        long time = result.getLongArg(0);
                        // The value is stored on the global self student before listeners are
                        // notified through SHOW_LEFT, so they can read it from either place.
                        PDGlobal.getSelfStudent().setAnswerTime(time);
                        Log.d("leftTime", "leftTime + " + time);
                        notifyListener(PDNotifyTag.SHOW_LEFT, time);
                    }

                    @Override
                    protected void taskFailed(int errType, String errMsg, VReqResultContext result) {
                        // A failed refresh is only printed; the stored answer time stays
                        // unchanged.
                        System.out.println("ERROR:   "+errMsg);
                    }
                });
    }

    /**
     * 支付成功
     *
     */
    @Override
    protected void paySuccess() {
        //将订单id 支付类型传到服务器
        VParams prms = createTransmitData(PDWebDialog.KEY_URL, PDConfig.PAY_URL + "orderid=" + mOrderID + "&paytype=25");
        // The web dialog loads PAY_URL with the order id and a fixed paytype=25 appended as query
        // parameters, for example orderid=42&paytype=25.
        showDialog(new PDWebDialog(), prms);
        Log.d("APDConfirmPayActivity", PDConfig.PAY_URL + "orderid=" + mOrderID + "&paytype=25");
        String paysucess = getString(R.string.txt_pay_sucess);
        Toast.makeText(getContext(), paysucess, Toast.LENGTH_LONG).show();
        setCheckTimeLeft();
        // After the toast and the time refresh, the stack returns to PDPurchaseActivity and a
        // "pay_sucess" broadcast goes out to any registered receiver.
        finishTo(PDPurchaseActivity.class);
        Intent intent = new Intent();
        intent.setAction("pay_sucess");
        getContext().sendBroadcast(intent);
    }


    /**
     * 银联支付方法实现
     */
    @Override
    protected void unionPay() {

        String mNewOrderCode;
        // The order code is "WTPD" followed by the order id; order 42 gives "WTPD42".
        mNewOrderCode = "WTPD" + mOrderID;
        Log.d("APDConfirmPayActivity", "mNewOrderCode=" + mNewOrderCode);
        float money = mRechargePackage.getMoney();
        String amount = String.valueOf(money * 100.0F);
        // The server returns the transaction number as the first string argument. On success it
        // goes to the plugin together with mMode; on failure the error is passed to the
        // network-error helper.
        PDGlobal.getStudentReqManager().getUnionPayTN("h", "10", mNewOrderCode, new AVMobileTaskListener(this) {
            @Override
            protected void taskSucceed(VReqResultContext vReqResultContext) {
                String tn = vReqResultContext.getStringArg(0);
                Log.d("APDConfirmPayActivity", "tn=" + tn);
                doStartUnionPayPlugin(PDConfirmPayActivity.this, tn, mMode);
            }

            @Override
            protected void taskFailed(int i, String s, VReqResultContext vReqResultContext) {
                PDErrorMessageUtils.errorToCheckedNetwork(i, s, PDConfirmPayActivity.this);
            }

            @Override
            public void taskStarted() {

            }
        });
    }


    /**
     * Passed to the plugin from unionPay's success callback.
     */
    private final String mMode = "00";

    /**
     * 银联调用支付接口,
     *
     * @param tn : 是商户向银联通过商户服务后台获取tn，通过HTTP协议发给商户 App服务器
     *           请求的URL由商户自行定义，内容格式如下：
     *           商户生成订单信息的请求格式（商户--->商户后台）： Content-type:
     *           application/x-www-form-urlencoded String content ="商户向银联传的基本交易要素"
     *           post请求发送给商户后台
     *           商户后台生成tn的返回格式（商户后台--->商户）：
     *           application/x-www-form-urlencoded String Result =
     *           "应答key=应答value&respCode=00&tn=生成的tn&……&……" （无论成功失败都返回）
     *           注意：respCode：代表的是请求后台的返回码 00：请求后台成功 其他值：请求后台失败
     * @param : mode 参数值不能为空 目前mode取值如下： "00": 代表接入生产环境
     *          "01”: 代表接入开发测试环境
     */
    public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
        // Starts the UnionPay plugin's PayActivity with the transaction number and mode; the
        // outcome comes back through onActivityResult.
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null,
                tn, mode);
    }

    /**
     * 处理银联手机支付控件返回的支付结果
     *
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // Results with no intent are ignored, and every other result, whatever its request code,
        // is read as a UnionPay plugin result.
        if (data == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        // The pay_result extra is compared case-insensitively. "success" repeats paySuccess's
        // steps without the web dialog, "fail" and "cancel" show a toast, and any other value does
        // nothing.
        if (str.equalsIgnoreCase("success")) {
            String paysucess = getString(R.string.txt_pay_sucess);
            Toast.makeText(getContext(), paysucess, Toast.LENGTH_LONG).show();
            setCheckTimeLeft();
            finishTo(PDPurchaseActivity.class);
            Intent intent = new Intent();
            intent.setAction("pay_sucess");
            getContext().sendBroadcast(intent);
        } else if (str.equalsIgnoreCase("fail")) {
            String msg = "支付失败！";
            showToast(msg);
        } else if (str.equalsIgnoreCase("cancel")) {
            String msg = "用户取消了支付";
            showToast(msg);
        }
    }
}
