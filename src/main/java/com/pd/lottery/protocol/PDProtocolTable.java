package com.pd.lottery.protocol;

/**
 * 抽奖活动协议
 * (原协议号不在代码中, 这里的协议号由本程序与其替代服务器约定)
 */
public class PDProtocolTable
{
	/** 获取活动信息
	 *  {String:phone}
	 */
	public static final int GET_ACTIVITY_INFO = 6001;

	/** 获取中奖展示列表
	 *  {long:activitiesId}
	 */
	public static final int GET_SHOW_DATA_LIST = 6002;

	/** 参加活动
	 *  {@link com.pd.lottery.model.PDActivitiesUserLink}
	 */
	public static final int JOIN_ACTIVITIES = 6003;

	/** 抽奖
	 *  {long:activitiesId}
	 *  {String:phone}
	 */
	public static final int LOTTERY = 6004;

	/** 填写家长姓名
	 *  {String:name}
	 *  {long:activitiesUserLinkId}
	 */
	public static final int UPDATE_PARENT_NAME = 6005;
}
