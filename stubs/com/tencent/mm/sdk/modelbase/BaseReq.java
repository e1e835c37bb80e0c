// Stand-in for the Tencent WeChat SDK (a sign-in and share service that can't be had here): a request the app sends to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	/** The app's own id of this request. */
	public String transaction;
}
