/*
 * Shows a teacher's introduction and education experience, taken from the WTeacher passed in under
 * KEY_TEACHER once the view has loaded.
 */
package com.wt.tutor.mobile.ui.activity;

import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.AWBaseVirtualActivity;
import com.wt.tutor.model.WTeacher;

import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

/**
 * @class WIntroductionActivity
 * @package com.wt.tutor.mobile.ui.activity
 * 老师介绍
 */

@VLayoutTag(R.layout.teacher_introduction)
public class WIntroductionActivity extends AWBaseVirtualActivity {

    /**
     * The default is null, and onLoadedView reads the teacher's fields directly, so callers pass a
     * teacher under this key.
     */
    public static final VParamKey<WTeacher> KEY_TEACHER = new VParamKey<WTeacher>(null);

    @VViewTag(R.id.txt_intro)
    private TextView mTextViewIntro;// 简介

    @VViewTag(R.id.txt_experience)
    private TextView mTextViewExperience;// 教育经历

    private WTeacher mTeacher;

    @Override
    protected void onLoadedView() {
        // Base setup runs first, then the teacher's text is filled in.
        super.onLoadedView();

        mTeacher = getTransmitData(KEY_TEACHER);
        mTextViewIntro.setText(mTeacher.getIntro());
        mTextViewExperience.setText(mTeacher.getExperience());
    }
}
