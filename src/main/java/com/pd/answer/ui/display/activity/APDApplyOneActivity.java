/*
 * Base activity for an application form in which the user picks a registrant role, enters parent
 * contact details, chooses province, city and grade, and ticks subjects. On load it prefills
 * province, city and grade from the global student record, then attaches click listeners and
 * notification listeners. Picking a location or grade and submitting are left to subclass hooks.
 * The ZONE_DONE and ZONE_CANCELED notifications feed the picked or restored values back into the
 * buttons. On submit, the current field values are gathered and passed to onBtnCompleteClick in
 * one call.
 */
package com.pd.answer.ui.display.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.core.WUserZoneInfo;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.prilarex.utils.notification.IVNotificationListener;
import com.pd.answer.core.PDNotifyTag;

public abstract class APDApplyOneActivity extends WBaseActivity {

    /**
     * Grade labels from resources. The student's grade is read as 1-based and the zone's grade as
     * 0-based when indexing this array.
     */
    private String[] mGradeArray;
    private CheckBox mCbParent;
    private CheckBox mCbStudent;
    private EditText mEdParentName;
    private EditText mEdParentPhone;
    private EditText mEdParentQQ;
    private Button mBtnProvince;
    private Button mBtnCity;
    private Button mBtnGrade;
    private CheckBox mCbMath;
    private CheckBox mCbChinese;
    private CheckBox mCbEnglish;
    private CheckBox mCbPhysics;
    private CheckBox mCbChemistry;
    private CheckBox mCbBiology;
    private CheckBox mCbHistory;
    private CheckBox mCbGeography;
    private CheckBox mCBPolitics;
    private Button mBtnApplyComplete;

    /**
     * Holds the most recent zone info. It is written only by the ZONE_DONE listener.
     */
    private WUserZoneInfo userInfo ;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.one_2_one_apply);
        // The push agent's start call is made during view loading, before any field is bound.
        PushAgent.getInstance(getContext()).onAppStart();
    }

    @Override
    protected void onLoadedView() {
        WTitleLayoutController.initTitle(this, getString(R.string.title_one), true);
        // The array must be loaded before the grade prefill below and before any ZONE_DONE
        // notification indexes it.
        mGradeArray = getResources().getStringArray(R.array.grade_item);
        mCbParent = (CheckBox) findViewById(R.id.cb_apply_parent);
        mCbStudent = (CheckBox) findViewById(R.id.cb_apply_student);
        mEdParentName = (EditText) findViewById(R.id.ed_apply_parent_name);
        mEdParentPhone = (EditText) findViewById(R.id.ed_apply_parent_phone);
        mEdParentQQ = (EditText) findViewById(R.id.ed_apply_parent_qq);
        mBtnProvince = (Button) findViewById(R.id.btn_provinct);
        mBtnCity = (Button) findViewById(R.id.btn_city);
        mBtnGrade = (Button) findViewById(R.id.btn_grade);
        mCbMath = (CheckBox) findViewById(R.id.cb_math);
        mCbChinese = (CheckBox) findViewById(R.id.cb_chinese);
        mCbEnglish = (CheckBox) findViewById(R.id.cb_english);
        mCbPhysics = (CheckBox) findViewById(R.id.cb_physics);
        mCbChemistry = (CheckBox) findViewById(R.id.cb_chemistry);
        mCbBiology = (CheckBox) findViewById(R.id.cb_biology);
        mCbHistory = (CheckBox) findViewById(R.id.cb_history);
        mCbGeography = (CheckBox) findViewById(R.id.cb_geography);
        mCBPolitics = (CheckBox) findViewById(R.id.cb_politics);
        mBtnApplyComplete = (Button) findViewById(R.id.btn_apply_complete);

        mBtnProvince.setText(WGlobal.getStudent().getProvince());
        mBtnCity.setText(WGlobal.getStudent().getCity());
        // The stored grade is 1-based. For example, getGrade() returning 3 shows mGradeArray[2].
        mBtnGrade.setText(mGradeArray[WGlobal.getStudent().getGrade() -1]);
        onBtnClick();
        bindNotifyListener();
    }

    private void onBtnClick() {
        // Parent and student are kept mutually exclusive by click listeners. Clicking the
        // already-checked box clears it, so both can end up unchecked.
        mCbParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbStudent.setChecked(false);
            }
        });
        mCbStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbParent.setChecked(false);
            }
        });
        mBtnProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnProvinceClick();
            }
        });
        mBtnCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnCityClick();
            }
        });
        mBtnGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnGradeClick();
            }
        });
        mBtnApplyComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If neither role is checked the type stays empty. If both were somehow checked,
                // the student label wins because it is assigned second.
                String registerType = "";
                boolean isParent = mCbParent.isChecked();
                boolean isStudent = mCbStudent.isChecked();

                if (isParent) {
                    registerType = "家长";
                }
                if (isStudent) {
                    registerType = "学生";
                }

                String parentName = mEdParentName.getText().toString().trim();
                String parentPhone = mEdParentPhone.getText().toString().trim();
                String parentQQ = mEdParentQQ.getText().toString().trim();
                // Province and city are joined with no separator. For example, "A" and "B" give
                // "AB".
                String address = mBtnProvince.getText().toString().trim() + mBtnCity.getText().toString().trim();
                String grade = mBtnGrade.getText().toString().trim();
                // Subjects are added in the fixed checkbox order below. The list is empty when
                // nothing is ticked.
                ArrayList<String > subject = new ArrayList<>();
                if(mCbMath.isChecked()){
                    subject.add("数学");
                }
                if(mCbChinese.isChecked()){
                    subject.add("语文");
                }
                if(mCbEnglish.isChecked()){
                    subject.add("英语");
                }
                if(mCbPhysics.isChecked()){
                    subject.add("物理");
                }
                if(mCbChemistry.isChecked()){
                    subject.add("化学");
                }
                if(mCbBiology.isChecked()){
                    subject.add("生物");
                }
                if(mCbHistory.isChecked()){
                    subject.add("历史");
                }
                if(mCbGeography.isChecked()){
                    subject.add("地理");
                }
                if(mCBPolitics.isChecked()){
                    subject.add("政治");
                }
                onBtnCompleteClick(registerType,parentName,parentPhone,parentQQ,address,grade,subject);
            }
        });
    }

    private void bindNotifyListener() {
        addListener(PDNotifyTag.ZONE_DONE, new IVNotificationListener() {
            @Override
            public void onNotify(String key, Object value) {
                // The value is cast to WUserZoneInfo. Each part is applied only when its has-flag
                // is set, so parts the user left unpicked keep their current button text.
                userInfo = (WUserZoneInfo) value;
                if(userInfo.hasProvince()){
                    mBtnProvince.setText(userInfo.getProvince());
                }
                if(userInfo.hasCity()){
                    mBtnCity.setText(userInfo.getCity());
                }
                if(userInfo.hasGrade()){
                    // The zone grade is used directly as a 0-based index. For example, grade 2
                    // shows mGradeArray[2].
                    mBtnGrade.setText(mGradeArray[userInfo.getGrade()]);
                }
            }
        });

        // On cancel, province and city are restored from the global student record, but the grade
        // button keeps whatever it shows.
        addListener(PDNotifyTag.ZONE_CANCELED, new IVNotificationListener() {
            @Override
            public void onNotify(String key, Object value) {
                mBtnProvince.setText(WGlobal.getStudent().getProvince());
                mBtnCity.setText(WGlobal.getStudent().getCity());
            }
        });
    }

    /**
     * Subclass hook run when the province button is tapped. A result is expected to come back as a
     * ZONE_DONE or ZONE_CANCELED notification.
     */
    protected abstract void onBtnProvinceClick();

    protected abstract void onBtnCityClick();

    protected abstract void onBtnGradeClick();

    /**
     * Receives the values read at tap time. formatAddress is the province and city text joined
     * together, and subject holds the ticked subject labels in checkbox order.
     */
    protected abstract void onBtnCompleteClick(String registerType, String parentName, String parentPhone, String parentQQ, String formatAddress, String grade, ArrayList<String> subject);
}
