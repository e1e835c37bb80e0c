/*
 * Feature guide screen. It notifies the push agent of app start when the view loads. On start it
 * records the launch in default shared preferences and opens login; the back key closes every
 * activity.
 */
package com.pd.answer.ui.actualize.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pd.answer.R;
import com.pd.answer.ui.display.activity.APDGuideActivity;
import com.umeng.message.PushAgent;

/**
 * 功能引导页
 */
public class PDGuideActivity extends APDGuideActivity {



    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        //umeng
        PushAgent.getInstance(getContext()).onAppStart();
    }

    // 设置为false，不是第一次启动
    @Override
    protected void start() {
        SharedPreferences uiPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = uiPrefs.edit();
        // The key comes from the isFirst string resource; storing false marks later launches as
        // not the first.
        editor.putBoolean(getContext().getString(R.string.isFirst), false);
        editor.commit();
        startActivity(PDLoginActivity.class);
    }


    @Override
    protected boolean onBackKeyClick() {
        // Returning true marks the back key as handled once all activities are finished.
        finishAll();
        return true;
    }
}
