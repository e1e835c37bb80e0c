/*
 * Shows an about-us screen by setting the about_us layout in one base-class hook and filling in
 * its title bar in another.
 */
package com.wt.tutor.ui.display.activities;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;

public class AWAboutUsActivity extends WBaseActivity {

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.about_us);
    }

    @Override
    protected void onLoadedView() {
    	// The title text comes from the title_about_us string resource.
    	WTitleLayoutController.initTitle(this, getString(R.string.title_about_us), true);
    }
}
