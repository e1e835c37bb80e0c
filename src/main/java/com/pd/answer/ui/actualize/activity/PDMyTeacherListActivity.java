/*
 * Shows the student's followed teachers, loaded from the student request manager in pages of 20
 * into the global following list that the base activity reads through getFollowingTeacherCount and
 * the list callbacks. The first load and a refresh both replace that list and reset the paging
 * offset, and load-more appends to it and moves the offset forward. Clicking a row checks the
 * teacher's online status and the classroom's seat limits before it sends a join request and opens
 * the classroom screen. Cancelling a follow removes it on the server, then reloads the first page.
 */
package com.pd.answer.ui.actualize.activity;

import android.util.Log;

import com.pd.answer.R;
import com.pd.answer.common.attr.PDDialogListener;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDClassroom;
import com.pd.answer.model.PDClassroomList;
import com.pd.answer.model.PDStudent;
import com.pd.answer.model.PDTeacher;
import com.pd.answer.ui.actualize.dialogs.PDBaseDialog;
import com.pd.answer.ui.display.activity.APDMyTeacherListActivity;
import com.pd.answer.utils.PDShowDialogUtils;
import com.pd.answer.core.PDNotifyTag;
import com.umeng.message.PushAgent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class PDMyTeacherListActivity extends APDMyTeacherListActivity {
	/**
	 * Offset of the next page that loadMoreTeachers asks for. It is set back to 20 each time the
	 * first page of 20 is reloaded, and it grows by 20 after each page is appended, e.g. 20 → 40 →
	 * 60.
	 */
	private int mTeacherIndex = 20;
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		// Reports the app start to the Umeng push agent once the base view has loaded.
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void onBtnQuestionClick() {
		notifyListener(PDNotifyTag.SHOW_CLASS_ROOM_LIST, null);
	}

	@Override
	protected int getFollowingTeacherCount() {
		// A list that has not loaded yet counts as empty, so the view can size itself before the
		// first request returns.
		return PDGlobal.getFollowingList() == null ? 0 : PDGlobal
				.getFollowingList().getCount();
	}

	@Override
	protected void loadMoreTeachers() {

		// Asks for the next 20 rows from mTeacherIndex onward, and not from 0.
		PDGlobal.getStudentReqManager().getFollowingList("h",
				PDGlobal.getSelfStudent().getId(), mTeacherIndex, 20,
				new AVMobileTaskListener(this) {

					@Override
					public void taskStarted() {
					}

					@Override
					protected void taskSucceed(VReqResultContext resultContext) {
						PDClassroomList temp = resultContext.getModelArg(0,
								new PDClassroomList());
						// Appends to the list that getTeacherList or getTeacherListRefresh stored.
						// The global list is used here with no null check, so one of those must
						// have succeeded first.
						PDGlobal.getFollowingList().addAll(temp);
						// The offset moves only on success, so after a failure the same page is
						// asked for again.
						mTeacherIndex = mTeacherIndex + 20;
						// Passes only the number of rows just fetched, not the new total.
						loadMoreTeachersSuccess(temp.getCount());
					}

					@Override
					protected void taskFailed(int failCode, String message,
							VReqResultContext resultContext) {
					}
				});
	}

	@Override
	protected void getTeacherListRefresh() {

		// A refresh always starts again at offset 0.
		PDGlobal.getStudentReqManager().getFollowingList("h",
				PDGlobal.getSelfStudent().getId(), 0, 20,
				new AVMobileTaskListener(this) {

					@Override
					public void taskStarted() {
					}

					@Override
					protected void taskSucceed(VReqResultContext resultContext) {
						PDClassroomList temp = resultContext.getModelArg(0,
								new PDClassroomList());
						// Replaces the list rather than appending, so every row from earlier pages
						// is dropped, and the offset goes back to match.
						PDGlobal.setFollowingList(temp);
						mTeacherIndex = 20;
						loadRefreshSuccess();
					}

					@Override
					protected void taskFailed(int failCode, String message,
							VReqResultContext resultContext) {
						loadRefreshFail();
					}
				});

	}

	@Override
	protected void getTeacherList() {

		// Makes the same first-page request as a refresh, but reports the row count, and a failure
		// is silent.
		PDGlobal.getStudentReqManager().getFollowingList("h",
				PDGlobal.getSelfStudent().getId(), 0, 20,
				new AVMobileTaskListener(this) {

					@Override
					public void taskStarted() {
					}

					@Override
					protected void taskSucceed(VReqResultContext resultContext) {
						PDClassroomList temp = resultContext.getModelArg(0,
								new PDClassroomList());
						PDGlobal.setFollowingList(temp);
						mTeacherIndex = 20;
						Log.d("AWMyTeacherListActivity",
								"WGlobal.getFollowingList() = "
										+ PDGlobal.getFollowingList());
						loadTeacherListSuccess(temp.getCount());

					}

					@Override
					protected void taskFailed(int failCode, String message,
							VReqResultContext resultContext) {
					}
				});

	}

	@Override
	protected void onListItemClick(int position) {
		// The position indexes the global following list directly, so the adapter has to show rows
		// in that same order.
		final PDClassroom classroom = PDGlobal.getFollowingList().get(position);
		Log.d("AWMyTeacherListActivity",
				"WGlobal.getFollowingList() = " + PDGlobal.getFollowingList());
		PDTeacher teacher = classroom.getTeacher();

		// An online status of 0 only shows the offline toast, and no join request is sent.
		if (teacher.getOnlineStatus() == 0) {
			// 当老师不在线时点击弹出提示框

			showToast(getString(R.string.txt_my_teacher_list_offline));
		} else {
			// 如果是vip，教室人数达到上限则提示教室人满；
			if (PDGlobal.getSelfStudent().getStatus() == 2) {
				// A VIP student (status 2) may use the whole limit, e.g. with a limit of 10 and 10
				// participators the full-classroom dialog is shown and the method returns.
				if (classroom.getParticipatorCount() >= classroom
						.getParticipatorLimit()) {

					PDShowDialogUtils.showDialog(this, new String[] {
							getResources().getString(
									R.string.txt_dialog_default),
							getResources().getString(
									R.string.classroom_is_full) });

					return;
				}
			} else {
				// 普通会员达到非vip名额上限时提示，并可跳转vip购买界面。
				if (classroom.getParticipatorCount() >= classroom
						.getParticipatorLimit() - classroom.getVipLimit()) {

					// A non-VIP student may only use the limit minus the VIP seats, e.g. with a
					// limit of 10 and 3 VIP seats, a count of 7 already blocks them. Closing the
					// dialog opens the VIP intro screen, with PDBaseEntryActivity passed under
					// FINISH_TO_ACTIVITY.
					PDBaseDialog.IOnCloseListener closeListener = new PDBaseDialog.IOnCloseListener() {

						@Override
						public void onClose() {
							startActivity(createIntent(
									PDIntroVipActivity.class,
									createTransmitData(
											PDIntroVipActivity.FINISH_TO_ACTIVITY,
											PDBaseEntryActivity.class)));
						}
					};
					PDShowDialogUtils.showDialog(this, new String[] {
							getString(R.string.title_vip_full),
							getString(R.string.txt_vip_full) }, true,
							closeListener,
							getString(R.string.btn_vip_full));

					showToast(getString(R.string.txt_vip_full));
					// Returns before the join request, so a blocked student never reaches the
					// classroom screen.
					return;
				}
			}
			// The join request carries a new classroom that holds only the id, not the list item
			// itself.
			PDClassroom temp = new PDClassroom();
			temp.setId(classroom.getId());
			PDGlobal.getStudentReqManager().joinClassroom(
					"h", temp,
					PDGlobal.getSelfStudent().getId(), new PDDialogListener(this) {

						@Override
						protected void taskSucceed(VReqResultContext resultContext) {
							PDTeacher teacher = resultContext.getModelArg(0,
									new PDTeacher());
							// Argument 1 of the result is passed on as KEY_IS_FOLLOWING, together
							// with the teacher the server returned and the classroom row the user
							// clicked.
							Boolean temp = resultContext.getBooleanArg(1);
							startActivity(createIntent(
									PDTeacherClassRoomActivity.class,
									createTransmitData(
											PDTeacherClassRoomActivity.KEY_CLASSROOM,
											classroom)
											.set(PDTeacherClassRoomActivity.KEY_TEACHER,
													teacher)
											.set(PDTeacherClassRoomActivity.KEY_IS_FOLLOWING,
													temp)));
						}

						@Override
						protected void taskFailed(int failCode, String message,
								VReqResultContext resultContext) {
							showToast(message
									+ getString(R.string.txt_my_teacher_list_refresh));
							// After a failed join the list is refreshed, so online status and seat
							// counts are loaded again.
							getTeacherListRefresh();
						}
					});

		}
	}

	public PDClassroomList getClassRoomList() {
		return PDGlobal.getClassRoomList();
	}

	@Override
	protected void onBtnCancelAttitudeClick(final int postion) {
		// The id sent is that of the classroom entry at the given position in the global following
		// list.
		PDGlobal.getStudentReqManager().removeFollowing("h",
				PDGlobal.getSelfStudent().getId(),
				PDGlobal.getFollowingList().get(postion).getId(),
				new AVMobileTaskListener(this) {

					@Override
					public void taskStarted() {
					}

					@Override
					protected void taskSucceed(VReqResultContext resultContext) {

						showToast(getString(R.string.txt_teacher_cancel_success));
						// Reloads only the first page, which replaces the list and resets
						// mTeacherIndex to 20.
						getTeacherList();
						changeTeacherSuccess();
					}

					@Override
					protected void taskFailed(int failCode, String message,
							VReqResultContext resultContext) {
						showToast(getString(R.string.txt_teacher_cancel_fail));
					}
				});
	}

	protected PDStudent getStudent() {
		return PDGlobal.getSelfStudent();
	}
}
