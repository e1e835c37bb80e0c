package com.pd.answer.ui.actualize.activity;

import com.pd.answer.ui.display.activity.APDAboutUsActivity;

/**
 * 关于我们
 *
 */
public class PDAboutUsActivity extends APDAboutUsActivity {

}
