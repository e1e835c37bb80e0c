/*
 * Shows the about-us screen from its layout and sets the title bar text once the view has loaded.
 */
package com.wt.tutor.mobile.ui.activity;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.UMengActivity;
import com.wt.tutor.mobile.core.WTitleLayoutController;

import org.prilarex.mobile.ui.utils.VLayoutTag;

/**
 * 关于我们
 */
@VLayoutTag(R.layout.aboutus)
public class WAboutUsActivity extends UMengActivity{

    @Override
    protected void onLoadedView() {
        WTitleLayoutController.initTitle(this, "关于我们", true);
    }
}
