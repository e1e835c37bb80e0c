/*
 * Drives a teacher classroom list screen backed by a shared global classroom list. Refresh
 * replaces that list with a sorted first page of 20. Load-more calls, with or without a grade
 * filter, append the next 20 rooms and advance a shared offset. Joining a room first checks that
 * the teacher is online and that seats remain, then asks the server to join and opens the room
 * screen.
 */
package com.wt.tutor.ui.actualize.activities;

import android.util.Log;

import com.umeng.message.PushAgent;
import com.wt.tutor.R;
import com.wt.tutor.core.WDialogListener;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WClassroomList;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.model.WTeacher;
import com.wt.tutor.ui.actualize.dialogs.WBaseDialog;
import com.wt.tutor.ui.display.activities.AWTeacherRoomListActivity;
import com.wt.tutor.utillites.WShowDialogUtils;
import com.wt.tutor.utillites.WSortUtil;
import com.wt.tutor.core.WNotifyTag;
import com.wt.tutor.core.WStudentStatusTag;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.notification.IVNotificationListener;

/**
 * 老师教室列表-Activity
 *
 */
public class WTeacherRoomListActivity extends AWTeacherRoomListActivity {
	
	public static final String TAG = "1WTeacherRoomListActivity";
	 
	/**
	 * Offset of the next page to request. It starts at 20 because refresh loads items 0 to 19, and
	 * each successful load-more adds 20 (20, 40, 60…).
	 */
	private int mClassRoomIndex = 20;
	
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		
		// Runs while the view loads, so the push agent is told of the app start before the screen
		// is shown.
		PushAgent.getInstance(getContext()).onAppStart();
	}
	
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		
		/**
		 ** 将自己加入指定event的监听通知列表
		 **/
		bindNotifyListener();
	}
	
	/**
	 * Subscribes this screen to the grade-selection event. Each notification puts the offset back
	 * to 20, so the next load-more fetches the page right after the first one.
	 */
	private void bindNotifyListener() {
		getTopActivity().getApp().getNotificationManager().addListener(this, WNotifyTag.GET_MORE_CLASS_TO_SELECT_SCHOOL, new IVNotificationListener() {
			
			@Override
			public void onNotify(String eventName, Object userData) {
				//重置分页索引
				mClassRoomIndex = 20;
			}
		});
	}
	
	@Override
	protected int getClassRoomListCount() {
		// The count is read from the global list, so it includes both refreshed and appended
		// rooms.
		return WGlobal.getClassRoomList().getCount();
	}

	@Override
	protected void loadMoreClassRoom() {
		// Requests 20 rooms starting at the current offset. The offset advances only in the
		// success callback, so after a failure the same page is requested again.
		WGlobal.getStudentReqManager().getClassroomList("h", mClassRoomIndex, 20, new AVMobileTaskListener(this) {

			@Override
			protected void taskSucceed(VReqResultContext context) {
				WClassroomList list = context.getModelArg(0, new WClassroomList());
				// Appended as received: unlike refresh, this page is not sorted.
				WGlobal.getClassRoomList().addAll(list);
				mClassRoomIndex += 20;
				loadMoreClassRoomSuccess(list.getCount());
				showToast(getString(R.string.txt_note_success));
			}

			@Override
			public void taskStarted() {
				showToast(getString(R.string.txt_note_loading));
			}

			@Override
			protected void taskFailed(int error, String msg, VReqResultContext context) {
				loadMoreClassRoomFailure();
				showToast(getString(R.string.txt_note_fail));
			}
		});
	}
	
	/**
	 * 加载更多列表数据,传递年级标签
	 * @param grade ：筛选标签
	 */
	@Override
	protected void loadMoreClassRoomToSelectGrade(String grade) {
		// Same paging as the unfiltered load, but it adds the grade label and shares the same
		// offset field.
		WGlobal.getStudentReqManager().getClassroomListToSelectGrade("h", grade, mClassRoomIndex, 20, new AVMobileTaskListener(this) {

			@Override
			protected void taskSucceed(VReqResultContext context) {
				WClassroomList list = context.getModelArg(0, new WClassroomList());
				WGlobal.getClassRoomList().addAll(list);
				mClassRoomIndex += 20;
				loadMoreClassRoomSuccess(list.getCount());
				showToast(getString(R.string.txt_note_success));
			}

			@Override
			public void taskStarted() {
				showToast(getString(R.string.txt_note_loading));
			}

			@Override
			protected void taskFailed(int error, String msg, VReqResultContext context) {
				loadMoreClassRoomFailure();
				showToast(getString(R.string.txt_note_fail));
			}
		});
	}
	
	protected WStudent getStudent() {
		return WGlobal.getStudent();
	}
	
	@Override
	protected void joinClassroom(final int position) {
		// The position indexes the global list, so it must match the order that list is displayed
		// in.
		final WClassroom classRoom = WGlobal.getClassRoomList().get(position);
		final WTeacher teacher = classRoom.getTeacher();
		Log.d(TAG, "teacher = " + teacher);
		
		//如果老师不在线
		if (teacher.getOnlineStatus() == 0) {
			return;
		}
		//判断人数是不是已达上限
		if(getStudent().getStatus() == WStudentStatusTag.VIP){
			// VIP students may take any seat. With a limit of 10, a count of 10 blocks them.
			if(classRoom.getParticipatorCount() >= classRoom.getParticipatorLimit()){
				WShowDialogUtils.showDialog(this, new String[]{getString(R.string.txt_dialog_default)
						, getString(R.string.classroom_is_full)});
				this.showToast(getString(R.string.classroom_is_full));
				return;
			}
		}else{
			// Non-VIP students cannot use the VIP seats. With a limit of 10 and a VIP limit of 3,
			// they are blocked at 7; closing the dialog opens the purchase screen.
			if(classRoom.getParticipatorCount() >= (classRoom.getParticipatorLimit()-classRoom.getVipLimit())){
				WBaseDialog.IOnCloseListener closeListener = new WBaseDialog.IOnCloseListener() {
					@Override
					public void onClose() {
						startActivity(WNewPayPurchaseActivity.class);
					}
				};
				WShowDialogUtils.showDialog(this, new String[]{getString(R.string.title_vip_full)
						, getString(R.string.txt_vip_full)}, true, closeListener, getString(R.string.btn_vip_full));
				this.showToast(getString(R.string.txt_vip_full));
				return;
			}
		}
		
		Log.d(TAG, "没有return ");
		
		WClassroom room = new WClassroom();
		// Only the room id is set on the object sent with the join request.
		room.setId(classRoom.getId());
		
		WGlobal.getStudentReqManager().joinClassroom("h", room, WGlobal.getStudent().getId(), new WDialogListener(this) {

			@Override
			protected void taskSucceed(VReqResultContext context) {
				
				WTeacher t = context.getModelArg(0, new WTeacher());
				// Result argument 0 is the teacher and argument 1 is the follow flag. The teacher
				// from the reply, not the one from the list, is passed to the room screen.
				boolean isFollowing = context.getBooleanArg(1);//判断是否关注该老师
				
				Log.d(TAG, " isFollowing = " + isFollowing);
				Log.d(TAG, " classRoom = " + classRoom);
				
				
				startActivity(createIntent(WTestTeacherRoomActivity.class,
							createTransmitData(WTestTeacherRoomActivity.KEY_CLASSROOM, classRoom)
							.set(WTestTeacherRoomActivity.KEY_TEACHER, t)
							.set(WTestTeacherRoomActivity.KEY_IS_FOLLOWING, isFollowing)));
			}
			
			@Override
			protected void taskFailed(int error, String msg, VReqResultContext context) {
				
				// A failed join triggers a list refresh, called with false.
				refreshRoomList(false);
			}
			
		});
		
	}
	
	@Override
	protected void refreshClassRoom(final boolean isShowToast){
		this.showToast(getString(R.string.txt_my_teacher_list_refresh));
		// Always requests offset 0, then sorts the page and replaces the whole global list with
		// it.
		WGlobal.getStudentReqManager().getClassroomList("h", 0, 20, new WDialogListener(this) {

			@Override
			protected void taskSucceed(VReqResultContext context) {
				WClassroomList list = context.getModelArg(0, new WClassroomList());
				WClassroomList laterList = WSortUtil.sortList(list);
				WGlobal.setClassRoomList(laterList);
				
				refreshSuccess(isShowToast);
			}

			@Override
			protected void taskFailed(int error, String msg, VReqResultContext context) {
				refreshFailure();
			}
			
		});
	}
	
	
	
}
