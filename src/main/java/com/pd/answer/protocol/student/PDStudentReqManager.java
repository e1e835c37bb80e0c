/*
 * Wraps each student-side server call in a method that packs its parameters into a VArgsBuilder,
 * optionally attaches upload files, and hands both, with a fixed command code, to the inherited
 * request method. No method keeps state of its own; the caller-chosen request tag and the listener
 * are forwarded unchanged on every call. Only getClassroomList and logIn use the overload that
 * also takes CHANNEL; every other method uses the five-argument form. Only sendBroadPhoto and
 * modifyStudentInfo attach files; all other methods pass null in the files position.
 */
package com.pd.answer.protocol.student;

import com.pd.answer.model.PDAppInfo;
import com.pd.answer.model.PDClassroom;
import com.pd.answer.model.PDClassroomRecord;
import com.pd.answer.model.PDCombo;
import com.pd.answer.model.PDDevice;
import com.pd.answer.model.PDDocumentary;
import com.pd.answer.model.PDEnterClassroom;
import com.pd.answer.model.PDEvaluate;
import com.pd.answer.model.PDInvitationCodes;
import com.pd.answer.model.PDJoinVip;
import com.pd.answer.model.PDLeaveWord;
import com.pd.answer.model.PDQuestion;
import com.pd.answer.model.PDRegisterOTO;
import com.pd.answer.model.PDReply;
import com.pd.answer.model.PDSecurityCode;
import com.pd.answer.model.PDServiceRoom;
import com.pd.answer.model.PDStar;
import com.pd.answer.model.PDStudent;
import com.pd.answer.model.PDSuggest;
import com.pd.answer.model.PDTeacher;

import java.io.File;

import org.prilarex.comm.VFilesData;
import org.prilarex.comm.request.IVReqTaskListener;
import org.prilarex.comm.request.VReqManager;
import org.prilarex.model.VArgsBuilder;

// The numeric argument after the request tag is the server command code.
public class PDStudentReqManager extends VReqManager
{
	/**
	 * Passed as the extra channel argument by getClassroomList and logIn only, so changing it
	 * affects just those two calls.
	 */
	public static final int CHANNEL = 0;
	
	/**
	 * Sends position and then limit as the two arguments, routed through the CHANNEL overload.
	 */
	public void getClassroomList(String reqTag, int position, int limit, IVReqTaskListener listener)
	{
		request(reqTag, 5010, CHANNEL, new VArgsBuilder().add(position).add(limit), null, listener);
	}
	
	/**
	 * The grade filter is added ahead of position and limit, and unlike getClassroomList this call
	 * does not pass CHANNEL.
	 */
	public void getClassroomListToSelectGrade(String reqTag, String grade, int position, int limit, IVReqTaskListener listener)
	{
		request(reqTag, 5114, new VArgsBuilder().add(grade).add(position).add(limit), null, listener);
	}
	
	/**
	 * Passes null for the arguments because command 5006 takes none, whereas getTime and
	 * getEventImage pass an empty builder instead; keep each form as it is unless request is known
	 * to treat the two alike.
	 */
	public void getSystemMessage(String reqTag, IVReqTaskListener listener)
	{
		request(reqTag, 5006, null, null, listener);
	}
	
	/**
	 * Takes no arguments, so null is passed in the arguments position.
	 */
	public void getTitleInfoList(String reqTag, IVReqTaskListener listener)
	{
		request(reqTag, 5008, null, null, listener);
	}
	
	
	
	/**
	 * Adds the student first and the device second, and shares the CHANNEL overload with
	 * getClassroomList.
	 */
	public void logIn(String reqTag, PDStudent student, PDDevice device, IVReqTaskListener listener)
	{
		request(reqTag, 5036, CHANNEL, new VArgsBuilder().add(student).add(device), null, listener);
	}
	
	public void getPassword(String reqTag, PDStudent student, IVReqTaskListener listener)
	{
		// Sends only the student object; which of its fields the server reads is decided by the
		// PDStudent contents the caller fills in.
		request(reqTag, 5009, new VArgsBuilder().add(student), null, listener);
	}
	
	/**
	 * The MAC address travels as a plain string argument after the student object.
	 */
	public void getSecurityCode(String reqTag, PDStudent student, String macAddress, IVReqTaskListener listener)
	{
		request(reqTag, 5011, new VArgsBuilder().add(student).add(macAddress), null, listener);
	}
	
	/**
	 * Takes the same arguments in the same order as getSecurityCode and differs only in sending
	 * command 5118, so the caller selects the server command by choosing between the two methods.
	 */
	public void getSecurityCode20150602(String reqTag, PDStudent student, String macAddress, IVReqTaskListener listener)
	{
		request(reqTag, 5118, new VArgsBuilder().add(student).add(macAddress), null, listener);
	}
	
	/**
	 * Adds four values in a fixed order (student, security code object, int type, invitation code
	 * string); none is skipped, so the argument count is four whatever the values are.
	 */
	public void register(String reqTag, PDStudent student, PDSecurityCode securityCode, int type, String invitationCode, IVReqTaskListener listener)
	{
		request(reqTag, 5117, new VArgsBuilder().add(student).add(securityCode).add(type).add(invitationCode), null, listener);
	}
	
	public void modifyInfo(String reqTag, PDStudent student, IVReqTaskListener listener)
	{
		request(reqTag, 5002, new VArgsBuilder().add(student), null, listener);
	}
	
	public void shareWX(String reqTag, PDStudent student, IVReqTaskListener listener)
	{
		request(reqTag, 5007, new VArgsBuilder().add(student), null, listener);
	}
	
	/**
	 * Sends the same single student argument as shareWX but under command 5038.
	 */
	public void share2WX(String reqTag, PDStudent student, IVReqTaskListener listener)
	{
		request(reqTag, 5038, new VArgsBuilder().add(student), null, listener);
	}
	
	public void getAppInfo(String reqTag, PDAppInfo appInfo, IVReqTaskListener listener)
	{
		// The one command here outside the 5000 range; it takes an app info object rather than a
		// student.
		request(reqTag, 1000, new VArgsBuilder().add(appInfo), null, listener);
	}
	
	public void modifyPassword(String reqTag, PDStudent student, String password, IVReqTaskListener listener)
	{
		request(reqTag, 5003, new VArgsBuilder().add(student).add(password), null, listener);
	}
	
	public void addSuggest(String reqTag, PDSuggest suggest, IVReqTaskListener listener)
	{
		request(reqTag, 5004, new VArgsBuilder().add(suggest), null, listener);
	}
	
	public void getTeacherInfo(String reqTag, PDTeacher teacher, IVReqTaskListener listener)
	{
		request(reqTag, 5005, new VArgsBuilder().add(teacher), null, listener);
	}
	
	/**
	 * Sends the classroom object followed by the student id as a long; joinServiceRoom has the
	 * same shape with command 5020.
	 */
	public void joinClassroom(String reqTag, PDClassroom classroom, long studentId, IVReqTaskListener listener)
	{
		request(reqTag, 5013, new VArgsBuilder().add(classroom).add(studentId), null, listener);
	}
	
	public void joinServiceRoom(String reqTag, PDServiceRoom serviceRoom, long studentId, IVReqTaskListener listener)
	{
		request(reqTag, 5020, new VArgsBuilder().add(serviceRoom).add(studentId), null, listener);
	}
	
	public void getRecordList(String reqTag, PDStudent student, IVReqTaskListener listener)
	{
		request(reqTag, 5014, new VArgsBuilder().add(student), null, listener);
	}
	
	/**
	 * Identifies the classroom by its numeric id alone; getServiceBoardData does the same for a
	 * service room with command 5034.
	 */
	public void getBoardData(String reqTag, long classroomId, IVReqTaskListener listener)
	{
		request(reqTag, 5016, new VArgsBuilder().add(classroomId), null, listener);
	}
	
	public void getServiceBoardData(String reqTag, long serviceRoomId, IVReqTaskListener listener)
	{
		request(reqTag, 5034, new VArgsBuilder().add(serviceRoomId), null, listener);
	}
	
	public void addStar(String reqTag, PDStar star, IVReqTaskListener listener)
	{
		request(reqTag, 5017, new VArgsBuilder().add(star), null, listener);
	}
	
	public void getServiceRoomList(String reqTag, int position, int limit, IVReqTaskListener listener)
	{
		request(reqTag, 5019, new VArgsBuilder().add(position).add(limit), null, listener);
	}
	
	public void addQuestion(String reqTag, PDQuestion question, IVReqTaskListener listener)
	{
		request(reqTag, 5021, new VArgsBuilder().add(question), null, listener);
	}
	
	/**
	 * Takes no arguments, so null is passed for them, as in getReplyList.
	 */
	public void getAnswerList(String reqTag, IVReqTaskListener listener)
	{
		request(reqTag, 5022, null, null, listener);
	}
	
	public void addEvaluate(String reqTag, PDEvaluate evaluate, IVReqTaskListener listener)
	{
		request(reqTag, 5023, new VArgsBuilder().add(evaluate), null, listener);
	}
	
	public void addDocumentary(String reqTag, PDDocumentary documentary, IVReqTaskListener listener)
	{
		request(reqTag, 5024, new VArgsBuilder().add(documentary), null, listener);
	}
	
	public void replaceRoom(String reqTag, PDEnterClassroom enterClassroom, IVReqTaskListener listener)
	{
		request(reqTag, 5025, new VArgsBuilder().add(enterClassroom), null, listener);
	}
	
	public void addVip(String reqTag, PDJoinVip joinVip, IVReqTaskListener listener)
	{
		request(reqTag, 5026, new VArgsBuilder().add(joinVip), null, listener);
	}
	
	public void addReply(String reqTag, PDReply reply, IVReqTaskListener listener)
	{
		request(reqTag, 5027, new VArgsBuilder().add(reply), null, listener);
	}
	
	public void getReplyList(String reqTag, IVReqTaskListener listener)
	{
		request(reqTag, 5028, null, null, listener);
	}
	
	public void addCombo(String reqTag, PDCombo combo, IVReqTaskListener listener)
	{
		request(reqTag, 5029, new VArgsBuilder().add(combo), null, listener);
	}
	
	/**
	 * Has the same single student id argument as checkTimeLeft, which uses command 5037 instead of
	 * 5030.
	 */
	public void checkBalance(String reqTag, long studentId, IVReqTaskListener listener)
	{
		request(reqTag, 5030, new VArgsBuilder().add(studentId), null, listener);
	}
	
	public void checkTimeLeft(String reqTag, long studentId, IVReqTaskListener listener)
	{
		request(reqTag, 5037, new VArgsBuilder().add(studentId), null, listener);
	}
	
	public void addClassroomRecord(String reqTag, PDClassroomRecord classroomRecord, IVReqTaskListener listener)
	{
		request(reqTag, 5031, new VArgsBuilder().add(classroomRecord), null, listener);
	}
	
	/**
	 * Sends the student id, then position, then limit, the same order used by getFollowingList and
	 * the two pay order list calls.
	 */
	public void getStudentQuestionList(String reqTag, long studentId, int position, int limit, IVReqTaskListener listener)
	{
		request(reqTag, 5039, new VArgsBuilder().add(studentId).add(position).add(limit), null, listener);
	}
	
	/**
	 * The three ids and type go as ordinary arguments, while the picture travels separately in the
	 * files object built below.
	 */
	public void sendBroadPhoto(String reqTag, long studentId, long teacherId, int type, String filePath, IVReqTaskListener listener)
	{
		// The image is attached from a path string, not a File, under the part name board_img.
		VFilesData files = new VFilesData().add("board_img", filePath);
		request(reqTag, 5012, new VArgsBuilder().add(studentId).add(teacherId).add(type), files, listener);
	}
	
	/**
	 * Attaches no file; fileTag is sent as a plain third argument after the student and classroom
	 * ids.
	 */
	public void addStudentQuestion(String reqTag, long studentId, long classroomId, String fileTag, IVReqTaskListener listener)
	{
		request(reqTag, 5040, new VArgsBuilder().add(studentId).add(classroomId).add(fileTag), null, listener);
	}
	
	/**
	 * Takes the same two ids as removeFollowing; only the command differs, 5041 here against 5042
	 * there.
	 */
	public void addFollowing(String reqTag, long studentId, long classroomId, IVReqTaskListener listener)
	{
		request(reqTag, 5041, new VArgsBuilder().add(studentId).add(classroomId), null, listener);
	}
	
	public void removeFollowing(String reqTag, long studentId, long classroomId, IVReqTaskListener listener)
	{
		request(reqTag, 5042, new VArgsBuilder().add(studentId).add(classroomId), null, listener);
	}
	
	/**
	 * Sends the student id before the question id.
	 */
	public void removeQuestion(String reqTag, long studentId, long questionId, IVReqTaskListener listener)
	{
		request(reqTag, 5105, new VArgsBuilder().add(studentId).add(questionId), null, listener);
	}
	
	
	public void getFollowingList(String reqTag, long studentId, int position, int limit, IVReqTaskListener listener)
	{
		request(reqTag, 5043, new VArgsBuilder().add(studentId).add(position).add(limit), null, listener);
	}
	
	public void getRechargePackageAndPushOnlineList(String reqTag, long studentId, IVReqTaskListener listener)
	{
		request(reqTag, 5100, new VArgsBuilder().add(studentId), null, listener);
	}
	
	/**
	 * Pairs the student id with the chosen recharge package id; checkedPayOrder then takes a pay
	 * order id on its own.
	 */
	public void addPayOrder(String reqTag, long studentId, long rechargePackageId, IVReqTaskListener listener)
	{
		request(reqTag, 5101, new VArgsBuilder().add(studentId).add(rechargePackageId), null, listener);
	}
	
	public void checkedPayOrder(String reqTag, long payOrderId, IVReqTaskListener listener)
	{
		request(reqTag, 5102, new VArgsBuilder().add(payOrderId), null, listener);
	}
	
	public void addRegistrationOTO(String reqTag, PDRegisterOTO registerOTO, IVReqTaskListener listener)
	{
		request(reqTag, 5103, new VArgsBuilder().add(registerOTO), null, listener);
	}
	/**
	 * Unlike modifyInfo, this call can upload a head picture alongside the student data and uses
	 * command 5106.
	 */
	public void modifyStudentInfo(String reqTag, PDStudent student, File headPic, IVReqTaskListener listener)
	{
		// A files object is created even when no picture is given, so request receives an empty
		// VFilesData here rather than null.
		VFilesData files = new VFilesData();
		// Only a non-null picture is attached under def_head; with null the student data is sent
		// on its own.
		if(headPic!=null)
			files.add("def_head", headPic);
		request(reqTag, 5106, new VArgsBuilder().add(student), files, listener);
	}
	
	public void getStudentHead(String reqTag, long StudentID, IVReqTaskListener listener)
	{
		request(reqTag, 5107, new VArgsBuilder().add(StudentID), null, listener);
	}
	
	/**
	 * Has the same arguments as getFailsPayOrderList, which differs only in sending command 5109.
	 */
	public void getHavePayOrderList(String reqTag, long studentId, int position, int limit, IVReqTaskListener listener)
	{
		request(reqTag, 5108, new VArgsBuilder().add(studentId).add(position).add(limit), null, listener);
	}
	
	public void getFailsPayOrderList(String reqTag, long studentId, int position, int limit, IVReqTaskListener listener)
	{
		request(reqTag, 5109, new VArgsBuilder().add(studentId).add(position).add(limit), null, listener);
	}
	
	public void deletePayOrderList(String reqTag, long payOrderId, IVReqTaskListener listener)
	{
		request(reqTag, 5110, new VArgsBuilder().add(payOrderId), null, listener);
	}
	
	public void getPackageInfo(String reqTag, long rechargePackageId, IVReqTaskListener listener)
	{
		request(reqTag, 5111, new VArgsBuilder().add(rechargePackageId), null, listener);
	}
	
	public void signDayWinter(String reqTag, long studentId, IVReqTaskListener listener)
	{
		request(reqTag, 5112, new VArgsBuilder().add(studentId), null, listener);
	}
	
	public void getSignDayWinter(String reqTag, long studentId, IVReqTaskListener listener)
	{
		request(reqTag, 5113, new VArgsBuilder().add(studentId), null, listener);
	}
	
	/**
	 * Sends the same invitation codes object as getQQMoney, which uses command 5116 instead of
	 * 5115.
	 */
	public void getInvitationCodes(String reqTag, PDInvitationCodes invitationCodes, IVReqTaskListener listener)
	{
		request(reqTag, 5115, new VArgsBuilder().add(invitationCodes), null, listener);
	}
	
	public void getQQMoney(String reqTag, PDInvitationCodes invitationCodes, IVReqTaskListener listener)
	{
		request(reqTag, 5116, new VArgsBuilder().add(invitationCodes), null, listener);
	}
	
	
	public void addMessage(String reqTag, PDLeaveWord pdLeaveWord, IVReqTaskListener listener)
	{
		request(reqTag, 5123, new VArgsBuilder().add(pdLeaveWord), null, listener);
	}
	
	/**
	 * Passes an empty builder rather than null even though no arguments are added.
	 */
	public void getTime(String reqTag, IVReqTaskListener listener)
	{
		request(reqTag, 5129, new VArgsBuilder(), null, listener);
	}
	/**
	 * Both the price and the pay order are sent as strings, price first.
	 */
	public void getUnionPayTN(String reqTag, String price,String payOrder, IVReqTaskListener listener)
	{
		request(reqTag, 5124, new VArgsBuilder().add(price).add(payOrder), null, listener);
	}
	
	public void getNickNameNum(String reqTag, String nickName, IVReqTaskListener listener)
	{
		request(reqTag, 5130, new VArgsBuilder().add(nickName), null, listener);
	}
	/**
	 * Sends only the student id to command 5125.
	 */
	public void logOut(String reqTag, long studentID, IVReqTaskListener listener){
		request(reqTag, 5125, new VArgsBuilder().add(studentID), null, listener);
	}
	
	/**
	 * Uses an empty builder in the same way as getTime.
	 */
	public void getEventImage(String reqTag,IVReqTaskListener listener)
	{
		request(reqTag, 5134, new VArgsBuilder(), null, listener);
	}
	
	/**
	 * Both ids are strings here, unlike the long ids used elsewhere, and the classroom id is added
	 * before the student id.
	 */
	public void finishTime(String reqTag, String classroomId,String StudentID, IVReqTaskListener listener)
	{
		request(reqTag, 5131, new VArgsBuilder().add(classroomId).add(StudentID), null, listener);
	}
}
