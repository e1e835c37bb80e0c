/*
 * Shows the about-us screen: loading sets the layout and tells the push agent the app started,
 * then the title bar gets the about-us title once the views exist.
 */
package com.pd.answer.ui.display.activity;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.umeng.message.PushAgent;

/**
 * 关于我们
 */
public class APDAboutUsActivity extends PDBaseActivity {

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.about_us);
        PushAgent.getInstance(getContext()).onAppStart();
    }

    @Override
    protected void onLoadedView() {
        PDTitleLayoutController.initTitle(this, getString(R.string.title_about_us), true);
    }
}
