/*
 * Runs the second registration step: it takes the phone number and code passed from the previous
 * screen, collects nickname, password, region, grade and invitation code, and hands them to the
 * subclass on Complete. Region and grade are picked on separate province and grade screens, whose
 * choices come back as ZONE_DONE notifications carrying a PDUserZoneInfo. ZONE_CANCELED restores
 * the displayed region from the stored province and city.
 */
package com.pd.answer.ui.display.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.pd.answer.core.PDUserZoneInfo;
import com.pd.answer.ui.actualize.activity.PDGradeActivity;
import com.pd.answer.ui.actualize.activity.PDProvinceActivity;
import com.pd.answer.core.PDNotifyTag;
import com.umeng.message.PushAgent;

import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.notification.IVNotificationListener;

public abstract class APDRegisterSecondActivity extends PDBaseActivity {

  private EditText mEdtNickName;
  private EditText mEdtPassword;
  private RelativeLayout mLayAddress;
  private RelativeLayout mLayGrade;
  private Button mBtnComplete;
  private TextView mTxtZone;
  private TextView mTxtGrade;
  private EditText mInvitationCode;

  private String mStrPhone;
  private String mStrCode;

  protected String mStrNickName;

  private String mStrProvince;
  private String mStrCity;

  private PDUserZoneInfo mUserZoneInfo;

  /**
   * Carries the previous screen's String[]: index 0 is the phone and index 1 is the code. An array
   * shorter than two entries fails when it is read in onLoadedView.
   */
  public static final VParamKey<String[]> VERIFICATION = new VParamKey<String[]>(null);

  @Override
  protected void onLoadingView() {
    setContentView(R.layout.register_second);
    PushAgent.getInstance(getContext()).onAppStart();
  }

  @Override
  protected void onLoadedView() {
    PDTitleLayoutController.initTitle(this, getString(R.string.txt_register), true);
    mEdtNickName = (EditText) findViewById(R.id.et_nickname);
    mEdtPassword = (EditText) findViewById(R.id.et_password);
    mLayAddress = (RelativeLayout) findViewById(R.id.lay_address);
    mLayGrade = (RelativeLayout) findViewById(R.id.lay_grade);
    mBtnComplete = (Button) findViewById(R.id.btn_complete);
    mTxtZone = (TextView) findViewById(R.id.txt_zone);
    mTxtGrade = (TextView) findViewById(R.id.txt_grade);
    mInvitationCode = (EditText) findViewById(R.id.et_my_code);
    String[] verification = getTransmitData(VERIFICATION);
    mStrPhone = verification[0];
    mStrCode = verification[1];
    onBtnClickListener();
    // Fixed defaults, shown by ZONE_CANCELED until a ZONE_DONE that includes a grade replaces
    // them.
    mStrProvince = "北京";
    mStrCity = "西城";
    onBindNotifyListener();
  }

  private void onBindNotifyListener() {
    addListener(PDNotifyTag.ZONE_DONE, new IVNotificationListener() {
      @Override
      public void onNotify(String key, Object value) {
        // Stored for Complete; until a ZONE_DONE arrives, the subclass receives null here.
        mUserZoneInfo = (PDUserZoneInfo) value;

        if(mUserZoneInfo.hasProvince()) {
          mTxtZone.setText(mUserZoneInfo.getProvince());
        }
        if(mUserZoneInfo.hasCity()) {
          // When a city is present, this "province/city" text replaces the province-only text set
          // just above.
          mTxtZone.setText(mUserZoneInfo.getProvince() + "/" +mUserZoneInfo.getCity());
        }
        if(mUserZoneInfo.hasGrade()) {
          String[] grade = getResources().getStringArray(R.array.grade_item);
          // The grade value indexes the grade_item resource array, so it must lie within that
          // array's bounds.
          mTxtGrade.setText(grade[mUserZoneInfo.getGrade()]);
          // The stored province and city change only inside the grade branch, so a notification
          // without a grade updates the label but not what a cancel restores.
          if(mUserZoneInfo.hasProvince()) {
            mStrProvince = mUserZoneInfo.getProvince();
          }
          if(mUserZoneInfo.hasCity()) {
            mStrCity = mUserZoneInfo.getCity();
          }
        }
      }
    });

    addListener(PDNotifyTag.ZONE_CANCELED, new IVNotificationListener() {
      @Override
      public void onNotify(String key, Object value) {
        // Reverts the label to the stored pair, for example "北京/西城" before any grade-bearing
        // ZONE_DONE.
        mTxtZone.setText(mStrProvince +"/"+mStrCity);
      }
    });
  }

  private void onBtnClickListener() {
    mBtnComplete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mStrNickName = mEdtNickName.getText().toString().trim();
        // All inputs are trimmed. Zone and grade are passed as the displayed label text, next to
        // the raw zone info and phone number.
        onBtnCompleteClick(mStrNickName, mEdtPassword.getText().toString().trim(),
            mTxtZone.getText().toString().trim(), mTxtGrade.getText().toString().trim(),
            mUserZoneInfo, mStrPhone, mInvitationCode.getText().toString().trim());
      }
    });
    mLayAddress.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both picker screens are opened with KEY_TYPE 0.
        VParams params = createTransmitData(PDProvinceActivity.KEY_TYPE, 0);
        startActivity(createIntent(PDProvinceActivity.class, params));
      }
    });
    mLayGrade.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        VParams params = createTransmitData(PDGradeActivity.KEY_TYPE, 0);
        startActivity(createIntent(PDGradeActivity.class, params));
      }
    });
  }

  /**
   * sginText receives the trimmed invitation code.
   */
  protected abstract void onBtnCompleteClick(String nickName, String pwd, String zone, String grade,
                                             PDUserZoneInfo userZoneInfo, String phone, String sginText);

}
