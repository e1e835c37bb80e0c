/*
 * Startup screen that sets up push notifications, starts three background requests and then picks
 * how to proceed. The requests for system messages, title info and replies each store their result
 * in WGlobal on success and only print on failure. The login step does not wait on them: it uses
 * saved credentials if the remembered-login flag is set, otherwise username and password extras
 * from the launching intent. With neither, it opens the login screen after a fixed delay.
 */
package com.wt.tutor.mobile.ui.activity;

import android.app.Notification;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.WDeviceUtil;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WLogin2Util;
import com.wt.tutor.model.WDevice;
import com.wt.tutor.model.WReplyList;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.model.WSystemMessageList;
import com.wt.tutor.model.WTitleInfoList;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.utils.VTimeUtil;

@VLayoutTag(R.layout.splash)
public class WSplashActivity extends WFirstActivity {

	/**
	 * Remembered-login flag read from the default SharedPreferences under the isLogin key; false
	 * when never written. It selects the first branch below.
	 */
	private boolean mBooleanLogin;

	@Override
	protected void onLoadedView() {

		// Registered as JPush's default builder so push notifications use the small logo with
		// sound, vibration and lights.
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				WSplashActivity.this);
		builder.statusBarDrawable = R.drawable.img_logo_small;
		builder.notificationDefaults = Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		JPushInterface.setDefaultPushNotificationBuilder(builder);

		// The start time and a Handler on this thread are passed to the saved-login call.
		long timeStart = VTimeUtil.getTimeMillis();
		final Handler handler = new Handler();

		mBooleanLogin = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean(getString(R.string.isLogin), false);

		String phone = null;
		String password = null;

		Intent intent = getIntent();
		// getExtras() returns null when the activity was started without extras; the exception is
		// swallowed and phone and password stay null, so the later branches decide.
		try {
			phone = intent.getExtras().getString("username");
			password = intent.getExtras().getString("password");
		} catch (Exception e) {
		}

		WGlobal.getReqManager().getSystemMessage("h",
				new AVReqTaskListener() {
					@Override
					public void taskStarted() {

					}

					@Override
					protected void taskSucceed(VReqResultContext result) {
						WSystemMessageList list = result.getModelArg(0,
								new WSystemMessageList());
						WGlobal.setSystemMessage(list);

					}

					@Override
					protected void taskFailed(int errCode, String errMsg,
							VReqResultContext result) {
						System.out.println("getSystemMessage Error:   " + errMsg);

					}
				});

		WGlobal.getReqManager().getTitleInfoList("h",
				new AVReqTaskListener() {
					@Override
					public void taskStarted() {

					}

					@Override
					protected void taskSucceed(VReqResultContext result) {
						System.out.println("getTitleInfoList:   "
								+ result.getModelArg(0, new WTitleInfoList()));
						WTitleInfoList list = result.getModelArg(0,
								new WTitleInfoList());
						WGlobal.setTitleInfoList(list);
						

					}

					@Override
					protected void taskFailed(int errCode, String errMsg,
							VReqResultContext result) {
						System.out.println("getTitleInfoList Error:  " + errMsg);

					}
				});

		// Unlike the two requests above, this listener is an AVMobileTaskListener bound to this
		// activity.
		WGlobal.getReqManager().getReplyList("h",
				new AVMobileTaskListener(this) {
					@Override
					public void taskStarted() {
					}

					@Override
					protected void taskSucceed(VReqResultContext result) {
						WReplyList replyList = result.getModelArg(0,
								new WReplyList());
						WGlobal.setReplyList(replyList);

					}

					@Override
					protected void taskFailed(int errCode, String errMsg,
							VReqResultContext result) {
						System.out.println("REPLY ERROR:  " + errMsg);

					}
				});

		WDevice mWDevice = new WDevice();
		mWDevice.setModel(WDeviceUtil.DEVICE_MODEL);
		mWDevice.setRelease(WDeviceUtil.DEVICE_RELEASE);

		// Saved login takes priority over intent extras: phone and password are overwritten from
		// preferences, and each may be null if never saved.
		if (mBooleanLogin) {
			phone = PreferenceManager.getDefaultSharedPreferences(this)
					.getString(getString(R.string.phone), null);
			password = PreferenceManager.getDefaultSharedPreferences(this)
					.getString(getString(R.string.password), null);
			WStudent student = new WStudent();
			student.setPhone(phone);
			student.setPassword(password);

			WLogin2Util.login(WSplashActivity.this, student, mWDevice, false,
					phone, password, true, timeStart, handler);
		} else if (phone != null && password != null) {
			WStudent student = new WStudent();
			student.setPhone(phone);
			student.setPassword(password);
			WLogin2Util.login(WSplashActivity.this, student, mWDevice, true,
					phone, password);
		} else {
			// With no credentials at all, the login screen opens after WGlobal.SPLASH_DURATION
			// milliseconds.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivity(createIntent(WLoginActivity.class));
				}
			}, WGlobal.SPLASH_DURATION);
		}

	}
}
