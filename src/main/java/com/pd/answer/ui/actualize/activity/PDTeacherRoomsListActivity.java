/*
 * Lists teachers' classrooms with paging, using the shared list in PDGlobal as the backing data. A
 * refresh fetches offset 0 with size 20, sorts the result and replaces the global list, then
 * resets the offset and the more-pages flag. Each load-more call, for all grades or for one grade,
 * fetches 20 items from mClassRoomIndex and appends them to the global list. A page shorter than
 * 20 ends paging. joinClassroom checks the teacher's status and the seat limits before it requests
 * a join and opens the classroom page; a failed join triggers a refresh.
 */
package com.pd.answer.ui.actualize.activity;

import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.pd.answer.R;
import com.pd.answer.common.attr.PDDialogListener;
import com.pd.answer.common.configs.PDNetworkConfigs;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDClassroom;
import com.pd.answer.model.PDClassroomList;
import com.pd.answer.model.PDTeacher;
import com.pd.answer.ui.actualize.dialogs.PDBaseDialog;
import com.pd.answer.ui.display.activity.APDTeacherRoomsListActivity;
import com.pd.answer.utils.PDErrorMessageUtils;
import com.pd.answer.utils.PDShowDialogUtils;
import com.pd.answer.utils.PDSortUtil;
import com.umeng.analytics.MobclickAgent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class PDTeacherRoomsListActivity extends APDTeacherRoomsListActivity {

	/**
	 * Set to false once a page returns fewer than 20 items, and set back to true only by a
	 * successful refresh.
	 */
	private boolean mHasMoreClassRoom = true;

	/**
	 * Offset of the next page to fetch; it starts at 20 because a refresh loads items 0 to 19.
	 */
	private int mClassRoomIndex = 20;

	@Override
	public void onResume() {
		super.onResume();
		showDialogForName();

	}

	@Override
	protected void joinClassroom(int position) {
		// position indexes the shared global list, which refreshes replace and load-more calls
		// extend.
		final PDClassroom classRoom = PDGlobal.getClassRoomList().get(position);
		PDTeacher teacher = classRoom.getTeacher();
		// The method returns here with no message or dialog.
		if (teacher.getOnlineStatus() == 0) {// 老师不在线
			return;
		} else {
			// 判断学生是不是VIP
			if (PDGlobal.getSelfStudent().getStatus() == 2) {// VIP学生

				// VIP students may fill every seat, up to the full participator limit.
				if (classRoom.getParticipatorCount() >= classRoom.getParticipatorLimit()) {
					PDShowDialogUtils.showDialog(this, new String[] { getString(R.string.txt_dialog_default), getString(R.string.classroom_is_full) });
					showToast(getString(R.string.classroom_is_full));
					return;
				}

			} else {// 普通用户

				// 普通学生不能占用VIP名额
				if (classRoom.getParticipatorCount() >= (classRoom.getParticipatorLimit() - classRoom.getVipLimit())) {

					// Reached when count >= limit - vipLimit, e.g. with a limit of 30 and a
					// vipLimit of 5 an ordinary student is blocked from 25 while a VIP can still
					// join up to 29. Closing the dialog opens the VIP intro page with
					// PDBaseEntryActivity as its finish target.
					PDBaseDialog.IOnCloseListener onCloseListener = new PDBaseDialog.IOnCloseListener() {

						@Override
						public void onClose() {
							startActivity(createIntent(PDIntroVipActivity.class, createTransmitData(PDIntroVipActivity.FINISH_TO_ACTIVITY, PDBaseEntryActivity.class)));
						}

					};
					PDShowDialogUtils.showDialog(this, new String[] { getString(R.string.title_vip_full), getString(R.string.txt_vip_full) }, true, onCloseListener, getString(R.string.btn_vip_full));
					showToast(getString(R.string.txt_vip_full));
					return;
				}
			}
			// The request object carries only the id, while the full classRoom is kept to be
			// forwarded to the classroom page.
			PDClassroom classroom = new PDClassroom();
			classroom.setId(classRoom.getId());
			PDGlobal.getStudentReqManager().joinClassroom(PDNetworkConfigs.HTTP_PROTOCOL, classroom, PDGlobal.getSelfStudent().getId(), new PDDialogListener(this) {

				@Override
				protected void taskSucceed(VReqResultContext context) {
					// Result argument 0 is the teacher and argument 1 is the follow flag; both are
					// forwarded with the classroom.
					PDTeacher teacher = context.getModelArg(0, new PDTeacher());
					boolean isFollowing = context.getBooleanArg(1);
					Log.d("APDTeacherRoomsListActivity", " isFollowing = " + isFollowing);
					Log.d("APDTeacherRoomsListActivity", " classRoom = " + classRoom);
					// 友盟 老师列表进入课程
					MobclickAgent.onEvent(getContext(), "teacher_rooms_item");
					startActivity(createIntent(PDTeacherClassRoomActivity.class, createTransmitData(PDTeacherClassRoomActivity.KEY_CLASSROOM, classRoom)
							.set(PDTeacherClassRoomActivity.KEY_TEACHER, teacher).set(PDTeacherClassRoomActivity.KEY_IS_FOLLOWING, isFollowing)));
				}

				@Override
				protected void taskFailed(int errorCode,
										  String errorMessage, VReqResultContext context) {
					PDErrorMessageUtils.errorToCheckedNetwork(errorCode, errorMessage, PDTeacherRoomsListActivity.this);
					// Reloads the first page, which replaces the global list and resets paging.
					onRefreshClassRoomList(false);
				}
			});
		}
	}

	@Override
	protected void onRefreshClassRoomList(final boolean isShow) {
		PDGlobal.getStudentReqManager().getClassroomList("h", 0, 20, new PDDialogListener(this) {
			@Override
			protected void taskSucceed(VReqResultContext context) {
				PDClassroomList classroomList = context.getModelArg(0, new PDClassroomList());
				// Only this first page is sorted; pages appended later by the load-more methods
				// are added in the order they arrive.
				PDClassroomList laterList = PDSortUtil.sortList(classroomList);
				PDGlobal.setClassRoomList(laterList);
				mClassRoomIndex = 20;
				mHasMoreClassRoom = true;
				refreshSuccess(isShow);
			}

			@Override
			protected void taskFailed(int errorCode, String errorMessage,
									  VReqResultContext context) {
				refreshFailure();
			}
		});
	}

	/**
	 * 判断是否有更多
	 */
	@Override
	public boolean hasMore() {
		// The toast appears on every call made after paging has ended.
		if (!mHasMoreClassRoom) {
			showToast(getString(R.string.txt_my_teacher_list_no_more));
		}
		return mHasMoreClassRoom;
	}

	/**
	 * 加载 数据
	 */
	@Override
	protected void loadMoreClassRoom() {
		PDGlobal.getStudentReqManager().getClassroomList("h", mClassRoomIndex, 20, new AVMobileTaskListener(this) {

			@Override
			public void taskStarted() {
				showToast(getString(R.string.txt_note_loading));
			}

			@Override
			protected void taskSucceed(VReqResultContext context) {
				PDClassroomList classroomList = context.getModelArg(0, new PDClassroomList());
				// The page is appended in place, and the offset then advances by a fixed 20
				// whatever count came back.
				PDGlobal.getClassRoomList().addAll(classroomList);
				mClassRoomIndex += 20;
				loadMoreClassRoomSuccess(classroomList.getCount());
				showToast(getString(R.string.txt_note_success));
			}

			@Override
			protected void taskFailed(int errorCode, String errorMessage, VReqResultContext vReqResultContext) {
				loadMoreClassRoomFailure();
				showToast(getString(R.string.txt_note_fail));
			}
		});
	}

	/**
	 * 加载更多数据
	 *
	 * @param grade
	 * 			年级
	 */
	@Override
	protected void loadMoreClassRoomToSelectGrade(final String grade) {
		// This method shares mClassRoomIndex and mHasMoreClassRoom with loadMoreClassRoom.
		PDGlobal.getStudentReqManager().getClassroomListToSelectGrade("h", grade, mClassRoomIndex, 20, new AVMobileTaskListener(this) {

			@Override
			public void taskStarted() {
				showToast(getString(R.string.txt_note_loading));
			}

			@Override
			protected void taskSucceed(VReqResultContext context) {
				PDClassroomList classroomList = context.getModelArg(0, new PDClassroomList());
				PDGlobal.getClassRoomList().addAll(classroomList);
				mClassRoomIndex += 20;
				loadMoreClassRoomSuccess(classroomList.getCount());
				showToast(getString(R.string.txt_note_success));
			}

			@Override
			protected void taskFailed(int errorCode, String errorMessage, VReqResultContext vReqResultContext) {
				loadMoreClassRoomFailure();
				showToast(getString(R.string.txt_note_fail));
			}
		});
	}

	/**
	 * 加载成功
	 */
	public void loadMoreClassRoomSuccess(int classRoomCount) {
		// The list view has header views, so its adapter is a HeaderViewListAdapter; the inner
		// adapter is unwrapped to notify it of the appended items.
		BaseAdapter quickAdapter = (BaseAdapter) ((HeaderViewListAdapter) mListTeacher.getAdapter()).getWrappedAdapter();
		quickAdapter.notifyDataSetChanged();
		mWListScrollListener.stopLoad();

		// For example, a page of 13 ends paging, while a page of exactly 20 keeps the flag set, so
		// one more fetch is needed to find the end.
		if (classRoomCount < 20) {
			mHasMoreClassRoom = false;
		}
	}

	/**
	 * 加载失败
	 */
	public void loadMoreClassRoomFailure() {
		// The offset and the flag stay unchanged on failure, so the next load retries the same
		// page.
		mWListScrollListener.stopLoad();
	}

	/**
	 * Called on every resume, but the body is empty.
	 */
	private void showDialogForName() {
	}

}
