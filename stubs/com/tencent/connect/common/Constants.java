// Stand-in for the Tencent QQ SDK (a sign-in and share service that can't be had here): the request codes QQ answers with.
package com.tencent.connect.common;

public class Constants {

	public static final int REQUEST_QQ_SHARE = 10103;
	public static final int REQUEST_QZONE_SHARE = 10104;

	private Constants() {
	}
}
