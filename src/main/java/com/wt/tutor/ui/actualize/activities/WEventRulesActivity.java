/*
 * Reports app start to the push SDK each time the event rules screen loads its view.
 */
package com.wt.tutor.ui.actualize.activities;

import com.umeng.message.PushAgent;
import com.wt.tutor.ui.display.activities.AWEventRulesActivity;

public class WEventRulesActivity extends AWEventRulesActivity {
    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        // 通知推送SDK应用已启动
        PushAgent.getInstance(getContext()).onAppStart();

    }
}
