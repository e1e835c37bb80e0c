/*
 * Builds and sends the student-side server requests. Each public method picks one constant from
 * WStudentProtocolTable, packs its parameters into an argument model, attaches any upload files,
 * and hands everything to the inherited request method along with the caller's listener. Arguments
 * are packed in one of three ways: a VArgsBuilder chain, a model object passed as-is, or a null
 * VArgsModel when nothing is sent. The class declares no fields and every method returns void, so
 * the listener is the caller's only handle on the result. No method here depends on another having
 * been called first.
 */
package com.wt.tutor.protocol.student;

import com.pd.answer.model.PDRegisterOTO;
import com.wt.tutor.model.WAppInfo;
import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WClassroomRecord;
import com.wt.tutor.model.WCombo;
import com.wt.tutor.model.WDevice;
import com.wt.tutor.model.WDocumentary;
import com.wt.tutor.model.WEnterClassroom;
import com.wt.tutor.model.WEvaluate;
import com.wt.tutor.model.WJoinVip;
import com.wt.tutor.model.WQuestion;
import com.wt.tutor.model.WReply;
import com.wt.tutor.model.WSecurityCode;
import com.wt.tutor.model.WServiceRoom;
import com.wt.tutor.model.WStar;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.model.WSuggest;
import com.wt.tutor.model.WTeacher;

import java.io.File;

import org.prilarex.comm.VFilesData;
import org.prilarex.comm.request.IVReqTaskListener;
import org.prilarex.comm.request.VReqManager;
import org.prilarex.model.VArgsBuilder;
import org.prilarex.model.VArgsModel;
import org.prilarex.utils.base.VParams;

public class WStudentReqManager extends VReqManager
{

	/**
	 * Leaves all configuration to the superclass's no-argument constructor.
	 */
	public WStudentReqManager()
	{
		super();
	}
	
	/**
	 * The supplied VParams go unchanged to VReqManager, which owns all configuration this class
	 * relies on.
	 */
	public WStudentReqManager(VParams cfgs)
	{
		super(cfgs);
	}
	
	/**
	 * Uses the five-argument request form with an explicit null in the files slot. The add order
	 * fixes argument positions, so offset must stay first and length second.
	 */
	public void getClassroomList(String URL, int offset, int length, IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.GET_CLASSROOM_LIST, 
				new VArgsBuilder().add(offset).add(length), null, listener);
	}	
	
	
	/**
	 * Sends grade ahead of the paging pair. For example, grade, offset 0 and length 20 travel in
	 * exactly that order.
	 */
	public void getClassroomListToSelectGrade(String URL, String grade , int offset, int length, IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.GET_CLASSROOM_LIST_TO_SELECT_GRADE, 
				new VArgsBuilder().add(grade).add(offset).add(length), null, listener);
	}	
	
	
	/**
	 * The cast to VArgsModel is required, not decorative. A bare null would match more than one
	 * request overload, and Java would reject the call as ambiguous.
	 */
	public void getSystemMessage(String URL,IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.GET_SYSTEM_MESSAGE, (VArgsModel)null, null, listener);

	}
	
	
	/**
	 * Takes no arguments beyond the URL, so it repeats the typed-null pattern to pick the
	 * four-argument overload.
	 */
	public void getTitleInfoList(String URL,IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.GET_TITLE_INFO, (VArgsModel)null, null, listener);

	}	
	
	/**
	 * The student goes first and the device second in one builder, under the LOGIN2 entry rather
	 * than any other login constant.
	 */
	public void logIn(String URL,WStudent stu, WDevice device,IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.LOGIN2, new VArgsBuilder().add(stu).add(device), listener);
	}
	
	public void getPassword(String URL, WStudent stu ,IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.PASSWORD_GET,new VArgsBuilder().add(stu), listener);
	}	
	
	/**
	 * Sends the whole student model, not a single field, so any fields the entry needs must
	 * already be set on stu.
	 */
	public void getSecurityCode(String URL, WStudent stu ,IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.GET_SECURITY_CODE,new VArgsBuilder().add(stu), listener);
	}		
	
	/**
	 * Packs three values in order: student, security code, then the int type. Callers that fetched
	 * a code through getSecurityCode pass that model here.
	 */
	public void register(String URL, WStudent stu ,
			WSecurityCode securityCode,int type,
			IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.REGISTER_0928,new VArgsBuilder().add(stu).add(securityCode).add(type), listener);
	}		
	
	
	public void modifyInfo(String URL, WStudent stu, IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.MODIFY_INFO,new VArgsBuilder().add(stu), listener);
	}		
	
	
	/**
	 * This method and share2WX differ only in the protocol constant (SHARE_RECORD versus
	 * SHARE_COUNT). Both send the same single-student argument list.
	 */
	public void shareWX(String URL, WStudent stu, IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.SHARE_RECORD,new VArgsBuilder().add(stu), listener);
	}	
	
	public void share2WX(String URL, WStudent stu, IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.SHARE_COUNT,new VArgsBuilder().add(stu), listener);
	}	
	
	/**
	 * The WAppInfo parameter is sent under the TUTOR_UPDATE entry.
	 */
	public void getAppInfo(String URL,WAppInfo stu,IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.TUTOR_UPDATE,new VArgsBuilder().add(stu), listener);
	}	
	
	/**
	 * Sends the current student model followed by the new password as a separate string, so the
	 * old and new values travel as two arguments.
	 */
	public void modifyPassword(String URL,WStudent stu,String newPassword,IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.PASSWORD_MODIFY,new VArgsBuilder().add(stu).add(newPassword), listener);
	}	
	
	
	public void addSuggest(String URL,WSuggest suggest,IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.ADD_SUGGEST,new VArgsBuilder().add(suggest), listener);
	}	
	
	
	/**
	 * The teacher model is passed directly as the argument, unlike the builder-wrapped models in
	 * neighbouring methods. It therefore binds to whichever request overload accepts that model
	 * type.
	 */
	public void getTeacherInfo(String URL,WTeacher t,IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.GET_TEACHER_INFO, t, listener);
	}		
	
	/**
	 * Sends the classroom model first and then the student ID as a long. joinServiceRoom mirrors
	 * this with a WServiceRoom model instead.
	 */
	public void joinClassroom(String URL,WClassroom model,long studentID,IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.JOIN_CLASSROOM, 
						new VArgsBuilder().add(model).add(studentID), listener);
	}	
	
	public void joinServiceRoom(String URL,WServiceRoom model,long studentID,IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.JOIN_SERVICE_ROOM, 
						new VArgsBuilder().add(model).add(studentID), listener);
	}	
	
	
	/**
	 * Like getTeacherInfo, this passes the student model directly rather than wrapping it in a
	 * builder.
	 */
	public void getRecordList(String URL,WStudent student,IVReqTaskListener listener  )
	{
		request(URL, WStudentProtocolTable.GET_RECORD_LIST,student  , listener);
	}
	
	/**
	 * Board data is keyed only by the classroom ID. getServiceBoardData does the same for a
	 * service-room ID under a separate entry.
	 */
	public void getBoardData(String URL, long classroomId ,IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.GET_BOARD_DATA,new VArgsBuilder().add(classroomId)  , listener);
	}	
	
	public void getServiceBoardData(String URL, long serviceRoomId ,IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.GET_SERVICE_BOARD_DATA,new VArgsBuilder().add(serviceRoomId)  , listener);
	}	
	
	
	
	public void addStar(String URL , WStar star ,  IVReqTaskListener listener)
	{
		request(URL, WStudentProtocolTable.ADD_STAR,new VArgsBuilder().add(star),listener );
	}
	
	/**
	 * The paging pair here is named startIndex and size, but it follows the same first-then-count
	 * order as getClassroomList.
	 */
	public void getServiceRoomList(String url, int startIndex ,int size ,  IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.GET_SERVICE_ROOM_LIST, new VArgsBuilder().add(startIndex).add(size),listener );
	}
	
	public void addQuestion(String url, WQuestion question ,  IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.ADD_QUESTION, question, listener);
	}
	
	/**
	 * Uses the typed null because the answer list call carries no arguments.
	 */
	public void getAnswerList(String url,   IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.GET_ANSWER,(VArgsModel)null  , listener);
	}	
	
	public void addEvaluate(String url, WEvaluate evaluate ,  IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.ADD_EVALUATE, evaluate, listener);
	} 
	
	public void addDocumentary(String url, WDocumentary documentary ,  IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.ADD_DOCUMENTARY, documentary, listener);
	} 
	
	
	
	/**
	 * Passes the WEnterClassroom model straight through under the REPLACE_ROOM entry.
	 */
	public void replaceRoom(String url, WEnterClassroom model,  IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.REPLACE_ROOM, model, listener);
	}	
	
	
	public void addVip(String url , WJoinVip model,IVReqTaskListener listener)
	{
		request(url,WStudentProtocolTable.ADD_VIP , model,listener);
	}
	
	public void addReply(String url,WReply model,IVReqTaskListener listener)
	{
		request(url,WStudentProtocolTable.ADD_REPLY , model,listener);
	}	
	
	public void getReplyList(String url,IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.GET_REPLY_LIST,(VArgsModel)null ,listener);
	}	
	
	
	public void addCombo(String url , WCombo model ,IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.ADD_COMBO, model, listener);
	}
	
	/**
	 * Sends just the student ID. checkTimeLeft below sends the identical argument under a
	 * different entry.
	 */
	public void checkBalance(String url , long student_id,IVReqTaskListener listener)
	{
		request(url ,WStudentProtocolTable.CHECK_BALANCE, 
				new VArgsBuilder().add(student_id), listener);
	}
	
	public void checkTimeLeft(String url , long student_id,IVReqTaskListener listener)
	{
		request(url ,WStudentProtocolTable.CHECK_TIME_LEFT, 
				new VArgsBuilder().add(student_id), listener);
	}
	
	
	public void addClassroomRecord(String url,WClassroomRecord record, IVReqTaskListener listener )
	{
		request(url, WStudentProtocolTable.ADD_CLASSROOM_RECORD,  record, listener);
		
	}	
	
	
	/**
	 * The argument order is student, start, then size. For example, (42, 0, 10) asks for the first
	 * ten entries for student 42.
	 */
	public void getStudentQuestionList(String url,long studentId , int start ,int size, IVReqTaskListener listener )
	{
		request(url,WStudentProtocolTable.QUESTION_STUDENT_LIST_GET ,
				new VArgsBuilder().add(studentId).add(start).add(size),listener  );
	}	
	
	
	public void sendBroadPhoto(String url,long studentId ,long teacherId, int type,
			String filePath,IVReqTaskListener listener)
	{
		// A fresh VFilesData is built per call, so files from one upload never carry over into
		// another.
		VFilesData filesData = new VFilesData();
		// The file path goes in under the literal key "broad_img". The path is not checked here
		// before sending.
		filesData.add("broad_img", filePath);
		// The numeric IDs and type go in the argument list, while the image goes in the files
		// slot.
		request(url,WStudentProtocolTable.SEND_BROAD_PHOTO , 
				new VArgsBuilder().add(studentId).add(teacherId).add(type),
				filesData,listener);
	}
	
	public void addStudentQuestion(String url,long studentId, long classroomId,String filePath, IVReqTaskListener listener )
	{
		// The question image is attached under "question_img", paired with the student and
		// classroom IDs.
		VFilesData filesData = new VFilesData();
		filesData.add("question_img", filePath);
		request(url,WStudentProtocolTable.QUESTION_STUDENT_ADD , 
				new VArgsBuilder().add(studentId).add(classroomId), filesData,listener);
	}
	
	
	/**
	 * addFollowing and removeFollowing build identical arguments. Only the protocol constant
	 * decides whether the follow is added or removed.
	 */
	public void addFollowing(String url,long studentId, long classroomId , IVReqTaskListener listener )
	{
		request(url,WStudentProtocolTable.FOLLOWING_ADD , 
				new VArgsBuilder().add(studentId).
				add(classroomId), listener);
	}	
	
	public void removeFollowing(String url,long studentId, long classroomId , IVReqTaskListener listener )
	{
		request(url,WStudentProtocolTable.FOLLOWING_REMOVE , 
				new VArgsBuilder().add(studentId).
				add(classroomId), listener);
	}
	
	/**
	 * The questionId takes the second slot, where the following calls put a classroomId.
	 */
	public void removeQuestion(String url,long studentId, long questionId , IVReqTaskListener listener )
	{
		request(url,WStudentProtocolTable.QUESTION_REMOVE , 
				new VArgsBuilder().add(studentId).
				add(questionId), listener);
	}
	
	/**
	 * The student ID is followed by the paging pair, the same layout as getStudentQuestionList.
	 */
	public void getFollowingList(String url,long studentId ,int start ,int size, IVReqTaskListener listener )
	{
		request(url,WStudentProtocolTable.FOLLOWING_LIST_GET,
				new VArgsBuilder().add(studentId).
				add(start).add(size), listener);
	}
	
	/**
	 *  获取充值列表以及在线充值 
	 */
	public void getRechargePackageAndPushOnlineList(String url, 
			long studentID, IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.RECHARGE_PACKAGE_AND_PUSH_ONLINE_LIST_GET, 
				new VArgsBuilder()
				.add(studentID),
				listener);
	}
	
	
	/**
	 *  发送订单
	 */
	public void addPayOrder(String url, 
			long studentID,long packageID, IVReqTaskListener listener)
	{
		// Sends the student first and then the chosen package. Keep the two longs in this order,
		// since both are plain longs and swapping them still compiles.
		request(url, WStudentProtocolTable.ADD_PAY_ORDER, 
				new VArgsBuilder()
				.add(studentID)
				.add(packageID),
				listener);
	}	
	
	/**
	 *  检查订单
	 */
	public void checkedPayOrder(String url, 
			long payOrderID, IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.CHECK_PAY_ORDER, 
				new VArgsBuilder().add(payOrderID),
				listener);
	}		
	
	/**
	 * One of two overloads sharing ADD_REGISTRATION_OTO. This one sends three loose values:
	 * student ID, parent name, then parent phone.
	 */
	public void addRegistrationOTO(String url, 
			long studentID,String parentName,String parentPhone, IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.ADD_REGISTRATION_OTO, 
				new VArgsBuilder().add(studentID).add(parentName).add(parentPhone),
				listener);
	}
	
	/**
	 * Sends the whole PDRegisterOTO as a single argument under the same entry, instead of three
	 * separate values.
	 */
	public void addRegistrationOTO(String url, 
			PDRegisterOTO registerOTO, IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.ADD_REGISTRATION_OTO, 
				new VArgsBuilder().add(registerOTO),
				listener);
	}
	
	public void modifyStudentInfo(String url, 
			WStudent student, File headFile,IVReqTaskListener listener)
	{
		// The files object is always created, even when headFile is null. In that case it stays
		// empty and the call still sends the student model.
		VFilesData filesData = new VFilesData();
		if (headFile != null)
		{
			// The key comes from WStudentFileTag rather than a string literal like the upload
			// methods above.
			filesData.add(WStudentFileTag.IMG_STUDENT_HEAD, headFile);
		}
		
		request(url, WStudentProtocolTable.MODIFY_STUDENT_INFO,student,filesData,listener);
	}	
	
	
	public void getStudentHead(String url, long StudentID,IVReqTaskListener listener)
	{
		request(url,WStudentProtocolTable.GET_STUDENT_HEAD,
				new VArgsBuilder()
				.add(StudentID),
				listener);
	}

	
	/**
	 * Passes an explicit null files argument. getFailsPayOrderList sends the identical student,
	 * offset and length layout under a different entry.
	 */
	public void getHavePayOrderList(String url, 
			long studentID, int offset,int length,IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.GET_HAVE_PAY_ORDER_LIST, 
				new VArgsBuilder()
				.add(studentID)
				.add(offset)
				.add(length),
				null,
				listener);
	}
	
	
	public void getFailsPayOrderList(String url, 
			long studentID, int offset,int length,IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.GET_FAILS_PAY_ORDER_LIST, 
				new VArgsBuilder()
				.add(studentID)
				.add(offset)
				.add(length),
				null,
				listener);
	}
	
	
	/**
	 * Despite the list-style name, this sends one pay-order ID.
	 */
	public void deletePayOrderList(String url, 
			long payOrderId,IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.DELETE_PAY_ORDER, 
				new VArgsBuilder()
				.add(payOrderId),
				null,
				listener);
	}
	
	public void getPackageInfo(String url, 
			long packageId,IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.GET_PACKAGE_INFO, 
				new VArgsBuilder()
				.add(packageId),
				null,
				listener);
	}
	
	
	/**
	 * 寒假签到
	 * @param url
	 * @param studentID
	 * @param listener
	 */
	public void signDayWinter(String url, long studentID,IVReqTaskListener listener)
	{
		// Sends only the student ID, with an explicit null for files. getSignDayWinter below uses
		// the same arguments under a separate entry.
		request(url, WStudentProtocolTable.SIGN_2014_WINTER, 
				new VArgsBuilder().add(studentID), null,listener);
	}	
	
	public void getSignDayWinter(String url, long studentID,IVReqTaskListener listener)
	{
		request(url, WStudentProtocolTable.GET_2014_WINTER_SIGN, 
				new VArgsBuilder().add(studentID), null,listener);
	}		
	
}
