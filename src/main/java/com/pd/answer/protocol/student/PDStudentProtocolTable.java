/*
 * Int request codes for the student client, one constant per operation, running from login,
 * profile and password handling through classroom, question, evaluation, order and payment
 * requests. Most codes sit in two dense runs, 5001 to 5043 and 5100 to 5131, plus 5134, and two
 * tutor codes, 1000 and 2000, stand outside them. No two constants share a value, and none of them
 * equals a value in PDSCPProtocolTable.
 */
package com.pd.answer.protocol.student;

public class PDStudentProtocolTable
{
	/**
	 * A new code must take an unused number, because two constants with one value could not be
	 * told apart by any switch or comparison on it.
	 */
	public static final int USER_LOGIN = 5001; // 登录
	public static final int MODIFY_INFO = 5002; // 修改信息
	public static final int PASSWORD_MODIFY = 5003; // 修改密码
	public static final int ADD_SUGGEST = 5004; // 添加建议
	public static final int GET_TEACHER_INFO = 5005; // 获取老师信息
	public static final int GET_SYSTEM_MESSAGE = 5006; // 获取系统消息
	public static final int SHARE_RECORD = 5007; // 分享数据
	public static final int GET_TITLE_INFO = 5008; // 获取称号信息
	public static final int PASSWORD_GET = 5009; // 取回密码
	public static final int GET_CLASSROOM_LIST = 5010; // 获取教师机教室列表
	public static final int GET_SECURITY_CODE = 5011; // 得到安全码
	public static final int SEND_BROAD_PHOTO = 5012; // 发送教室截图
	public static final int JOIN_CLASSROOM = 5013; // 加入教室
	public static final int GET_RECORD_LIST = 5014; // 获取上课记录
	public static final int GET_BALANCE = 5015; // 获取充值信息
	public static final int GET_BOARD_DATA = 5016; // 获取白板数据
	public static final int ADD_STAR = 5017; // 增加星数
	public static final int SEND_TWO = 5018; // 2.0对战
	public static final int GET_SERVICE_ROOM_LIST = 5019; // 获取客服房间信息
	public static final int JOIN_SERVICE_ROOM = 5020; // 加入客服教室
	public static final int ADD_QUESTION = 5021; // 添加题目
	public static final int GET_ANSWER = 5022; // 获取题目答案
	public static final int ADD_EVALUATE = 5023; // 添加评价
	public static final int ADD_DOCUMENTARY = 5024; // 添加记录
	public static final int REPLACE_ROOM = 5025; // 替换教室
	public static final int ADD_VIP = 5026; // 购买会员
	public static final int ADD_REPLY = 5027; // 对老师回复评论
	public static final int GET_REPLY_LIST = 5028; // 获取该作业的评论回复信息
	public static final int ADD_COMBO = 5029; // 增加Combo
	public static final int CHECK_BALANCE = 5030;// 检查余额
	public static final int ADD_CLASSROOM_RECORD = 5031; // 上传上课记录
	public static final int WEB_REGISTER_TUTOR = 5032;// 网页上注册导师
	public static final int SINGLE_PUSH = 5033;// 派发海报消息
	public static final int GET_SERVICE_BOARD_DATA = 5034; // 获取客服白板信息
	/**
	 * REGISTER2 and LOGIN2 are codes of their own beside USER_LOGIN, and more registration codes
	 * follow at 5104 and 5117, so each variant is a separate request number.
	 */
	public static final int REGISTER2 = 5035; // 注册2
	public static final int LOGIN2 = 5036; // 登录2
	public static final int CHECK_TIME_LEFT = 5037;// 剩余次数
	public static final int SHARE_COUNT = 5038;// 分享次数
	public static final int QUESTION_STUDENT_LIST_GET = 5039;// 获取问题列表
	public static final int QUESTION_STUDENT_ADD = 5040;// 增加问题
	public static final int FOLLOWING_ADD = 5041;//feedback关注
	public static final int FOLLOWING_REMOVE = 5042;//feedback取消关注
	public static final int FOLLOWING_LIST_GET = 5043;//获取关注列表
	/**
	 * The second run starts at 5100, which leaves 5044 to 5099 free.
	 */
	public static final int RECHARGE_PACKAGE_AND_PUSH_ONLINE_LIST_GET = 5100;//获取套餐列表
	public static final int ADD_PAY_ORDER = 5101;//生成订单
	public static final int CHECK_PAY_ORDER = 5102;//检查订单
	public static final int ADD_REGISTRATION_OTO = 5103;//添加往期用户Oto套餐标记
	public static final int REGISTER_0928 = 5104;//注册0928
	public static final int QUESTION_REMOVE = 5105;//删除题目
	public static final int MODIFY_STUDENT_INFO = 5106;//修改学生信息
	public static final int GET_STUDENT_HEAD = 5107;//获取学生个人信息
	public static final int GET_HAVE_PAY_ORDER_LIST = 5108;//获取已经支付的订单列表
	public static final int GET_FAILS_PAY_ORDER_LIST = 5109;//获取失败订单列表
	public static final int DELETE_PAY_ORDER = 5110;//删除订单
	public static final int GET_PACKAGE_INFO = 5111;//获取套餐信息
	public static final int SIGN_2014_WINTER = 5112;//参与2014寒假有奖问答
	public static final int GET_2014_WINTER_SIGN = 5113;//获取2014参与有奖问答
	/**
	 * This is separate from GET_CLASSROOM_LIST at 5010, so the two classroom-list requests exist
	 * side by side.
	 */
	public static final int GET_CLASSROOM_LIST_TO_SELECT_GRADE = 5114;	//获取教室列表
	public static final int PRODUCE_QQ_COIN = 5115;//生产系统精灵
	public static final int CHARGE_QQ_COIN = 5116;	 //充值系统精灵（付款）
	public static final int REGISTER_20150526 = 5117; //注册20150526
	/**
	 * This is also separate from GET_SECURITY_CODE at 5011.
	 */
	public static final int GET_SECURITY_CODE_20150602 = 5118; //得到安全码（20150602）
	/**
	 * ADD_STATISTICS_YM and MODIFY_STATISTICS_YM share one description but hold different values.
	 */
	public static final int ADD_STATISTICS_YM = 5119; //统计
	public static final int MODIFY_STATISTICS_YM = 5120; //统计
	public static final int GET_OTO_COURSE = 5121; //获取oto课程
	public static final int GET_OTO_TIME = 5122; //获取oto剩余时间
	public static final int ADD_MESSAGE = 5123; //添加消息
	public static final int UNION_PAY = 5124; //union pay
	public static final int LOGOUT = 5125; //logout
	public static final int STUDENT_QUESTION = 5126; //学生问问题
	public static final int CHECK_ROOM_TIME = 5127; //学生进入前检查老师剩余时间
	public static final int BEGIN_COURSE = 5128; //开课
	public static final int EVALUATE_TIME = 5129; //评价时间
	public static final int CHECK_NICK_NAME_NUM = 5130; //检查昵称重复次数
	public static final int FINISH_TIME = 5131; //课堂讲解结束时间
	/**
	 * 5132 and 5133 are skipped, so this code does not follow on from the one before it.
	 */
	public static final int EVENT_IMAGE = 5134; //获取活动图片



    /**
     * These two tutor codes use round values far below the 5000 runs, and 1000 sits just below the
     * 1001 start of the thousand-range codes in PDSCPProtocolTable.
     */
    public static final int TUTOR_UPDATE       =       1000;
    public static final int TUTOR_REGISTER     =       2000;

}
