/*
 * Process-wide static holder for the logged-in student, cached model lists, the current activity
 * link and lottery count, shared by whichever screens set and read them. Two request managers are
 * created lazily on first use and then reused. Version lookups read the installed package and fall
 * back to resources. initRootPath must run before the cache path getters, because they build their
 * paths from WRootPath.
 */
package com.wt.tutor.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.pd.lottery.model.PDActivitiesUserLink;
import com.pd.lottery.protocol.PDRequestManager;
import com.wt.tutor.R;
import com.wt.tutor.configs.WNetworkConfig;
import com.wt.tutor.model.WClassroomList;
import com.wt.tutor.model.WPayOrderList;
import com.wt.tutor.model.WReplyList;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.model.WStudentQuestionList;
import com.wt.tutor.model.WSystemMessageList;
import com.wt.tutor.protocol.student.WStudentReqManager;
import com.wt.tutor.utillites.WSdCardUtils;

import java.io.IOException;

import org.prilarex.comm.request.VHttpPostRequester;

public class WGlobal {
	/**
	 * Key under which each lazy getter registers its HTTP POST requester, each on its own manager.
	 */
	public static final String HTTP_PROTOCOL = "h";
	
	public static long SPLASH_DURATION = 2000;
	
	private static WPayOrderList HAVE_PAY_ORDER_LIST;
	
	private static WPayOrderList FAILS_PAY_ORDER_LIST;
	
	private static WClassroomList CLASS_ROOM_LIST;
	
	private static WSystemMessageList SYSTEM_MESSAGE_LIST;
	
	private static PDActivitiesUserLink CUR_AUL;
	
	private static WClassroomList FOLLOWING_LIST;
	
	/**
	 * Set by startAppRunning and never cleared here, so isAppRunning stays true for the rest of
	 * the process.
	 */
	private static boolean hasAppRunning = false;
	
	private static WStudent STUDENT;
	
	private static WStudentReqManager STUDENT_MANAGER;
	
	private static WStudentQuestionList STUDENT_QUESTION_LIST;
	
	private static WReplyList REPLY_LIST;
	
	private static PDRequestManager LOTTERY_MANAGER;
	
	public static boolean isMMInitFinish = false;
	
	private static long CUR_LOTTERY_COUNT;
	
	public static boolean isAppRunning() {
		return hasAppRunning;
	}
	
	public static void startAppRunning() {
		hasAppRunning = true;
	}
	
	/**
	 * Builds the manager on the first call, pointed at WNetworkConfig.HTTP_ADDRESS, and returns
	 * that same instance on later calls.
	 */
	public static WStudentReqManager getStudentReqManager() {
		if (STUDENT_MANAGER == null) {
			STUDENT_MANAGER = new WStudentReqManager();
			STUDENT_MANAGER.add(HTTP_PROTOCOL, new VHttpPostRequester(WNetworkConfig.HTTP_ADDRESS));
		}
		
		return STUDENT_MANAGER;
	}
	
	/**
	 * Same lazy pattern as getStudentReqManager, but on its own manager and pointed at the lottery
	 * address.
	 */
	public static PDRequestManager getEventReqManager() {
		if (LOTTERY_MANAGER == null) {
			LOTTERY_MANAGER = new PDRequestManager();
			LOTTERY_MANAGER.add(HTTP_PROTOCOL, new VHttpPostRequester(WNetworkConfig.HTTP_LOTTERY_ADDRESS));
		}
		
		return LOTTERY_MANAGER;
	}
	
	public static void setCurAul(PDActivitiesUserLink aul) {
		CUR_AUL = aul;
	}
	
	public static PDActivitiesUserLink getCurAul() {
		return CUR_AUL;
	}
	
	public static void setStudent(WStudent student) {
		STUDENT = student;
	}
	
	public static WStudent getStudent() {
		return STUDENT;
	}
	
	public static void setHavePayOrderList(WPayOrderList payOrderList) {
		HAVE_PAY_ORDER_LIST = payOrderList;
	}
	
	public static WPayOrderList getHavePayOrderList() {
		return HAVE_PAY_ORDER_LIST;
	}
	
	public static void setFailsPayOrderList(WPayOrderList payOrderList) {
		FAILS_PAY_ORDER_LIST = payOrderList;
	}
	
	public static WPayOrderList getFailsPayOrderList() {
		return FAILS_PAY_ORDER_LIST;
	}
	
	public static void setClassRoomList(WClassroomList classRoomList) {
		CLASS_ROOM_LIST = classRoomList;
	}
	
	public static WClassroomList getClassRoomList() {
		return CLASS_ROOM_LIST;
	}
	
	public static void setStudentQuestionList(WStudentQuestionList list) {
		STUDENT_QUESTION_LIST = list;
	}
	
	public static WStudentQuestionList getStudentQuestionList() {
		return STUDENT_QUESTION_LIST;
	}
	
	public static WReplyList getReplyList() {
		return REPLY_LIST;
	}
	
	public static void setFollowingList(WClassroomList list) {
		FOLLOWING_LIST = list;
	}
	
	public static WClassroomList getFollowingList() {
		return FOLLOWING_LIST;
	}
	
	/**
	 * Reads versionCode from the installed package. If the lookup throws NameNotFoundException, it
	 * uses the app_versionCode integer resource instead. getVersionName follows the same pattern
	 * with app_versionName.
	 */
	public static int getVersionCode(Context ctx) {
		int version;
		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			 version = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version = ctx.getResources().getInteger(R.integer.app_versionCode);
		}

		return version;
	}
	
	public static String getVersionName(Context ctx) {
		String version;
		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			 version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version = ctx.getString(R.string.app_versionName);
		}

		return version;
	}
	
	public static int getAppType(Context ctx) {
		Log.d("getAppType()", " getAppType() : app_type  = " + ctx.getResources().getInteger(R.integer.app_type));
		return ctx.getResources().getInteger(R.integer.app_type);
	}
	
	/**
	 * Null until initRootPath assigns it. Java string concatenation turns null into "null", so
	 * paths built before that start with "null".
	 */
	public static String WRootPath;
	
	private static final String W_ROOT_NAME = "/Mobile";
	
	private static final String W_CACHE_PATH = "/Cache";
	
	private static final String W_CACHE_IMAGE_PATH = W_CACHE_PATH + "/img";
	
	public static final String W_DEF_HEAD_NAME = "def_head.jpg";
	
	/**
	 * Uses external storage when WSdCardUtils.isSDCard() is true, otherwise the app cache
	 * directory, then appends /Mobile, giving for example <cache dir>/Mobile/Cache/img for images.
	 */
	public static void initRootPath(Context ctx, int defId) throws IOException {
		Log.i("PATH", "PrivateRoot:" + ctx.getFilesDir());
		if (WSdCardUtils.isSDCard()) {
			WRootPath = Environment.getExternalStorageDirectory() + W_ROOT_NAME;
			Log.i("PATH", "SDRootPath:" + WRootPath);
		}
		else {
			WRootPath = ctx.getCacheDir().getAbsolutePath() + W_ROOT_NAME;
			Log.i("PATH", "RootPath:" + WRootPath);
		}
		
		// The root folder must exist before the nested Cache/img folder is created under it.
		if (!WSdCardUtils.hasFile(WRootPath)) {
			WSdCardUtils.createFolder(WRootPath);
		}
		
		if (!WSdCardUtils.hasFile(getCacheImagePath())) {
			WSdCardUtils.createFolder(getCacheImagePath());
			// The default head image from resource defId is copied in as def_head.jpg only when
			// the img folder was missing. If the folder exists without the file, the file is not
			// restored.
			if (!WSdCardUtils.hasFile(getDefHeadFile())) {
				WSdCardUtils.saveResourceToFile(ctx, defId, getCacheImagePath(), W_DEF_HEAD_NAME);
			}
		}
		
	}
	
	public static String getCachePath() {
		return WRootPath + W_CACHE_PATH;
	}
	
	public static String getCacheImagePath() {
		return WRootPath + W_CACHE_IMAGE_PATH;
	}
	
	public static String getDefHeadFile() {
		Log.i("PATH", "HeadFile:" + getCacheImagePath() +"/"+ W_DEF_HEAD_NAME);
		return getCacheImagePath() +"/"+ W_DEF_HEAD_NAME;
	}
	
	/**
	 * Always points under external storage, whichever root initRootPath chose.
	 */
	public static String getSDCacheImagePath() {
		return Environment.getExternalStorageDirectory() + W_ROOT_NAME + W_CACHE_IMAGE_PATH;
	}

	public static void setCurLotteryCount(long count) {
		CUR_LOTTERY_COUNT = count;
	}

	public static long getCurLotteryCount() {
		return CUR_LOTTERY_COUNT;
	}
}
