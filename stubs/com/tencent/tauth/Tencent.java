// Stand-in for the Tencent QQ SDK (a sign-in and share service that can't be had here): it keeps what the app shares and reports it done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tencent {

	/** Every Bundle shared to QQ, oldest first (copies, as they were at the share). */
	public static final List<Bundle> qqShares = new CopyOnWriteArrayList<Bundle>();
	/** Every Bundle shared to Qzone, oldest first (copies, as they were at the share). */
	public static final List<Bundle> qzoneShares = new CopyOnWriteArrayList<Bundle>();

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		qqShares.add(new Bundle(params));
		complete(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		qzoneShares.add(new Bundle(params));
		complete(listener);
	}

	/** QQ came back to the app with a result: the share is done. */
	public static void handleResultData(Intent data, IUiListener listener) {
		complete(listener);
	}

	private static void complete(IUiListener listener) {
		if (listener != null) {
			listener.onComplete(new JSONObject());
		}
	}
}
