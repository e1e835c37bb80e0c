/*
 * Backs the edit-profile screen with the student held in WGlobal: the getters read that student,
 * the address and grade rows open picker screens, and the complete button checks the input and
 * uploads the changes. On submit it builds a new WStudent carrying the current id and sends it,
 * with a head image file when one was chosen. On success it copies the returned fields into the
 * global student, restores the phone and password from shared preferences, and stores the student
 * back. It then posts runnableUi through mHandler, which onLoadingView created, to notify
 * MODIFY_INFO listeners and close the screen.
 */
package com.wt.tutor.ui.actualize.activities;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.wt.tutor.R;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.ui.display.activities.AWModifyUserInfoActivity;
import com.wt.tutor.utillites.VChineseStringUtil;
import com.wt.tutor.utillites.WShowDialogUtils;
import com.wt.tutor.core.WNotifyTag;
import com.wt.tutor.core.WEnterProvinceType;

import java.io.File;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.base.VStringUtil;

/**
 * 编辑个人资料
 */
public class WModifyUserInfoActivity extends AWModifyUserInfoActivity {

	/**
	 * Created in onLoadingView on the thread that loads the view, and later used to run runnableUi
	 * on that thread after the request succeeds.
	 */
	private Handler mHandler = null;
	/**
	 * Holds the student returned by the server, while mStudentInfo holds the updated global
	 * student that runnableUi passes to listeners.
	 */
	private WStudent mBackStudent;
	private WStudent mStudentInfo;
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		Log.d("AWModifyUserInfoActivity","WGlobal.getStudent() = "+WGlobal.getStudent());
		mHandler = new Handler();
		/***友盟推送统计开启使用的代码***/
		PushAgent mPushAgent = PushAgent.getInstance(getContext());
		mPushAgent.onAppStart();
	}

	@Override
	protected boolean hasStudentHead() {
		return getStudent().hasHead();
	}

	@Override
	protected String getStudentHead() {
		return getStudent().getHead();
	}

	/**
	 * Every getter reads the global student, so one must already be set (for example by login)
	 * before this screen loads.
	 */
	private WStudent getStudent() {
		return WGlobal.getStudent();
	}

	@Override
	protected String getStudentName() {
		// A missing name or nickname becomes "", so the view never receives null text.
		return getStudent().hasName() ? getStudent().getName() : "";
	}

	@Override
	protected String getStudentProvince() {
		return getStudent().getProvince();
	}

	@Override
	protected String getStudentCity() {
		return getStudent().getCity();
	}

	@Override
	protected int getStudentGrade() {
		return getStudent().getGrade();
	}

	@Override
	protected String getStudentNickName() {
		Log.d("AWModifyUserInfoActivity","getStudent() = "+WGlobal.getStudent());
		return getStudent().hasNickname() ? getStudent().getNickname() : "";
	}

	@Override
	public void onLayAddressClick() {
		Class<WProvinceActivity> c = WProvinceActivity.class;
		// Tells the province screen that it was opened for editing by passing
		// WEnterProvinceType.MODIFY under KEY_TYPE.
		VParams data = createTransmitData(WProvinceActivity.KEY_TYPE, Integer.valueOf(WEnterProvinceType.MODIFY));
		startActivity(createIntent(c, data));
	}

	@Override
	public void onLayGradeClick() {
		Class<WGradeActivity> c = WGradeActivity.class;
		// Passes type 1 to the grade screen under KEY_TYPE.
		VParams data = createTransmitData(WGradeActivity.KEY_TYPE, Integer.valueOf(1));
		startActivity(createIntent(c, data));
	}

	@Override
	protected String getCacheImagePath() {
		return WGlobal.getSDCacheImagePath();
	}

	@Override
	protected String getDefHeadFile() {
		return WGlobal.getDefHeadFile();
	}

	@Override
	public void onBtnCompleteClick(File file, String nickName, String trueName,
			String address, int grade) {
		// The checks run in order: the nickname must be non-empty, must pass checkNameChinese, and
		// must be at most 6 characters after trimming, and then the true name must meet the same
		// three rules. The first failure shows a dialog and stops, so a seven-character nickname
		// is refused before the true name is checked.
		if (VStringUtil.isNullOrEmpty(nickName)) {
			WShowDialogUtils.showDialog(this, new String[] { getString(R.string.txt_dialog_default),
					getString(R.string.n_place_input_nick_name) });
		} else if(!VChineseStringUtil.checkNameChinese(nickName)){
			WShowDialogUtils.showDialog(this, new String[] { getString(R.string.txt_dialog_default),
					getString(R.string.n_must_use_chinese) });
		} else if(nickName.trim().length() > 6){
			WShowDialogUtils.showDialog(this, new String[] { getString(R.string.txt_dialog_default),
					getString(R.string.n_nick_name_less_than_six) });
		}else if (VStringUtil.isNullOrEmpty(trueName)) {
			WShowDialogUtils.showDialog(this, new String[] { getString(R.string.txt_dialog_default),
					getString(R.string.n_place_input_true_name) });
		}else if(!VChineseStringUtil.checkNameChinese(trueName)){
			WShowDialogUtils.showDialog(this, new String[] { getString(R.string.txt_dialog_default),
					getString(R.string.n_must_use_chinese1) });
		} else if(trueName.trim().length() > 6){
			WShowDialogUtils.showDialog(this, new String[] { getString(R.string.txt_dialog_default),
					getString(R.string.n_true_name_less_than_six) });
		} else {
			// 判断下获取的相关信息是否填写 如果未填写就取之前的默认值
			String finalNickName = "".equals(nickName) ? getStudentNickName() : nickName;
			String finalTrueName = "".equals(trueName) ? getStudentName() : trueName;
			
			WStudent student = new WStudent();
			student.setId(WGlobal.getStudent().getId());
			student.setNickname(finalNickName);// 昵称
			student.setName(finalTrueName); // 名字
			// The address is expected in the form "province/city": "A/B" gives province A and city
			// B. An address with no "/" has no index 1 to read.
			String[] mAddress = address.split("/");
			student.setProvince(mAddress[0]); // 地址
			student.setCity(mAddress[1]);
			// A grade of 0 means no change, so the current global grade is kept.
			student.setGrade(grade == 0 ? WGlobal.getStudent().getGrade() : grade);// 年级
			// The current head value is carried into the request student.
			if (getStudent().hasHead()) {
				student.setHead(getStudent().getHead());
			}
			Log.d("AWModifyUserInfoActivity","file = "+file);
			File file1 = null;
			// A file whose path contains "def_head" counts as the default head and is not sent,
			// leaving file1 null. The file must not be null, because getPath is called on it.
			if(!file.getPath().contains("def_head")){
				file1 = file;
			}
			Log.d("AWModifyUserInfoActivity","student = "+student);
			WGlobal.getStudentReqManager().modifyStudentInfo(
					"h", student, file1,
					new AVReqTaskListener() {

						// A failure is only logged, and the screen stays open with its input.
						@Override
						protected void taskFailed(int errorCode, String message, VReqResultContext context) {
							Log.d("AWModifyUserInfoActivity","改头像失败 s = "+message);
						}

						@Override
						public void taskStarted() {
							Log.d("AWModifyUserInfoActivity","开始改头像");
						}

						@Override
						protected void taskSucceed(VReqResultContext context) {
							Log.d("AWModifyUserInfoActivity","改头像成功");
							mBackStudent = context.getModelArg(0,new WStudent());
							mStudentInfo = WGlobal.getStudent();
							// The head is replaced only when the reply contains one, while the
							// other fields are always overwritten from the reply.
							if(mBackStudent.hasHead()){
								mStudentInfo.setHead(mBackStudent.getHead());
							}
							mStudentInfo.setName(mBackStudent.getName());
							mStudentInfo.setNickname(mBackStudent.getNickname());
							mStudentInfo.setProvince(mBackStudent.getProvince());
							mStudentInfo.setCity(mBackStudent.getCity());
							mStudentInfo.setGrade(mBackStudent.getGrade());
							//手机号和密码从缓存中取
							final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(WModifyUserInfoActivity.this);
							String phone = sp.getString(getString(R.string.phone), null);
					 		String password = sp.getString(getString(R.string.password), null);
					 		mStudentInfo.setPhone(phone);
					 		mStudentInfo.setPassword(password);
							WGlobal.setStudent(mStudentInfo);
							
							Log.d("AWModifyUserInfoActivity","m11111111BackStudent = "+mStudentInfo);
							// The notification and finish are run through mHandler rather than
							// directly inside this callback.
							mHandler.post(runnableUi);
						}
			});
		}
	}
	
	/**
	 * Runs only after a successful update: it notifies listeners with the updated student, then
	 * closes the screen.
	 */
	private Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			notifyListener(WNotifyTag.MODIFY_INFO, mStudentInfo);
			finish();
		}
	};
}
