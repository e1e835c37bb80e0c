/*
 * Shows the student's followed classrooms as a paged, pull-to-refresh list whose rows live in the
 * shared WGlobal following list, which the adapter callbacks read. onLoadedView wires the scroll
 * and refresh listeners and fetches the first page of 20. Reaching the list end appends further
 * pages of 20 while hasMore allows. Pull-to-refresh, a join failure or an "add_following"
 * notification reloads from offset 0 and replaces the shared list. Tapping a row checks online
 * status and seat limits, asks the server to join, then opens WTeacherRoomActivity; each row's
 * cancel button removes the follow and reloads.
 */
package com.wt.tutor.mobile.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.RelativeLayout;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.AWBaseVirtualActivity;
import com.wt.tutor.mobile.core.AWTeacherItem;
import com.wt.tutor.mobile.core.WDialogListener;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WListScrollListener;
import com.wt.tutor.mobile.core.WServicePullToRefreshListView;
import com.wt.tutor.mobile.core.WTitleLayoutController;
import com.wt.tutor.mobile.ui.dialog.WAddVipDialog;
import com.wt.tutor.mobile.utillites.WVDialogUtils;
import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WClassroomList;
import com.wt.tutor.model.WTeacher;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

@VLayoutTag(R.layout.teachers_list)
@VNotificationTag( { "add_following" })
public class WTeachersActivity extends AWBaseVirtualActivity implements IVAdapterDelegate, IVNotificationDelegate,IVClickDelegate,
WListScrollListener.IWOnLoadMoreListener,WServicePullToRefreshListView.OnRefreshListener{
	@VViewTag(R.id.teacher_list)
	private WServicePullToRefreshListView mTeacherList;
	@VViewTag(value=R.id.lay_no_teacher,clickable=true)
	private RelativeLayout mLayNoTeachers;
	private WListScrollListener mWListScrollListener;
	// Offset for the next load-more request. Each first-page load resets it to 20, and each
	// appended page advances it by 20.
	private int mTeacherIndex = 20;
	// Cleared when an appended page brings fewer than 20 rows; every successful first-page load
	// sets it true again.
	private boolean mHasMoreTeachers = true;
	// Counts consecutive failed refresh attempts; it is zeroed on success or when retrying gives
	// up.
	private int refreshCount = 0;
	private String TAG="WTeachersActivity";
	@Override
	protected void onLoadedView(){
		WTitleLayoutController.initTitle(WTeachersActivity.this, "我的老师");
		mTeacherList.setonRefreshListener(this);

		mWListScrollListener = new WListScrollListener(mTeacherList, this){
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				// Passes true to the list only while the first visible row is one of the top four
				// (index 0 to 3), and false further down.
				if(firstVisibleItem<4){
					mTeacherList.setonRefreshListener(true);
				}else{
					mTeacherList.setonRefreshListener(false);
				}
			}
		}; 
		mTeacherList.setOnScrollListener(mWListScrollListener);
		
		// The list shows no rows until this request succeeds, because the row count comes from the
		// shared list.
		getTeacherList();
	}

	public AVAdapterItem createAdapterItem(View view, int viewType, int layoutId) {
		return new WTeacherItem();
	}

	public int getAdapterItemCount(View view) {
		// Before any load succeeds the shared list can be null, so the adapter reports zero rows.
		return WGlobal.getFollowingList() == null ? 0 : WGlobal.getFollowingList().getCount();
	}

	private class WTeacherItem extends AWTeacherItem implements IVItemClickDelegate{
		/**
		 * Every value is read from the shared list at this position, so a row shows whatever list
		 * the last successful load stored.
		 */
		public void update(final int position) {
			mBtnCancelCare.setVisibility(View.VISIBLE);
			setPhoto(WGlobal.getFollowingList().get(position).getTeacher(), getContext());
			setStatus(WGlobal.getFollowingList().get(position).getTeacher(),WGlobal.getFollowingList().get(position));
			setInfo(WGlobal.getFollowingList().get(position).getTeacher());
			setStar(WGlobal.getFollowingList().get(position).getTeacher());
			mBtnCancelCare.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onDeleteFollowTeacherClick(position);
				}
			});
		}

		@Override
		public void onItemClick(int position, View view) {
			final WClassroom c = WGlobal.getFollowingList().get(position);
			WTeacher teacher = c.getTeacher();
			// An offline teacher (status 0) stops here with a toast, before any seat check or
			// request.
			if(teacher.getOnlineStatus()==0){
				showToast("老师离线");
				return;
			}
			// A student with status 2 is refused only when every seat is taken. Others are refused
			// once the seats left after the VIP reserve are used. Example: limit 10, vipLimit 3,
			// count 7 gives 7 >= 7, so the VIP dialog opens instead of joining.
			if (WGlobal.getStudent().getStatus() == 2) {
				if(c.getParticipatorCount() >= c.getParticipatorLimit()){
					WVDialogUtils.showNotifyDialog(WTeachersActivity.this, getString(R.string.classroom_is_full));
					return;
				}		
			}else{
				int vipLimit = c.getVipLimit();// 获得vip给的座位数
				if (c.getParticipatorCount() >= c.getParticipatorLimit() - vipLimit) {
					VParams data = createTransmitData(
							WAddVipDialog.KEY_TITLE,
							getString(R.string.vip2_title))
							.set(WAddVipDialog.KEY_INFO,
									getString(R.string.vip2_inform))
							.set(WAddVipDialog.KEY_BUTTON,
									getString(R.string.vip2_button));
					WAddVipDialog dialog = new WAddVipDialog(1);
					showDialog(dialog, data);
					return;
				}				
			}
			// Only the id is sent to the server; the full row c is what the room screen receives
			// on success.
			WClassroom classroom = new WClassroom();
			classroom.setId(c.getId());
			WGlobal.getReqManager().joinClassroom("h",classroom, WGlobal.getStudent().getId(), new WDialogListener(WTeachersActivity.this) {
				@Override
				protected void taskSucceed(VReqResultContext context) {
					// The result carries the teacher in argument 0 and the following flag in
					// argument 1; both are forwarded with the classroom.
					WTeacher teacher = context.getModelArg(0, new WTeacher());
					boolean isFollowing = context.getBooleanArg(1);
					startActivity(createIntent(WTeacherRoomActivity.class,
							createTransmitData(WTeacherRoomActivity.KEY_CLASSROOM, c)
									.set(WTeacherRoomActivity.KEY_TEACHER, teacher)
									.set(WTeacherRoomActivity.KEY_IS_FOLLOWING, isFollowing)));
				}
				
				@Override
				protected void taskFailed(int reqId, String msg, VReqResultContext context) {
					showToast(msg+"  以为您重新刷新列表");
					// A failed join reloads the list from offset 0, replacing the shared list with
					// fresh server data.
					getTeacherListRefresh();
					
				}
			});
		}
		
	}

	@Override
	public void onClick(View v) {
		// Tapping the empty-state layout sends a "set_page" notification with no data.
		if (v == mLayNoTeachers){
			Log.d(TAG, "mLayNoTeachers.onClick()");
			notifyListener("set_page", null);
		}
	}
    
    @Override
	public void onLoadMore() {
		Log.d(TAG, "onLoadMore()");
		// Requests 20 rows starting at the current offset. Example: after the first page the
		// offset is 20, so rows 20–39 are fetched and the offset becomes 40.
		WGlobal.getReqManager().getFollowingList("h", WGlobal.getStudent().getId(), mTeacherIndex, 20,
				new AVMobileTaskListener(this) {

					@Override
					public void taskStarted() {
						Log.d(TAG, "开始加载更多");
					}

					@Override
					protected void taskSucceed(VReqResultContext context) {
						WClassroomList roomList = context.getModelArg(0,
								new WClassroomList());
						// Appended pages extend the shared list in place, so earlier rows keep
						// their positions.
						WGlobal.getFollowingList().addAll(roomList);
						mTeacherIndex = mTeacherIndex + 20;
						((BaseAdapter) ((HeaderViewListAdapter) mTeacherList.getAdapter()).getWrappedAdapter())
								.notifyDataSetChanged();
						mWListScrollListener.stopLoad();
						// A short page (for example 12 rows) marks the end, and hasMore then
						// refuses further loads.
						if(roomList.getCount()<20){
							mHasMoreTeachers= false;
						}else{
							mHasMoreTeachers= true;
						}
					}

					@Override
					protected void taskFailed(int reqId, String msg,
							VReqResultContext context) {
						Log.d(TAG, "加载更多失败" + msg);
					}
				});
	}

	@Override
	public boolean hasMore() {
		// Shows a toast each time it is asked after the last page.
		if(!mHasMoreTeachers)
			showToast("没有更多内容");
		return mHasMoreTeachers;
	}

	@Override
	public void onRefresh() {
		Log.d(TAG, "onRefresh()");
		getTeacherListRefresh();
	}
	
	private void getTeacherList() {
		// First-page load used at start, after an unfollow and on the add notification. Unlike the
		// refresh variant it toggles the empty-state layout and does not touch the pull-to-refresh
		// state.
		WGlobal.getReqManager().getFollowingList("h",WGlobal.getStudent().getId(), 0, 20, new AVMobileTaskListener(this) {
			
			@Override
			public void taskStarted() {
				Log.d(TAG, "开始获取");
			}
			
			@Override
			protected void taskSucceed(VReqResultContext context) {
				WClassroomList roomList = context.getModelArg(0,new WClassroomList());
				WGlobal.setFollowingList(roomList);
				mTeacherIndex = 20;
				mHasMoreTeachers = true;
				Log.d(TAG, roomList.toString());
				((BaseAdapter) ((HeaderViewListAdapter) mTeacherList.getAdapter()).getWrappedAdapter())
				.notifyDataSetInvalidated();
				Log.d(TAG, "mTeacherList.getCount()"+mTeacherList.getCount());
				// The empty-state layout is shown only for an empty result; any row hides it.
				if(roomList.getCount()==0){
					mLayNoTeachers.setVisibility(View.VISIBLE);
				}else{
					mLayNoTeachers.setVisibility(View.GONE);
				}
			}
			
			@Override
			protected void taskFailed(int reqId, String msg, VReqResultContext context) {
				Log.d(TAG, "获取失败"+msg);
			}
		});
	}
	
	
	private void getTeacherListRefresh() {
		// Same first-page request as getTeacherList, but it ends the pull-to-refresh state and
		// retries on failure. It leaves the empty-state layout unchanged.
		WGlobal.getReqManager().getFollowingList("h",WGlobal.getStudent().getId(), 0, 20, new AVMobileTaskListener(this) {
			
			@Override
			public void taskStarted() {
			}
			
			@Override
			protected void taskSucceed(VReqResultContext context) {
				WClassroomList roomList = context.getModelArg(0,new WClassroomList());
				WGlobal.setFollowingList(roomList);
				mTeacherIndex = 20;
				mHasMoreTeachers = true;
				((BaseAdapter) ((HeaderViewListAdapter) mTeacherList.getAdapter()).getWrappedAdapter())
				.notifyDataSetInvalidated();
				mTeacherList.onRefreshComplete();
				refreshCount=0;
			}
			
			@Override
			protected void taskFailed(int reqId, String msg, VReqResultContext context) {
                // Retries recursively. The count goes 1, 2, 3 with a retry each time, and on the
                // fourth failure it reaches 4, so at most four requests are made before the
                // refresh ends with a toast.
                refreshCount+=1;
                if(refreshCount<=3){
            		getTeacherListRefresh();	
                }else{
                    mTeacherList.onRefreshComplete();
                    showToast("当前网络不给力，请稍候重试");
					refreshCount = 0;
                }
			}
		});
	}
	

    /**
     * 取消对老师的关注
     * @param position 队伍中的老师序数
     */
	private void onDeleteFollowTeacherClick(final int position) {
		// The follow is identified by the row's id, read from the shared list when the button is
		// pressed.
		WGlobal.getReqManager().removeFollowing("h", WGlobal.getStudent().getId(), WGlobal.getFollowingList().get(position).getId(), new AVMobileTaskListener(this){

			@Override
			public void taskStarted() {
			}

			@Override
			protected void taskSucceed(VReqResultContext context) {
				showToast("删除成功");
				// The list is reloaded from offset 0 so the removed row disappears once the new
				// page arrives.
				getTeacherList();
				((BaseAdapter) ((HeaderViewListAdapter) mTeacherList.getAdapter()).getWrappedAdapter())
						.notifyDataSetChanged();
			}

			@Override protected void taskFailed(int reqId, String msg,
					VReqResultContext context) {
				showToast("删除失败");
			}
		});
	}

	@Override
	public void onNotifyListener(String name, Object data) {
		// Matches the notification name declared on the class; any other name is ignored.
		if(name.equals("add_following")){
			getTeacherList();
		}
	}
}
