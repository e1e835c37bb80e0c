/*
 * Gives short constant names to the layout view ids used by the free-coin claim page: two buttons,
 * three text views, an input field and a layout.
 */
package com.wt.tutor.configs;

import com.wt.tutor.R;

/**
 * 免费领Q币页面控件配置
 */
public class WGetQBConfig {
	public static final int ID_BTN_COPY = R.id.bt_copy;
	public static final int ID_BTN_IMMEDI_GET = R.id.bt_immediately_get;
	public static final int ID_TV_TWO_QB = R.id.tv_two_qb;
	public static final int ID_TV_MY_CODE = R.id.tv_my_code;
	public static final int ID_TV_PERSON_QB = R.id.tv_person_qb;
	public static final int ID_ET_SCANF_QQ = R.id.et_scanf_qq_number;
	public static final int ID_RL_IMMEDI_GO = R.id.rl_immediately_go;
}
