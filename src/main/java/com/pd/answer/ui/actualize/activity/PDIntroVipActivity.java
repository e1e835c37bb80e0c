/*
 * VIP introduction screen. The pay button requests the recharge package and push lists for the
 * current student. On success both lists are kept in fields and the purchase screen is opened with
 * them, plus PDBaseEntryActivity as the activity to finish back to.
 */
package com.pd.answer.ui.actualize.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDRechargePackageOnlineList;
import com.pd.answer.model.PDRechargePushOnlineList;
import com.pd.answer.ui.display.activity.APDIntroVipActivity;
import com.umeng.message.PushAgent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VParamKey;

/**
 * VIP介绍页
 */
public class PDIntroVipActivity extends APDIntroVipActivity{
    private PDRechargePushOnlineList mPushOnlineList;
    /**
     * Typed parameter key for an Activity class, defaulting to null when no value is set.
     */
    public static final VParamKey<Class<? extends Activity>> FINISH_TO_ACTIVITY = new VParamKey<Class<? extends Activity>>(null);

    private PDRechargePackageOnlineList mPackageOnlineList;


    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        //umeng
        PushAgent.getInstance(getContext()).onAppStart();
    }


    @Override
    protected void onLoadedView() {
        super.onLoadedView();

    }

    @Override
    public void onBtnPayClick(View v) {

        // The request uses the global self student's id, so a logged-in student must exist before
        // the button is pressed.
        PDGlobal.getStudentReqManager().getRechargePackageAndPushOnlineList("h", PDGlobal.getSelfStudent().getId(), new AVMobileTaskListener(this) {
            @Override
            public void taskStarted() {

            }

            @Override
            protected void taskFailed(int i, String s, VReqResultContext vReqResultContext) {
            }

            @Override
            protected void taskSucceed(VReqResultContext context) {

                // Argument 0 is read only when present; otherwise mPushOnlineList keeps its
                // earlier value, null on the first click. Argument 1 is read unconditionally.
                if (context.hasArg(0)){
                mPushOnlineList = context.getModelArg(0, new PDRechargePushOnlineList());}
                mPackageOnlineList = context.getModelArg(1, new PDRechargePackageOnlineList());

                Log.d("PDIntroVipActivity","getRechargePackageAndPushOnlineList(), mPushOnlineList = " + mPushOnlineList);
                // The purchase screen's own keys carry PDBaseEntryActivity as the finish target
                // and the two lists as PUSH_LIST and PACKAGE_LIST.
                startActivity(createIntent(PDPurchaseActivity.class, createTransmitData(PDPurchaseActivity.FINISH_TO_ACTIVITY, PDBaseEntryActivity.class)
                        .set(PDPurchaseActivity.PUSH_LIST, mPushOnlineList)
                        .set(PDPurchaseActivity.PACKAGE_LIST, mPackageOnlineList)));
            }
        });
    }


}
