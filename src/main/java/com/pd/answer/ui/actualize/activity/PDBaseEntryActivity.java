/*
 * Base entry screen that wires up third-party sharing, push registration and a double-press exit
 * on top of APDBaseEntryActivity. When the view loads, it registers with the WeChat SDK and passes
 * the launching intent to it, so WeChat callbacks arrive in onReq and onResp. It also builds the
 * QQ and QZone listeners that both the share dialog and onActivityResult use. Opening the share
 * dialog stores an "isShow" flag in default shared preferences, and onBackKeyClick reads that flag
 * to choose between closing the dialog and running the exit sequence. The isExit flag is shared
 * between the back-key handler and mHandler, which clears it.
 */
package com.pd.answer.ui.actualize.activity;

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

import com.pd.answer.R;
import com.pd.answer.ui.actualize.dialogs.PDShareDialog;
import com.pd.answer.ui.display.activity.APDBaseEntryActivity;
import com.pd.answer.core.PDNotifyTag;
import com.tencent.connect.common.Constants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

/**
 * 基础类activity
 *
 */
public class PDBaseEntryActivity extends APDBaseEntryActivity implements
        IWXAPIEventHandler {

    public static final String TAG = "WBaseEntryActivity";
    /* qq分享的回调 */
    private IUiListener qqShareListener;
    /* QQ空间分享的回调 */
    private IUiListener qZoneShareListener;
    /* 定义微信分享的变量 */
    private IWXAPI mApi;
    /* 微信的APPID */
    private String mWinXinId;
    /* 是否已按过一次返回键，再按一次退出 */
    private boolean isExit = false;

    /**
     * Any message clears isExit. onBackKeyClick posts one 2000 ms after the first press, so the
     * second press must come inside that window to exit.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };


    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        // 微信的AppID
        mWinXinId = getString(R.string.MOBILE_APP_ID);
        mApi = WXAPIFactory.createWXAPI(this, mWinXinId, true);
        mApi.registerApp(mWinXinId);
        // handleIntent lets the WeChat SDK hand any callback carried by the launching intent to
        // this activity's onReq or onResp.
        mApi.handleIntent(getIntent(), this);
        /* QQ空间分享回调 */
        qZoneShareListener = new IUiListener() {
            // Cancelling shows nothing; only an error or a completion produces a toast, and the QQ
            // listener below follows the same rule.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(UiError arg0) {
                showToast(getString(R.string.share_fail));
            }

            @Override
            public void onComplete(Object arg0) {
                showToast(getString(R.string.share_success));
            }
        };

        /*
         * QQ分享
         */
        qqShareListener = new IUiListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object arg0) {
                showToast(getString(R.string.share_success));
            }

            @Override
            public void onError(UiError arg0) {
                showToast(getString(R.string.share_fail));
            }
        };
        /*
          推送
          */
        PushAgent mPushAgent = PushAgent.getInstance(getContext());
        // Push is enabled for this context; the registration id read next is only written to the
        // log.
        mPushAgent.enable();
        String device_token = UmengRegistrar.getRegistrationId(getContext());
        Log.d(TAG, "device_token=" + device_token);
    }

    /**
     * 分享
     */
    @Override
    public void onLayShareClick() {
        // Besides showing the dialog, this sets the isShow preference that changes what the back
        // key does afterwards.
        getInvitationShowDialog();
        Log.d(TAG, "onLayShareClick() is running");
    }

    @Override
    protected boolean onBackKeyClick() {
        // The flag defaults to false, so until a share dialog has been opened, the back key goes
        // straight to the exit logic.
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        boolean isShow = mPreferences.getBoolean("isShow", false);
        Log.d(TAG, isShow + " = isShow");
        if (isShow) {
            // While the share dialog is marked as shown, back only notifies CLOSE_SHARE_DIALOG and
            // never starts the exit sequence.
            notifyListener(PDNotifyTag.CLOSE_SHARE_DIALOG, null);
        } else {
            // First press sets isExit, shows the hint and schedules the reset. Pressing at 0 ms
            // and again at 1500 ms exits; pressing at 0 ms and again at 2500 ms only shows the
            // hint again.
            if (!isExit) {
                isExit = true;
                Toast.makeText(getApplicationContext(), getString(R.string.again_exit), Toast.LENGTH_SHORT).show();
                mHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                // Exit sequence: bring the home screen forward, tell Umeng analytics the process
                // is about to be killed, then terminate the process.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                MobclickAgent.onKillProcess(getContext());
                System.exit(0);
            }
        }
        // Every branch reports the back key as handled.
        return true;
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK gets a toast; any other code passes without a message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                showToast(getString(R.string.txt_success));
                break;
            default:
                break;
        }
        // The activity finishes after every WeChat response, whatever its code.
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        // QQ 分享
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            // -1 is the value of Activity.RESULT_OK. Only then is the QQ result forwarded to
            // qqShareListener, which toasts on complete or error.
            if (resultCode == -1) {
                Tencent.handleResultData(intent, qqShareListener);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            // For request code 0, a returned data URI is looked up through the media store's DATA
            // column on the cursor's first row.
            if (intent != null) {
                if (intent.getData() != null) {
                    Uri uri = intent.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor actualImageCursor = null;
                    try {
                        actualImageCursor = getContentResolver().query(uri,
                                proj, null, null, null);
                        if (actualImageCursor != null) {
                            int actual_image_column_index = actualImageCursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            actualImageCursor.moveToFirst();
                            actualImageCursor.getString(actual_image_column_index);
                        }
                    } finally {
                        // Closing in finally releases the cursor even when getColumnIndexOrThrow
                        // throws because the column is missing.
                        if (actualImageCursor != null) {
                            actualImageCursor.close();
                        }
                    }
                }
            }
        }
        // QZone分享
        if (requestCode == Constants.REQUEST_QZONE_SHARE) {
            // Same rule as QQ: the QZone result reaches qZoneShareListener only when the result
            // code is -1.
            if (resultCode == -1) {
                Tencent.handleResultData(intent, qZoneShareListener);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Any other OK result that carries a data URI goes through the same media store lookup
            // as above, without a request-code check.
            if (intent != null) {
                if (intent.getData() != null) {
                    Uri uri = intent.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor actualImageCursor = null;
                    try {
                        actualImageCursor = getContentResolver().query(uri,
                                proj, null, null, null);
                        int actual_image_column_index = actualImageCursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        actualImageCursor.moveToFirst();
                        actualImageCursor.getString(actual_image_column_index);
                    } finally {
                        if (actualImageCursor != null) {
                            actualImageCursor.close();
                        }
                    }
                }
            }
        }
    }

    /**
     * 分享弹框
     */
    private void getInvitationShowDialog() {
        // PDShareDialog receives the WeChat API and both QQ listeners, so its share actions report
        // back through the same toasts used in onActivityResult.
        showDialog(new PDShareDialog(this, mApi, qqShareListener, qZoneShareListener));
        // 存储 是否显示分享
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // commit writes synchronously, so the flag is stored before any later back-key press reads
        // it.
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putBoolean("isShow", true);
        mEditor.commit();
    }
}
