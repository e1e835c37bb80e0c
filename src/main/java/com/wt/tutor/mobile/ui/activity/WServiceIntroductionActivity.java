/*
 * Shows a teacher's introduction and experience text, taken from the WServiceTeacher passed in
 * under KEY_SERVICE_TEACHER when the view loads.
 */
package com.wt.tutor.mobile.ui.activity;

import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.AWBaseVirtualActivity;
import com.wt.tutor.model.WServiceTeacher;

import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.teacher_introduction)
public class WServiceIntroductionActivity extends AWBaseVirtualActivity {

	public static final VParamKey<WServiceTeacher> KEY_SERVICE_TEACHER = new VParamKey<WServiceTeacher>(null);
	
	private WServiceTeacher mTeacher;
	@VViewTag(R.id.txt_intro)
	private TextView mTextViewIntro;
	@VViewTag(R.id.txt_experience)
	private TextView mTextViewExperience;

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		// The caller must supply a teacher under this key, because the two setText calls
		// dereference it without a null check.
		mTeacher=getTransmitData(KEY_SERVICE_TEACHER);
		mTextViewIntro.setText(mTeacher.getIntro());
		mTextViewExperience.setText(mTeacher.getExperience());
	}
}
