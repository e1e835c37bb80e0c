package com.wt.tutor.configs;

import com.wt.tutor.R;

/**
 * 布局控件配置
 */
public class WLayoutConfig {
	/** VIP介绍页的购买按钮 */
	public static final int RES_BTN_PAY_ID = R.id.btn_pay;
}
