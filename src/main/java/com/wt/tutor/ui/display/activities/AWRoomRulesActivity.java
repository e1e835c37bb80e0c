/*
 * Shows the classroom rules screen by inflating its layout; it loads no data and has no logic.
 */
package com.wt.tutor.ui.display.activities;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.AVVirtualActivity;

/**
 * 教室规则；
 */
public class AWRoomRulesActivity extends AVVirtualActivity {

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.room_rules);
    }
}
