/*
 * Collects registration details for the phone number and verification code passed in through
 * VERIFICATION, checks them in a fixed order and sends a register request. On success it logs in
 * automatically with the same phone and password. The zone and grade rows open the province and
 * grade pickers in mode 0. Their results come back as "zone_done" or "zone_canceled"
 * notifications, which onNotifyListener turns into the zone and grade labels and the remembered
 * province and city. The register handler parses province and city back out of the zone label, so
 * that label's "province/city" text is what carries the zone into the request.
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

// 完善资料
@VLayoutTag(value = R.layout.complete)
@VNotificationTag({ "zone_done", "zone_canceled" })
public class WCompleteActivity extends UMengActivity implements
		IVClickDelegate, IVNotificationDelegate {
	@VViewTag(R.id.btn_register)
	private Button mBtnRegister;
	// 昵称
	@VViewTag(R.id.edit_nickname)
	private EditText mEditNickname;
	// 密码
	@VViewTag(R.id.edit_password)
	private EditText mEditPassword;
	// 班级
	@VViewTag(R.id.txt_grade)
	private TextView mTextGrade;
	@VViewTag(value = R.id.layout_grade, clickable = true)
	private RelativeLayout mLayoutGrade;
	// 地区
	@VViewTag(R.id.txt_zone)
	private TextView mTextZone;
	@VViewTag(value = R.id.layout_zone, clickable = true)
	private RelativeLayout mLayoutZone;
	// 推荐人
	@VViewTag(R.id.edit_referrer)
	private EditText mEditTextReferrer;
	@VViewTag(R.id.layout_referrer)
	private RelativeLayout mLayoutReferrer;
	@VViewTag(R.id.view_referrer)
	private View mViewReferrer;
	// 数据传递
	public final static VParamKey<String[]> VERIFICATION = new VParamKey<String[]>(
			null);
	// 地区对象
	private WUserZoneInfo mUserZoneInfo;
	// 验证码
	private String mStrCode;
	// 手机号
	private String mStrPhone;
	// 省
	private String mProvinceStr;
	// 市
	private String mCityStr;

	@Override
	protected void onLoadedView() {
		// 标题栏
		WTitleLayoutController.initTitle(this, "我要注册", true);
		// 接收传递过来的手机和验证码
		String[] verification = getTransmitData(VERIFICATION);
		// VERIFICATION must hold at least two elements: index 0 is the phone and index 1 is the
		// code.
		mStrPhone = verification[0];
		mStrCode = verification[1];
		// 省和市的默认值
		mProvinceStr = "北京";
		mCityStr = "西城";
	}

	@Override
	public void onNotifyListener(String msgType, Object data) {
		if (msgType.equals("zone_done")) {
			// 标题：珠海/斗门
			mUserZoneInfo = (WUserZoneInfo) data;
			// The province-only text is overwritten at once when a city is present, so the label
			// reads "province" alone only when no city was chosen.
			if (mUserZoneInfo.hasProvince())
				mTextZone.setText(mUserZoneInfo.getProvince());// 接收省的传参
			if (mUserZoneInfo.hasCity())
				mTextZone.setText(mUserZoneInfo.getProvince() + "/"
						+ mUserZoneInfo.getCity());// 接收市的传参
			// 显示：珠海/斗门 六年级（幼升小）

			if (mUserZoneInfo.hasGrade()) {
				String[] Grade = getResources().getStringArray(R.array.grade_item);
				// The grade value is a zero-based index into grade_item and must lie inside that
				// array.
				mTextGrade.setText(Grade[mUserZoneInfo.getGrade()]);// 显示选中的年级
				// The remembered province and city change only when the info also has a grade, so
				// a zone result without a grade updates the label but not the cancel fallback.
				if (mUserZoneInfo.hasProvince())
					mProvinceStr = mUserZoneInfo.getProvince();
				if (mUserZoneInfo.hasCity())
					mCityStr = mUserZoneInfo.getCity();
			}

		} else if (msgType.equals("zone_canceled")) {
			// For example, a cancel before any grade-bearing result shows "北京/西城".
			mTextZone.setText(mProvinceStr + "/" + mCityStr);
		}

	}

	@Override
	public void onClick(View view) {
		if (view == mBtnRegister) {
			// 昵称
			String strNickname = mEditNickname.getText().toString().trim();
			// 判空
			if (VStringUtil.isNullOrEmpty(strNickname)) {
				WVDialogUtils.showNotifyDialog(this,
						this.getString(R.string.n_place_input_nick_name));
				return;
			}
			// 判断昵称只能是中文
			if (!VChineseStringUtil.checkNameChinese(strNickname)) {
				WVDialogUtils.showNotifyDialog(this,
						this.getString(R.string.n_must_use_chinese));
				return;
			}
			// The limit counts chars: a 5-character nickname passes and a 6-character one is
			// rejected.
			if (strNickname.trim().length() > 5) {
				WVDialogUtils
						.showNotifyDialog(this,
								this.getString(R.string.n_nick_name_less_than_five));
				return;
			}
			// 密码
			String strPassword = mEditPassword.getText().toString();
			// 判断空
			if (VStringUtil.isNullOrEmpty(strPassword)) {
				WVDialogUtils
						.showNotifyDialog(this,
								this.getString(R.string.n_place_input_password));
				return;
			}
			// 判断密码的长度不能小于6位
			if (strPassword.length() < 6) {
				WVDialogUtils
						.showNotifyDialog(this,
								this.getString(R.string.n_password_greater_than_six));
				return;
			}
			// 判断最后一个字符密码不能有空格
			char[] cTemp = strPassword.toCharArray();
			// Reading the last char is safe here, because the empty and short checks above
			// guarantee at least 6 chars; only this final char is tested for whitespace.
			char tChar = cTemp[cTemp.length - 1];
			boolean judgeWhiteSpace = WStringWhiteSpaceUtil
					.checkIsWhiteSpace(tChar);
			if (judgeWhiteSpace) {
				WVDialogUtils
						.showNotifyDialog(this,
								getString(R.string.n_password_have_space_input_again));
				return;
			}
			// 获取班级
			String strGrade = mTextGrade.getText().toString().trim();
			if (VStringUtil.isNullOrEmpty(strGrade)) {
				WVDialogUtils.showNotifyDialog(this,
						this.getString(R.string.n_place_input_class));
				return;
			}
			// 获取地区
			String strZone = mTextZone.getText().toString().trim();
			if (VStringUtil.isNullOrEmpty(strZone)) {
				WVDialogUtils.showNotifyDialog(this,
						this.getString(R.string.n_place_input_area));
				return;
			}
			// 获取到省和市
			String[] zoneArray = strZone.split("/");
			String strProvince = zoneArray[0];
			String strCity = zoneArray[1];
			// 教辅学生数据处理
			final WStudent student = new WStudent();
			student.setPhone(mStrPhone);
			student.setNickname(strNickname);
			student.setPassword(strPassword);
			student.setProvince(strProvince);
			student.setCity(strCity);
			if (null != mUserZoneInfo) {
				// The picker's zero-based grade index is sent one-based, so index 5 becomes grade
				// 6; -1 or no zone info at all sends grade 1.
				if (mUserZoneInfo.getGrade() == -1) {
					student.setGrade(1);
				} else {
					student.setGrade(mUserZoneInfo.getGrade() + 1);
				}
			} else {
				student.setGrade(1);// 当没有选择年级传默认的年级为1
			}
			// 默认为0000
			SharedPreferences pre = PreferenceManager
					.getDefaultSharedPreferences(this);
			// The security code comes from default shared preferences under the key named by
			// R.string.security, with the literal default used when nothing is stored.
			String securityStr = pre.getString(
					this.getString(R.string.security), "0000");
			WSecurityCode securityCode = new WSecurityCode();
			securityCode.setSecurity(securityStr);
			// The request reports back through the listener below, with one callback for success
			// and one for failure.
			WGlobal.getReqManager().register("h", student, securityCode,
					WGlobal.getAppType(this),
					new WDialogListener(this) {

						@Override
						protected void taskSucceed(VReqResultContext context) {
							WCompleteActivity.this.showToast("恭喜您，注册成功");
							// 自动登录
							WDevice device = new WDevice();
							// 设置设备的型号
							device.setModel(WDeviceUtil.DEVICE_MODEL);
							// 设置设备的版本号
							device.setRelease(WDeviceUtil.DEVICE_RELEASE);
							// Logs in with the student object and the password entered above, so
							// the account just created is used without asking again.
							WLogin2Util.login(WCompleteActivity.this, student,
									device, true, mStrPhone, strPassword);
						}

						@Override
						protected void taskFailed(int error, String msg,
								VReqResultContext context) {
							// Failures are passed to the shared error helper together with this
							// activity.
							WErrorMessageUtils.errorToCheckedNetwork(
									error, msg, WCompleteActivity.this);
						}
					});

		} else if (view == mLayoutZone) {
				Class<WProvinceActivity> vClass = WProvinceActivity.class;
				// Mode 0 is passed to the province picker; WCityActivity forwards that mode to the
				// grade picker at the end of the chain.
				VParams vParam = createTransmitData(WProvinceActivity.KEY_TYPE, 0);
				startActivity(createIntent(vClass, vParam));
		} else if (view == mLayoutGrade) {
				Class<WGradeActivity> vClass = WGradeActivity.class;
				// The grade row opens the grade picker directly, also in mode 0.
				VParams vParam = createTransmitData(WGradeActivity.KEY_TYPE, 0);
				startActivity(createIntent(vClass, vParam));

		}
	}
}
