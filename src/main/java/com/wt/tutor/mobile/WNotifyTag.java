/*
 * Tag strings that name notification events: registration done, opening a page, the shelf jumping
 * to add or follow, sending to WeChat, the class timer, class end, teacher cancel and floating
 * coins. All values are distinct.
 */
package com.wt.tutor.mobile;

public class WNotifyTag {
	/** 开始判断标签 */
	public static final String REGISTER_COMPLETED = "register_completed";
	
	/** 打开网页标签 */
	public static final String SET_PAGE = "set_page";
	
	/** 从书架跳转到加号的标签 */
	public static final String ADD_QUESTION = "add_question";
	
	/** 从书架跳转到关注的标签 */
	public static final String ADD_FOLLOW = "add_following";
	
	/** 发送微信标签 */
	public static final String SEND_WX_TAG = "send_wx";
	
	/** 寻找到了计时器 */
	public static final String SHOW_LEFT = "time_left";
	
	/** 下课的标签 */
	public static final String ZONE_DONE = "zone_done";
	
	/** 老师取消的标签 */
	public static final String ZONE_CANCELED = "zone_canceled";
	
	/** 显示浮动金币 */
	public static final String SHOW_COIN = "show_coin";
}
