/*
 * Holds the int command numbers that WStudentReqManager passes to request, one per server
 * operation. Their javadoc lines list the argument types each command carries. Every value in the
 * table is distinct. The constants are grouped loosely and are not sorted, so search the whole
 * table for a number before reusing it.
 */
package com.wt.tutor.protocol.student;

public class WStudentProtocolTable 
{
	/* 软件更新协议 */
	/** 软件更新CMD
	 *  {@link com.wt.tutor.model.WAppInfo}
	 */
	public static final int TUTOR_UPDATE = 1000;
	
	/**
	 * A command number outside the 5xxx student range, like TUTOR_UPDATE at 1000.
	 */
	public static final int PRODUCE_QQ_COIN = 109;
	
	
	/* 学生协议 */
	public static final int GET_SYSTEM_MESSAGE = 5006;
	/**
	 * Used by sendBroadPhoto, which sends three ids/ints plus one image file under the part name
	 * broad_img.
	 */
	public static final int SEND_BROAD_PHOTO = 5012;
	/**
	 * Sent by getSecurityCode with a single WStudent argument.
	 */
	public static final int GET_SECURITY_CODE = 5011;
	
	public static final int TUTOR_REGISTER = 2000;
	
	
	
	/** 学生注册CMD
	 *  {@link com.wt.tutor.model.WStudent}
	 *	{@link com.wt.tutor.model.WSecurityCode}
	 *	int
	 */
	public static final int REGISTER_0928 = 5104;

	/**
	 * Used by modifyStudentInfo, which can also attach a head image. MODIFY_INFO (5002) carries
	 * only the WStudent.
	 */
	public static final int MODIFY_STUDENT_INFO = 5106;
	/**
	 * Takes a single long student id.
	 */
	public static final int GET_STUDENT_HEAD = 5107;
	/**
	 * This command and the next three (5100 to 5103) are the recharge and payment commands. Their
	 * ids are passed as long values.
	 */
	public static final int RECHARGE_PACKAGE_AND_PUSH_ONLINE_LIST_GET = 5100;
	public static final int ADD_PAY_ORDER = 5101;
	public static final int CHECK_PAY_ORDER = 5102;
	public static final int ADD_REGISTRATION_OTO = 5103;

	/**
	 * The next two commands share one argument layout: student id, then offset, then length.
	 */
	public static final int GET_HAVE_PAY_ORDER_LIST = 5108;
	public static final int GET_FAILS_PAY_ORDER_LIST = 5109;
	/**
	 * Sent by deletePayOrderList with a single pay order id.
	 */
	public static final int DELETE_PAY_ORDER = 5110;
	public static final int GET_PACKAGE_INFO = 5111;
	
	/** 寒假签到 */
	public static final int SIGN_2014_WINTER = 5112;
	/**
	 * Read-side partner of SIGN_2014_WINTER. Both take only the student id.
	 */
	public static final int GET_2014_WINTER_SIGN = 5113;

	/**
	 * Same paging as GET_CLASSROOM_LIST, with a grade string added in front of offset and length.
	 */
	public static final int GET_CLASSROOM_LIST_TO_SELECT_GRADE = 5114;

	
	
	/** 增加问题 */
	public static final int ADD_QUESTION = 5021;
	/** 增加星评 */
	public static final int ADD_STAR = 5017;
	
	/** 发布拼团 */
	public static final int ADD_COMBO = 5029;
	
	/**
	 * Sent by addReply with a WReply model passed directly, not wrapped in a builder.
	 */
	public static final int ADD_REPLY = 5027;
	
	/**
	 * Sent by addEvaluate with a WEvaluate model passed directly.
	 */
	public static final int ADD_EVALUATE = 5023;
	
	/** 用户分享时长 */
	public static final int SHARE_RECORD = 5007;
	
	/**
	 * REGISTER2 and LOGIN2 sit next to the older REGISTER_0928 and USER_LOGIN numbers.
	 */
	public static final int REGISTER2 = 5035;
	/**
	 * This is the login number logIn actually sends. It carries a WStudent followed by a WDevice.
	 */
	public static final int LOGIN2 = 5036;
	
	/**
	 * Sent by replaceRoom with a WEnterClassroom model.
	 */
	public static final int REPLACE_ROOM = 5025;
	
	/**
	 * Sent by checkTimeLeft with one long student id.
	 */
	public static final int CHECK_TIME_LEFT = 5037;  // 查询时长
	
	/**
	 * Used by share2WX, while shareWX sends SHARE_RECORD (5007). Both commands carry only the
	 * WStudent.
	 */
	public static final int SHARE_COUNT = 5038;
	
	/**
	 * Sent by addClassroomRecord with a WClassroomRecord model.
	 */
	public static final int ADD_CLASSROOM_RECORD = 5031;
	
	/** 添加旁听 */
	public static final int ADD_VIP = 5026;
	
	/** 检查用户余额 */
	public static final int CHECK_BALANCE = 5030;
	
	/** 学生登录CMD */
	public static final int USER_LOGIN = 5001;
	
	/** 修改学生信息CMD
	 *  {@link com.wt.tutor.model.WStudent}
	 */
	public static final int MODIFY_INFO = 5002;
	
	/** 单条推送CMD */
	public static final int SINGLE_PUSH = 5033;
	
	/** 修改学生密码CMD
	 *  {@link com.wt.tutor.model.WStudent}
	 *	String
	 */
	public static final int PASSWORD_MODIFY = 5003;
	
	/** 获取学生密码
	 *  {@link com.wt.tutor.model.WStudent}
	 */
	public static final int PASSWORD_GET = 5009;
	
	/** 获取分享标题
	 *  无参数
	 */
	public static final int GET_TITLE_INFO = 5008;
	
	/** 添加学生意见CMD
	 *  {@link com.wt.tutor.model.WSuggest}
	 */
	public static final int ADD_SUGGEST = 5004;
	
	/** 获取老师信息CMD
	 * 	{@link com.wt.tutor.model.WTeacher}
	 */
	public static final int GET_TEACHER_INFO = 5005;
	
	/** 获取教室列表CMD
	 *  {int:index}
	 *  {int:count}
	 */
	public static final int GET_CLASSROOM_LIST = 5010;
	
	/** 加入教室
	 * 	{@link com.wt.tutor.model.WClassroom}
	 *  {long:studentID}
	 */
	public static final int JOIN_CLASSROOM = 5013;
	
	/** 获取记录列表
	 *  {@link com.wt.tutor.model.WStudent}
	 */
	public static final int GET_RECORD_LIST = 5014;
	
	/** 获取教室数据
	 *  {long:classroomId}
	 */
	public static final int GET_BOARD_DATA = 5016;
	/** 获取服务室数据
	 *  {long:serviceRoomId}
	 */
	public static final int GET_SERVICE_BOARD_DATA = 5034;
	/** 发送小红星 */
	public static final int SEND_TWO = 5018;
	/** 得到服务室列表 */
	public static final int GET_SERVICE_ROOM_LIST = 5019;
	/** 加入服务室 */
	public static final int JOIN_SERVICE_ROOM = 5020;
	/** 答案列表 */
	public static final int GET_ANSWER = 5022;
	/**
	 * Sent by addDocumentary with a WDocumentary model.
	 */
	public static final int ADD_DOCUMENTARY = 5024;
	/** 教室回顾 */
	public static final int GET_REPLY_LIST = 5028;
	/** 取余额 */
	public static final int GET_BALANCE = 5015;
	
	/** 注册微辅导的接口 */
	public static final int WEB_REGISTER_TUTOR = 5032;
	
	/** 添加关注 */
	public static final int FOLLOWING_ADD = 5041;
	
	/** 取消关注 */
	public static final int FOLLOWING_REMOVE = 5042;
	
	/** 获取学生问题列表 */
	public static final int QUESTION_STUDENT_LIST_GET = 5039;
	
	/** 增加答疑 */
	public static final int QUESTION_STUDENT_ADD = 5040;
	
	/** 删除问题 */
	public static final int QUESTION_REMOVE = 5105;

	/** 获取关注列表 */
	public static final int FOLLOWING_LIST_GET = 5043;

}
