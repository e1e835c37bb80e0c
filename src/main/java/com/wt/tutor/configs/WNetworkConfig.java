package com.wt.tutor.configs;

/**
 * 网络地址配置
 * 所有地址都由一个设置生成: 系统属性 tutor.server (默认 http://127.0.0.1:8080)
 */
public class WNetworkConfig
{
	/** 服务器地址 */
	public static final String SERVER = System.getProperty("tutor.server", "http://127.0.0.1:8080");

	/** 学生协议地址 */
	public static final String HTTP_ADDRESS = SERVER + "/prilarex";
	/** 抽奖活动协议地址 */
	public static final String HTTP_LOTTERY_ADDRESS = SERVER + "/lottery";
	/** 安装包下载地址 */
	public static final String HTTP_DOWNLOAD = SERVER + "/app/";
	/** 白板图片地址 */
	public static final String BROAD_ADDRESS = SERVER + "/broad/";
	/** 老师头像地址 */
	public static final String PHOTO_ADDRESS = SERVER + "/head/";
	/** 学生头像地址 */
	public static final String PHOTO_STUDENT_HEAD = SERVER + "/student_head/";
	/** 问题图片地址 (白板上传的图片) */
	public static final String PHOTO_QUESTION_PICTURE = BROAD_ADDRESS;
	/** 问题缩略图地址 */
	public static final String PHOTO_QUESTION_THUMBNAIL = SERVER + "/question_thumbnail/";
	/** 充值推送图片地址 */
	public static final String IMG_PUSH_PACKAGE = SERVER + "/pay_push/xhdpi/";
	/** 分享图标地址 */
	public static final String SHARE_LOGO = SERVER + "/share/";
}
