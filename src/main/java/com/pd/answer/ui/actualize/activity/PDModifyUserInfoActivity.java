/*
 * Edits the signed-in student's profile. Getters feed the base screen with current values from the
 * global student, the address and grade rows open picker screens, and the complete button checks
 * the input before sending a modify request. The checks run in a fixed order and stop at the first
 * failure with a dialog. Only when all pass is a new PDStudent built from the form and sent with
 * an optional head image. On success the server's answer is merged into the global student and the
 * stored phone and password are put back. runnableUi is then posted to mHandler to notify
 * listeners with MODIFY_INFO and close the screen.
 */
package com.pd.answer.ui.actualize.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDStudent;
import com.pd.answer.ui.display.activity.APDModifyUserInfoActivity;
import com.pd.answer.utils.PDChineseStringUtil;
import com.pd.answer.utils.PDShowDialogUtils;
import com.pd.answer.core.PDNotifyTag;

import java.io.File;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.utils.base.VStringUtil;

public class PDModifyUserInfoActivity extends APDModifyUserInfoActivity {
	
	/**
	 * Created in onLoadingView. It must exist before a modify request succeeds, because the
	 * success callback posts runnableUi to it.
	 */
	private Handler mHandler = null;
	private PDStudent mBackStudent;
	private int num = 0;
	/**
	 * Set by the success callback to the global student object and read by runnableUi when it
	 * notifies listeners.
	 */
	private PDStudent mStudentInfo;
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		
		mHandler = new Handler();
	}
	
	@Override
	protected boolean hasStudentHead() {
		return this.getSelfStudent()
				.hasHead();
	}
	
	@Override
	protected String getStudentHead() {
		return this.getSelfStudent()
				.getHead();
	}
	
	private PDStudent getSelfStudent() {
		return PDGlobal.getSelfStudent();
	}

	@Override
	protected String getStudentName() {
		// An unset name is returned as "" rather than whatever getName yields when absent; the
		// nickname getter below does the same.
		if (this.getSelfStudent().hasName()) {
			return this.getSelfStudent().getName();
		} else {
			return "";
		}
	}
	
	@Override
	protected String getStudentProvince() {
		return this.getSelfStudent().getProvince();
	}

	@Override
	protected String getStudentCity() {
		return this.getSelfStudent().getCity();
	}

	@Override
	protected int getStudentGrade() {
		return this.getSelfStudent().getGrade();
	}

	@Override
	protected String getStudentNickName() {
		if (this.getSelfStudent().hasNickname()) {
			return this.getSelfStudent().getNickname();
		} else {
			return "";
		}
	}
	
	@Override
	public void onLayAddressClick() {
		// Opens the province picker with 1 under KEY_TYPE; the grade picker below passes the same
		// value.
		this.startActivity(this.createIntent(PDProvinceActivity.class,
				this.createTransmitData(PDProvinceActivity.KEY_TYPE,
						Integer.valueOf(1))));
	}

	@Override
	public void onLayGradeClick() {
		this.startActivity(this.createIntent(PDGradeActivity.class,
				this.createTransmitData(PDGradeActivity.KEY_TYPE,
						Integer.valueOf(1))));
	}
	
	@Override
	protected String getCacheImagePath() {
		return PDGlobal.getSDCacheImagePath();
	}
	
	@Override
	protected String getDefHeadFile() {
		return PDGlobal.getDefHeadFile();
	}
	
	@Override
	public void onBtnCompleteClick(File file, String nickName,
			String trueName, String address, int grade) {
		PDGlobal.getSelfStudent().getNickname();
		
		String mNickName = nickName;// 昵称
		String mTName = trueName;// 名字
		final String mSplit = "/";// 地址拼接
		final int mGrade = grade;// 年级
		File selectFile = file;// 文件

		// 判断昵称和真实姓名
		if (VStringUtil.isNullOrEmpty(mNickName)) {
			PDShowDialogUtils.showDialog(this,
					new String[] { 
							this.getString(com.pd.answer.R.string.txt_dialog_default),
							this.getString(com.pd.answer.R.string.n_place_input_nick_name) });
		} else if (!PDChineseStringUtil.checkNameChinese(mNickName)) {
			PDShowDialogUtils.showDialog(this,
					new String[] { 
							this.getString(com.pd.answer.R.string.txt_dialog_default),
							this.getString(com.pd.answer.R.string.n_must_use_chinese) });
		} else if(mNickName.trim().length() > 6) {
			PDShowDialogUtils.showDialog(this,
					new String[] { 
							this.getString(com.pd.answer.R.string.txt_dialog_default),
							this.getString(com.pd.answer.R.string.n_nick_name_less_than_six) });
		} else if (VStringUtil.isNullOrEmpty(mTName)) {
			PDShowDialogUtils.showDialog(this,
					new String[] { 
							this.getString(com.pd.answer.R.string.txt_dialog_default),
							this.getString(com.pd.answer.R.string.n_place_input_true_name) });
		} else if (!PDChineseStringUtil.checkNameChinese(mTName)) {
			PDShowDialogUtils.showDialog(this,
					new String[] { 
							this.getString(com.pd.answer.R.string.txt_dialog_default),
							this.getString(com.pd.answer.R.string.n_must_use_chinese1) });
		} else if(mTName.trim().length() > 6) {
			PDShowDialogUtils.showDialog(this,
					new String[] { 
							this.getString(com.pd.answer.R.string.txt_dialog_default),
							this.getString(com.pd.answer.R.string.n_true_name_less_than_six) });
		} else {
			final String finalNickName, finalTrueName;
			final File finalFile;
			
			if ("".equals(mNickName)) {
				finalNickName = this.getStudentNickName();
			} else {
				finalNickName = mNickName;
			}
			
			if ("".equals(mTName)) {
				finalTrueName = this.getStudentName();
			} else {
				finalTrueName = mTName;
			}
			
			// A fresh student is sent, carrying only the id from the global student plus the form
			// values, the current head and the chosen grade.
			PDStudent student = new PDStudent();
			student.setId(PDGlobal.getSelfStudent().getId());
			student.setNickname(finalNickName);
			student.setName(finalTrueName);
			// The address must be of the form province/city. Splitting "A/B" on "/" gives province
			// "A" at index 0 and city "B" at index 1.
			String[] mAddress = address.split(mSplit);
			student.setProvince(mAddress[0]);
			student.setCity(mAddress[1]);
			// A grade of 0 keeps the current grade. For example, 0 sends the existing grade and 3
			// sends 3.
			student.setGrade(mGrade == 0 ? 
					PDGlobal.getSelfStudent().getGrade() : mGrade);
			
			if (this.getSelfStudent().hasHead()) {
				student.setHead(this.getSelfStudent().getHead());
			}
			
			// 默认头像不上传
			if (selectFile.getPath().contains("def_head")) {
				finalFile = null;
			} else {
				finalFile = selectFile;
			}
			
			motifyInfo(student, finalFile);
		}
	}
	
	/**
	 * 修改信息
	 */
	private void motifyInfo(PDStudent student, File finalFile) {
		
		PDGlobal.getStudentReqManager().modifyStudentInfo("h", student,
				finalFile, new AVReqTaskListener() {

					@Override
					public void taskStarted() {
						Log.d("AWModifyUserInfoActivity", "开始改头像");
					}
					
					@Override
					protected void taskSucceed(VReqResultContext context) {
						Log.d("AWModifyUserInfoActivity", "改头像成功");
						
						// Server values are copied field by field onto the existing global student
						// rather than replacing it. The head is copied only when the response has
						// one, so an answer without a head keeps the old one.
						mBackStudent = context.getModelArg(0, new PDStudent());
						mStudentInfo = PDGlobal.getSelfStudent();
						if (mBackStudent.hasHead()) {
							mStudentInfo.setHead(mBackStudent.getHead());
						}
						mStudentInfo.setName(mBackStudent.getName());
						mStudentInfo.setNickname(mBackStudent.getNickname());
						mStudentInfo.setProvince(mBackStudent.getProvince());
						mStudentInfo.setCity(mBackStudent.getCity());
						mStudentInfo.setGrade(mBackStudent.getGrade());
						
						// Phone and password are read from default preferences using keys held in
						// string resources, and are null when a key is absent.
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PDModifyUserInfoActivity.this);
						String phone = sharedPreferences.getString(PDModifyUserInfoActivity.this.getString(com.pd.answer.R.string.phone), null);
						String password = sharedPreferences.getString(PDModifyUserInfoActivity.this.getString(com.pd.answer.R.string.password), null);
						mStudentInfo.setPhone(phone);
						mStudentInfo.setPassword(password);
						PDGlobal.setSelfStudent(mStudentInfo);
						// The screen update is posted through mHandler instead of being run here,
						// so it runs on the thread whose looper created the handler.
						mHandler.post(runnableUi);
					}
					
					@Override
					protected void taskFailed(int code, String s,
							VReqResultContext context) {
						Log.d("AWModifyUserInfoActivity", "改头像失败 s = " + s);
					}
				});
	}
	
	/**
	 * Notifies listeners with the merged global student and then closes this screen.
	 */
	private Runnable runnableUi = new Runnable() {

        @Override
        public void run() {
            //更新界面
        	PDModifyUserInfoActivity.this.notifyListener(PDNotifyTag.MODIFY_INFO, mStudentInfo);
        	finish();
        }
        
    };
}
