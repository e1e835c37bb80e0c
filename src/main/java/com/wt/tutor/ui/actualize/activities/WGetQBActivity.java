/*
 * Empty subclass; all screen behaviour comes from AWGetQBActivity.
 */
package com.wt.tutor.ui.actualize.activities;

import com.wt.tutor.ui.display.activities.AWGetQBActivity;

public class WGetQBActivity extends AWGetQBActivity {

}
