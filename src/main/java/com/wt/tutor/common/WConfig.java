package com.wt.tutor.common;

import com.wt.tutor.configs.WNetworkConfig;

/**
 * 支付地址配置(后接订单号)
 */
public class WConfig {
	/** 调试开关 */
	public static final boolean Debug = false;
	/** 支付宝支付 */
	public static final String PAY_URL = WNetworkConfig.SERVER + "/pay/alipay?order_id=";
	/** 银行卡支付 */
	public static final String PAY_BANK_URL = WNetworkConfig.SERVER + "/pay/bank?order_id=";
}
