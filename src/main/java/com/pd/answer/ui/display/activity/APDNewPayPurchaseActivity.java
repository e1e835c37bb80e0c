/*
 * Shows the purchase screen with a title bar and a call button. Tapping the button opens a dialog
 * through PDShowDialogUtils. The listener handed to that dialog places a phone call to the number
 * held in mPhone.
 */
package com.pd.answer.ui.display.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.pd.answer.ui.actualize.dialogs.PDBaseDialog;
import com.pd.answer.utils.PDShowDialogUtils;
import com.umeng.message.PushAgent;

/**
 * 缴费界面购买界面
 */
public class APDNewPayPurchaseActivity extends PDBaseActivity {

    private ImageButton mBtnCallReport;
    /**
     * Number dialed by the call intent; it is appended after "tel:" exactly as stored.
     */
    private String mPhone;


    @Override
    protected void onLoadingView() {
        setContentView(R.layout.add_three_hour);

        //友盟推送统计app活跃
        PushAgent.getInstance(getContext()).onAppStart();
    }

    @Override
    protected void onLoadedView() {
        PDTitleLayoutController.initTitle(this, getString(R.string.title_buy), true);
        mBtnCallReport = (ImageButton) findViewById(R.id.btn_call_report);
        mBtnCallReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This runs when the dialog utility invokes onClose, so the call is placed from
                // there rather than directly from the button click.
                PDBaseDialog.IOnCloseListener iOnCloseListener = new PDBaseDialog.IOnCloseListener() {
                    @Override
                    public void onClose() {
                        // The CALL action dials at once instead of just opening the dialer, so the
                        // app needs the call-phone permission.
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:"+mPhone));
                        startActivity(intent);
                    }
                };
                PDShowDialogUtils.showDialog(APDNewPayPurchaseActivity.this,new String[]{getString(R.string.txt_dialog_default),getString(R.string.txt_event_dialog_info)},new String[]{getString(R.string.txt_cancel),getString(R.string.txt_success_call)},iOnCloseListener);
            }
        });
    }
}
