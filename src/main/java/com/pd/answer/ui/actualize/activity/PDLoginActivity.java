/*
 * Runs the login screen: it checks the entered phone and password, then sends a login request with
 * the device model and OS release. On success it chains two more requests before opening the entry
 * screen. The steps run strictly in order through nested listener callbacks. Login stores the
 * returned student globally and saves the credentials to default preferences, then the classroom
 * list is fetched, sorted and stored, then the event image is fetched and stored. Only after that
 * does PDBaseEntryActivity start and this screen finish. A failure at any step reports the error
 * and stops the chain, leaving the user on this screen.
 */
package com.pd.answer.ui.actualize.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pd.answer.common.configs.PDNetworkConfigs;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDClassroomList;
import com.pd.answer.model.PDDevice;
import com.pd.answer.model.PDEvent;
import com.pd.answer.model.PDStudent;
import com.pd.answer.ui.display.activity.APDLoginActivity;
import com.pd.answer.utils.PDErrorMessageUtils;
import com.pd.answer.utils.PDShowDialogUtils;
import com.pd.answer.utils.PDSortUtil;
import com.pd.answer.utils.PDStringWhiteSpaceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VStringUtil;

public class PDLoginActivity extends APDLoginActivity {
	
	private boolean IsSONG = true;
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		
		// Tells the push library the app has started each time this view loads.
		PushAgent.getInstance(getContext()).onAppStart();
	}
	
	@Override
	protected void onBtnLoginClick(String phone, String password) {
		if (VStringUtil.isNullOrEmpty(phone)) {
			showToast(getString(com.pd.answer.R.string.txt_phone_number));
		} else if (VStringUtil.isNullOrEmpty(password)) {
			showToast(getString(com.pd.answer.R.string.txt_login_password));
		} else {
			// The empty check above guarantees at least one character, so reading the last element
			// is in range. Only the final character is tested: "abc " is rejected with a toast,
			// while " abc" is sent.
			char[] cTemp = password.toCharArray();
    		char endChar = cTemp[cTemp.length - 1];
    		if (PDStringWhiteSpaceUtil.checkIsWhiteSpace(endChar)) {
    			showToast(getString(com.pd.answer.R.string.n_password_have_space_input_again));
    		} else {
    			login(phone, password);
    		}
		}
	}

	@Override
	protected void onBtnForgetClick() {
		this.startActivity(PDForgetPasswordActivity.class);
	}

	@Override
	protected void onBtnRegisterClick() {
		this.startActivity(PDRegisterFirstActivity.class);
	}
	
	private void login(final String phone, final String password) {

		PDStudent student = new PDStudent();
		student.setPhone(phone);
		student.setPassword(password);
		
		PDDevice device = new PDDevice();
		device.setModel(Build.MODEL);
		device.setRelease(Build.VERSION.RELEASE);
		PDGlobal.getStudentReqManager().logIn(PDNetworkConfigs.HTTP_PROTOCOL, student, device,
				new AVMobileTaskListener(this) {
					
					@Override
					public void taskStarted() {

					}
					
					@Override
					protected void taskSucceed(VReqResultContext context) {
						
						// The response student replaces the global one. Phone and password are set
						// back onto it so the stored student carries the credentials the user
						// entered.
						final PDStudent backStudent = context.getModelArg(0, new PDStudent());
						backStudent.setPhone(phone);
						backStudent.setPassword(password);
						PDGlobal.setSelfStudent(backStudent);
						Log.d("AWLoginActivity", "student = " + PDGlobal.getSelfStudent());
						
						// The credentials are saved before the classroom request starts, so they
						// stay in preferences even if a later step of the chain fails.
						rememberPassWord(phone, password);
						
						getClassRoomList();
					}

					@Override
					protected void taskFailed(int code, String s,
							VReqResultContext context) {
						// The server message is compared with a string resource. On an exact match
						// it is shown in a dialog under the default title; any other message, with
						// its code, goes to the network error helper.
						if (getString(com.pd.answer.R.string.txt_login_account).equals(s)) {
							PDShowDialogUtils.showDialog(PDLoginActivity.this,
									new String[] { getString(com.pd.answer.R.string.txt_dialog_default),
											s });
						} else {
							PDErrorMessageUtils.errorToCheckedNetwork(code, s, PDLoginActivity.this);
						}
						Log.d("AWLoginActivity", "s = " + s + "i = " + code);
					}
				});
	}
	
	/**
	 * 记住密码
	 */
	private void rememberPassWord(String phone, String password) {
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isLogin", true);
		editor.putString("phone", phone);
		editor.putString("password", password);
		editor.commit();
	}
	
	/**
	 * 重写回退事件，实现直接关闭整个程序
	 */
	@Override
	protected boolean onBackKeyClick() {
		// The back key reports the process kill to analytics, closes every activity, then ends the
		// VM. Returning true marks the key as handled.
		MobclickAgent.onKillProcess(getContext());
		finishAll();
		System.exit(0);	
		return true;
	}
	
	/**
	 * 保存所有开通直播间列表从服务器
	 */
	private void getClassRoomList() {
		PDGlobal.getStudentReqManager().getClassroomList(PDNetworkConfigs.HTTP_PROTOCOL, 
				0, 20, new AVMobileTaskListener(this) {
			
			@Override
			public void taskStarted() {

			}
			
			@Override
			protected void taskSucceed(VReqResultContext context) {
				final PDClassroomList classroomList = context.getModelArg(0, new PDClassroomList());
				// The sorted copy, not the raw response, is what gets stored globally and read by
				// later screens.
				PDClassroomList laterRoomList = PDSortUtil.sortList(classroomList);
				PDGlobal.setClassRoomList(laterRoomList);
				Log.d("AWLoginActivity", "ClassRoomList = " + PDGlobal.getClassRoomList().toString());
				
				// The event image is requested only after the classroom list is stored, so the
				// entry screen finds both in PDGlobal.
				getEventImage();
			}
			
			@Override
			protected void taskFailed(int code, String s, VReqResultContext context) {
				PDErrorMessageUtils.errorToCheckedNetwork(code, s, PDLoginActivity.this);
			}
		});
	}
	
	private void getEventImage() {
		PDGlobal.getStudentReqManager().getEventImage(PDNetworkConfigs.HTTP_PROTOCOL, 
				new AVMobileTaskListener(this) {
					
					@Override
					public void taskStarted() {
					}
					
					@Override
					protected void taskSucceed(VReqResultContext context) {
						PDEvent eventImg = context.getModelArg(0, new PDEvent());
						PDGlobal.setEventImage(eventImg);
						
						Log.d("AWLoginActivity", "eventImg        :  " + PDGlobal.getEventImage());
						
						// This is the last link of the login chain; finishing removes the login
						// screen from the back stack.
						startActivity(PDBaseEntryActivity.class);
						finish();
					}
					
					@Override
					protected void taskFailed(int code, String message,
							VReqResultContext context) {
						PDErrorMessageUtils.errorToCheckedNetwork(code, message, PDLoginActivity.this);
					}
				});
	}
}
