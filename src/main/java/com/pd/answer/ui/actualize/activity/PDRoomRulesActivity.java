/*
 * Uses APDRoomRulesActivity unchanged, adding no behavior of its own.
 */
package com.pd.answer.ui.actualize.activity;

import com.pd.answer.ui.display.activity.APDRoomRulesActivity;

public class PDRoomRulesActivity extends APDRoomRulesActivity {
	
}
