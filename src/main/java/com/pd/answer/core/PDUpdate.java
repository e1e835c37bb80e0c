/*
 * Checks the server for a newer app version and then either prompts an update, downloads and
 * installs the new package, or moves on to automatic login. UpdateApp sends the current version
 * code and app type. The reply's status decides whether an update dialog is shown or login starts.
 * Confirming the dialog calls doNewVersionUpdate, which shows a progress dialog and streams the
 * file on a worker thread; that thread shares progress and interceptFlag with the main thread, and
 * mHandler turns its messages into progress updates and finally the install intent. beginLogin
 * either logs in with saved credentials and then loads classrooms and the event image before
 * opening the entry screen, or waits out the splash delay and opens the guide or login screen.
 */
package com.pd.answer.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pd.answer.R;
import com.pd.answer.common.configs.PDNetworkConfigs;
import com.pd.answer.model.PDAppInfo;
import com.pd.answer.model.PDClassroomList;
import com.pd.answer.model.PDDevice;
import com.pd.answer.model.PDEvent;
import com.pd.answer.model.PDStudent;
import com.pd.answer.ui.actualize.activity.PDBaseEntryActivity;
import com.pd.answer.ui.actualize.activity.PDGuideActivity;
import com.pd.answer.ui.actualize.activity.PDLoginActivity;
import com.pd.answer.ui.actualize.dialogs.PDUpdateDialog;
import com.pd.answer.ui.actualize.dialogs.PDUpdateTipDialog;
import com.pd.answer.utils.PDDeviceUtil;
import com.pd.answer.utils.PDErrorMessageUtils;
import com.pd.answer.utils.PDShowDialogUtils;
import com.pd.answer.utils.PDSortUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.IVActivity;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.VTimeUtil;
import org.prilarex.utils.base.VParams;

public class PDUpdate {

    private int mAppType;
    private boolean mIsAutoLogin;
    /**
     * Percentage written by the download thread and read by mHandler on SHOW_PROGRESS; the message
     * carries only the dialog, so the value shown is whatever this field holds when the message is
     * handled.
     */
    private int progress;
	private boolean mShowToast;
	private IVActivity mIVActivity;
	private PDAppInfo mBackInfo;
	private String updateInfo;
	/**
	 * Set true just before a download starts; the cancel listener clears it, and the loop in
	 * downFile stops at its next chunk.
	 */
	private boolean interceptFlag;
	private boolean mIsLogin;
	private boolean mIsFirst;
	/**
	 * Update status from the server reply; UpdateApp handles 1, 2 and 3, and any other value shows
	 * nothing and starts nothing.
	 */
	private int status;
	private static final int SHOW_PROGRESS = 0;
	private static final int DOWN_OVER = 1;
	public static final String TAG = "PDUpdate";
	
	/**
	 * Built with no Looper argument, so it is bound to the thread that constructs PDUpdate; the
	 * download thread posts through it to touch the dialog and show toasts.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case SHOW_PROGRESS:
				PDUpdateDialog dialog = (PDUpdateDialog)msg.obj;
				dialog.setProgressState(progress);
				break;
			// End of stream: the progress dialog is closed before the installer is launched on the
			// downloaded file.
			case DOWN_OVER:
				PDUpdateDialog dialogOver = (PDUpdateDialog)msg.obj;
				dialogOver.close();
				installApp();
			}
		}
	};
	
	public PDUpdate(IVActivity IVActivity,boolean showToast, int appType, boolean isAutoLogin){
		this.mIVActivity = IVActivity;
		this.mShowToast = showToast;
		this.mIsAutoLogin = isAutoLogin;
		this.mAppType = appType;
	}
	
	/**
	 * flag changes two things: with status 2 it selects the dialog variant, and with status 3 it
	 * skips the dialog and logs in directly; it is also passed on so that cancelling the download
	 * can end the process.
	 */
	public void UpdateApp(final boolean flag){

		PDAppInfo info = new PDAppInfo();
		info.setVersionCode(PDGlobal.getVersionCode(mIVActivity.getContext()));
		info.setType(mAppType);
		PDGlobal.getStudentReqManager().getAppInfo("h", info, new AVMobileTaskListener(mIVActivity) {
			
			@Override
			public void taskStarted(){
			}
			@Override
			protected void taskSucceed(VReqResultContext context) {
				// Arguments in the reply mean update data is present; an empty reply means the app
				// is already current.
				if (context.hasArgs()) {//更新
					mBackInfo = context.getModelArg(0, new PDAppInfo());
					status = mBackInfo.getStatus();
					if(mBackInfo.hasDesc()){
                    	updateInfo = mBackInfo.getDesc();
                    }
					updateInfo = mBackInfo.getDesc();
					Log.d(TAG,"LOADING status = "+ status );
					 // Runs when the tip dialog closes and starts the download from the URL in the
					 // server reply.
					 PDUpdateTipDialog.IOnCloseListener listener = new PDUpdateTipDialog.IOnCloseListener() {
						
						@Override
						public void onClose() {
							String site = mBackInfo.getUrl();
							Log.d(TAG,"LOADING site = "+ site );
							doNewVersionUpdate(mIVActivity, site, flag);
						}
					};
					// Example: status 2 with flag true shows the dialog with true as its fourth
					// argument, while status 3 with flag true calls beginLogin and shows no
					// dialog.
					if(status == 1){
						PDShowDialogUtils.showDialogUpdate(mIVActivity,updateInfo, status,true,listener);
					}
					if(status == 2){
						if(flag){
							PDShowDialogUtils.showDialogUpdate(mIVActivity,updateInfo, status,true,listener);
						}else{
							PDShowDialogUtils.showDialogUpdate(mIVActivity,updateInfo, status,false,listener);
						}
					}
					if(status == 3){
						if(flag){
							beginLogin();
						}else{
							PDShowDialogUtils.showDialogUpdate(mIVActivity,updateInfo, status,false,listener);
						}
					}
				}else {//已经是最新版本
					// No update: the toast appears only when the caller asked for it, and login
					// continues only if auto-login was requested.
					if (mShowToast) {
						mIVActivity.showToast(mIVActivity
								.getContext().getResources()
								.getString(R.string.txt_update_ok));
					}
					if(mIsAutoLogin){
						beginLogin();
					}
				}
			}

			@Override
			protected void taskFailed(int code, String message,
					VReqResultContext context) {
				// On failure only a network error is reported; login is not started from here.
				PDErrorMessageUtils.errorToCheckedNetwork(code, message,mIVActivity);
			}
		});
	}

	/**
	 * Reads isLogin (default false) and isFirst (default true) from default shared preferences.
	 * With saved credentials it logs in, passing startTime and handler so the splash can be padded
	 * later. Otherwise it waits SPLASH_DURATION, then opens the guide on first run or the login
	 * screen after that.
	 */
	public void beginLogin() {
			final long startTime = VTimeUtil.getTimeMillis();
			// Bound to the calling thread; getTeacherClassRoomList reuses it to delay
			// getEventImage.
			Handler handler = new Handler();
			mIsLogin = PreferenceManager.getDefaultSharedPreferences(
					mIVActivity.getContext()).getBoolean(
							mIVActivity.getContext().getString(R.string.isLogin), false);
			mIsFirst = PreferenceManager.getDefaultSharedPreferences(
					mIVActivity.getContext()).getBoolean(
							mIVActivity.getContext().getString(R.string.isFirst), true);
			Log.d("mIsLogin ", "mIsLogin + " + mIsLogin);
			Log.d("mIsFirst ", "mIsFirst + " + mIsFirst);
			PDDevice device = new PDDevice();
			device.setModel(PDDeviceUtil.DEVICE_MODEL);// 手机的名称
			device.setRelease(PDDeviceUtil.DEVICE_RELEASE);// 手机系统的版本
			if (mIsLogin) {
				String phone = PreferenceManager.getDefaultSharedPreferences(
						mIVActivity.getContext()).getString(
								mIVActivity.getContext().getString(R.string.phone), null);
				String password = PreferenceManager.getDefaultSharedPreferences(
						mIVActivity.getContext()).getString(
								mIVActivity.getContext().getString(R.string.password), null);
				Log.d("phone ", "phone + " + phone);
				PDStudent student = new PDStudent();
				student.setPhone(phone);
				student.setPassword(password);
				autoLogin(student,device,true,startTime,handler);
			} else {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							// A failed root path setup only shows a toast; navigation below still
							// happens.
							PDGlobal.initRootPath(mIVActivity.getContext(),R.mipmap.img_editor_head);
						} catch (IOException e) {
							mIVActivity
									.showToast(mIVActivity
											.getContext().getString(
													R.string.txt_splash_loading_fail));
						}
						if (mIsFirst) {
							mIVActivity.startActivity(PDGuideActivity.class);
						} else {
							mIVActivity.startActivity(PDLoginActivity.class);
						}
					}
				}, PDGlobal.SPLASH_DURATION);
			}
		}

	/**
	 * interceptFlag is set before the dialog and thread start so the download loop will run. On
	 * cancel, flag true stops the analytics session, finishes the activity and exits the process;
	 * flag false only clears interceptFlag, so the download stops and the app keeps running.
	 */
	private void doNewVersionUpdate(final IVActivity activity, final String site, final boolean flag) {
		interceptFlag = true;
		PDUpdateDialog.IWCloseUpdateListener listener = new PDUpdateDialog.IWCloseUpdateListener(){
			@Override
			public void onBtnCancelUpdate() {
					if(flag){
						// 停止统计
						MobclickAgent.onKillProcess(activity.getContext());
						activity.finish();
						System.exit(0);
						interceptFlag = false;
					}else{
						interceptFlag = false;
					}
			}
		};
		VParams data =  activity.createTransmitData(PDUpdateDialog.KEY_LISTENER, listener);
		PDUpdateDialog dialog = new PDUpdateDialog();
		activity.showDialog(dialog, data);
		downFile(activity, site, dialog);
	}

	/**
	 * Streams the URL on a new thread into peidu.apk in an ed09 folder on external storage when it
	 * is mounted, or under a fixed path otherwise, and reports progress per 1024-byte read.
	 */
	private void downFile(final IVActivity activity, final String url,final PDUpdateDialog dialog) {
		new Thread() {
			public void run() {
				try {
					URL apkUrl = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) apkUrl.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					File file = null;
					if ("mounted".equals(Environment.getExternalStorageState())) {
						file = new File(Environment.getExternalStorageDirectory() + "/ed09");
					} else {
						file = new File("/mnt/sdcard2/ed09");
					}
					// Proceeds only if the folder exists or could be created; otherwise a toast is
					// posted through mHandler, because this thread cannot touch the UI.
					if (file.exists() || file.mkdir()){
						File apkFile = new File(file, "peidu.apk");
						if (!apkFile.exists()) {
							apkFile.createNewFile();
						}
						// FileOutputStream truncates an existing file, so an earlier download is
						// overwritten.
						FileOutputStream fos = new FileOutputStream(apkFile);
						int count = 0;
						byte buf[] = new byte[1024];
						do{
							// Cancellation is checked before each read; a cancelled download
							// closes the streams without DOWN_OVER, so nothing is installed.
							if(!interceptFlag){
								break;
							}
							int numread = is.read(buf);
							count += numread;
							// Example: 512000 bytes read of a 1024000-byte length gives (512000 /
							// 1024000) * 100 = 50.
							progress = (int) (((float) count / length) * 100);
							mHandler.obtainMessage(SHOW_PROGRESS, dialog).sendToTarget();
							// read returns -1 at end of stream, and that is what sends DOWN_OVER;
							// progress was already posted for this read.
							if (numread <= 0) {
								mHandler.obtainMessage(DOWN_OVER, dialog).sendToTarget();
								break;
							}
							fos.write(buf, 0, numread);
							fos.flush();
						} while (true);
						fos.close();
						is.close();
					}else{
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								activity.showToast(mIVActivity
										.getContext().getResources()
										.getString(R.string.txt_update_file));
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							Log.d(TAG,"load fail");
							activity.showToast(mIVActivity
									.getContext().getResources()
									.getString(R.string.txt_update_fail));
						}
					});
				}
			};
		}.start();
	}
	
	/**
	 * Rebuilds the same path rule as downFile, so the two must change together. ACTION_VIEW with
	 * the package-archive MIME type hands the file to the system installer.
	 */
	private void installApp(){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		File file = null;
		if ("mounted".equals(Environment.getExternalStorageState())) {
			file = new File(Environment.getExternalStorageDirectory() + "/ed09/peidu.apk");
		} else {
			file = new File("/mnt/sdcard2/ed09/peidu.apk");
		}
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		mIVActivity.startActivity(intent);
	};

	/**
	 * On success the returned student gets the phone and password from the request before it is
	 * stored globally, and then the classroom list is loaded. On failure the login screen opens.
	 */
	private void autoLogin(final PDStudent student,PDDevice device,final boolean splash,final long startTime,final Handler handler) {
			PDGlobal.getStudentReqManager().logIn("h", student,device,
					new AVMobileTaskListener(mIVActivity) {
						@Override
						protected void taskSucceed(VReqResultContext context) {
							PDStudent backStudent = context.getModelArg(0,
									new PDStudent());
							backStudent.setPhone(student.getPhone());
							backStudent.setPassword(student.getPassword());
							PDGlobal.setSelfStudent(backStudent);// 保存数据
							getTeacherClassRoomList(splash,startTime,handler);
							mIVActivity
									.showToast(mIVActivity
											.getContext().getString(
													R.string.txt_splash_success));

						}

						@Override
						public void taskStarted() {
						}

						@Override
						protected void taskFailed(int code, String message,
								VReqResultContext context) {
							mIVActivity
									.startActivity(PDLoginActivity.class);
							mIVActivity
									.showToast(mIVActivity
											.getContext().getString(
													R.string.txt_splash_login_fail));
						}
					});
		}
	
	/**
	 * Fetches classrooms with arguments 0 and 20, stores them sorted by PDSortUtil, and in splash
	 * mode waits before fetching the event image until SPLASH_DURATION has passed since startTime.
	 */
	private void getTeacherClassRoomList(final boolean splash, final long startTime,final Handler handler) {
			PDGlobal.getStudentReqManager().getClassroomList(
					"h", 0, 20,
					new AVMobileTaskListener(mIVActivity) {
						@Override
						protected void taskSucceed(VReqResultContext context) {
							PDClassroomList classroomList = context.getModelArg(0,
									new PDClassroomList());
							PDClassroomList laterRoomList = PDSortUtil.sortList(classroomList);
							PDGlobal.setClassRoomList(laterRoomList);// 保存数据
							long endTime = VTimeUtil.getTimeMillis();
							Log.d("老师列表 ", " classroomList : " + PDGlobal.getClassRoomList().toString());
							if(splash){
								// Example: if SPLASH_DURATION were 3000 and the requests took 1200
								// ms, getEventImage would run after 3000 - 1200 = 1800 ms more;
								// past the duration it runs at once.
								if ((endTime - startTime) > PDGlobal.SPLASH_DURATION) {
									Log.d(TAG,"(endTime - startTime) = " +(endTime - startTime));
									getEventImage();
								} else {
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											getEventImage();
										}
									}, PDGlobal.SPLASH_DURATION
											- (endTime - startTime));
								}
							}

						}

						@Override
						protected void taskFailed(int code, String message,
								VReqResultContext context) {
							PDErrorMessageUtils.errorToCheckedNetwork(code, message,mIVActivity);
							// In splash mode a failed list still leaves the splash by opening the
							// login screen.
							if(splash){
								mIVActivity.startActivity(PDLoginActivity.class);
							}
						}

						@Override
						public void taskStarted() {
						}
					});
		}
	
	/**
	 * Stores the event image reply and opens the entry screen. On failure only the error is
	 * reported and no screen is opened.
	 */
	private void getEventImage(){
		PDGlobal.getStudentReqManager().getEventImage(PDNetworkConfigs.HTTP_PROTOCOL,
				new AVMobileTaskListener(mIVActivity) {

					@Override
					protected void taskSucceed(
							VReqResultContext context) {
						PDEvent eventImg = context.getModelArg(0,
								new PDEvent());
						PDGlobal.setEventImage(eventImg);
						Log.d("PDUpdate","eventImg        :  "+PDGlobal.getEventImage());
						mIVActivity.startActivity(PDBaseEntryActivity.class);
						
					}

					@Override
					public void taskStarted() {
					}

					@Override
					protected void taskFailed(int code,
							String message,
							VReqResultContext context) {
						PDErrorMessageUtils.errorToCheckedNetwork(code, message,mIVActivity);
					}

				});
	};

}
