/*
 * Help list screen whose only added step is notifying the push agent of app start after the
 * inherited view loading.
 */
package com.pd.answer.ui.actualize.activity;

import com.pd.answer.ui.display.activity.APDHelpActivity;
import com.umeng.message.PushAgent;

/**
 * 帮助列表
 *
 */
public class PDHelpActivity extends APDHelpActivity {

    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        //umeng
        PushAgent.getInstance(getContext()).onAppStart();
    }

}
