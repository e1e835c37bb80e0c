/*
 * Abstract teacher detail screen: onCreate sets the room_teacher_info layout, then onLoadedView
 * finds the two text views, fills them from the subclass's intro and experience text, and records
 * a "lay_info" analytics event.
 */
package com.pd.answer.ui.display.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pd.answer.R;
import com.umeng.analytics.MobclickAgent;

import org.prilarex.mobile.ui.AVVirtualActivity;

/**
 * 老师详情
 */
public abstract class APDRoomTeacherInfoActivity extends AVVirtualActivity {
	private TextView mTxtIntro;
	private TextView mTxtExperience;

	protected String TAG = "RoomTeacherInfo";

	/**
	 * Subclasses supply both texts; each is read once, when onLoadedView fills the views.
	 */
	protected abstract String getTeacherIntro();

	protected abstract String getTeacherExperience();

	public APDRoomTeacherInfoActivity() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_teacher_info);
	}
	
	@Override
	protected void onLoadedView() {
		mTxtIntro = (TextView) findViewById(R.id.txt_intro);
		mTxtExperience = (TextView) findViewById(R.id.txt_experience);

		mTxtIntro.setText(getTeacherIntro());
		mTxtExperience.setText(getTeacherExperience());
		MobclickAgent.onEvent(getContext(), "lay_info");
	}
}
