// Stand-in for the Tencent WeChat SDK (a sign-in and share service that can't be had here): sending a message to WeChat.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {

		public WXMediaMessage message;
		/** Where it goes: 0 a chat, 1 the friends' timeline (the values the app sets). */
		public int scene;
	}
}
