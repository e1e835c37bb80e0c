/*
 * Process-wide static store for the logged-in session: the student, paged lists loaded from the
 * server, recharge lists, and one lazily built request manager. Setters only replace the stored
 * reference and getters return it as is, with no copying or locking, so each value is null until
 * some caller sets it. getReqManager registers an HTTP POST requester under HTTP_PROTOCOL, and
 * request calls pass that same key to use it. The version helpers read the installed package info
 * and fall back to resource values if the package lookup fails.
 */
package com.wt.tutor.mobile.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.wt.tutor.R;
import com.wt.tutor.model.WAnswerList;
import com.wt.tutor.model.WClassroomList;
import com.wt.tutor.model.WRechargePackageOnlineList;
import com.wt.tutor.model.WRechargePushOnlineList;
import com.wt.tutor.model.WReplyList;
import com.wt.tutor.model.WServiceRoomList;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.model.WStudentQuestionList;
import com.wt.tutor.model.WSystemMessageList;
import com.wt.tutor.model.WTitleInfoList;
import com.wt.tutor.protocol.student.WStudentReqManager;

import mm.purchasesdk.Purchase;

import org.prilarex.comm.request.VHttpPostRequester;

public class WGlobal {

	// 通信方式和协议
	public static final String HTTP_PROTOCOL = "h";

	public static boolean isRunning = false;

	// 流水分页加载
	private static WReplyList REPLY_LIST;
	/**
	 * Each list holds whatever page set was last handed to its setter; a new set replaces the old
	 * one rather than merging with it.
	 */
	private static WAnswerList ANSWER_LIST;
	private static WClassroomList CLASSROOM_LIST;
	private static WServiceRoomList SERVICE_ROOM_LIST;
	private static WStudentQuestionList STUDENT_QUESTION_LIST;
	private static WClassroomList FOLLOWING_LIST;
    private static WSystemMessageList SYSTEM_MESSAGE_LIST;
    private static WTitleInfoList TITLE_INFO_LIST;
    // student 数据
	private static WStudent STUDENT;
	// 请求句柄
	private static WStudentReqManager REQ_MANAGER;
	// 充值
	private static WRechargePushOnlineList RECHARGE_PUSH_ONLINE_LIST;
	private static WRechargePackageOnlineList RECHARGE_PACKAGE_ONLINE_LIST;

	/**
	 * Minimum splash time in milliseconds; WLoginUtil delays navigation by whatever part of it has
	 * not yet elapsed since login started.
	 */
	public static long SPLASH_DURATION = 1500;
    
	public static boolean isMMInitFinish = false;

    /**
     * 从资源中读取应用类型
     * @param context
     * @return
     */
    public static int getAppType(Context context) {
        // WLoginUtil.goTo uses this resource value to choose among the three entry activities for
        // values 0, 1 and 2.
        return context.getResources().getInteger(R.integer.app_type);
    }

    public static void setAnswerList(WAnswerList answerList) {
		ANSWER_LIST = answerList;
	}
	
	public static void setReplyList(WReplyList replyList) {
		REPLY_LIST = replyList;
	}
	
	public static WReplyList getReplyList() {
		return REPLY_LIST;
	}
	
	public static WAnswerList getAnswerList() {
		return ANSWER_LIST;
	}
	
	public static void setClassRoomList(WClassroomList classRoomList) {
		CLASSROOM_LIST = classRoomList;
	}
	
	public static WClassroomList getClassRoomList() {
		return CLASSROOM_LIST;
	}
	
	public static void setServiceRoomList(WServiceRoomList serviceRoomList) {
		SERVICE_ROOM_LIST = serviceRoomList;
	}
	
	public static WServiceRoomList getServiceRoomList() {
		return SERVICE_ROOM_LIST;
	}
	
	public static void setStudentQuestionList(WStudentQuestionList studentQuestionList) {
		STUDENT_QUESTION_LIST = studentQuestionList;
	}
	
	public static  WStudentQuestionList getStudentQuestionList() {
		return STUDENT_QUESTION_LIST;
	}
	
	public static void setFollowingList(WClassroomList classRoomList) {
		FOLLOWING_LIST = classRoomList;
	}
	
	public static WClassroomList getFollowingList() {
		return FOLLOWING_LIST;
	}

	public static WStudentReqManager getReqManager() {
		// Built on the first call and reused afterwards, so the requester keeps the
		// WNetworkUtil.HTTP_ADDRESS value that was current at that first call.
		if (REQ_MANAGER == null) {
			REQ_MANAGER = new WStudentReqManager();
			REQ_MANAGER.add(HTTP_PROTOCOL, new VHttpPostRequester(
					WNetworkUtil.HTTP_ADDRESS));
		}
		return REQ_MANAGER;
	}

	public static Purchase getPurchase() {
		// Returns the purchase SDK's own shared instance on every call; nothing is cached in this
		// class.
		return Purchase.getInstance();
	}
	
	public static void setSystemMessage(WSystemMessageList systemMessageList) {
	    SYSTEM_MESSAGE_LIST = systemMessageList;
	}
	
	public static WSystemMessageList getSystem_Message_List() {
	    return SYSTEM_MESSAGE_LIST;
	}
	
    public static void setTitleInfoList(WTitleInfoList infoList) {
        TITLE_INFO_LIST = infoList;
    }
    
    public static WTitleInfoList getTitleInfoList() {
        return TITLE_INFO_LIST;
    }
	
	public static void setStudent(WStudent student) {
		STUDENT = student;
	}

	public static WStudent getStudent() {
		return STUDENT;
	}

	public static void setRechargePushOnlineList(
			WRechargePushOnlineList rechargePushOnlineList) {
		RECHARGE_PUSH_ONLINE_LIST = rechargePushOnlineList;
	}

	public static WRechargePushOnlineList getRechargePushOnlineList() {
		return RECHARGE_PUSH_ONLINE_LIST;
	}

	public static void setRechargePackageOnlineList(
			WRechargePackageOnlineList rechargePackageOnlineList) {
		RECHARGE_PACKAGE_ONLINE_LIST = rechargePackageOnlineList;
	}

	public static WRechargePackageOnlineList getRechargePackageOnlineList() {
		return RECHARGE_PACKAGE_ONLINE_LIST;
	}
	
	public static int getVersionCode(Context pContext) {
		int versionCode;
		try {
			PackageInfo pi = pContext.getPackageManager().getPackageInfo(
					pContext.getPackageName(), 0);
			// Reads the version code of this app's own package, looked up by its package name with
			// no extra flags.
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Used only when the package manager cannot find the app's own name, so the build's
			// resource value stands in.
			versionCode = pContext.getResources().getInteger(R.integer.app_versionCode);
		}
		return versionCode;
	}

	public static String getVersionName(Context pContext) {
		String versionName;
		try {
			PackageInfo pi = pContext.getPackageManager().getPackageInfo(
					pContext.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Same fallback as getVersionCode, taken from a string resource.
			versionName = pContext.getString(R.string.app_versionName);
		}
		return versionName;
	}

}
