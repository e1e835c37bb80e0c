/*
 * Shows the introduction and experience of a WTeacher passed in under KEY_TEACHER.
 */
package com.wt.tutor.ui.actualize.activities;

import android.util.Log;

import com.umeng.message.PushAgent;
import com.wt.tutor.model.WTeacher;
import com.wt.tutor.ui.display.activities.AWRoomTeacherInfoActivity;

import org.prilarex.utils.base.VParamKey;

public class WRoomTeacherInfoActivity extends AWRoomTeacherInfoActivity {

    public static final VParamKey<WTeacher> KEY_TEACHER = new VParamKey<WTeacher>(null);

    private WTeacher mWTeacher;

    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        // Both getters dereference this field, so they must run after onLoadingView, and the
        // caller must have passed a non-null teacher.
        mWTeacher = getTransmitData(KEY_TEACHER);
        Log.d("WUsersListActivity", "mWTeacher = " + mWTeacher);
        PushAgent.getInstance(getContext()).onAppStart();
    }

    @Override
    protected String getTeacherIntro() {
        return mWTeacher.getIntro();
    }

    @Override
    protected String getTeacherExperience() {
        return mWTeacher.getExperience();
    }


}
