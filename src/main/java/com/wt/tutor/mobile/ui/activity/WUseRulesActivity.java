/*
 * Declares a screen that only shows the use_rules layout and adds no behaviour.
 */
package com.wt.tutor.mobile.ui.activity;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.AWBaseVirtualActivity;

import org.prilarex.mobile.ui.utils.VLayoutTag;

@VLayoutTag(R.layout.use_rules)
public class WUseRulesActivity extends AWBaseVirtualActivity {

}
