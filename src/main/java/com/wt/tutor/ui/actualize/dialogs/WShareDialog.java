/*
 * Share sheet that posts a fixed app link, with title, description and logo, to WeChat chat,
 * WeChat moments, QQ or Qzone. The WeChat API and both Tencent listeners come in through the
 * constructor, while the Tencent instance is created in onLoadedView. The QQ and Qzone clicks
 * depend on that instance, so they work only after the view has loaded. WeChat clicks check that
 * the app is installed and show a failure toast if it is not.
 */
package com.wt.tutor.ui.actualize.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.wt.tutor.R;
import com.wt.tutor.configs.WAppIDConfig;
import com.wt.tutor.configs.WNetworkConfig;
import com.wt.tutor.configs.WShareLogoConfig;
import com.wt.tutor.ui.display.dialogs.AWShareDialog;

import java.util.ArrayList;

public class WShareDialog extends AWShareDialog {

    /**
     * Kept from the constructor; the sharing code below uses getActivity and getResources instead.
     */
    public Context mContext;
    private IWXAPI mApi;
    private IUiListener qqShareListener;
    private IUiListener qZoneShareListener;
    private Tencent mTencent;


    /**
     * The two IUiListener objects get the QQ and Qzone share results; they are passed to the SDK
     * calls unchanged.
     */
    public WShareDialog(Context context, IWXAPI api, IUiListener qqShare, IUiListener qZoneShare) {
        this.mApi = api;
        mContext = context;
        this.qqShareListener = qqShare;
        this.qZoneShareListener = qZoneShare;
    }

    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        // Created after super.onLoadedView with the application context and the configured QQ app
        // id.
        mTencent = Tencent.createInstance(WAppIDConfig.QQ_APP_ID, getActivity().getApplicationContext());
    }

    @Override
    protected void onBtnWxClick() {
        if (mApi.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = getString(R.string.share_url);
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "我是" + getString(R.string.app_name);
            msg.description = "第一次见这么好的软件，真人老师在手机上帮我解决学习问题";
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), WShareLogoConfig.IMG_SHARE);
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // Scene 0 is the WeChat SDK's chat session target; onBtnFriendClick builds the same
            // message with scene 1 for moments.
            req.scene = 0;
            mApi.sendReq(req);
        } else {
            showToast(getString(R.string.txt_share_fail));

        }
    }

    @Override
    protected void onBtnFriendClick() {
        if (mApi.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = getString(R.string.share_url);
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "我是" + getString(R.string.app_name);
            msg.description = "第一次见这么好的软件，真人老师在手机上帮我解决学习问题";
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), WShareLogoConfig.IMG_SHARE);
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = 1;
            mApi.sendReq(req);
        } else {
            showToast(getString(R.string.txt_share_fail));
        }
    }

    @Override
    protected void onBtnQQClick() {
        Bundle params = new Bundle();
        params.putString("title", "我是" + getString(R.string.app_name));
        params.putString("targetUrl", getString(R.string.share_url));
        params.putString("summary", "第一次见这么好的的软件，真人老师在手机上帮我解决学习问题");
        // QQ takes a single image URL string built from the logo base address and file name, while
        // Qzone expects a list.
        params.putString("imageUrl", WNetworkConfig.SHARE_LOGO + WShareLogoConfig.SHARE_LOGO);
        params.putString("appName", getString(R.string.app_name));
        // req_type 1 is the Tencent SDK's default image-and-text share type for QQ.
        params.putInt("req_type", 1);
        doShareToQQ(params);
    }

    private void doShareToQQ(final Bundle params) {
        mTencent.shareToQQ(getActivity(), params, qqShareListener);
    }

    @Override
    protected void onBtnZoneClick() {
        final Bundle params = new Bundle();
        // For Qzone, req_type 1 selects the image-and-text share, which reads imageUrl as a string
        // list.
        params.putInt("req_type", 1);
        params.putString("title", "我是" + getString(R.string.app_name));
        params.putString("summary", "第一次见这么好的软件，真人老师在手机上帮我解决学习问题");
        params.putString("targetUrl", getString(R.string.share_url));
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(0, WNetworkConfig.SHARE_LOGO + WShareLogoConfig.SHARE_LOGO);
        params.putStringArrayList("imageUrl", imageUrls);
        doShareToQzone(params);
    }

    private void doShareToQzone(final Bundle params) {
        mTencent.shareToQzone(getActivity(), params, qZoneShareListener);
    }


    /**
     * Builds a unique WeChat transaction id by appending the current time in milliseconds:
     * "webpage" at time 12345 gives "webpage12345", and a null type gives just "12345".
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
