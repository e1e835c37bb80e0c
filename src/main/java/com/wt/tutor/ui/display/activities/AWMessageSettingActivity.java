/*
 * Keeps three message switches (sound, shake and receive) in a private preferences file. Loading
 * reads each stored flag, defaulting to true, and sets the toggles. Once the view is loaded, one
 * shared listener writes every toggle change straight back under that toggle's key.
 */
package com.wt.tutor.ui.display.activities;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;

public abstract class AWMessageSettingActivity extends WBaseActivity {

	private ToggleButton mTb_message_sound;
	private ToggleButton mTb_message_shake;
	private ToggleButton mTb_message_receive;
	/**
	 * These hold only the values read at load time. Toggle changes go to preferences and never
	 * update them.
	 */
	private boolean isSound;
	private boolean isShake;
	private boolean isReceive;
	private SharedPreferences sharedPreferences;

	private static final String FILE_NAME = "messageConfig";
	private static final String SOUND_SETTING = "isSound";
	private static final String SHAKE_SETTING = "isShake";
	private static final String RECEIVE_SETTING = "isReceive";

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.message_setting);
		mTb_message_sound = (ToggleButton) findViewById(R.id.message_sound_setting);
		mTb_message_shake = (ToggleButton) findViewById(R.id.message_shake_setting);
		mTb_message_receive = (ToggleButton) findViewById(R.id.message_receive_setting);
		// The toggles are checked here, before bindCheckedChangeListener attaches the listener, so
		// restoring stored values does not write them back.
		getInfo();
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, "消息设置", true);
		bindCheckedChangeListener();
	}

	/**
	 * 获取配置信息
	 */
	private void getInfo() {
		// Mode 0 is Context.MODE_PRIVATE. A missing key reads as true, so with no saved file all
		// three switches start on.
		sharedPreferences = getContext().getSharedPreferences(FILE_NAME, 0);
		isSound = sharedPreferences.getBoolean(SOUND_SETTING, true);
		isShake = sharedPreferences.getBoolean(SHAKE_SETTING, true);
		isReceive = sharedPreferences.getBoolean(RECEIVE_SETTING, true);
		mTb_message_shake.setChecked(isShake);
		mTb_message_sound.setChecked(isSound);
		mTb_message_receive.setChecked(isReceive);
	}

	/**
	 * 监听事件
	 */
	private void bindCheckedChangeListener() {
		mTb_message_sound.setOnCheckedChangeListener(mTbCheckChanged);
		mTb_message_shake.setOnCheckedChangeListener(mTbCheckChanged);
		mTb_message_receive.setOnCheckedChangeListener(mTbCheckChanged);
	}

	private CompoundButton.OnCheckedChangeListener mTbCheckChanged = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Dispatch is by view id, and a button with any other id is ignored.
			int id = buttonView.getId();
			if (R.id.message_sound_setting == id) {
				saveState(SOUND_SETTING, isChecked);
			} else if (R.id.message_shake_setting == id) {
				saveState(SHAKE_SETTING, isChecked);
			} else if (R.id.message_receive_setting == id) {
				saveState(RECEIVE_SETTING, isChecked);
			}
		}
	};
	
	private void saveState(String state, boolean isChecked){
		SharedPreferences sharedPreferences = getContext().getSharedPreferences(FILE_NAME, 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(state, isChecked);
		// commit writes synchronously, and its boolean result is not checked.
		editor.commit();
	}
}
