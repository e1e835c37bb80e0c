/*
 * Shows a classroom teacher's introduction and experience. The layout is inflated in
 * onLoadingView, and onLoadedView then binds the two text views to strings from abstract getters
 * that subclasses implement.
 */
package com.wt.tutor.ui.display.activities;

import android.widget.TextView;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.AVVirtualActivity;

/**
 * 教室老师信息
 */
public abstract class AWRoomTeacherInfoActivity extends AVVirtualActivity {

    private TextView mTxtIntro, mTxtExperience;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.room_teacher_info);
    }

    @Override
    protected void onLoadedView() {
        mTxtIntro = (TextView) findViewById(R.id.txt_intro);
        mTxtExperience = (TextView) findViewById(R.id.txt_experience);

        // The getters are called only here, once, after the views exist.
        mTxtIntro.setText(getTeacherIntro());

        mTxtExperience.setText(getTeacherExperience());
    }

    //经历；
    protected abstract String getTeacherExperience();

    //介绍；
    protected abstract String getTeacherIntro();
}
