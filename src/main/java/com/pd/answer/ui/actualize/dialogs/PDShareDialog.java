/*
 * Shares the app's web page to WeChat chats, WeChat Moments, QQ and QZone from the share dialog's
 * buttons, logging each tap as a MobclickAgent event. The WeChat API and both QQ result listeners
 * come from the constructor, while the Tencent instance is created only in onLoadedView, so the QQ
 * handlers depend on the view having loaded. WeChat shares go through mApi.sendReq with a
 * timestamped transaction id; QQ shares build a Bundle and pass it to mTencent with the matching
 * listener.
 */
package com.pd.answer.ui.actualize.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.pd.answer.R;
import com.pd.answer.common.configs.PDNetworkConfigs;
import com.pd.answer.common.configs.PDShareLogoConfig;
import com.pd.answer.ui.display.dialogs.APDShareDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PDShareDialog extends APDShareDialog{
    public static final String TAG = "WShareDialog";
    public Context mContext;

    /**
     * The dialog only stores the WeChat API and listeners it is given; QQ share results arrive
     * through those listeners.
     */
    public PDShareDialog(Context context, IWXAPI api, IUiListener qqShareListener, IUiListener qZoneShareListener){
        mApi = api;
        mContext = context;
        this.qqShareListener = qqShareListener;
        this.qZoneShareListener = qZoneShareListener;
    }

    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        // Each load creates the instance from QQ_APP_ID; onBtnQQClick and onBtnZoneClick use it
        // and assume this has run.
        mTencent = Tencent.createInstance(getString(R.string.QQ_APP_ID), getActivity().getApplicationContext());
    }

    private IWXAPI mApi;

    private IUiListener qqShareListener;//qqhaoyou
    private IUiListener qZoneShareListener;//qq空间

    private Tencent mTencent;

    @Override
    protected void onBtnWxClick() {
        MobclickAgent.onEvent(mContext,"btn_wx");
        // Without the WeChat app installed nothing is sent and a failure toast is shown.
        if (mApi.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = getString(R.string.share_url);
            Log.d(TAG, " webpageUrl = " + webpage.webpageUrl);
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = getString(R.string.share_iam) + getString(R.string.app_name);
            msg.description = getString(R.string.share_info);
            // The thumbnail is decoded from a local drawable, while the QQ shares below pass a
            // remote image URL instead.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), PDShareLogoConfig.IMG_SHARE);
            msg.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // WXSceneSession sends to a chat; onBtnFriendClick is identical except for
            // WXSceneTimeline, which posts to Moments.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            mApi.sendReq(req);
        } else {
            showToast(getString(R.string.txt_share_fail));
        }
    }

    @Override
    protected void onBtnFriendClick() {
        MobclickAgent.onEvent(mContext,"btn_friend");
        if (mApi.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = getString(R.string.share_url);
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = getString(R.string.share_iam) + getString(R.string.app_name);
            msg.description = getString(R.string.share_info);
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), PDShareLogoConfig.IMG_SHARE);
            msg.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            mApi.sendReq(req);
        } else {
            showToast(getString(R.string.txt_share_fail));
        }
    }

    @Override
    protected void onBtnQQClick() {
        MobclickAgent.onEvent(mContext,"btn_qq");
        Bundle params = new Bundle();
        params.putString("title", getString(R.string.share_iam) + getString(R.string.app_name));
        params.putString("targetUrl", getString(R.string.share_url));
        params.putString("summary", getString(R.string.share_info));
        // QQ takes a single image URL string, built by appending the logo name to the share-logo
        // base URL; QZone below wants a string list under the same key.
        params.putString("imageUrl", PDNetworkConfigs.SHARE_LOGO + PDShareLogoConfig.SHARE_LOGO);
        params.putString("appName", getString(R.string.app_name));
        params.putInt("req_type", 1);
        doShareToQQ(params);
    }
    private void doShareToQQ(Bundle params) {
        mTencent.shareToQQ(getActivity(), params, qqShareListener);
    }

    @Override
    protected void onBtnZoneClick() {
        MobclickAgent.onEvent(mContext,"btn_zone");
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", getString(R.string.share_iam) + getString(R.string.app_name));
        params.putString("summary", getString(R.string.share_info));
        params.putString("targetUrl", getString(R.string.share_url));
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(0, PDNetworkConfigs.SHARE_LOGO + PDShareLogoConfig.SHARE_LOGO);
        params.putStringArrayList("imageUrl", imageUrls);
        doShareToQzone(params);
    }
    private void doShareToQzone(Bundle params) {
        mTencent.shareToQzone(getActivity(), params, qZoneShareListener);
    }

    /**
     * Appends the current time in milliseconds to the type, e.g. "webpage" becomes
     * "webpage1234567890123", giving each WeChat request its own transaction id unless two are
     * built in the same millisecond; a null type yields just the digits.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
