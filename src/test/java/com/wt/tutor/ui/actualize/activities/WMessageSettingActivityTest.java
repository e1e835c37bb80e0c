/*
 * Opens message settings from the settings screen, switches sound and receive off, closes the
 * screen and opens it again. It checks that those two choices were kept and that the untouched
 * shake toggle is still on.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ToggleButton;

import org.junit.Test;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;

public class WMessageSettingActivityTest extends WAppTestBase {
	@Test
	public void togglesPersistAcrossReopen() {
		WSettingActivity setting = WSettingActivityTest.openSettings(logIn(PHONE, PASSWORD));
		setting.findViewById(R.id.lay_message_setting).performClick();
		Activity messages = next(setting);
		// Sound starts checked, so the one click below turns it off.
		assertTrue(((ToggleButton) messages.findViewById(R.id.message_sound_setting)).isChecked());
		messages.findViewById(R.id.message_sound_setting).performClick();
		messages.findViewById(R.id.message_receive_setting).performClick();
		// The first screen is finished and a new one is started, so the values checked below come
		// from stored state, not from the old views.
		messages.finish();

		setting.findViewById(R.id.lay_message_setting).performClick();
		Activity again = next(setting);
		assertFalse(((ToggleButton) again.findViewById(R.id.message_sound_setting)).isChecked());
		assertTrue(((ToggleButton) again.findViewById(R.id.message_shake_setting)).isChecked());
		assertFalse(((ToggleButton) again.findViewById(R.id.message_receive_setting)).isChecked());
	}
}
