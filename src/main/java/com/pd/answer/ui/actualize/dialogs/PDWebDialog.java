/*
 * Shows a web page in a dialog: the URL passed under KEY_URL is loaded once the layout exists, and
 * each link the page follows goes back through the same loader, so the "android" script bridge is
 * granted or withdrawn per page by comparing its origin with that first URL.
 */
package com.pd.answer.ui.actualize.dialogs;

import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.pd.answer.R;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.base.VParamKey;

public class PDWebDialog extends AVDialog {

    public static final VParamKey<String> KEY_URL = new VParamKey<String>(null);

    private ImageView mBtnClose;
    private WebView mWebView;
    private String mUrl;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.web_treasure_dialog);
    }

    @Override
    protected void onLoadedView() {
        mBtnClose = (ImageView) findViewById(R.id.btn_dialog_close);
        mWebView = (WebView) findViewById(R.id.web_view);
        // This must be stored before loadWebView runs, because isOwnOrigin compares every URL
        // against it; if it is null every check fails and no bridge is added.
        mUrl = getTransmitData(KEY_URL);
        loadWebView(mUrl);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void loadWebView(String url) {
        /**
         * WebSettings:主要用来配置WebView
         * 可以使用WebSettings，为一个WebView配置和管理设置。
         * 本类用来设置WebView对象的属性。
         */
        WebSettings setting = mWebView.getSettings();

        /**
         * setJavaScriptEnabled(true):设置WebView是否支持执行JS脚本。
         */
        setting.setJavaScriptEnabled(true);
        // The dialog is exposed to page scripts only while the page shares scheme, host and port
        // with the first URL; otherwise a bridge left from an earlier page is removed.
        if (isOwnOrigin(url)) {
            mWebView.addJavascriptInterface(this, "android");
        } else {
            mWebView.removeJavascriptInterface("android");
        }
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true stops the WebView navigating by itself, so each link passes the
            // origin check in loadWebView first.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadWebView(url);
                return true;
            }
        });
    }

    private boolean isOwnOrigin(String url) {
        if (mUrl == null || url == null) {
            return false;
        }
        Uri base = Uri.parse(mUrl);
        Uri target = Uri.parse(url);
        String host = base.getHost();
        String scheme = base.getScheme();
        return host != null && scheme != null
                && host.equalsIgnoreCase(target.getHost())
                && scheme.equalsIgnoreCase(target.getScheme())
                && base.getPort() == target.getPort();
    }
}
