/*
 * Stand-in for the app's backend (the student server, the lottery server and the image server), which can't be
 * had here. This class is its in-memory state, seeded from a seed file (seed.json) in the app's own JSON model
 * format; nothing is written to disk. WStandInServer answers the app's protocols with it.
 */
package com.wt.tutor.standin;

import com.pd.answer.model.PDRegisterOTO;
import com.pd.lottery.model.PDActivities;
import com.pd.lottery.model.PDActivitiesPrizeLink;
import com.pd.lottery.model.PDActivitiesPrizeLinkList;
import com.pd.lottery.model.PDActivitiesUserLink;
import com.pd.lottery.model.PDShowData;
import com.pd.lottery.model.PDShowDataList;
import com.wt.tutor.model.WAppInfo;
import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WClassroomList;
import com.wt.tutor.model.WClassroomRecord;
import com.wt.tutor.model.WDevice;
import com.wt.tutor.model.WEnterClassroom;
import com.wt.tutor.model.WEvaluate;
import com.wt.tutor.model.WPayOrder;
import com.wt.tutor.model.WPayOrderList;
import com.wt.tutor.model.WRechargePackage;
import com.wt.tutor.model.WRechargePackageOnline;
import com.wt.tutor.model.WRechargePackageOnlineList;
import com.wt.tutor.model.WRechargePushOnline;
import com.wt.tutor.model.WRechargePushOnlineList;
import com.wt.tutor.model.WRecord;
import com.wt.tutor.model.WRecordList;
import com.wt.tutor.model.WReply;
import com.wt.tutor.model.WSecurityCode;
import com.wt.tutor.model.WSignData;
import com.wt.tutor.model.WSignDataList;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.model.WStudentList;
import com.wt.tutor.model.WStudentQuestion;
import com.wt.tutor.model.WStudentQuestionList;
import com.wt.tutor.model.WSuggest;
import com.wt.tutor.model.WTeacher;
import com.wt.tutor.protocol.student.WStudentErrorTable;
import com.wt.tutor.protocol.student.WStudentFileTag;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

import org.prilarex.comm.VCommException;
import org.prilarex.model.AVListModel;
import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;
import org.prilarex.utils.VTimeUtil;

public class WStandInState
{
	/** 抽奖: 活动不存在 */
	public static final int ERROR_CODE_5001 = 5001;
	public static final String ERROR_DESCRIPTION_5001 = "活动不存在";
	/** 抽奖: 还没有参加活动 */
	public static final int ERROR_CODE_5002 = 5002;
	public static final String ERROR_DESCRIPTION_5002 = "请先参加活动";
	/** 抽奖: 今日次数已用完 */
	public static final int ERROR_CODE_5003 = 5003;
	public static final String ERROR_DESCRIPTION_5003 = "今日摇奖次数已用完";
	/** 抽奖: 没有中奖 (客户端按5004处理) */
	public static final int ERROR_CODE_5004 = 5004;
	public static final String ERROR_DESCRIPTION_5004 = "很遗憾，没有中奖";

	/** 目录: 老师头像, 学生头像, 白板与问题图片, 问题缩略图 (与WNetworkConfig的地址一致) */
	public static final String DIR_TEACHER_HEAD = "head/";
	public static final String DIR_STUDENT_HEAD = "student_head/";
	public static final String DIR_BROAD = "broad/";
	public static final String DIR_QUESTION_THUMBNAIL = "question_thumbnail/";

	private static final long SECURITY_VALID_MS = 10 * 60 * 1000L;
	private static final long PASSWORD_REPEAT_MS = 60 * 60 * 1000L;
	private static final long SIGN_ANSWER_TIME = 15 * 60;
	private static final int LOTTERY_PER_DAY = 3;
	private static final String DAY = "yyyy-MM-dd";
	private static final String TIME = "yyyy-MM-dd HH:mm:ss";

	private final File mFilesDir;
	private final Random mRandom;
	private final WAppInfo mApp;
	private final long mNewAnswerTime;
	private final List<WStudent> mStudents;
	private final List<WClassroom> mClassrooms;
	private final WRechargePackageOnlineList mPackages;
	private final WRechargePushOnlineList mPushes;
	private final PDActivities mActivities;
	private final List<PDActivitiesPrizeLink> mPrizes;
	private final List<PDShowData> mShowData;

	private final HashMap<String, byte[]> mUploads = new HashMap<String, byte[]>();
	private final HashMap<String, WSecurityCode> mSecurityCodes = new HashMap<String, WSecurityCode>();
	private final HashMap<String, Long> mSecurityTimes = new HashMap<String, Long>();
	private final HashMap<String, Long> mPasswordTimes = new HashMap<String, Long>();
	private final HashMap<Long, WDevice> mDevices = new HashMap<Long, WDevice>();
	private final HashMap<Long, WEnterClassroom> mEnterClassrooms = new HashMap<Long, WEnterClassroom>();
	private final HashMap<Long, LinkedHashSet<Long>> mFollowing = new HashMap<Long, LinkedHashSet<Long>>();
	private final HashMap<Long, HashSet<Long>> mJoined = new HashMap<Long, HashSet<Long>>();
	private final List<WStudentQuestion> mQuestions = new ArrayList<WStudentQuestion>();
	private final List<WRecord> mRecords = new ArrayList<WRecord>();
	private final List<WEvaluate> mEvaluates = new ArrayList<WEvaluate>();
	private final List<String[]> mOneToOnes = new ArrayList<String[]>();
	private final List<WSuggest> mSuggests = new ArrayList<WSuggest>();
	private final List<WReply> mReplies = new ArrayList<WReply>();
	private final List<WPayOrder> mOrders = new ArrayList<WPayOrder>();
	private final List<WSignData> mSigns = new ArrayList<WSignData>();
	private final List<PDActivitiesUserLink> mUserLinks = new ArrayList<PDActivitiesUserLink>();
	private final HashMap<Long, List<String>> mLotteryDays = new HashMap<Long, List<String>>();
	private long mNextId = 1000;

	public WStandInState(File seedFile) throws IOException
	{
		String json = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
		WSeed seed = VJSONSerializeFactory.getInstance().deserialize(json, new WSeed());
		mFilesDir = new File(seedFile.getAbsoluteFile().getParentFile(), "files");
		mRandom = seed.has("random_seed") ? new Random(seed.getter("random_seed").getLongValue()) : new Random();
		mApp = seed.has("app") ? seed.get("app", new WAppInfo()) : null;
		mNewAnswerTime = seed.has("new_student_answer_time") ? seed.getter("new_student_answer_time").getLongValue() : 0;
		mStudents = seed.get("students", new WStudentList()).getValues();
		mClassrooms = seed.get("classrooms", new WClassroomList()).getValues();
		mPackages = seed.get("packages", new WRechargePackageOnlineList());
		mPushes = seed.get("pushes", new WRechargePushOnlineList());
		mActivities = seed.get("activity", new PDActivities());
		mPrizes = seed.get("prizes", new PDActivitiesPrizeLinkList()).getValues();
		mShowData = seed.get("show_data", new PDShowDataList()).getValues();
		for (WRechargePushOnline push : mPushes)
		{
			push.setRechargePackage(findPackage(push.getRechargePackage().getId()));
		}
	}

	// ------------------------------ 文件 ------------------------------

	/** 读取上传的或种子中的文件, path 如 "head/teacher_1.png"; 没有时返回 null */
	public byte[] readFile(String path) throws IOException
	{
		byte[] data = mUploads.get(path);
		if (data == null)
		{
			File file = new File(mFilesDir, path);
			if (!path.contains("..") && file.isFile())
			{
				data = Files.readAllBytes(file.toPath());
			}
		}
		return data;
	}

	// ------------------------------ 版本 ------------------------------

	/** 有比客户端新的版本时返回它, 否则返回 null */
	public WAppInfo getAppInfo(WAppInfo client)
	{
		if (mApp == null || mApp.getVersionCode() <= client.getVersionCode())
		{
			return null;
		}
		if (mApp.hasType() && client.hasType() && mApp.getType() != client.getType())
		{
			return null;
		}
		return mApp;
	}

	// ------------------------------ 帐号 ------------------------------

	public WSecurityCode getSecurityCode(WStudent student) throws VCommException
	{
		String phone = student.getPhone();
		if (findStudent(phone) != null)
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2000, WStudentErrorTable.ERROR_DESCRIPTION_2000);
		}
		WSecurityCode code = new WSecurityCode();
		code.setSecurity(String.format("%04d", mRandom.nextInt(10000)));
		mSecurityCodes.put(phone, code);
		mSecurityTimes.put(phone, VTimeUtil.getTimeMillis());
		sms(phone, "您的注册验证码是 " + code.getSecurity());
		return code;
	}

	public void register(WStudent student, WSecurityCode code, int appType) throws VCommException
	{
		String phone = student.getPhone();
		if (findStudent(phone) != null)
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2000, WStudentErrorTable.ERROR_DESCRIPTION_2000);
		}
		WSecurityCode issued = mSecurityCodes.get(phone);
		if (issued == null || !issued.getSecurity().equals(code.getSecurity()))
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2008, WStudentErrorTable.ERROR_DESCRIPTION_2008);
		}
		if (VTimeUtil.getTimeMillis() - mSecurityTimes.get(phone) > SECURITY_VALID_MS)
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2009, WStudentErrorTable.ERROR_DESCRIPTION_2009);
		}
		mSecurityCodes.remove(phone);
		mSecurityTimes.remove(phone);

		WStudent stored = new WStudent();
		stored.setId(mNextId++);
		stored.setPhone(phone);
		stored.setPassword(student.getPassword());
		stored.setNickname(student.getNickname());
		stored.setProvince(student.getProvince());
		stored.setCity(student.getCity());
		stored.setGrade(student.getGrade());
		stored.setStatus(1);
		stored.setAnswerTime(mNewAnswerTime);
		mStudents.add(stored);
	}

	public WStudent logIn(WStudent student, WDevice device) throws VCommException
	{
		WStudent stored = findStudent(student.getPhone());
		if (stored == null)
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2011, WStudentErrorTable.ERROR_DESCRIPTION_2011);
		}
		if (!stored.getPassword().equals(student.getPassword()))
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2001, WStudentErrorTable.ERROR_DESCRIPTION_2001);
		}
		if (device != null)
		{
			mDevices.put(stored.getId(), device);
		}
		return publicStudent(stored);
	}

	/** 找回密码: 重置为新密码并以短信发出 */
	public void getPassword(WStudent student) throws VCommException
	{
		String phone = student.getPhone();
		WStudent stored = findStudent(phone);
		if (stored == null)
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2011, WStudentErrorTable.ERROR_DESCRIPTION_2011);
		}
		Long last = mPasswordTimes.get(phone);
		long now = VTimeUtil.getTimeMillis();
		if (last != null && now - last < PASSWORD_REPEAT_MS)
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2010, WStudentErrorTable.ERROR_DESCRIPTION_2010);
		}
		mPasswordTimes.put(phone, now);
		stored.setPassword(String.format("%06d", mRandom.nextInt(1000000)));
		sms(phone, "您的新密码是 " + stored.getPassword());
	}

	public void modifyPassword(WStudent student, String oldPassword) throws VCommException
	{
		WStudent stored = student.hasId() ? findStudent(student.getId()) : findStudent(student.getPhone());
		if (stored == null)
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2011, WStudentErrorTable.ERROR_DESCRIPTION_2011);
		}
		if (!stored.getPassword().equals(oldPassword))
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2016, WStudentErrorTable.ERROR_DESCRIPTION_2016);
		}
		if (!student.hasPassword() || student.getPassword().length() == 0)
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2003, WStudentErrorTable.ERROR_DESCRIPTION_2003);
		}
		stored.setPassword(student.getPassword());
	}

	/** 修改资料, head 为上传的头像文件内容 (没有时为 null) */
	public WStudent modifyStudentInfo(WStudent student, byte[] head) throws VCommException
	{
		WStudent stored = getStudent(student.getId());
		if (student.hasNickname())
		{
			stored.setNickname(student.getNickname());
		}
		if (student.hasName())
		{
			stored.setName(student.getName());
		}
		if (student.hasProvince())
		{
			stored.setProvince(student.getProvince());
		}
		if (student.hasCity())
		{
			stored.setCity(student.getCity());
		}
		if (student.hasGrade())
		{
			stored.setGrade(student.getGrade());
		}
		if (head != null)
		{
			String fileName = WStudentFileTag.IMG_STUDENT_HEAD_FILE + "_" + stored.getId() + "_" + (mNextId++)
					+ WStudentFileTag.IMG_FILE_EXTENSION;
			mUploads.put(DIR_STUDENT_HEAD + fileName, head);
			stored.setHead(fileName);
		}
		return publicStudent(stored);
	}

	public String getStudentHead(long studentId) throws VCommException
	{
		WStudent stored = getStudent(studentId);
		return stored.hasHead() ? stored.getHead() : "";
	}

	public long checkTimeLeft(long studentId) throws VCommException
	{
		return getStudent(studentId).getAnswerTime();
	}

	/** 辅导用去的秒数从学生的答疑时间里扣除, 不低于0 (不是本服务器的学生时不扣) */
	public void chargeTime(long studentId, long seconds)
	{
		WStudent student = findStudent(studentId);
		if (student != null)
		{
			student.setAnswerTime(Math.max(0, student.getAnswerTime() - seconds));
		}
	}

	public void addRegistrationOTO(long studentId, String parentName, String parentPhone) throws VCommException
	{
		getStudent(studentId);
		mOneToOnes.add(new String[] { String.valueOf(studentId), parentName, parentPhone, VTimeUtil.getTimeText(TIME) });
	}

	/** 整张报名表: 报名类型, 家长QQ, 地址, 年级, 科目和报名来源也记下 */
	public void addRegistrationOTO(PDRegisterOTO registerOTO) throws VCommException
	{
		getStudent(registerOTO.getStudentId());
		mOneToOnes.add(new String[] { String.valueOf(registerOTO.getStudentId()), registerOTO.getParentName(),
				registerOTO.getParentPhone(), VTimeUtil.getTimeText(TIME), registerOTO.getRegisterType(), registerOTO.getParentQq(),
				registerOTO.getAddress(), registerOTO.getGrade(), registerOTO.getSubject(), String.valueOf(registerOTO.getReportType()) });
	}

	/** 收到的一对一报名 (测试读取) */
	public List<String[]> getOneToOnes()
	{
		return new ArrayList<String[]>(mOneToOnes);
	}

	/** 意见反馈 */
	public void addSuggest(WSuggest suggest) throws VCommException
	{
		getStudent(suggest.getUserId());
		suggest.setId(mNextId++);
		suggest.setTime(System.currentTimeMillis());
		mSuggests.add(suggest);
	}

	/** 收到的意见反馈 (测试读取) */
	public List<WSuggest> getSuggests()
	{
		return new ArrayList<WSuggest>(mSuggests);
	}

	/** 在线客服的咨询, 等待回答 */
	public void addReply(WReply reply) throws VCommException
	{
		getStudent(reply.getStudentId());
		reply.setId(mNextId++);
		reply.setQuestionTime(VTimeUtil.getTimeText(TIME));
		mReplies.add(reply);
	}

	// ------------------------------ 教室 ------------------------------

	/** 教室列表, grade 为 null 时不筛选年级 */
	public WClassroomList getClassroomList(String grade, int offset, int length)
	{
		List<WClassroom> rooms = new ArrayList<WClassroom>();
		for (WClassroom room : mClassrooms)
		{
			if (grade == null || room.getTeacher().getGrade().contains(grade))
			{
				rooms.add(room);
			}
		}
		return page(rooms, offset, length, new WClassroomList());
	}

	/** 进入教室, 返回 [WTeacher, 是否已关注] */
	public Object[] joinClassroom(long classroomId, long studentId) throws VCommException
	{
		WStudent student = getStudent(studentId);
		WClassroom room = findClassroom(classroomId);
		if (room == null || room.getTeacher().getOnlineStatus() == 0)
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2015, WStudentErrorTable.ERROR_DESCRIPTION_2015);
		}
		HashSet<Long> joined = mJoined.get(classroomId);
		if (joined == null)
		{
			joined = new HashSet<Long>();
			mJoined.put(classroomId, joined);
		}
		if (!joined.contains(studentId))
		{
			int limit = room.getParticipatorLimit();
			if (student.getStatus() != 2)
			{
				limit -= room.getVipLimit();
			}
			if (room.getParticipatorCount() >= limit)
			{
				throw new VCommException(WStudentErrorTable.ERROR_CODE_2014, WStudentErrorTable.ERROR_DESCRIPTION_2014);
			}
			joined.add(studentId);
			room.setParticipatorCount(room.getParticipatorCount() + 1);
		}
		return new Object[] { room.getTeacher(), following(studentId).contains(classroomId) };
	}

	public void replaceRoom(WEnterClassroom enter) throws VCommException
	{
		getStudent(enter.getStudentId());
		enter.setDate(VTimeUtil.getTimeText(TIME));
		mEnterClassrooms.put(enter.getStudentId(), enter);
	}

	/** 离开教室时的记录; 学生也就离开了该老师的教室 */
	public void addClassroomRecord(WClassroomRecord record) throws VCommException
	{
		long studentId = record.getStudentId();
		getStudent(studentId);
		WClassroom room = findClassroomOfTeacher(record.getTeacherId());
		if (room == null)
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2015, WStudentErrorTable.ERROR_DESCRIPTION_2015);
		}
		HashSet<Long> joined = mJoined.get(room.getId());
		if (joined != null && joined.remove(studentId))
		{
			room.setParticipatorCount(room.getParticipatorCount() - 1);
		}
		WRecord stored = new WRecord();
		stored.setId(mNextId++);
		stored.setStudentId(studentId);
		stored.setTeacher(room.getTeacher());
		stored.setTime(VTimeUtil.getTimeMillis());
		stored.setTalkTime(record.getTime());
		stored.setBillingType(0);
		stored.setBillingNum((int)(record.getTime() / 1000));
		mRecords.add(0, stored);
	}

	public WRecordList getRecordList(long studentId) throws VCommException
	{
		getStudent(studentId);
		WRecordList list = new WRecordList();
		for (WRecord record : mRecords)
		{
			if (record.getStudentId() == studentId)
			{
				list.add(record);
			}
		}
		return list;
	}

	public void addFollowing(long studentId, long classroomId) throws VCommException
	{
		getStudent(studentId);
		getClassroom(classroomId);
		following(studentId).add(classroomId);
	}

	public void removeFollowing(long studentId, long classroomId) throws VCommException
	{
		getStudent(studentId);
		following(studentId).remove(classroomId);
	}

	public WClassroomList getFollowingList(long studentId, int offset, int length) throws VCommException
	{
		getStudent(studentId);
		List<WClassroom> rooms = new ArrayList<WClassroom>();
		for (long id : following(studentId))
		{
			rooms.add(getClassroom(id));
		}
		return page(rooms, offset, length, new WClassroomList());
	}

	public void addEvaluate(WEvaluate evaluate)
	{
		evaluate.setId(mNextId++);
		evaluate.setDate(VTimeUtil.getTimeText(TIME));
		mEvaluates.add(evaluate);
	}

	/** 收到的评价 (测试读取) */
	public List<WEvaluate> getEvaluates()
	{
		return new ArrayList<WEvaluate>(mEvaluates);
	}

	// ------------------------------ 问题 ------------------------------

	/** 白板上传的问题图片, 返回文件名 (白板图片地址与问题图片地址下都可取到) */
	public String addStudentQuestion(long studentId, long classroomId, byte[] picture) throws VCommException
	{
		getStudent(studentId);
		WClassroom room = getClassroom(classroomId);
		long id = mNextId++;
		String fileName = "question_" + id + WStudentFileTag.IMG_FILE_EXTENSION;
		mUploads.put(DIR_BROAD + fileName, picture);
		mUploads.put(DIR_QUESTION_THUMBNAIL + fileName, picture);

		WStudentQuestion question = new WStudentQuestion();
		question.setId(id);
		question.setStudentId(studentId);
		question.setClassroomId(classroomId);
		question.setPicture(fileName);
		question.setThumbnail(fileName);
		question.setTime(VTimeUtil.getTimeText(TIME) + ".0");
		question.setTeacherName(room.getTeacher().getName());
		mQuestions.add(0, question);
		return fileName;
	}

	public WStudentQuestionList getStudentQuestionList(long studentId, int offset, int length) throws VCommException
	{
		getStudent(studentId);
		List<WStudentQuestion> questions = new ArrayList<WStudentQuestion>();
		for (WStudentQuestion question : mQuestions)
		{
			if (question.getStudentId() == studentId)
			{
				questions.add(question);
			}
		}
		return page(questions, offset, length, new WStudentQuestionList());
	}

	public void removeQuestion(long studentId, long questionId) throws VCommException
	{
		getStudent(studentId);
		for (int i = 0; i < mQuestions.size(); i++)
		{
			WStudentQuestion question = mQuestions.get(i);
			if (question.getId() == questionId && question.getStudentId() == studentId)
			{
				mQuestions.remove(i);
				return;
			}
		}
	}

	// ------------------------------ 充值 ------------------------------

	public WRechargePushOnlineList getPushes()
	{
		return mPushes;
	}

	public WRechargePackageOnlineList getPackages()
	{
		return mPackages;
	}

	public WRechargePackage getPackageInfo(long packageId) throws VCommException
	{
		WRechargePackage pack = findPackage(packageId);
		if (pack == null)
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2019, WStudentErrorTable.ERROR_DESCRIPTION_2019);
		}
		return pack;
	}

	public long addPayOrder(long studentId, long packageId) throws VCommException
	{
		getStudent(studentId);
		WPayOrder order = new WPayOrder();
		order.setId(mNextId++);
		order.setStudentId(studentId);
		order.setPackageId(packageId);
		order.setRechargePackage(getPackageInfo(packageId));
		order.setStatus(0);
		order.setCtype(0);
		order.setAddtime(VTimeUtil.getTimeText(TIME));
		mOrders.add(0, order);
		return order.getId();
	}

	/** 订单状态: 0 未支付, 1 已支付 */
	public int checkedPayOrder(long orderId) throws VCommException
	{
		return getOrder(orderId).getStatus();
	}

	/** 支付成功 (只有测试调用): 订单变为已支付, 学生加上套餐的答疑时间 */
	public void setOrderPaid(long orderId) throws VCommException
	{
		WPayOrder order = getOrder(orderId);
		if (order.getStatus() == 1)
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2020, WStudentErrorTable.ERROR_DESCRIPTION_2020);
		}
		order.setStatus(1);
		WStudent student = getStudent(order.getStudentId());
		student.setAnswerTime(student.getAnswerTime() + order.getRechargePackage().getChargeTime() * 60L);
	}

	public WPayOrderList getPayOrderList(long studentId, boolean paid, int offset, int length) throws VCommException
	{
		getStudent(studentId);
		List<WPayOrder> orders = new ArrayList<WPayOrder>();
		for (WPayOrder order : mOrders)
		{
			if (order.getStudentId() == studentId && (order.getStatus() == 1) == paid)
			{
				orders.add(order);
			}
		}
		return page(orders, offset, length, new WPayOrderList());
	}

	public void deletePayOrder(long orderId) throws VCommException
	{
		mOrders.remove(getOrder(orderId));
	}

	// ------------------------------ 签到 ------------------------------

	/** 签到, 每天一次, 每次加15分钟答疑时间 */
	public void signDayWinter(long studentId) throws VCommException
	{
		WStudent student = getStudent(studentId);
		Calendar today = Calendar.getInstance();
		for (WSignData sign : mSigns)
		{
			if (sign.getStudentId() == studentId && sign.getYear() == today.get(Calendar.YEAR)
					&& sign.getMonth() == today.get(Calendar.MONTH) + 1 && sign.getDay() == today.get(Calendar.DAY_OF_MONTH))
			{
				throw new VCommException(WStudentErrorTable.ERROR_CODE_2021, WStudentErrorTable.ERROR_DESCRIPTION_2021);
			}
		}
		WSignData sign = new WSignData();
		sign.setStudentId(studentId);
		sign.setSignTime(VTimeUtil.getTimeText(TIME));
		sign.setYear(today.get(Calendar.YEAR));
		sign.setMonth(today.get(Calendar.MONTH) + 1);
		sign.setDay(today.get(Calendar.DAY_OF_MONTH));
		sign.setSignPackage(0);
		mSigns.add(sign);
		student.setAnswerTime(student.getAnswerTime() + SIGN_ANSWER_TIME);
	}

	public WSignDataList getSignDayWinter(long studentId) throws VCommException
	{
		getStudent(studentId);
		WSignDataList list = new WSignDataList();
		for (WSignData sign : mSigns)
		{
			if (sign.getStudentId() == studentId)
			{
				list.add(sign);
			}
		}
		return list;
	}

	// ------------------------------ 抽奖活动 ------------------------------

	/** 活动信息: [PDActivities] 或已参加时 [PDActivities, PDActivitiesUserLink, 今日已抽次数] */
	public Object[] getActivityInfo(String phone)
	{
		PDActivitiesUserLink link = findUserLink(mActivities.getId(), phone);
		if (link == null)
		{
			return new Object[] { mActivities };
		}
		return new Object[] { mActivities, link, (long)lotteryDays(link.getId()).size() };
	}

	public PDShowDataList getShowDataList(long activitiesId) throws VCommException
	{
		getActivities(activitiesId);
		PDShowDataList list = new PDShowDataList();
		for (PDShowData data : mShowData)
		{
			if (data.getAId() == activitiesId)
			{
				list.add(data);
			}
		}
		return list;
	}

	public long joinActivities(PDActivitiesUserLink link) throws VCommException
	{
		getActivities(link.getAId());
		PDActivitiesUserLink stored = findUserLink(link.getAId(), link.getUPhone());
		if (stored == null)
		{
			stored = new PDActivitiesUserLink();
			stored.setId(mNextId++);
			stored.setUPhone(link.getUPhone());
			stored.setAId(link.getAId());
			stored.setStatus(0);
			stored.setCreateTime(VTimeUtil.getTimeText(TIME));
			mUserLinks.add(stored);
			mActivities.setJoinCount((mActivities.hasJoinCount() ? mActivities.getJoinCount() : 0) + 1);
		}
		if (link.hasSource())
		{
			stored.setSource(link.getSource());
		}
		if (link.hasParentPhone())
		{
			stored.setParentPhone(link.getParentPhone());
		}
		return stored.getId();
	}

	/** 抽奖: 中奖时返回奖项, 没中时抛出5004 */
	public PDActivitiesPrizeLink lottery(long activitiesId, String phone) throws VCommException
	{
		getActivities(activitiesId);
		PDActivitiesUserLink link = findUserLink(activitiesId, phone);
		if (link == null)
		{
			throw new VCommException(ERROR_CODE_5002, ERROR_DESCRIPTION_5002);
		}
		List<String> days = lotteryDays(link.getId());
		if (days.size() >= LOTTERY_PER_DAY)
		{
			throw new VCommException(ERROR_CODE_5003, ERROR_DESCRIPTION_5003);
		}
		days.add(VTimeUtil.getTimeText(DAY));
		for (PDActivitiesPrizeLink prize : mPrizes)
		{
			if (prize.getAId() == activitiesId && prize.getRealNum() > 0 && mRandom.nextFloat() * 100 < prize.getPersent())
			{
				prize.setRealNum(prize.getRealNum() - 1);
				link.setApId(prize.getId());
				link.setStatus(1);
				WStudent student = findStudent(phone);
				PDShowData data = new PDShowData();
				data.setId(mNextId++);
				data.setAId(activitiesId);
				data.setNickName(student != null && student.hasNickname() ? student.getNickname() : "");
				data.setPhone(phone);
				data.setContent("获得" + prize.getName());
				mShowData.add(0, data);
				return prize;
			}
		}
		throw new VCommException(ERROR_CODE_5004, ERROR_DESCRIPTION_5004);
	}

	public void updateParentName(String name, long linkId) throws VCommException
	{
		for (PDActivitiesUserLink link : mUserLinks)
		{
			if (link.getId() == linkId)
			{
				link.setParentName(name);
				return;
			}
		}
		throw new VCommException(ERROR_CODE_5002, ERROR_DESCRIPTION_5002);
	}

	// ------------------------------ private ------------------------------

	private void sms(String phone, String text)
	{
		System.out.println("[stand-in SMS to " + phone + "] " + text);
	}

	/** 返回给客户端的学生资料 (不含密码) */
	private WStudent publicStudent(WStudent stored)
	{
		WStudent student = stored.convert(new WStudent());
		student.setPassword(null);
		return student;
	}

	private WStudent findStudent(String phone)
	{
		for (WStudent student : mStudents)
		{
			if (student.getPhone().equals(phone))
			{
				return student;
			}
		}
		return null;
	}

	private WStudent findStudent(long id)
	{
		for (WStudent student : mStudents)
		{
			if (student.getId() == id)
			{
				return student;
			}
		}
		return null;
	}

	private WStudent getStudent(long id) throws VCommException
	{
		WStudent student = findStudent(id);
		if (student == null)
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2011, WStudentErrorTable.ERROR_DESCRIPTION_2011);
		}
		return student;
	}

	private WClassroom findClassroom(long id)
	{
		for (WClassroom room : mClassrooms)
		{
			if (room.getId() == id)
			{
				return room;
			}
		}
		return null;
	}

	private WClassroom findClassroomOfTeacher(long teacherId)
	{
		for (WClassroom room : mClassrooms)
		{
			if (room.getTeacher().getId() == teacherId)
			{
				return room;
			}
		}
		return null;
	}

	private WClassroom getClassroom(long id) throws VCommException
	{
		WClassroom room = findClassroom(id);
		if (room == null)
		{
			throw new VCommException(WStudentErrorTable.ERROR_CODE_2015, WStudentErrorTable.ERROR_DESCRIPTION_2015);
		}
		return room;
	}

	private LinkedHashSet<Long> following(long studentId)
	{
		LinkedHashSet<Long> set = mFollowing.get(studentId);
		if (set == null)
		{
			set = new LinkedHashSet<Long>();
			mFollowing.put(studentId, set);
		}
		return set;
	}

	private WRechargePackage findPackage(long id)
	{
		for (WRechargePackageOnline online : mPackages)
		{
			if (online.getRechargePackage().getId() == id)
			{
				return online.getRechargePackage();
			}
		}
		return null;
	}

	private WPayOrder getOrder(long id) throws VCommException
	{
		for (WPayOrder order : mOrders)
		{
			if (order.getId() == id)
			{
				return order;
			}
		}
		throw new VCommException(WStudentErrorTable.ERROR_CODE_2019, WStudentErrorTable.ERROR_DESCRIPTION_2019);
	}

	private PDActivities getActivities(long id) throws VCommException
	{
		if (mActivities.getId() != id)
		{
			throw new VCommException(ERROR_CODE_5001, ERROR_DESCRIPTION_5001);
		}
		return mActivities;
	}

	private PDActivitiesUserLink findUserLink(long activitiesId, String phone)
	{
		for (PDActivitiesUserLink link : mUserLinks)
		{
			if (link.getAId() == activitiesId && link.getUPhone().equals(phone))
			{
				return link;
			}
		}
		return null;
	}

	/** 今天的抽奖记录 */
	private List<String> lotteryDays(long linkId)
	{
		List<String> days = mLotteryDays.get(linkId);
		if (days == null)
		{
			days = new ArrayList<String>();
			mLotteryDays.put(linkId, days);
		}
		String today = VTimeUtil.getTimeText(DAY);
		for (int i = days.size() - 1; i >= 0; i--)
		{
			if (!days.get(i).equals(today))
			{
				days.remove(i);
			}
		}
		return days;
	}

	private static <E extends IVModel, L extends AVListModel<E>> L page(List<E> all, int offset, int length, L list)
	{
		for (int i = Math.max(offset, 0); i < all.size() && i < offset + length; i++)
		{
			list.add(all.get(i));
		}
		return list;
	}

	/** 种子文件的根: 按键取出各部分 */
	private static class WSeed extends VBaseObjectModel
	{
		boolean has(String key)
		{
			return getter(key) != null;
		}

		IVFieldGetter getter(String key)
		{
			for (int i = 0; i < getGettersSize(); i++)
			{
				if (key.equals(getGetter(i).getSMark()))
				{
					return getGetter(i);
				}
			}
			return null;
		}

		<T extends IVModel> T get(String key, T model)
		{
			IVFieldGetter getter = getter(key);
			return getter == null ? model : getter.getModelValue().convert(model);
		}
	}
}
