/*
 * Base for the main tabbed screen: it hosts four pages in a pager with matching bottom buttons,
 * registers with the WeChat SDK to share a webpage to Moments, shows a one-time advertisement
 * image and a guide dialog, and checks for app updates on load. Subclasses supply only the WeChat
 * app id. The ad image is fetched on a worker thread and shown through mDialogHandler. A
 * preference flag limits the ad: it is cleared when the fetch starts and set again by the back key
 * before exit.
 */
package com.wt.tutor.mobile.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.wt.tutor.R;
import com.wt.tutor.mobile.core.WBaseActivity;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WNetworkUtil;
import com.wt.tutor.mobile.core.WUpdate;
import com.wt.tutor.mobile.ui.dialog.WAdvertisementDialog;
import com.wt.tutor.mobile.ui.dialog.WMengCengDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.delegate.IVPageViewAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVPageViewChangeDelegate;
import org.prilarex.mobile.ui.utils.VKeyboardUtil;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.mobile.ui.utils.VViewsTag;
import org.prilarex.mobile.ui.widget.VPageView;
import org.prilarex.utils.base.VParams;

@VLayoutTag(R.layout.tabmain)
@VNotificationTag({"send_wx", "set_page"}) //发送分享请求、切换页面
public abstract class WBaseEntryActivity extends WBaseActivity implements IVNotificationDelegate, IVPageViewAdapterDelegate, IVPageViewChangeDelegate, IVClickDelegate, IWXAPIEventHandler {
	
	// Bottom tab buttons in page order; index i matches page i of the pager, which
	// onPageViewChanged and onClick rely on.
	@VViewsTag({R.id.btn_bottom_1, R.id.btn_bottom_2, R.id.btn_bottom_3, R.id.btn_bottom_4})
	private Button[] mButtons;
	
	@VViewTag(R.id.pager_main)
	private VPageView mPagerMain;
	private static final int SHOW_ADVERTISE = 0;
	
	// WeChat API handle created in onLoadedView; onNotifyListener and onNewIntent use it, so they
	// need the view to be loaded first.
	private IWXAPI api;
	private boolean isShowAdvertisement;
	// Limits the guide dialog to the first onResume of this instance; the isShowMc preference must
	// also be true.
	private boolean isShowMengCeng = true;
	
	// The WeChat app id, used both to create the API and to register the app.
	public abstract String getAppId();
	
    @Override
    protected void onLoadedView() {
    	Log.i("WBaseEntryActivity", "OnLoadedView");
    	api = WXAPIFactory.createWXAPI(this, getAppId(), true);
    	api.registerApp(getAppId());
    	// Hands the launching intent to the SDK so that a WeChat response which started this
    	// activity reaches onResp.
    	api.handleIntent(getIntent(), this);
    	
    	// Defaults to true when the preference is unset, so the ad is shown on a first launch.
    	isShowAdvertisement = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.show_advertisement), true);
    	if (isShowAdvertisement) {
        	new Thread(new Runnable() {
        		
        		@Override
        		public void run() {
        			try {
						URL url = new URL(WNetworkUtil.ADVERTISEMENT);
						HttpURLConnection con = (HttpURLConnection) url.openConnection();
						con.setDoInput(true);
						InputStream in = con.getInputStream();
						Bitmap advertisementBitmap = BitmapFactory.decodeStream(in);
						// The decoded bitmap goes to the main thread to open the dialog; a failed
						// fetch only prints the stack trace, and no ad is shown.
						mDialogHandler.obtainMessage(SHOW_ADVERTISE, advertisementBitmap).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
        		}
            }).start();  
            // The flag is cleared as soon as the thread starts, not when the ad appears, so a
            // failed fetch still counts as shown until the back key resets it.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(getString(R.string.show_advertisement), false).commit();
    	}
    	// The update check runs with showToast false, so an up-to-date result stays silent.
    	WUpdate update = new WUpdate(this, false, WGlobal.getAppType(this));
    	update.UpdateApp();
    }
    
    @Override
    protected void onResume () {
    	super.onResume();
    	
    	// Both the stored preference and this instance's flag must be true; the flag is then
    	// cleared so later resumes skip the dialog.
    	boolean isShowMc = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(getString(R.string.isShowMc), true);
		if (isShowMc && isShowMengCeng) {
			WMengCengDialog dialog = new WMengCengDialog();
			showDialog(dialog);
			isShowMengCeng = false;
		}
    }
    
    private Handler mDialogHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case SHOW_ADVERTISE:
                	Bitmap bitmap = (Bitmap) msg.obj;
                	VParams data = createTransmitData(WAdvertisementDialog.KEY_BITMAP, bitmap);	
            		WAdvertisementDialog dialog = new WAdvertisementDialog();
            		showDialog(dialog, data);
                	break;
            }
        }
    };
    
    
	@Override
	public Fragment[] createPageViewFragments(VPageView vPageView) {
		// The order here fixes the page indices used by mButtons and by set_page: 0 is the teacher
		// room list and 3 is the personal page.
		return new Fragment[] {
				startVirtualActivity(new WTeacherRoomListActivity()),
				startVirtualActivity(new WQuestionNoteActivity()),
				startVirtualActivity(new WTeachersActivity()),
				startVirtualActivity(new WPersonalActivity())
		};
	}

	@Override
	public void onPageViewChanged(VPageView vPageView, int old, int cur) {
		// old is -1 on the first selection, when no earlier button needs enabling again; the
		// current tab's button is disabled to mark it as selected.
		if (old != -1) {
			mButtons[old].setEnabled(true);
		}
		mButtons[cur].setEnabled(false);
	}

	@Override
	public void onClick(View view) {
		// The keyboard is hidden before the switch so it does not stay over the new page.
		VKeyboardUtil.hiddenKeyBoard(this);
		if (view == mButtons[0]) {
			mPagerMain.setCurrentItem(0);
		} else if (view == mButtons[1]) {
			mPagerMain.setCurrentItem(1);
		} else if (view == mButtons[2]) {
			mPagerMain.setCurrentItem(2);
		} else if (view == mButtons[3]) {
			mPagerMain.setCurrentItem(3);
		}
	}
	
	@Override
	protected boolean onBackKeyClick() {
		// Re-enables the ad for the next launch before closing all activities and ending the
		// process.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(getString(R.string.show_advertisement), true).commit();	
		finishAll();
		System.exit(0);
		return true;
	}


	@Override
	public void onNotifyListener(String key, Object obj) {
		if ("send_wx".equals(key)) {
			if (api.isWXAppInstalled()) {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = "http://www.tutor-app.example/weixin.html";
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = "我是" + getString(R.string.app_name);
				msg.description = "第一次见这么NB的软件，真人老师在手机上帮我解决学习问题";
				Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.img_weixin);
				msg.thumbData = Util.bmpToByteArray(thumb, true);
			
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// A type prefix plus the current time in milliseconds gives each request its own
				// transaction id, for example webpage followed by the millisecond count.
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				// The timeline scene posts the share to the user's Moments rather than to one
				// chat.
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				api.sendReq(req);
			} else {
				showToast("您未安装微信，不能完成任务");
			}
			
		} else if (key.equals("set_page")) {
			// set_page switches back to the first page.
			mPagerMain.setCurrentItem(0);
		}
		
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Stores the new intent and passes it to the SDK so that a share result delivered this way
		// reaches onResp; the ad flag is then cleared for this instance.
		setIntent(intent);
		api.handleIntent(intent, this);
		isShowAdvertisement = false;
	}


	@Override
	public void onReq(BaseReq baseReq) {
	}


	@Override
	public void onResp(BaseResp resp) {

		// Only a successful share shows a toast; a cancel or an error passes silently.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			showToast("分享成功");
			break;
		default:
			break;
		}
		

		// The activity finishes after every WeChat response, whether the share succeeded or not.
		finish();
	}


	public static String buildTransaction(final String type) {
		// A null type gives only the millisecond time as text.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
}
