package com.wt.tutor.configs;

import com.wt.tutor.R;

/**
 * 分享图标配置
 */
public class WShareLogoConfig {
	/** 微信分享缩略图 */
	public static final int IMG_SHARE = R.drawable.img_share;
	/** QQ分享图标文件名(位于WNetworkConfig.SHARE_LOGO下) */
	public static final String SHARE_LOGO = "share_logo.png";
}
