/*
 * Defines the string tags that name app events such as zone completion, payment order changes, the
 * start and end of tutoring, and changes to the message list. Each tag is a distinct four-digit
 * code, assigned in sequence from 1001 to 1031. Code that receives a tag tells events apart by
 * comparing these strings, so a new tag needs a code not already used here.
 */
package com.pd.answer.core;

/**
 * Only constants are declared, so the class is read statically and never needs an instance.
 */
public class PDNotifyTag {
	
	public final static String ZONE_DONE = "1001";
	
	public final static String ZONE_CANCELED = "1002";
	
	public final static String SET_PAGE = "1003";
	
	public final static String ADD_QUESTION = "1004";
	
	public final static String SHOW_CLASS_ROOM_LIST = "1005";
	
	public final static String SHOW_LEFT = "1006";
	
	public final static String ADD_FOLLOW = "1007";

	public final static String MODIFY_INFO = "1008";
	
	public final static String START_CLASS = "1009";
	
	public final static String GET_STUDENT_HEAD = "1010";

	public final static String GET_FAILS_PAY_ORDER = "1011";

	public final static String GET_HAVE_PAY_ORDER = "1012";
	
	public final static String DELETE_PAY_ORDER_SUCCESS = "1013";
	
	public final static String PAY_ORDER_FINISH = "1014";
	
	public final static String ADD_PAY_ORDER = "1015";
	
	public final static String CHANGE_FAILS_ORDER = "1016";
	
	public final static String START_PERSONAL = "1017";
	
	public final static String SING_SUCCESS = "1018";
	
	public final static String SUCCESS_GET_CLASSROOM_TO_SELECT_GRADE = "1019";

	public final static String FAIL_GET_CLASSROOM_TO_SELECT_GRADE = "1020";
	
	public final static String GET_MORE_CLASS_TO_SELECT_SCHOOL = "1021";
	
	public final static String CLOSE_SHARE_DIALOG = "1022";
	
	public final static String CLOSE_GUIDE_BOTTOM = "1023";
	
	public final static String INVITATION_CODES = "1024";//授权码的提示

	public final static String UM_MESSAGE_LIST = "1025";//消息列表
	
	public final static String FINISH_TUTOR = "1026";//结束咨询
	
	public final static String FINISH_BOARD = "1027";

	public final static String BEGIN_TUTOR = "1028";//开始咨询
	
	public final static String UNREAD_MESSAGE = "1029";//消息数量的变化
    
	public final static String UPDATE_USER_LIST = "1030";//用户更新数据
	
    public final static String FINISH_CLASS_ROOM = "1031";//结束答疑
}
