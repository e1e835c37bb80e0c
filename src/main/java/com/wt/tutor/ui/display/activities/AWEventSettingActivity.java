/*
 * Settings screen with voice and shake toggles, stored as booleans in the private "config"
 * preferences file. onLoadingView reads both flags, checks the toggles and picks their on or off
 * background. onLoadedView then adds listeners that write each change back and swap the background
 * to match.
 */
package com.wt.tutor.ui.display.activities;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;

public abstract class AWEventSettingActivity extends WBaseActivity {
	private ToggleButton mTb_mother_voice;
	private ToggleButton mTb_mother_shake;
	private SharedPreferences sharedPreferences;
	private boolean isShake;
	private boolean isVoice;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.mother_setting);
		mTb_mother_voice = (ToggleButton) findViewById(R.id.tb_mother_voice);
		mTb_mother_shake = (ToggleButton) findViewById(R.id.tb_mother_shake);
		sharedPreferences = getContext().getSharedPreferences("config",MODE_PRIVATE);
		// A missing key defaults to true, so both options start enabled on first use.
		isShake = sharedPreferences.getBoolean("isShake", true);
		isVoice = sharedPreferences.getBoolean("isVoice", true);
		// These setChecked calls happen before onLoadedView attaches the listeners, so restoring
		// the saved state does not write it back.
		mTb_mother_shake.setChecked(isShake);
		mTb_mother_voice.setChecked(isVoice);
		if (isShake) {
			mTb_mother_shake.setBackgroundResource(R.drawable.mother_switch_up);
		} else {
			mTb_mother_shake.setBackgroundResource(R.drawable.mother_switch_off);
		}
		if (isVoice) {
			mTb_mother_voice.setBackgroundResource(R.drawable.mother_switch_up);
		} else {
			mTb_mother_voice.setBackgroundResource(R.drawable.mother_switch_off);
		}
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, "设置", true);
		bindCheckedChangeListener();
	}

	private void bindCheckedChangeListener() {
		mTb_mother_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							saveState("isVoice", true);
							mTb_mother_voice.setBackgroundResource(R.drawable.mother_switch_up);
						} else {
							saveState("isVoice", false);
							mTb_mother_voice.setBackgroundResource(R.drawable.mother_switch_off);
						}
					}
				});
		mTb_mother_shake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							saveState("isShake", true);
							mTb_mother_shake.setBackgroundResource(R.drawable.mother_switch_up);
						} else {
							saveState("isShake", false);
							mTb_mother_shake.setBackgroundResource(R.drawable.mother_switch_off);
						}
					}
				});
	}

	/**
	 * Reopens the same "config" file on each call. commit writes synchronously, and its boolean
	 * result is ignored.
	 */
	private void saveState(String state, boolean flag) {
		SharedPreferences sharedPreferences = getContext().getSharedPreferences("config",MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(state, flag);
		editor.commit();
	}
}
