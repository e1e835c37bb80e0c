/*
 * Shows a web page inside a dialog. onLoadedView reads the address passed under KEY_URL and loads
 * it in the WebView with JavaScript enabled, and the close image dismisses the dialog.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.web_treasure)
public class WWebDialog extends WBaseDialog implements IVClickDelegate {
	public final static VParamKey<String> KEY_URL = new VParamKey<String>(null);
	
	@VViewTag(value = R.id.web_view)
    private WebView mWebView;
	@VViewTag(value = R.id.btn_dialog_close, clickable = true)
	private ImageView mImgClose;
	private String TAG = "WWebActivity";
    private String mUrl;
	private Handler mHandler;

	@Override
	protected void onLoadedView() {
		// The base implementation runs first, before the address is read.
		super.onLoadedView();
		mUrl = getTransmitData(KEY_URL);
		loadWebView(mUrl);
	}

	 /**
     * WebView 加载 h5 页面
     */
    private void loadWebView(String url) {
        Log.d(TAG, "loadWebView() , url = " + url);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
		mWebView.addJavascriptInterface(this, "android"); // android 声明给 JS 的对象名称
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation is routed back through loadWebView, which reapplies the
				// settings and client and loads the new address in this same view; returning true
				// stops the WebView from handling it on its own.
				WWebDialog.this.loadWebView(url);
				return true;
            }
        });
    }

	@Override
	public void onClick(View v) {
		if (v == mImgClose) {
			close();
		}
	}
}
