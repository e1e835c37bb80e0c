/*
 * Pairs each student-side reply error code with the text shown for it. An int ERROR_CODE_n and a
 * String ERROR_DESCRIPTION_n share the suffix n, which is the only link between them. Nothing here
 * maps one to the other at runtime, so a new code needs both constants added together under the
 * same suffix.
 */
package com.wt.tutor.protocol.student;

/**
 * The codes start at 2000, and the int 2000 is also the command TUTOR_REGISTER in
 * WStudentProtocolTable, so values from the two tables must not be compared with each other. The
 * description strings are whole user-facing sentences rather than lookup keys. Some of them have
 * limits written into the text: 2017 states a share count and 2023 states the event period. If the
 * server-side rule changes, that string has to be edited along with its comment.
 */
public class WStudentErrorTable
{
	/** 手机号已经注册 */
	public static final int ERROR_CODE_2000 = 2000;
	/** 密码与手机号不匹配 */
	public static final int ERROR_CODE_2001 = 2001;
	/** 该用户已经被禁用 **/
	public static final int ERROR_CODE_2002 = 2002;
	/** 修改密码失败 */
	public static final int ERROR_CODE_2003 = 2003;

	/** 验证码错误 */
	public static final int ERROR_CODE_2008 = 2008;
	/** 验证码已过期 */
	public static final int ERROR_CODE_2009 = 2009;
	/** 重复请求找回密码 */
	public static final int ERROR_CODE_2010 = 2010;
	/** 请先注册账号 */
	public static final int ERROR_CODE_2011 = 2011;

	/** 没有分享标题 */
	public static final int ERROR_CODE_2012 = 2012;
	/** 今日已分享 */
	public static final int ERROR_CODE_2013 = 2013;

	/** 教室已满 */
	public static final int ERROR_CODE_2014 = 2014;

	/** 老师已离线 */
	public static final int ERROR_CODE_2015 = 2015;

	/** 原密码不正确 */
	public static final int ERROR_CODE_2016 = 2016;

	/** 您已分享过3次 */
	public static final int ERROR_CODE_2017 = 2017;

	/** 分享活动已结束 */
	public static final int ERROR_CODE_2018 = 2018;

	/** 充值订单不存在 */
	public static final int ERROR_CODE_2019 = 2019;

	/** 该订单只能提交一次 */
	public static final int ERROR_CODE_2020 = 2020;

	/** 今日已签到 */
	public static final int ERROR_CODE_2021 = 2021;

	/** 寒假签到活动已经结束 */
	public static final int ERROR_CODE_2022 = 2022;
	
	/** 寒假签到活动未开始，活动时间为1月31日到2月28日 */
	public static final int ERROR_CODE_2023 = 2023;
	
	/** 已发布过邀请码 */
	public static final int ERROR_CODE_2024 = 2024;
	
	/** 手机号已经注册 */
	public static final String ERROR_DESCRIPTION_2000 = "手机已被注册";
	/** 密码与手机号不匹配 */
	public static final String ERROR_DESCRIPTION_2001 = "帐号密码不匹配";
	/** 该用户已经被禁用 */
	public static final String ERROR_DESCRIPTION_2002 = "帐号已被禁用";
	/** 修改密码失败 */
	public static final String ERROR_DESCRIPTION_2003 = "修改密码失败";

	/** 验证码错误 */
	public static final String ERROR_DESCRIPTION_2008 = "验证码错误";
	/** 验证码已过期 */
	public static final String ERROR_DESCRIPTION_2009 = "验证码已过期";
	/** 重复请求找回密码 */
	public static final String ERROR_DESCRIPTION_2010 = "您已申请过找回密码，请一小时后再申请。";
	/** 请先注册账号 */
	public static final String ERROR_DESCRIPTION_2011 = "您还没注册成为软件用户，请先注册";

	/** 没有分享标题 */
	public static final String ERROR_DESCRIPTION_2012 = "没有任何标题信息";
	/** 今日已分享 */
	public static final String ERROR_DESCRIPTION_2013 = "今日已分享";

	/** 教室已满 */
	public static final String ERROR_DESCRIPTION_2014 = "教室已满";
	/** 老师已离线 */
	public static final String ERROR_DESCRIPTION_2015 = "老师已离线";
	/** 修改密码失败 */
	public static final String ERROR_DESCRIPTION_2016 = "修改密码失败,原密码不正确";

	/** 您已分享过3次 */
	public static final String ERROR_DESCRIPTION_2017 = "您已分享过3次，故不再增加答疑时间";

	/** 分享活动已结束 */
	public static final String ERROR_DESCRIPTION_2018 = "分享活动已结束";

	/** 充值订单不存在 */
	public static final String ERROR_DESCRIPTION_2019 = "该充值订单不存在";

	/** 该订单只能提交一次 */
	public static final String ERROR_DESCRIPTION_2020 = "该订单只能提交一次";

	/** 今日已签到 */
	public static final String ERROR_DESCRIPTION_2021 = "今日已签到";

	/** 寒假签到活动已经结束 */
	public static final String ERROR_DESCRIPTION_2022 = "寒假签到活动已结束";

	/** 寒假签到活动未开始，活动时间为1月31日到2月28日 */
	public static final String ERROR_DESCRIPTION_2023 = "寒假签到活动未开始，时间为1月31日到2月28日";

	/** 已发布过邀请码 */
	public static final String ERROR_DESCRIPTION_2024 = "已发布过邀请码";	

}
