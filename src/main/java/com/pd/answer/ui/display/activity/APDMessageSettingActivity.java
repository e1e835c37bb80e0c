/*
 * Settings screen with two toggles, message sound and vibration, each stored as a boolean under
 * "isVoice" or "isShake" in the private "config" SharedPreferences file. onLoadingView reads the
 * saved values into the toggles and their on/off background images. onLoadedView sets the title
 * and only then attaches the change listeners. Each toggle change writes its key at once through
 * saveState and swaps the background image to match.
 */
package com.pd.answer.ui.display.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.umeng.message.PushAgent;

public class APDMessageSettingActivity extends PDBaseActivity {

	private ToggleButton mBtnMessageVoice;

	private ToggleButton mBtnMessageShake;

	private SharedPreferences sharedPreferences;

	private Intent intent;

	private boolean isShake;

	private boolean isVoice;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.message_setting);
		PushAgent.getInstance(getContext()).onAppStart();
		mBtnMessageVoice = (ToggleButton) findViewById(R.id.btn_mother_voice);
		mBtnMessageShake = (ToggleButton) findViewById(R.id.btn_mother_shake);
		sharedPreferences = getContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
		// A missing key reads as true, so both switches start on before anything has been saved.
		isShake = sharedPreferences.getBoolean("isShake", true);
		isVoice = sharedPreferences.getBoolean("isVoice", true);
		// These setChecked calls run before bindCheckedChangeListener attaches the listeners, so
		// loading the saved values does not write them back.
		mBtnMessageShake.setChecked(isShake);
		mBtnMessageVoice.setChecked(isVoice);
		// The background images mirror the checked state; the listeners apply the same up/off pair
		// on every later change.
		if (isShake) {
			mBtnMessageShake.setBackgroundResource(R.mipmap.message_switch_up);
		} else {
			mBtnMessageShake.setBackgroundResource(R.mipmap.message_switch_off);
		}
		if (isVoice) {
			mBtnMessageVoice.setBackgroundResource(R.mipmap.message_switch_up);
		} else {
			mBtnMessageVoice.setBackgroundResource(R.mipmap.message_switch_off);
		}

		intent = new Intent("has_change");

	}

	@Override
	protected void onLoadedView() {
		PDTitleLayoutController.initTitle(this, getString(R.string.setting), true);
		bindCheckedChangeListener();
	}

	private void bindCheckedChangeListener() {

		// 声音
		mBtnMessageVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					saveState("isVoice", true);
					mBtnMessageVoice.setBackgroundResource(R.mipmap.message_switch_up);
				} else {
					saveState("isVoice", false);
					mBtnMessageVoice.setBackgroundResource(R.mipmap.message_switch_off);
				}
			}
		});

		// 震动
		mBtnMessageShake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					saveState("isShake", true);
					mBtnMessageShake.setBackgroundResource(R.mipmap.message_switch_up);
				} else {
					saveState("isShake", false);
					mBtnMessageShake.setBackgroundResource(R.mipmap.message_switch_off);
				}
			}
		});

	}

	/**
	 * The key names written here must match the ones read in onLoadingView, or a saved choice
	 * would be ignored the next time the screen opens.
	 */
	private void saveState(String state, boolean flag) {

		SharedPreferences sharedPreferences = getContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putBoolean(state, flag);
		// commit writes the value before returning, so the choice is stored as soon as the switch
		// moves.
		editor.commit();

	}

}
