/*
 * Logs a student in, loads the first classroom page, then switches to the app's entry activity. On
 * success the returned student gets the submitted phone and password, becomes WGlobal's student,
 * and its id becomes the push alias. If editable, the credentials are also saved to default
 * preferences. The classroom list is stored in WGlobal, and goTo clears all activities and opens
 * the entry activity chosen by the app-type resource. In splash mode that switch is delayed so the
 * splash lasts at least SPLASH_DURATION from startTime.
 */
package com.wt.tutor.mobile.core;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ed.peiducanvas.wxapi.WXEntryActivity;
import com.wt.tutor.mobile.R;
import com.wt.tutor.mobile.utillites.WErrorMessageUtils;
import com.wt.tutor.model.WClassroomList;
import com.wt.tutor.model.WDevice;
import com.wt.tutor.model.WStudent;

import java.util.Set;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.VTimeUtil;

public class WLoginUtil {

	public static void login(final AVActivity activity, final WStudent student,
			WDevice device, final boolean editable, final String phone,
			final String password) {
		// Non-splash path with a start time of now; since splash is false, the null handler is
		// never used.
		login(activity, student, device, editable, phone, password, false,
				VTimeUtil.getTimeMillis(), null);
	}

	public static void login(final AVActivity activity, final WStudent student,
			WDevice device, final boolean editable, final String phone,
			final String password, final boolean splash,
			final long startTime, final Handler handler) {
		WGlobal.getReqManager().logIn(WGlobal.HTTP_PROTOCOL, student, device,
				new AVMobileTaskListener(activity) {
					@Override
					protected void taskSucceed(VReqResultContext context) {
						WStudent backStudent = context.getModelArg(0,
								new WStudent());
						// The server's model becomes the session student, so it is given the
						// credentials that were sent with the request.
						backStudent.setPhone(student.getPhone());
						backStudent.setPassword(student.getPassword());
						
						WGlobal.setStudent(backStudent);
						// The push alias is the student id as text; the callback only prints the
						// result.
						JPushInterface.setAlias(activity.getContext(),
								String.valueOf(backStudent.getId()),
								new TagAliasCallback() {
									
									@Override
									public void gotResult(int code, String message,
											Set<String> tags) {
										System.out.println("GOTRESULT:  " + message);
									}
								});
						// Saves a logged-in flag plus the phone and password parameters under keys
						// taken from string resources; commit writes them before returning.
						if (editable) {
							SharedPreferences pref = PreferenceManager
									.getDefaultSharedPreferences(activity);
							SharedPreferences.Editor edit = pref.edit();
							edit.putBoolean(activity
									.getString(R.string.isLogin), true);
							edit.putString(activity
									.getString(R.string.phone), phone);
							edit.putString(activity
									.getString(R.string.password), password);
							edit.commit();
						}
						// "h" is the same key as WGlobal.HTTP_PROTOCOL, so this request uses the
						// POST requester registered in getReqManager.
						WGlobal.getReqManager().getClassroomList("h", 0, 20,
								new AVMobileTaskListener(activity) {
									
									@Override
									public void taskStarted() {
										
									}
									
									@Override
									protected void taskSucceed(
											VReqResultContext context) {
										WClassroomList classroomList = context.getModelArg(0, new WClassroomList());
										WGlobal.setClassRoomList(classroomList);
										long endTime = VTimeUtil.getTimeMillis();
										if (splash) {
											// Example: with SPLASH_DURATION 1500, a 400 ms login
											// posts goTo after 1100 ms, while a 1600 ms login goes
											// immediately.
											if (endTime - startTime > WGlobal.SPLASH_DURATION) {
												WLoginUtil.goTo(activity);
											} else {
												// In splash mode the caller must supply a handler,
												// since the delayed switch is posted to it.
												handler.postDelayed(
														new Runnable() {
															@Override
															public void run() {
																WLoginUtil.goTo(activity);
															}
														},
														WGlobal.SPLASH_DURATION
																- (endTime - startTime));
											}
										} else {
											WLoginUtil.goTo(activity);
										}
									}
									
									@Override
									protected void taskFailed(int pCode,
											String pMessage,
											VReqResultContext context) {
										// A failed classroom load reports the error and does not
										// navigate, so the user stays on the current screen.
										WErrorMessageUtils.errorToCheckedNetwork(pCode,
												pMessage, activity);
									}
								});

					}

					@Override
					protected void taskFailed(int pCode, String pMessage,
							VReqResultContext context) {
						// Only this exact account-disabled message from the server opens the login
						// dialog; every other failure goes to the network error handling.
						if ("帐号已被禁用".equals(pMessage)) {
							WShowInfoDialogUtil.showLoginDialog(activity,
									pMessage);
						} else {
							WErrorMessageUtils.errorToCheckedNetwork(pCode, pMessage, activity);
						}
					}

					@Override
					public void taskStarted() {

					}
				});
	}

	private static void goTo(AVActivity activity) {
		// Finishing all activities first means the entry activity starts with no earlier screens
		// to return to.
		activity.finishAll();
		if (WGlobal.getAppType(activity) == 0) {
			activity.startActivity(activity
					.createIntent(WXEntryActivity.class));
		} else if (WGlobal.getAppType(activity) == 1) {
			activity.startActivity(activity
					.createIntent(com.wt.tutor.wxapi.WXEntryActivity.class));
		} else if (WGlobal.getAppType(activity) == 2) {
			activity.startActivity(activity
					.createIntent(com.wt.peidu.wxapi.WXEntryActivity.class));
		}
	}

}
