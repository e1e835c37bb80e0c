/*
 * Second registration step: collects nickname, password, region and grade, then hands them with
 * the phone number from step one to the subclass's onBtnCompleteClick. The phone and code arrive
 * as a String array under VERIFICATION. Tapping the region or grade row opens a picker activity.
 * Results come back as ZONE_DONE or ZONE_CANCELED notifications, which update the labels and the
 * saved province and city.
 */
package com.wt.tutor.ui.display.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.core.WUserZoneInfo;
import com.wt.tutor.ui.actualize.activities.WGradeActivity;
import com.wt.tutor.ui.actualize.activities.WProvinceActivity;
import com.wt.tutor.core.WNotifyTag;
import com.wt.tutor.core.WEnterProvinceType;

import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.notification.IVNotificationListener;

/**
 * 注册第二页
 */
public abstract class AWRegisterSecondActivity extends WBaseActivity {
    private EditText mEditNickName;//昵称
    private EditText mEditPassword;//密码
    private Button mBtnComplete;
    private RelativeLayout mLayAddress;
    private RelativeLayout mLayGrade;
    private TextView mTextZone;
    private TextView mTextGrade;
    private String mStrPhone;
    private String mStrCode;
    private String mProvinceStr;//省
    private String mCityStr;//城市；
    private WUserZoneInfo mUserZoneInfo;//用户信息;
    /**
     * The step-one screen must put a String array of at least two entries under this key: index 0
     * is the phone and index 1 is the code. A missing or shorter array fails in onLoadedView.
     */
    public static final VParamKey<String[]> VERIFICATION = new VParamKey<String[]>(null);

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.register_second);

    }

    @Override
    protected void onLoadedView() {
        WTitleLayoutController.initTitle(this, getString(R.string.txt_register), true);
        mEditNickName = (EditText) findViewById(R.id.et_nickname);
        mEditPassword = (EditText) findViewById(R.id.et_password);

        mLayAddress = (RelativeLayout) findViewById(R.id.lay_address);
        mLayGrade = (RelativeLayout) findViewById(R.id.lay_grade);
        mBtnComplete = (Button) findViewById(R.id.btn_complete);

        mTextZone = (TextView) findViewById(R.id.txt_zone);
        mTextGrade = (TextView) findViewById(R.id.txt_grade);
        // Reads the phone and code before the listeners are set up, so the complete button always
        // has a phone to pass.
        String[] vfArr = getTransmitData(VERIFICATION);

        mStrPhone = vfArr[0];
        mStrCode = vfArr[1];

        onClickListener();

        // Default province and city; the cancel handler shows these until a ZONE_DONE that carries
        // a grade replaces them.
        mProvinceStr = "北京";
        mCityStr = "西城";
        onBindNotifyListener();
    }



    /**
     * 绑定监听；
     */
    private void onBindNotifyListener() {
        addListener(WNotifyTag.ZONE_DONE, new IVNotificationListener() {

            @Override
            public void onNotify(String key, Object info) {
                // The notification payload must be a WUserZoneInfo, or the cast throws.
                mUserZoneInfo = (WUserZoneInfo)info;

                if (mUserZoneInfo.hasProvince()) {
                    mTextZone.setText(mUserZoneInfo.getProvince());
                }
                if (mUserZoneInfo.hasCity()) {
                    // When a city is present this replaces the province-only text set just above,
                    // giving "province/city".
                    mTextZone.setText(mUserZoneInfo.getProvince() + "/" + mUserZoneInfo.getCity());
                }
                if (mUserZoneInfo.hasGrade()) {
                    String[] mStrings = getResources().getStringArray(R.array.grade_item);
                    // The grade value is used directly as an index into the grade_item string
                    // array, so it must be within that array's bounds.
                    mTextGrade.setText(mStrings[mUserZoneInfo.getGrade()]);
                    // The fallback province and city are saved only inside the grade branch, so a
                    // result without a grade leaves the earlier values in place.
                    if (mUserZoneInfo.hasProvince())
                        mProvinceStr = mUserZoneInfo.getProvince();
                    if (mUserZoneInfo.hasCity())
                        mCityStr = mUserZoneInfo.getCity();
                }

            }
        });

        addListener(WNotifyTag.ZONE_CANCELED, new IVNotificationListener() {

            @Override
            public void onNotify(String key, Object info) {
                // On cancel the zone label goes back to the last saved pair, for example the
                // defaults joined as province/city.
                mTextZone.setText(mProvinceStr + "/" + mCityStr);
            }
        });
    }

    /**
     * 点击事件；
     */
    private void onClickListener() {

        mBtnComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Passes trimmed label texts; mUserZoneInfo stays null if no ZONE_DONE has arrived
                // yet.
                onBtnCompleteClick(mEditNickName.getText().toString().trim(), mEditPassword.getText().toString().trim(), mTextZone.getText().toString().trim(), mTextGrade.getText().toString().trim(), mUserZoneInfo, mStrPhone);
            }
        });

        mLayAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转到省市
                VParams params = createTransmitData(WProvinceActivity.KEY_TYPE, Integer.valueOf(WEnterProvinceType.REGISTER));
                startActivity(createIntent(WProvinceActivity.class, params));
            }
        });
        mLayGrade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes type 0 to the grade picker.
                VParams params = createTransmitData(WGradeActivity.KEY_TYPE, Integer.valueOf(0));
                startActivity(createIntent(WGradeActivity.class, params));
            }
        });

    }

    /**
     *昵称,密码，地址，年级；
     * @param nickname 昵称；
     * @param passWord 密码
     * @param zone 地址
     * @param grade 年级
     * @param userZoneInfo 地址，年级；
     * @param phone 手机号；
     */
    protected abstract void onBtnCompleteClick(String nickname, String passWord, String zone, String grade, WUserZoneInfo userZoneInfo, String phone);
}
