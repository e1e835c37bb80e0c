// Stand-in for the Tencent WeChat SDK (a sign-in and share service that can't be had here): the message shared to WeChat.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {

	/** What is shared (the page given to the constructor). */
	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	/** The thumbnail, as PNG bytes (null when none was given). */
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public void setThumbImage(Bitmap thumb) {
		if (thumb == null) {
			thumbData = null;
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
		thumbData = out.toByteArray();
	}
}
