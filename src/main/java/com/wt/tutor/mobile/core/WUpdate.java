/*
 * Checks the server for a newer build of the app and, if there is one, asks the user to upgrade,
 * downloads the package on a background thread and starts the system installer. UpdateApp sends
 * the current version code and the app type. A reply with arguments opens a confirmation dialog,
 * whose listener builds the download address and calls doNewVersionUpdate. That method shows a
 * progress dialog and starts downFile, which streams the response to external storage while
 * interceptFlag stays true. Progress reaches the main thread through mHandler by way of the shared
 * progress field, and DOWN_OVER closes the dialog and calls installApp.
 */
package com.wt.tutor.mobile.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wt.tutor.mobile.ui.dialog.WAlertDialog;
import com.wt.tutor.mobile.ui.dialog.WUpdateDialog;
import com.wt.tutor.mobile.utillites.WErrorMessageUtils;
import com.wt.tutor.model.WAppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.IVActivity;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VParams;

public class WUpdate {
	
	/**
	 * Message codes for mHandler: SHOW_PROGRESS carries the dialog to refresh, and DOWN_OVER
	 * carries the dialog to close before installing.
	 */
	private static final int SHOW_PROGRESS = 0;
	private static final int DOWN_OVER = 1;
	
	
	/**
	 * Percentage written by the download thread and read by mHandler when it handles
	 * SHOW_PROGRESS; the value itself is not sent in the message.
	 */
	private int progress;
	/**
	 * Loop guard for the download: doNewVersionUpdate sets it true, and downFile keeps reading
	 * only while it stays true.
	 */
	private boolean interceptFlag;
	private IVActivity mIVActivity;
	/**
	 * When true, an up-to-date result is reported with a toast; when false, as in the entry
	 * activity's startup check, that case is silent.
	 */
	private boolean mShowToast;
	private int mAppType;
	
	public WUpdate(IVActivity ivActivity, boolean showToast, int appType) {
		mIVActivity = ivActivity;
		mShowToast = showToast;
		mAppType = appType;
	}
	
	
	/**
	 * The request carries this install's version code and the app type given to the constructor,
	 * and the reply decides whether the user is prompted.
	 */
	public void UpdateApp() {
		WAppInfo info = new WAppInfo();
		info.setVersionCode(WGlobal.getVersionCode(mIVActivity.getContext()));
		info.setType(mAppType);
		
		WGlobal.getReqManager().getAppInfo("h", info, new AVMobileTaskListener(mIVActivity) {

			@Override
			public void taskStarted() {
			}

			@Override
			protected void taskSucceed(final VReqResultContext context) {
				// A reply with arguments is taken as an available update; a reply with none means
				// the app is already current.
				if (context.hasArgs()) {
					// 展示对话框
					WAlertDialog.WAlertListener alertListener = new WAlertDialog.WAlertListener() {
						
						@Override
						public void onAlert() {
							// 开始下载
							WAppInfo backInfo = context.getModelArg(0, new WAppInfo());
							String site = WNetworkUtil.HTTP_DOWNLOAD + backInfo.getUrl();
							System.out.println("SITE    :" + site);
							Log.d("WUpdate", "开始下载 site = " + site);
							doNewVersionUpdate(mIVActivity, site);
						}
					};
					
					// The dialog gets the title and message under KEY_ALERT, the listener that
					// starts the download, and KEY_IS_EXIT_APP set to true.
					VParams data = mIVActivity.createTransmitData(WAlertDialog.KEY_ALERT, new String[]{"升级版本", "你确定要升级到最新版本，如不升级部分功能可能无法使用"})
							.set(WAlertDialog.KEY_LISTENER, alertListener)
							.set(WAlertDialog.KEY_IS_EXIT_APP, true);
					WAlertDialog dialog = new WAlertDialog();
					mIVActivity.showDialog(dialog, data);
					
				} else if (mShowToast){
					mIVActivity.showToast("当前已经是最新版本");
				}
			}

			@Override
			protected void taskFailed(int errorCode, String message, VReqResultContext context) {
				// A failed request passes its code and message to the shared network error helper.
				WErrorMessageUtils.errorToCheckedNetwork(errorCode, message, mIVActivity);
			}
		});
	}
	
	
	/**
	 * The progress dialog is shown before the download starts, so the dialog object exists when
	 * handler messages refer to it.
	 */
	private void doNewVersionUpdate(final IVActivity activity, final String site){
        interceptFlag = true;
		// 显示对话框
		WUpdateDialog.IWCloseUpdateListener listener = new WUpdateDialog.IWCloseUpdateListener() {
			
			@Override
			public void onBtnCancelUpdate() {
				activity.finish();
				System.exit(0);
				interceptFlag = false;
			}
		};
		
		VParams data = activity.createTransmitData(WUpdateDialog.KEY_LISTENER, listener);
		WUpdateDialog dialog = new WUpdateDialog();
		activity.showDialog(dialog, data);

		// 开始下载
		downFile(activity, site, dialog);
	}


	/**
	 * Network and file work run on a new thread, and every UI call goes back through mHandler.
	 */
	private void downFile(final IVActivity activity, final String url, final WUpdateDialog dialog) {
		new Thread(){
            @Override
            public void run() {
            	
                try {
                	URL apkUrl = new URL(url);  
                    HttpURLConnection conn = (HttpURLConnection) apkUrl.openConnection();  
                    conn.connect();  
                    // Taken from the response header and used as the divisor for the percentage;
                    // HttpURLConnection returns -1 when the length is unknown.
                    int length = conn.getContentLength();  
                    InputStream is = conn.getInputStream();  
                   
                    File file;
                    // Uses the ed09 folder under external storage when that storage is mounted,
                    // otherwise a fixed secondary card path; installApp repeats the same choice,
                    // so the two must change together.
                    if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()))
                    {
                    	file = new File(Environment.getExternalStorageDirectory()+"/ed09");
                    } else { //否则使用外置SD卡下的ed09文件夹
                    	file = new File("/mnt/sdcard2/ed09");
                    }
                    // The folder is created only if it is missing; mkdir creates only the last
                    // level, so a missing parent also ends in the toast.
                    if(!file.exists() && !file.mkdir()) {
                    	mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								activity.showToast("创建下载文件夹失败");
							}
						});
                    } else {
                    	// FileOutputStream truncates an existing file, so a previous download is
                    	// overwritten.
                    	File apkFile = new File(file, "peidu.apk");
                    	if(! apkFile.exists()){
                    		apkFile.createNewFile();
                    	}
                        FileOutputStream fos = new FileOutputStream(apkFile);  
                       
                        int count = 0;  
                        byte[] buf = new byte[1024];  
                        
                        // Each pass reads up to 1024 bytes, updates progress and posts
                        // SHOW_PROGRESS, then checks for end of stream.
                        while(interceptFlag){
                            int num_read = is.read(buf);  
                            count += num_read;  
                            // Example: with length 2048, after one full read count is 1024, so
                            // progress is 1024/2048*100 = 50; the float cast keeps the division
                            // from truncating to 0.
                            progress = (int) ((float)count/length*100);  

                            // 更新进度  
                            mHandler.obtainMessage(SHOW_PROGRESS, dialog).sendToTarget();
                            
                            // read returns -1 at end of stream, so DOWN_OVER is sent and the loop
                            // exits before anything more is written.
                            if(num_read <= 0){  
                                mHandler.obtainMessage(DOWN_OVER, dialog).sendToTarget();  
                                break;  
                            }  
                            // Only num_read bytes are written, because the last read may fill the
                            // buffer only partly.
                            fos.write(buf, 0, num_read);  
                            fos.flush();
                        }
                        fos.close();  
                        is.close();
                    }
                    
                } catch (Exception e) {
                	// A failure in connecting, creating the file or copying ends here, and the
                	// failure toast is posted to the main thread.
                	e.printStackTrace();
                	mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							Log.d("WUpdate", "下载失败");
							activity.showToast("下载失败");
						}
					});
                } 
				
            }
            
        }.start();
		
	}


	/**
	 * The Handler binds to the looper of the thread that creates WUpdate, so messages from the
	 * download thread are handled there; WUpdate must therefore be built on the main thread for
	 * the dialog calls.
	 */
	private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case SHOW_PROGRESS:
                	WUpdateDialog dialog1 = (WUpdateDialog) msg.obj;
                	// Reads the shared progress field when the message is handled, so several
                	// queued messages can show the same latest value.
                	dialog1.setProgressState(progress);
                	break;
                case DOWN_OVER:
                	WUpdateDialog dialogOver = (WUpdateDialog) msg.obj;
                	dialogOver.close();
                	// The progress dialog is closed before the installer opens.
                	installApp();
                	break;
            }
        }
    };

    /**
     * Opens the downloaded package with the system package installer; FLAG_ACTIVITY_NEW_TASK lets
     * the intent start from this non-activity class.
     */
    private void installApp(){
        Intent intent = new Intent(Intent.ACTION_VIEW);  
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        File file;
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) 
        {
        	// Rebuilds the same path downFile wrote to, because no path is passed between the two
        	// methods.
        	file = new File(Environment.getExternalStorageDirectory() + "/ed09/" + "peidu.apk");
        } else { //否则使用外置SD卡下的ed09文件夹
        	file = new File("/mnt/sdcard2/ed09/" + "peidu.apk");
        }
        intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");  
        mIVActivity.startActivity(intent);   
    }

}
