/*
 * Dialog that shows the page given by KEY_URL in a WebView with JavaScript turned on, plus an
 * image button that closes it. Links tapped inside the page are loaded in the same WebView instead
 * of being handed to another app.
 */
package com.wt.tutor.ui.actualize.dialogs;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.base.VParamKey;

public class WWebDialog extends AVDialog {
    /**
     * Defaults to null, so callers must supply the URL to load.
     */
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
        mUrl = getTransmitData(KEY_URL);
        loadWebView(mUrl);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * Enables JavaScript, loads the URL, and exposes this dialog to page scripts under the name
     * "android". The client then routes each navigation back through this method, which loads the
     * new URL in place and returns true.
     */
    private void loadWebView(String url) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
        mWebView.addJavascriptInterface(this, "android");
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadWebView(url);
                return true;
            }
        });
    }

}
