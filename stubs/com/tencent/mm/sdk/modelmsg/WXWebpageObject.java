// Stand-in for the Tencent WeChat SDK (a sign-in and share service that can't be had here): a web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

	public String webpageUrl;
}
