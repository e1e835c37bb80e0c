/*
 * Shows the classrooms of the teachers the student follows, fetching them in pages of 20 and
 * keeping the loaded rows in WGlobal's following list. getTeacherList and getTeacherListRefresh
 * replace that list and reset the offset mTeacherIndex to 20. loadMoreTeachers appends the page at
 * that offset and advances it, so an initial load or refresh has to come first. Tapping a row
 * checks the teacher's online state and the seat limits, asks the server to join, and then opens
 * the teacher room. Cancelling a follow reloads the list.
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
import com.wt.tutor.ui.display.activities.AWMyTeacherListActivity;
import com.wt.tutor.utillites.WShowDialogUtils;
import com.wt.tutor.core.WNotifyTag;
import com.wt.tutor.core.WStudentStatusTag;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class WMyTeacherListActivity extends AWMyTeacherListActivity {
	/**
	 * Offset of the next page to request: 20 after the first page, then 40, 60 and so on as each
	 * load-more succeeds.
	 */
	private int mTeacherIndex = 20;


	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void onBtnQuestionClick() {
		// Passes SHOW_CLASS_ROOM_LIST with no payload through the parent activity's app
		// notification manager instead of opening a screen here.
		getParentActivity().getApp().getNotificationManager().notifyListener(WNotifyTag.SHOW_CLASS_ROOM_LIST, null);
	}

	/**
	 * 获取所有关注老师个数
	 */
	@Override
	protected int getFollowingTeacherCount() {
		// Returns 0 before any list has been stored, so the count can be asked for before the
		// first load finishes.
		return WGlobal.getFollowingList() == null ? 0 : WGlobal.getFollowingList().getCount();
	}

	/**
	 * 加载更多老师回调
	 */
	@Override
	protected void loadMoreTeachers() {
		WGlobal.getStudentReqManager().getFollowingList("h", WGlobal.getStudent().getId(), mTeacherIndex, 20,
				new AVMobileTaskListener(this) {

					@Override
					protected void taskFailed(int resultCode, String errorInfo, VReqResultContext result) {
					

					}

					@Override
					public void taskStarted() {
						
						
					}

					@Override
					protected void taskSucceed(VReqResultContext result) {
						WClassroomList classroomList = result.getModelArg(0, new WClassroomList());
						// Appends to the list that an earlier full load stored. On failure the
						// list and offset stay unchanged, so the same page is requested again next
						// time.
						WGlobal.getFollowingList().addAll(classroomList);
						// Advances by the page size, not by the number of items returned, e.g. 20
						// becomes 40 even if this page held only 5.
						mTeacherIndex += 20;
						loadMoreTeachersSuccess(classroomList.getCount());
					}
				});
	}

	/**
	 * 下拉刷新获取所有的关注老师
	 */
	@Override
	protected void getTeacherListRefresh() {
		WGlobal.getStudentReqManager().getFollowingList("h", WGlobal.getStudent().getId(), 0, 20,
				new AVMobileTaskListener(this) {

					@Override
					protected void taskFailed(int resultCode, String errorInfo, VReqResultContext result) {
						loadRefreshFail();
					}

					@Override
					public void taskStarted() {

					}

					@Override
					protected void taskSucceed(VReqResultContext result) {
						WClassroomList classroomList = result.getModelArg(0, new WClassroomList());
						WGlobal.setFollowingList(classroomList);
						// Resets paging to just after the first page because the list was
						// replaced, not extended.
						mTeacherIndex = 20;
						loadRefreshSuccess();
					}
				});
	}

	/**
	 * 获取所有关注老师
	 */
	@Override
	protected void getTeacherList() {
		WGlobal.getStudentReqManager().getFollowingList("h", WGlobal.getStudent().getId(), 0, 20,
				new AVMobileTaskListener(this) {

					@Override
					protected void taskFailed(int resultCode, String errorInfo, VReqResultContext result) {
						
					}

					@Override
					public void taskStarted() {
						
					}

					@Override
					protected void taskSucceed(VReqResultContext result) {
						WClassroomList classroomList = result.getModelArg(0, new WClassroomList());
						WGlobal.setFollowingList(classroomList);
						Log.d("AWMyTeacherListActivity", "WGlobal.getFollowingList() = " + WGlobal.getFollowingList());
						mTeacherIndex = 20;
						loadTeacherListSuccess(classroomList.getCount());
					}
				});
	}

	/**
	 * 点击相应老师进入聊天界面
	 */
	@Override
	protected void onListItemClick(int position) {
		final WClassroom c = WGlobal.getFollowingList().get(position);
		Log.d("AWMyTeacherListActivity", "WGlobal.getFollowingList() = " + WGlobal.getFollowingList());
		WTeacher teacher = c.getTeacher();
		if (teacher.getOnlineStatus() == 0) { // 判断老师是否是在线状态，如果在线状态则跳转，否则提示不在线
			showToast(getString(R.string.txt_my_teacher_list_offline));
		} else { // 老师在线下的处理
			if (WGlobal.getStudent().getStatus() == WStudentStatusTag.VIP) { // 用户是VIP，直接拿人数限制跟实时人数比较
				// VIP students may use every seat: with a limit of 10 and 10 participants the room
				// is full, and the method returns without joining.
				if (c.getParticipatorCount() >= c.getParticipatorLimit()) {
					WShowDialogUtils.showDialog(WMyTeacherListActivity.this, new String[]{getResources().getString(R.string.txt_dialog_default),
							getResources().getString(R.string.classroom_is_full)});
					return;
				}
			} else { // 用户不是VIP
				// Non-VIP students cannot take the seats reserved for VIPs: with a limit of 10 and
				// a VIP limit of 3, the room counts as full for them from 7 participants.
				if (c.getParticipatorCount() >= (c.getParticipatorLimit() - c.getVipLimit())) {
					// 人数满了，弹出只能vip进入的提示
					WBaseDialog.IOnCloseListener listener = new WBaseDialog.IOnCloseListener() {

						@Override
						public void onClose() {
							// Closing the full-room dialog leads the student to the purchase
							// screen.
							startActivity(WNewPayPurchaseActivity.class);
						}
					};
					WShowDialogUtils.showDialog(this, new String[] { getString(R.string.title_vip_full), getString(R.string.txt_vip_full) }, true,
							listener, getString(R.string.btn_vip_full));
					showToast(getString(R.string.txt_vip_full));
					return;
				}
			}
		
			// Only the id goes into a fresh WClassroom for the join request, while the full row
			// object c is what the room screen receives.
			WClassroom classroom = new WClassroom();
			classroom.setId(c.getId());
			WGlobal.getStudentReqManager().joinClassroom("h", classroom, WGlobal.getStudent().getId(), new WDialogListener(
					WMyTeacherListActivity.this) {

				@Override
				protected void taskSucceed(VReqResultContext result) {
					WTeacher t = result.getModelArg(0, new WTeacher());
					boolean isFollowing = result.getBooleanArg(1);
					// The teacher and the follow flag come from the join reply's first and second
					// arguments and are passed on together with the tapped row's classroom.
					startActivity(createIntent(WTestTeacherRoomActivity.class, createTransmitData(WTestTeacherRoomActivity.KEY_CLASSROOM, c)
							.set(WTestTeacherRoomActivity.KEY_TEACHER, t).set(WTestTeacherRoomActivity.KEY_IS_FOLLOWING, isFollowing)));
				}

				@Override
				protected void taskFailed(int resultCode, String errorInfo, VReqResultContext result) {
					showToast(errorInfo + getString(R.string.txt_my_teacher_list_refresh));
					// After a failed join, reloads the list from offset 0 so the rows reflect the
					// server's current state.
					getTeacherListRefresh();
				}
			});
			
		}
	}

	public WClassroomList getClassRoomList() { // 获取该用户关注的教室列表
		// Reads WGlobal.getClassRoomList(), not the following list that the rows and clicks use.
		return WGlobal.getClassRoomList();
	}

	/**
	 * 取消关注老师
	 */
	@Override
	protected void onBtnCancelAttitudeClick(int position) {
		WGlobal.getStudentReqManager().removeFollowing("h", WGlobal.getStudent().getId(), WGlobal.getFollowingList().get(position).getId(),
				new AVMobileTaskListener(WMyTeacherListActivity.this) {

					@Override
					protected void taskFailed(int resultCode, String errorInfo, VReqResultContext result) {
						showToast(getString(R.string.txt_teacher_cancel_fail));
					}

					@Override
					public void taskStarted() {
						
					}

					@Override
					protected void taskSucceed(VReqResultContext result) {
						showToast(getString(R.string.txt_teacher_cancel_success));
						// getTeacherList refetches the first page and resets the offset
						// asynchronously, and changeTeacherSuccess runs right away, before that
						// reload returns.
						getTeacherList();
						changeTeacherSuccess();
					}
				});
	}

	
	protected WStudent getStudent() {
		return WGlobal.getStudent();
	}
	
}
