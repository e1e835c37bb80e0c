/*
 * Checks the server for a newer app version, then either downloads and installs it or carries on
 * into the login flow. UpdateApp sends the current version; if the reply has arguments, a confirm
 * dialog leads to doNewVersionUpdate, which shows a progress dialog and starts downFile on a
 * background thread. That thread writes the APK to disk and reports through mHandler: the shared
 * progress field drives the dialog, and DOWN_OVER closes it and calls installApp. With no update,
 * beginLogin either logs in with stored credentials, via autoLogin and then
 * getTeacherClassRoomList, or opens the guide or login screen after the splash delay.
 */
package com.wt.tutor.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.wt.tutor.R;
import com.wt.tutor.configs.WClassConfig;
import com.wt.tutor.configs.WNetworkConfig;
import com.wt.tutor.model.WAppInfo;
import com.wt.tutor.model.WClassroomList;
import com.wt.tutor.model.WDevice;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.ui.actualize.activities.WGuideActivity;
import com.wt.tutor.ui.actualize.activities.WLoginActivity;
import com.wt.tutor.ui.actualize.dialogs.WBaseDialog;
import com.wt.tutor.ui.actualize.dialogs.WUpdateDialog;
import com.wt.tutor.utillites.WDeviceUtil;
import com.wt.tutor.utillites.WErrorMessageUtils;
import com.wt.tutor.utillites.WShowDialogUtils;
import com.wt.tutor.utillites.WSortUtil;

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

public class WUpdate {

    public static final String TAG = "WUpdate";
    /**
     * Host screen, used for the context, dialogs, toasts and starting other activities.
     */
    private IVActivity mIVActivity;
    /**
     * Sent as the type field of the app info request.
     */
    private int mAppType;
    /**
     * When true, a toast confirms that the app is current if the server returns no update.
     */
    private boolean mShowToast;
    /**
     * Keeps the download loop in downFile running; doNewVersionUpdate sets it before the thread
     * starts.
     */
    private boolean interceptFlag;
    /**
     * Both login flags are reloaded from default shared preferences on each beginLogin call.
     */
    private boolean mIsLogin;
    private boolean mIsFirst;
    /**
     * When true and no update is returned, UpdateApp goes on into beginLogin.
     */
    private boolean mIsAutoLogin;

    private static final int SHOW_PROGRESS = 0;
    private static final int DOWN_OVER = 1;
    /**
     * Percent downloaded, written by the download thread and read on the handler thread; messages
     * carry only the dialog, not this value.
     */
    private int progress;

    public WUpdate(IVActivity iVActivity, boolean showToast, int appType,
                   boolean isAutoLogin) {
        mIVActivity = iVActivity;
        mShowToast = showToast;
        mIsAutoLogin = isAutoLogin;
        mAppType = appType;
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * dialog updates and installApp run on that thread; msg.obj is always the WUpdateDialog being
     * updated.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_PROGRESS:
                    WUpdateDialog updateing_dialog = (WUpdateDialog) msg.obj;
                    // For example, 512000 of 1024000 bytes read gives a progress of 50.
                    updateing_dialog.setProgressState(progress);
                    break;

                case DOWN_OVER:
                    WUpdateDialog updateover_dialog = (WUpdateDialog) msg.obj;
                    // The dialog is closed before the installer is launched.
                    updateover_dialog.close();
                    installApp();
                    break;
            }
        }

    };

    /**
     * Sends the installed version code and mAppType; what happens next depends only on whether the
     * result carries arguments.
     */
    public void UpdateApp() {
        WAppInfo info = new WAppInfo();
        info.setVersionCode(WGlobal.getVersionCode(mIVActivity.getContext()));
        info.setType(mAppType);
        WGlobal.getStudentReqManager().getAppInfo("h", info,
                new AVMobileTaskListener(mIVActivity) {
                    @Override
                    protected void taskSucceed(VReqResultContext context) {
                        // Arguments present means the server returned info for a newer version.
                        if (context.hasArgs()) {
                            WBaseDialog.IOnCloseListener listener =  new WBaseDialog.IOnCloseListener() {
                                @Override
                                public void onClose() {
                                    // The download URL is the HTTP_DOWNLOAD prefix joined with the
                                    // url from the reply; the download starts only when the dialog
                                    // closes.
                                    WAppInfo backInfo = context.getModelArg(0, new WAppInfo());
                                    String site = WNetworkConfig.HTTP_DOWNLOAD + backInfo.getUrl();
                                    Log.d(TAG, "LOADING site = " + site);
                                    doNewVersionUpdate(mIVActivity, site);
                                }
                            };

                            WShowDialogUtils.showDialog(mIVActivity,
                                    new String[] { mIVActivity.getContext().getResources().getString(R.string.dia_update_title),
                                            mIVActivity.getContext().getResources().getString(R.string.dia_update_info),},
                                    new String[] { mIVActivity.getContext().getString(R.string.txt_cancel),
                                            mIVActivity.getContext().getString(R.string.txt_success)},true,
                                    listener);

                        } else {
                            // No newer version: optionally confirm, then continue toward login.
                            if (mShowToast) {
                                mIVActivity.showToast(mIVActivity.getContext().getResources().getString(R.string.txt_update_ok));
                            }
                            if (mIsAutoLogin) {

                                Log.d("WUpdate", "11111111mIsAutoLogin = " + mIsAutoLogin);
                                beginLogin();

                            }
                        }
                    }

                    @Override
                    protected void taskFailed(int errorCode, String desc,
                                              VReqResultContext context) {
                        // Network errors are only reported here, so the login flow does not start
                        // after a failed check.
                        WErrorMessageUtils.errorToCheckedNetwork(errorCode, desc, mIVActivity);
                    }

                    @Override
                    public void taskStarted() {
                    }
                });
    }

    /**
     * startTime is taken first so the splash time is measured across the later network calls; the
     * Handler is bound to the calling thread.
     */
    public void beginLogin() {
        final long startTime = VTimeUtil.getTimeMillis();
        final Handler handler = new Handler();
        // isLogin defaults to false and isFirst to true, so a fresh install with no saved
        // preferences goes to the guide screen.
        mIsLogin = PreferenceManager.getDefaultSharedPreferences(
                mIVActivity.getContext()).getBoolean(
                mIVActivity.getContext().getString(R.string.isLogin), false);
        mIsFirst = PreferenceManager.getDefaultSharedPreferences(
                mIVActivity.getContext()).getBoolean(
                mIVActivity.getContext().getString(R.string.isFirst), true);
        Log.d("mIsLogin ", "mIsLogin + " + mIsLogin);
        Log.d("mIsFirst ", "mIsFirst + " + mIsFirst);
        final WDevice device = new WDevice();
        device.setModel(WDeviceUtil.DEVICE_MODEL);
        device.setRelease(WDeviceUtil.DEVICE_RELEASE);
        if (mIsLogin) {
            // Phone and password default to null if they were never saved, and are passed on as
            // they are.
            String phone = PreferenceManager.getDefaultSharedPreferences(
                    mIVActivity.getContext()).getString(
                    mIVActivity.getContext().getString(R.string.phone), null);
            String password = PreferenceManager.getDefaultSharedPreferences(
                    mIVActivity.getContext()).getString(
                    mIVActivity.getContext().getString(R.string.password),
                    null);
            final WStudent student = new WStudent();
            student.setPhone(phone);
            student.setPassword(password);
            // Always passes splash as true, so getTeacherClassRoomList applies the splash delay.
            autoLogin(student, device, true, startTime, handler);
        } else {
            // Not logged in: wait the full SPLASH_DURATION before choosing a screen.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        // A failure here only shows a toast; navigation below still happens.
                        WGlobal.initRootPath(mIVActivity.getContext(), R.drawable.img_editor_head);
                    } catch (IOException e) {
                        mIVActivity.showToast(mIVActivity.getContext().getString(R.string.txt_splash_loading_fail));
                    }
                    if (mIsFirst) {
                        mIVActivity.startActivity(WGuideActivity.class);

                    } else {
                        mIVActivity.startActivity(WLoginActivity.class);
                    }

                }
            }, WGlobal.SPLASH_DURATION);
        }
    }


    /**
     * Sets interceptFlag before the download thread starts so its loop runs; the cancel listener
     * reaches the dialog through the transmit data.
     */
    private void doNewVersionUpdate(final IVActivity activity, final String site) {

        interceptFlag = true;
        WUpdateDialog.IWCloseUpdateListener listener  = new WUpdateDialog.IWCloseUpdateListener() {

            @Override
            public void onBtnCancelUpdate() {
                // Cancelling finishes the screen and ends the process.
                activity.finish();
                System.exit(0);
                interceptFlag = false;
            }
        };
        VParams transmitData = activity.createTransmitData(WUpdateDialog.KEY_LISTENER, listener);
        WUpdateDialog sd = new WUpdateDialog();
        activity.showDialog(sd, transmitData);
        // The download begins right after the dialog is shown, without waiting for user input.
        downFile(activity, site, sd);
    }


    /**
     * Network and file I/O run on a new thread; every toast and dialog change is posted back
     * through mHandler.
     */
    private void downFile(final IVActivity activity,final String url, final WUpdateDialog dialog) {
        new Thread() {
            public void run() {
                try {
                URL myURL = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) myURL
                        .openConnection();
                conn.connect();
                // The content length is the denominator for the progress percentage.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();

                File ed09;
                // Uses external storage when it is mounted, otherwise a fixed path; installApp
                // makes the same choice, so the two must stay in step.
                if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
                        .getExternalStorageState())) {
                    ed09 = new File(android.os.Environment
                            .getExternalStorageDirectory() + "/ed09");
                }else {
                    ed09 = new File("/mnt/sdcard2/ed09");
                }
                if (ed09.exists()) {
                } else {
                    // If the folder cannot be created, a toast is shown and nothing is downloaded.
                    if (!ed09.mkdir()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.showToast(mIVActivity.getContext().getResources().getString(R.string.txt_update_file));
                            }
                        });
                        return;
                    }
                }
                // An existing file of this name is overwritten, because FileOutputStream truncates
                // it.
                File file = new File(ed09, "peidu.apk");
                if (!file.exists())
                    file.createNewFile();

                    FileOutputStream fos = new FileOutputStream(file);
                    int count = 0;
                    byte buf[] = new byte[1024];
                    // Reading stops at end of stream or when interceptFlag is cleared.
                    while (interceptFlag) {
                        int num_read = is.read(buf);
                        count += num_read;
                        // For example, count 307200 with length 1024000 gives 30.
                        progress = (int) (((float) count / length) * 100);
                        mHandler.obtainMessage(SHOW_PROGRESS, dialog)
                                .sendToTarget();
                        // End of stream: DOWN_OVER makes the handler close the dialog and launch
                        // the installer.
                        if (num_read <= 0) {
                            mHandler.obtainMessage(DOWN_OVER, dialog)
                                    .sendToTarget();
                            break;
                        }
                        fos.write(buf, 0, num_read);
                        fos.flush();
                    }
                    fos.close();
                    is.close();
                }catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "load fail");
                            activity.showToast(mIVActivity.getContext().getResources().getString(R.string.txt_update_fail));
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * An ACTION_VIEW intent with the APK MIME type opens the package installer for the file
     * downFile wrote; NEW_TASK is added to the intent's flags.
     */
    private void installApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File ed09;
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
                .getExternalStorageState())) {
            ed09 = new File(android.os.Environment
                    .getExternalStorageDirectory() + "/ed09/peidu.apk");
        }else {
            ed09 = new File("/mnt/sdcard2/ed09/peidu.apk");
        }

        intent.setDataAndType(Uri.fromFile(ed09),
                "application/vnd.android.package-archive");

        mIVActivity.startActivity(intent);
    }

    /**
     * On success, the returned student gets the stored phone and password copied back before it is
     * stored globally, and the classroom list is fetched. On failure, the login screen opens.
     */
    private void autoLogin(final WStudent student, final WDevice mDevice,
                           final boolean splash, final long startTime, final Handler handler) {
        WGlobal.getStudentReqManager().logIn("h", student, mDevice,
                new AVMobileTaskListener(mIVActivity) {
                    @Override
                    protected void taskSucceed(VReqResultContext context) {
                        WStudent backStudent = context.getModelArg(0,
                                new WStudent());
                        backStudent.setPhone(student.getPhone());
                        backStudent.setPassword(student.getPassword());
                        WGlobal.setStudent(backStudent);
                        getTeacherClassRoomList(splash, startTime, handler);
                        // The success toast is shown as soon as the classroom request is sent,
                        // without waiting for its result.
                        mIVActivity.showToast(mIVActivity.getContext().getString(R.string.txt_splash_success));
                    }

                    @Override
                    protected void taskFailed(int errorCode, String desc,
                                              VReqResultContext context) {
                        mIVActivity.startActivity(WLoginActivity.class);
                        mIVActivity.showToast(mIVActivity.getContext().getString(R.string.txt_splash_login_fail));
                    }

                    @Override
                    public void taskStarted() {
                    }
                });
    }

    /**
     * Stores a sorted classroom list globally, then opens MAIN_CLASS once the splash time has
     * passed since startTime; when splash is false, nothing navigates.
     */
    private void getTeacherClassRoomList(final boolean splash,
                                         final long startTime, final Handler handler) {
        WGlobal.getStudentReqManager().getClassroomList("h", 0, 20,
                new AVMobileTaskListener(mIVActivity) {

                    @Override
                    protected void taskSucceed(VReqResultContext context) {
                        WClassroomList classroomList = context.getModelArg(0,
                                new WClassroomList());
                        WClassroomList laterRoomList = WSortUtil
                                .sortList(classroomList);
                        WGlobal.setClassRoomList(laterRoomList);
                        Log.d("getTeacherClassRoomList ",
                                "getClassroomList = "
                                        + WGlobal.getClassRoomList());
                        final long endTime = VTimeUtil.getTimeMillis();
                        Log.d("endTime ", " endTime : " + endTime);
                        if (splash) {
                            // For example, with a SPLASH_DURATION of 3000 and 1200 ms elapsed, the
                            // main screen opens after a further 1800 ms.
                            if ((endTime - startTime) > WGlobal.SPLASH_DURATION) {
                                Log.d(TAG, "(endTime - startTime) = " + (endTime - startTime));
                                // Splash time already used up: go on at once
                                mIVActivity.startActivity(WClassConfig.MAIN_CLASS);
                            } else {
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        mIVActivity.startActivity(WClassConfig.MAIN_CLASS);
                                    }
                                }, WGlobal.SPLASH_DURATION - (endTime - startTime));
                            }
                        }
                    }

                    @Override
                    protected void taskFailed(int errorCode, String desc,
                                              VReqResultContext context) {
                        // After the error is reported, the user is sent to the login screen.
                        WErrorMessageUtils.errorToCheckedNetwork(errorCode, desc, mIVActivity);
                        mIVActivity.startActivity(WLoginActivity.class);
                    }

                    @Override
                    public void taskStarted() {

                    }
                });
    }

}
