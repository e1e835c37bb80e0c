/*
 * Main entry screen that wires the share, help, about and update menu entries, loads classroom
 * lists by grade from the pop menu and handles the back key. After the view loads, it registers
 * the WeChat API and passes the launching intent to it, so WeChat responses arrive in onResp. The
 * QQ and QZone listeners it builds go to the share dialog and are used again in onActivityResult.
 * The "isShow" preference, set when the share dialog opens, decides whether the back key closes
 * that dialog or runs the press-twice exit.
 */
package com.wt.tutor.ui.actualize.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.message.PushAgent;
import com.wt.tutor.R;
import com.wt.tutor.configs.WAppIDConfig;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.core.WUpdate;
import com.wt.tutor.model.WClassroomList;
import com.wt.tutor.ui.actualize.dialogs.WShareDialog;
import com.wt.tutor.ui.display.activities.AWBaseEntryActivity;
import com.wt.tutor.core.WNotifyTag;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class WBaseEntryActivity extends AWBaseEntryActivity implements IWXAPIEventHandler {
	public static final String TAG = "WBaseEntryActivity";
	/**
	 * Created in onLoadedView, so it is null until then; the share dialog receives whatever value
	 * it holds at click time.
	 */
	private IWXAPI mApi;
	/**
	 * Last grade picked from pop menu positions 1 to 3; position 0 leaves it unchanged.
	 */
	private String mGrade = "";
	/**
	 * Both share listeners show the same three toasts and are also built in onLoadedView.
	 */
	private IUiListener qqShareListener;
	private IUiListener qZoneShareListener;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		// 通知推送SDK应用已启动
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();

		// The same app ID is registered before handleIntent, so a WeChat result carried by the
		// launching intent is sent to onReq or onResp.
		mApi = WXAPIFactory.createWXAPI(this, WAppIDConfig.WX_APP_ID, true);
		mApi.registerApp(WAppIDConfig.WX_APP_ID);
		mApi.handleIntent(getIntent(), this);
		//zone空间
		qZoneShareListener = new IUiListener() {
			@Override
			public void onCancel() {
				WBaseEntryActivity.this.showToast("取消分享");
			}

			@Override
			public void onError(UiError error) {
				WBaseEntryActivity.this.showToast("分享错误");
			}

			@Override
			public void onComplete(Object response) {
				WBaseEntryActivity.this.showToast("分享完成");
			}
		};
		//qq平台
		qqShareListener = new IUiListener() {
			@Override
			public void onCancel() {
				WBaseEntryActivity.this.showToast("取消分享");
			}

			@Override
			public void onComplete(Object response) {
				WBaseEntryActivity.this.showToast("分享完成");
			}

			@Override
			public void onError(UiError error) {
				WBaseEntryActivity.this.showToast("分享错误");
			}
		};
	}
    @Override
    public void onLayShareClick(){
        // Hands over the WeChat API and both Tencent listeners; they are null if onLoadedView has
        // not run.
        showDialog(new WShareDialog(this,mApi,qqShareListener,qZoneShareListener));

		// Records that the share dialog is showing; onBackKeyClick reads this key, and commit
		// writes it synchronously before the method returns.
		SharedPreferences sharePre = PreferenceManager.getDefaultSharedPreferences(WBaseEntryActivity.this);
		SharedPreferences.Editor editor = sharePre.edit();
		editor.putBoolean("isShow", true);
		editor.commit();
    }

	/**
	 * 帮助
	 */
	@Override
	public void onLayHelpClick() {
		startActivity(WHelpActivity.class);
	}

	/**
	 * 关于
	 */
	@Override
	public void onLayAboutClick() {
		startActivity(WAboutUsActivity.class);
	}

	/**
	 * 版本升级
	 */
	@Override
	public void onLayUpdateClick() {
		WUpdate update = new WUpdate(this, true, WGlobal.getAppType(getContext()), false);
		update.UpdateApp();
	}

	/**
	 * POP菜单点击动作
	 */
	@Override
	protected void onPopMenuClick(int position) {
		// Position 0 asks for the first 20 classrooms from offset 0 with no grade filter and
		// reports "全部"; positions 1 to 3 map to a grade name; any other position does nothing.
		if (position == 0) {
			WGlobal.getStudentReqManager().getClassroomList("h", 0, 20, new AVMobileTaskListener(this) {
				@Override
				protected void taskSucceed(VReqResultContext context) {
					WClassroomList classroomList = context.getModelArg(0, new WClassroomList());
					// The global list is replaced before notifying, so listeners read the new
					// list.
					WGlobal.setClassRoomList(classroomList);
					notifyListener(WNotifyTag.SUCCESS_GET_CLASSROOM_TO_SELECT_GRADE, "全部");
					notifyListener(WNotifyTag.GET_MORE_CLASS_TO_SELECT_SCHOOL, null);

				}

				@Override
				protected void taskFailed(int errCode, String errStr, VReqResultContext context) {
					// On failure the previous global list is kept and only the failure tag is
					// sent.
					notifyListener(WNotifyTag.FAIL_GET_CLASSROOM_TO_SELECT_GRADE, null);
				}

				@Override
				public void taskStarted() {

				}
			});
		} else if (position == 1) {
			mGrade = "小学";
			getClassRoomToSelectGread(mGrade);
		} else if (position == 2) {
			mGrade = "初中";
			getClassRoomToSelectGread(mGrade);
		} else if (position == 3) {
			mGrade = "高中";
			getClassRoomToSelectGread(mGrade);
		}
	}

	/**
	 * Same flow as pop menu position 0, but filtered by grade, and the grade string goes out with
	 * the success tag.
	 */
	private void getClassRoomToSelectGread(final String Grade) {
		WGlobal.getStudentReqManager().getClassroomListToSelectGrade("h", Grade, 0, 20, new AVMobileTaskListener(this) {
			@Override
			protected void taskSucceed(VReqResultContext context) {
				WClassroomList classroomList = context.getModelArg(0, new WClassroomList());
				WGlobal.setClassRoomList(classroomList);

				notifyListener(WNotifyTag.SUCCESS_GET_CLASSROOM_TO_SELECT_GRADE, Grade);
				notifyListener(WNotifyTag.GET_MORE_CLASS_TO_SELECT_SCHOOL, null);

				Log.d(TAG, "classroomList = " + classroomList);
			}

			@Override
			protected void taskFailed(int errCode, String errStr, VReqResultContext context) {
				notifyListener(WNotifyTag.FAIL_GET_CLASSROOM_TO_SELECT_GRADE, null);
			}

			@Override
			public void taskStarted() {

			}
		});
	}

	//加一个toast,提醒两次返回退出程序
	@Override
	protected boolean onBackKeyClick() {
		SharedPreferences sharePre = PreferenceManager.getDefaultSharedPreferences(getContext());
		// When the share flag is true, the back key only posts CLOSE_SHARE_DIALOG; otherwise it
		// runs the press-twice exit.
		boolean isShareShow = sharePre.getBoolean("isShow", false);
		Log.d(TAG, isShareShow + " = isShow");
		if (isShareShow) {

			notifyListener(WNotifyTag.CLOSE_SHARE_DIALOG, null);
		} else {
			// The first press sets isExit and schedules message 0 after 2000 ms, and mHandler then
			// clears the flag. A second press at 1.5 s exits; a press at 2.5 s shows the toast
			// again.
			if (!isExit) {
				isExit = true;
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				mHandler.sendEmptyMessageDelayed(0, 2000);
			} else {
				// Brings the home screen forward, then System.exit(0) ends the whole process.
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.HOME");
				startActivity(intent);
				System.exit(0);
			}
		}
		// Always returns true, so the inherited back handling never runs.
		return true;

	}

	/**
	 * Bound to the looper of the thread that constructs the activity; it only clears isExit,
	 * whatever the message.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}

	};

	private boolean isExit = false;

	//微信请求回调
	@Override
	public void onReq(BaseReq baseReq) {

	}

	//分享
	@Override
	public void onResp(BaseResp resp) {
		// Only ERR_OK shows the success toast; every response code still finishes the activity.
		int result = 0;
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = R.string.txt_success;
				showToast(getString(result));
				break;
			default:
				break;
		}
		finish();
	}

	/* 分享后回调 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A QQ share result goes to qqShareListener only when resultCode is RESULT_OK.
		if (requestCode == com.tencent.connect.common.Constants.REQUEST_QQ_SHARE) {
			if (resultCode == Activity.RESULT_OK) {
				Tencent.handleResultData(data, qqShareListener);
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			// Looks up the image path column for the returned URI; the finally block closes the
			// cursor even if getColumnIndexOrThrow throws.
			if (data != null && data.getData() != null) {
				Uri uri = data.getData();
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor cursor = null;
				try {
					cursor = getContentResolver().query(uri, proj, null, null, null);
					if (cursor != null) {
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						cursor.getString(column_index);
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}

		// This check is separate from the one above, so an OK result with requestCode 0 and a URI
		// runs the query twice: the else branch matches any OK result that is not a QZone share.
		if (requestCode == com.tencent.connect.common.Constants.REQUEST_QZONE_SHARE) {
			if (resultCode == Activity.RESULT_OK) {
				Tencent.handleResultData(data, qZoneShareListener);
			}
		} else if (resultCode == Activity.RESULT_OK) {
			if (data != null && data.getData() != null) {
				Uri uri = data.getData();
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor cursor = null;
				try {
					cursor = getContentResolver().query(uri, proj, null, null, null);
					if (cursor != null) {
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						cursor.getString(column_index);
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}
	}
}
