package com.wt.tutor.configs;

/**
 * 第三方平台应用ID配置
 */
public class WAppIDConfig {
	/** 微信 */
	public static final String WX_APP_ID = System.getProperty("tutor.wx_app_id", "wx_tutor");
	/** QQ */
	public static final String QQ_APP_ID = System.getProperty("tutor.qq_app_id", "qq_tutor");
}
