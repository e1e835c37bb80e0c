/*
 * Supplies a teacher's intro and experience to the base info screen. The teacher comes from
 * transmit data and is cached in onLoadingView. Both getters dereference it, so they need
 * onLoadingView to have stored a non-null teacher first.
 */
package com.pd.answer.ui.actualize.activity;

import android.util.Log;

import com.pd.answer.model.PDTeacher;
import com.pd.answer.ui.display.activity.APDRoomTeacherInfoActivity;

import org.prilarex.utils.base.VParamKey;

public class PDRoomTeacherInfoActivity extends APDRoomTeacherInfoActivity {
	
	public static final VParamKey<PDTeacher> KEY_TEACHER = new VParamKey<PDTeacher>(null);
	
	private PDTeacher mTeacher;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		mTeacher = getTransmitData(KEY_TEACHER);
	}

	@Override
	protected String getTeacherIntro() {
		Log.d(TAG, String.valueOf(mTeacher.getIntro()));
		return mTeacher.getIntro();
	}

	@Override
	protected String getTeacherExperience() {
		return mTeacher.getExperience();
	}

}
