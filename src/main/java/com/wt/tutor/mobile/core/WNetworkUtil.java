/*
 * Builds every server URL once at class load, based on WConfig.Debug. Each branch picks a host and
 * an API path, and every resource URL is that host plus a fixed path. WGlobal.getReqManager reads
 * HTTP_ADDRESS only when it first creates the manager, so later changes to the non-final fields
 * never reach it.
 */
package com.wt.tutor.mobile.core;

import com.wt.tutor.common.WConfig;

public class WNetworkUtil {

	public static String IP_ADDRESS;
	public static String HTTP_ADDRESS;
	
	public static final String HTTP_DOWNLOAD;
	public static final String ADVERTISEMENT;
	public static final String PHOTO_ADDRESS;
	public static final String BROAD_ADDRESS;
	public static final String TEST_DOWNLOAD;
	public static final String PHOTO_QUESTION_THUMBNAIL;
	public static final String IMG_PUSH_PACKAGE;
	public static final String PHOTO_QUESTION_PICTURE;
	
	static {
		if (WConfig.Debug) {
			IP_ADDRESS = "192.168.1.110";
			HTTP_ADDRESS = "http://" + IP_ADDRESS + ":8080/prilarex";
		} else {
			IP_ADDRESS = "203.0.113.10";//线上
			HTTP_ADDRESS = "http://" + IP_ADDRESS + ":8080/Server2/prilarex";
		}
		// These final URLs omit the port used by HTTP_ADDRESS, so they point at the host's default
		// HTTP port.
		HTTP_DOWNLOAD = "http://" +IP_ADDRESS + "/app/";
		ADVERTISEMENT = "http://" + IP_ADDRESS + "/advertisement/advertisement.jpg";
		PHOTO_ADDRESS = "http://" + IP_ADDRESS + "/head/";
		BROAD_ADDRESS = "http://" +IP_ADDRESS + "/broad/";
		TEST_DOWNLOAD = "http://" +IP_ADDRESS+ "/test/test.jpg";
		PHOTO_QUESTION_THUMBNAIL = "http://"+IP_ADDRESS+"/question_thumbnail/";
		IMG_PUSH_PACKAGE = "http://"+IP_ADDRESS+"/pay_push/xhdpi/";
		PHOTO_QUESTION_PICTURE = "http://"+IP_ADDRESS+"/broad/";
	}

}
