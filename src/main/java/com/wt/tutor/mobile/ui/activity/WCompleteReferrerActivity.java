/*
 * Handles the last step of sign-up: the phone number and verification code arrive as transmitted
 * data, and the user fills in nickname, password, grade, zone and an optional referrer. Zone and
 * grade are not read from activity results; they change only through the "zone_done" and
 * "zone_canceled" notifications, which update mUserZoneInfo and the on-screen text. The register
 * button checks the fields in a fixed order, builds a WStudent and sends a registration request.
 * On success it logs in with the same phone and password.
 */
package com.wt.tutor.mobile.ui.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.UMengActivity;
import com.wt.tutor.mobile.core.VChineseStringUtil;
import com.wt.tutor.mobile.core.WDeviceUtil;
import com.wt.tutor.mobile.core.WDialogListener;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WLogin2Util;
import com.wt.tutor.mobile.core.WStringWhiteSpaceUtil;
import com.wt.tutor.mobile.core.WTitleLayoutController;
import com.wt.tutor.mobile.core.WUserZoneInfo;
import com.wt.tutor.mobile.utillites.WErrorMessageUtils;
import com.wt.tutor.mobile.utillites.WVDialogUtils;
import com.wt.tutor.model.WDevice;
import com.wt.tutor.model.WSecurityCode;
import com.wt.tutor.model.WStudent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.base.VStringUtil;

/**
 * <p>
 * 完成邀请码
 * </p>
 */
@VLayoutTag(R.layout.complete)
@VNotificationTag({ "zone_done", "zone_canceled" })
public class WCompleteReferrerActivity extends UMengActivity implements
        IVClickDelegate, IVNotificationDelegate {

    // The referrer divider and row are both made visible in onLoadedView, so the referrer input
    // always shows on this screen.
    @VViewTag(value = R.id.view_referrer)
    private View         mViewReferrer;
    @VViewTag(value = R.id.layout_referrer)
    private RelativeLayout mLayoutReferrer;
    @VViewTag(R.id.edit_nickname)
    private EditText   mEditNickname;
    @VViewTag(R.id.edit_password)
    private EditText   mEditPassword;
    @VViewTag(value = R.id.layout_zone, clickable = true)
    private RelativeLayout mLayoutZone; // 地区

    @VViewTag(value = R.id.txt_zone)
    private TextView mTextZone;
    @VViewTag(R.id.edit_referrer)
    private EditText   mEditTextReferrer; // 邀请码
    @VViewTag(value = R.id.layout_grade, clickable = true)
    private RelativeLayout mLayoutGrade; // 年级

    @VViewTag(value = R.id.txt_grade)
    private TextView      mTextGrade;
    @VViewTag(R.id.btn_register)
    private Button mBtnRegister; // 完成
    // Comes from element 0 of the VERIFICATION array, and is used both as the student's phone and
    // as the login name after registration.
    private String        mStrPhone; // 手机号
    private String        mStrCode; // 验证码
    // Fallback province and city, set to fixed values in onLoadedView. They change only when a
    // zone_done payload also carries a grade, and they are what the zone text shows after
    // zone_canceled.
    private String        mProvinceStr;
    private String        mCityStr;
    // Latest zone_done payload; null until one arrives, which makes the submitted grade default to
    // 1.
    private WUserZoneInfo mUserZoneInfo;

    // Expects a String array with the phone at index 0 and the verification code at index 1.
    public static final VParamKey<String[]> VERIFICATION = new VParamKey<String[]>(
            null); // 验证码

    @Override
    protected void onLoadedView() {
        WTitleLayoutController.initTitle(this, "我要注册", true);
        // The array must hold at least two elements, or the reads below fail.
        String[] verificationArray = getTransmitData(VERIFICATION);
        mStrPhone = verificationArray[0];
        mStrCode = verificationArray[1];

        mProvinceStr = "北京";
        mCityStr = "西城";
        mViewReferrer.setVisibility(View.VISIBLE);
        mLayoutReferrer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNotifyListener(String key, Object obj) {
        // Province alone shows just the province; when a city is present the text is overwritten
        // with "province/city", e.g. 北京 and 西城 give "北京/西城". That slash format is what onClick
        // later splits.
        if (key.equals("zone_done")) {
            mUserZoneInfo = (WUserZoneInfo) obj;
            if (mUserZoneInfo.hasProvince()) {
                mTextZone.setText(mUserZoneInfo.getProvince());
            }

            if (mUserZoneInfo.hasCity()) {
                mTextZone.setText(mUserZoneInfo.getProvince() + "/"
                        + mUserZoneInfo.getCity());
            }

            // getGrade() is used as a zero-based index into R.array.grade_item. The fallbacks
            // below are updated only inside this branch, so a payload without a grade leaves
            // mProvinceStr and mCityStr unchanged.
            if (mUserZoneInfo.hasGrade()) {
                String[] gradeArray = getResources().getStringArray(
                        R.array.grade_item);
                mTextGrade.setText(gradeArray[mUserZoneInfo.getGrade()]);
                if (mUserZoneInfo.hasProvince()) {
                    mProvinceStr = mUserZoneInfo.getProvince();
                }
                if (mUserZoneInfo.hasCity()) {
                    mCityStr = mUserZoneInfo.getCity();
                }
            }
        } else if (key.equals("zone_canceled")) {
            // Cancelling restores the zone text from the fallback strings, again in
            // "province/city" form.
            mTextZone.setText(mProvinceStr + "/" + mCityStr);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnRegister) { // 完成
            // Nickname checks run in order: empty, then the Chinese-name check, then length over
            // 5. Each failure shows a dialog and returns before any request is sent.
            String strNickname = mEditNickname.getText().toString().trim();
            if (VStringUtil.isNullOrEmpty(strNickname)) {
                WVDialogUtils.showNotifyDialog(this,
                        getString(R.string.n_place_input_nick_name));
                return;
            } else if (!VChineseStringUtil.checkNameChinese(strNickname)) {
                WVDialogUtils.showNotifyDialog(this,
                        getString(R.string.n_must_use_chinese));
                return;
            } else if (strNickname.trim().length() > 5) {
                WVDialogUtils.showNotifyDialog(this,
                        getString(R.string.n_nick_name_less_than_five));
                return;
            }
            // The password is not trimmed. It must be non-empty and at least 6 chars, and its last
            // char must not be whitespace; only the last char is checked, so "ab cdef" passes
            // while "abcdef " is rejected.
            final String strPassword = mEditPassword.getText().toString();
            if (VStringUtil.isNullOrEmpty(strPassword)) {
                WVDialogUtils.showNotifyDialog(this,
                        getString(R.string.n_place_input_password));
                return;
            } else if (strPassword.length() < 6) {
                WVDialogUtils.showNotifyDialog(this,
                        getString(R.string.n_password_greater_than_six));
                return;
            } else {
                char[] cTemp = strPassword.toCharArray();
                char endChar = cTemp[cTemp.length - 1];
                if (WStringWhiteSpaceUtil.checkIsWhiteSpace(endChar)) {
                    WVDialogUtils
                            .showNotifyDialog(
                                    this,
                                    getString(R.string.n_password_have_space_input_again));
                    return;
                }
            }
            // Within this class the grade text is only filled by a zone_done payload that carries
            // a grade.
            String strGrade = mTextGrade.getText().toString().trim();
            if (VStringUtil.isNullOrEmpty(strGrade)) {
                WVDialogUtils.showNotifyDialog(this,
                        getString(R.string.n_place_input_class));
                return;
            }
            String strZone = mTextZone.getText().toString().trim();
            if (VStringUtil.isNullOrEmpty(strZone)) {
                WVDialogUtils.showNotifyDialog(this,
                        getString(R.string.n_place_input_area));
                return;
            } else {
                // Splits the "province/city" text built by onNotifyListener: "北京/西城" gives
                // province 北京 and city 西城.
                String[] zoneArray = strZone.split("/");
                final String strProvince = zoneArray[0];
                final String strCity = zoneArray[1];

                final WStudent student = new WStudent();
                student.setPhone(mStrPhone);
                student.setNickname(strNickname);
                student.setPassword(strPassword);
                student.setProvince(strProvince);
                student.setCity(strCity);
				String referrerStr = mEditTextReferrer.getText().toString()
                            .trim();
                // An empty referrer field is replaced by a fixed default code rather than being
                // left unset.
                if (!VStringUtil.isNullOrEmpty(referrerStr)) {
                    student.setReferrer(referrerStr);
                }else{
					student.setReferrer("ed09");
				}

                // The sent grade is the zero-based index plus one, e.g. index 2 is sent as 3. A -1
                // index, or no zone info at all, sends 1.
                if (mUserZoneInfo != null) {
                    if (mUserZoneInfo.getGrade() == -1) {
                        student.setGrade(1);
                    } else {
                        student.setGrade(mUserZoneInfo.getGrade() + 1);
                    }
                } else {
                    student.setGrade(1);
                }

                // The security value is read from the default shared preferences under the key
                // named by R.string.security; a fixed default is used when nothing is stored.
                SharedPreferences SP = PreferenceManager
                        .getDefaultSharedPreferences(this);
                String securityStr = SP.getString(
                        getString(R.string.security), "0000");
                WSecurityCode securityCode = new WSecurityCode();
                securityCode.setSecurity(securityStr);
                WGlobal.getReqManager().register("h", student, securityCode,
                        WGlobal.getAppType(this), new WDialogListener(this) {

                            @Override
                            protected void taskSucceed(
                                    VReqResultContext context) {
                                // On success it shows a toast, describes the device and logs in
                                // with the phone and the exact password string that passed
                                // validation.
                                WCompleteReferrerActivity.this.showToast("恭喜您，注册成功");
                                WDevice device = new WDevice();
                                device.setModel(WDeviceUtil.DEVICE_MODEL);
                                device.setRelease(WDeviceUtil.DEVICE_RELEASE);
                                WLogin2Util.login(
                                        WCompleteReferrerActivity.this,
                                        student, device, true, mStrPhone,
                                        strPassword);
                            }

                            @Override
                            protected void taskFailed(int errorCode, String message,
                                    VReqResultContext context) {
                                // Failures are handed to WErrorMessageUtils with the server's code
                                // and message.
                                WErrorMessageUtils.errorToCheckedNetwork(errorCode,
                                        message,
                                        WCompleteReferrerActivity.this);
                            }
                        });
            }
        } else if (view == mLayoutZone) { // 区域
            // Opens the province picker with type 0. Any selection reaches this screen only as a
            // zone_done or zone_canceled notification.
            Class<WProvinceActivity> c = WProvinceActivity.class;
            VParams data = createTransmitData(
                    WProvinceActivity.KEY_TYPE, 0);
            startActivity(createIntent(c, data));
        } else if (view == mLayoutGrade) { // 年级
            // Opens the grade picker with type 0; the grade also comes back through zone_done.
            Class<WGradeActivity> c = WGradeActivity.class;
            VParams data = createTransmitData(
                    WGradeActivity.KEY_TYPE, 0);
            startActivity(createIntent(c, data));
        }
    }
}
