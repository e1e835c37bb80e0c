/*
 * Reports to the server that the current student has entered a classroom, at most until that
 * report succeeds. A boolean in the default shared preferences gates the call: the request through
 * the student request manager is sent only while the flag is false. Only a successful reply sets
 * the flag to true, so a failed request leaves it false and a later call sends it again.
 */
package com.wt.tutor.utillites;

import android.content.Context;
import android.preference.PreferenceManager;

import com.wt.tutor.R;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WEnterClassroom;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.IVActivity;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

/**
 * 记录进入教室Util
 * 
 */
public class WEnterRoomUtil {
	
	/**
	 * 记录进入教室
	 * @param context
	 * @param activity
	 */
	public static void enterRoom(final Context context, IVActivity activity) {
		
		boolean isEnterRoom = PreferenceManager.getDefaultSharedPreferences(context)
			.getBoolean(context.getString(R.string.isEnterClassroom), false);
		if (isEnterRoom == false) {
			WEnterClassroom enterClassroom = new WEnterClassroom();
			enterClassroom.setStudentId(WGlobal.getStudent().getId());
			// 1 is the value sent to mark the student as having entered.
			enterClassroom.setEnterClassroom(1);

			WGlobal.getStudentReqManager().replaceRoom("h", enterClassroom, new AVMobileTaskListener(activity) {
				
				@Override
				public void taskStarted() {
					
				}

				@Override
				protected void taskSucceed(VReqResultContext reqResultContext) {
					System.out.println("更新教室状态成功");
					// commit() writes the flag synchronously, so any later check of the preference
					// sees true.
					PreferenceManager.getDefaultSharedPreferences(context).edit()
						.putBoolean(context.getString(R.string.isEnterClassroom), true).commit();
				}

				@Override
				protected void taskFailed(int errorCode, String msg, VReqResultContext reqResultContext) {
					// The flag is left false here, which is what allows a retry on the next call.
					System.out.println("更新教室状态失败: " + " " + msg);
				}
			});
		}
	}
}
