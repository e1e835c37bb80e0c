/*
 * Shows the shared classroom list held in WGlobal as a pull-to-refresh list of teacher rows and
 * lets the student join a room, open service rooms, or page in more rooms. Every list operation
 * reads or replaces the same global list, and each row reads its classroom from that list by
 * position. A refresh fetches the first 20 rooms again, replaces the list and resets paging.
 * Load-more appends the next 20 rooms at mClassRoomIndex. After a change, the adapter is unwrapped
 * from its header wrapper and told to redraw.
 */
package com.wt.tutor.mobile.ui.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.RelativeLayout;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.AWBaseVirtualActivity;
import com.wt.tutor.mobile.core.AWTeacherItem;
import com.wt.tutor.mobile.core.WDialogListener;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WListScrollListener;
import com.wt.tutor.mobile.core.WPullToRefreshListView;
import com.wt.tutor.mobile.core.WSortUtil;
import com.wt.tutor.mobile.core.WTitleLayoutController;
import com.wt.tutor.mobile.ui.dialog.WAddVipDialog;
import com.wt.tutor.mobile.utillites.WVDialogUtils;
import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WClassroomList;
import com.wt.tutor.model.WServiceRoomList;
import com.wt.tutor.model.WTeacher;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

@VLayoutTag(R.layout.teacher_room)
public class WTeacherRoomListActivity extends AWBaseVirtualActivity implements IVAdapterDelegate, IVClickDelegate,
        WListScrollListener.IWOnLoadMoreListener, WPullToRefreshListView.OnRefreshListener,
        WPullToRefreshListView.onGetServiceRoomListener {
    public static final String TAG = "WTeacherRoomListActivity";

    @VViewTag(value = R.id.btn_service, clickable = true)
    private RelativeLayout mLayoutService;

    @VViewTag(R.id.btn_refresh)
    private Button mButtonRefresh;

    @VViewTag(R.id.list_teacher)
    private WPullToRefreshListView mListViewRoom;

    // 刷新计数器
    private int refreshCount = 0;
    /**
     * Starts true so that the off-hours notice is shown at most once, on the first onResume.
     */
    private boolean isShowNoTeacher = true;
    /**
     * Stays true unless onLoadedView finds a teacher whose online status is 1, so an empty list
     * also counts as having no teacher.
     */
    private boolean isEmptyTeacher = true;
    /**
     * Offset of the next page to request, starting at 20 because the global list already holds the
     * first page; a refresh sets it back to 20.
     */
    private int mClassRoomIndex = 20;
    /**
     * Set to false once a page returns fewer than 20 rooms; hasMore reports it to the scroll
     * listener.
     */
    private boolean mHasMoreClassRoom = true;
    private WListScrollListener mWListScrollListener;

    @Override
    protected void onLoadedView() {
        WTitleLayoutController.initTitle(this, "教室列表");
        // The activity's onRefresh handles pull-down, which reloads the list without the "refresh
        // done" toast.
        mListViewRoom.setonRefreshListener(this);
        mWListScrollListener = new WListScrollListener(mListViewRoom, this) {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // Pull-to-refresh is enabled only while one of the first four rows is the top
                // visible item, so a pull gesture deeper in the list does not trigger a reload.
                if (firstVisibleItem < 4) {
                    mListViewRoom.setonRefreshListener(true);
                } else {
                    mListViewRoom.setonRefreshListener(false);
                }
            };
        };
        mListViewRoom.setOnScrollListener(mWListScrollListener);
        mListViewRoom.setIGetServiceRoomListener(this);
        // Stops at the first teacher with online status 1; if none is found, onResume later shows
        // the service-hours dialog.
        for (int i = 0; i < WGlobal.getClassRoomList().getCount(); i++) {
            WTeacher teacher = WGlobal.getClassRoomList().get(i).getTeacher();
            if (teacher.getOnlineStatus() == 1) {
                isEmptyTeacher = false;
                break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the retry counter each time the screen returns, so failures from an earlier visit
        // are not carried over.
        refreshCount = 0;
        if (isShowNoTeacher) {
            isShowNoTeacher = false;
            if (isEmptyTeacher) {
                // The dialog is posted rather than shown at once, so it opens after the resume
                // step has finished.
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        WVDialogUtils.showNotifyDialog(WTeacherRoomListActivity.this, getString(R.string.app_name)
                                + "答疑时间为:\n周一至周五18点至22点,周六日9点至22点。\n晚点再上来学习吧。");
                    }
                });
            }
        }
    }

    @Override
    public AVAdapterItem createAdapterItem(View view, int position, int type) {
        // Every row uses the same item type, and it reads its data in update, not when it is
        // created.
        return new TeacherItem();
    }

    @Override
    public int getAdapterItemCount(View view) {
        // Row count follows the global list directly, so rows appended by onLoadMore appear once
        // the adapter is notified.
        return WGlobal.getClassRoomList().getCount();
    }

    @Override
    public void onClick(View view) {
        if (view == mButtonRefresh) {
            // Refreshing by button passes true, which is the only path that shows the "refresh
            // done" toast.
            refreshRoomList(true);
        } else if (view == mLayoutService) {
            startActivity(createIntent(WServiceActivity.class));
        }
    }

    @Override
    public void onRefresh() {
        refreshRoomList(false);
    }

    @Override
    public void getRoomList() {
        // Always asks for the first 20 service rooms, sorts them with WSortUtil, stores them
        // globally for WServiceListActivity, and then opens that screen; a failure is only
        // printed.
        WGlobal.getReqManager().getServiceRoomList("h", 0, 20, new AVMobileTaskListener(getParentActivity()) {

            @Override
            public void taskStarted() {
                showToast("正在加载更多！");
            }

            @Override
            protected void taskSucceed(VReqResultContext vReqResultContext) {
                WServiceRoomList result = vReqResultContext.getModelArg(0, new WServiceRoomList());
                WServiceRoomList laterList = WSortUtil.sortList(result);
                WGlobal.setServiceRoomList(laterList);
                startActivity(WServiceListActivity.class);
            }

            @Override
            protected void taskFailed(int errorCode, String errorDescription, VReqResultContext vReqResultContext) {
                System.out.println("ERROR:  " + errorDescription);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Requests 20 rooms from the current offset. For example, with offset 20, a reply of 12
        // rooms is appended, moves the offset to 40 and ends paging, because 12 is less than 20.
        WGlobal.getReqManager().getClassroomList("h", mClassRoomIndex, 20, new AVMobileTaskListener(this) {

            @Override
            protected void taskSucceed(VReqResultContext vReqResultContext) {
                WClassroomList result = vReqResultContext.getModelArg(0, new WClassroomList());
                WGlobal.getClassRoomList().addAll(result);
                mClassRoomIndex += 20;
                ((BaseAdapter) (((HeaderViewListAdapter) mListViewRoom.getAdapter()).getWrappedAdapter()))
                        .notifyDataSetChanged();
                // Releases the scroll listener's loading state on both success and failure, so it
                // can ask for the next page later.
                mWListScrollListener.stopLoad();
                if (result.getCount() < 20) {
                    mHasMoreClassRoom = false;
                }
                showToast("加载更多成功");
            }

            @Override
            protected void taskFailed(int errorCode, String errorDescription, VReqResultContext vReqResultContext) {
                mWListScrollListener.stopLoad();
                showToast("加载更多失败");
            }

            @Override
            public void taskStarted() {
                showToast("正在加载更多");
            }
        });
    }

    @Override
    public boolean hasMore() {
        // When paging has ended, the student is told there is nothing more before false is
        // returned.
        if (!mHasMoreClassRoom) {
            showToast("没有更多内容");
        }
        return mHasMoreClassRoom;
    }

    /**
     * 刷新教室列表
     * @param clickRefresh true为点击刷新；false为下拉刷新.
     */
    private void refreshRoomList(final boolean clickRefresh) {
        // Replaces the whole global list with the sorted first page. The WDialogListener passed
        // here is given the activity for its callbacks.
        WGlobal.getReqManager().getClassroomList("h", 0, 20, new WDialogListener(this) {
            @Override
            protected void taskSucceed(VReqResultContext vReqResultContext) {
                WClassroomList result = vReqResultContext.getModelArg(0, new WClassroomList());
                WClassroomList laterList = WSortUtil.sortList(result);
                WGlobal.setClassRoomList(laterList);
                // The paging state goes back to its starting values, because the list now holds
                // only the first 20 rooms again.
                mClassRoomIndex = 20;
                mHasMoreClassRoom = true;
                ((BaseAdapter) (((HeaderViewListAdapter) mListViewRoom.getAdapter()).getWrappedAdapter()))
                        .notifyDataSetInvalidated();
                mListViewRoom.onRefreshComplete();
                if (clickRefresh) {
                    showToast("刷新完成");
                }
                refreshCount = 0;
            }

            @Override
            protected void taskFailed(int errorCode, String errorDescription, VReqResultContext vReqResultContext) {
                // Each failure raises the counter; only a count above 3 retries through a
                // pull-style refresh. Otherwise the refresh indicator is closed, the network toast
                // is shown and the count goes back to 0.
                refreshCount++;
                if (refreshCount > 3) {
                    refreshRoomList(false);
                } else {
                    mListViewRoom.onRefreshComplete();
                    showToast("当前网络不给力，请稍候重试");
                    refreshCount = 0;
                }
            }
        });
    }

    /**
     * Row view for one classroom; it fills the inherited teacher fields and decides what a tap on
     * the row does.
     */
    private class TeacherItem extends AWTeacherItem implements IVItemClickDelegate {

        @Override
        public void update(int position) {
            // Reads the classroom from the global list on each bind, so the row always shows the
            // list's current contents at that position.
            WClassroom classroom = WGlobal.getClassRoomList().get(position);
            WTeacher teacher = classroom.getTeacher();
            setInfo(teacher);
            setPhoto(teacher, getContext());
            setStar(teacher);
            setStatus(teacher, classroom);
        }

        @Override
        public void onItemClick(int position, View view) {
            final WClassroom c = WGlobal.getClassRoomList().get(position);
            WTeacher teacher = c.getTeacher();

            // Online status 0 blocks joining. Any other status goes on to the seat checks.
            if (teacher.getOnlineStatus() == 0) {
                showToast("老师离线");
            } else {
                // A student with status 2 may take any seat up to the room's full limit. For
                // example, with limit 10 and 3 VIP seats, that student is refused only at 10
                // participants.
                if (WGlobal.getStudent().getStatus() == 2) {
                    if (c.getParticipatorCount() >= c.getParticipatorLimit()) {
                        WVDialogUtils
                                .showNotifyDialog(WTeacherRoomListActivity.this, getString(R.string.classroom_is_full));
                        return;
                    }
                } else {
                    // 非VIP学生只能占用除VIP席位以外的名额
                    if (c.getParticipatorCount() >= c.getParticipatorLimit() - c.getVipLimit()) {
                        VParams data =
                                createTransmitData(WAddVipDialog.KEY_TITLE, getString(R.string.vip2_title)).set(
                                        WAddVipDialog.KEY_INFO, getString(R.string.vip2_inform)).set(
                                        WAddVipDialog.KEY_BUTTON, getString(R.string.vip2_button));
                        WAddVipDialog dialog = new WAddVipDialog(1);
                        showDialog(dialog, data);
                        return;
                    }
                }

                // Only the id is copied into the request object. The full classroom c is kept for
                // the next screen.
                WClassroom classroom = new WClassroom();
                classroom.setId(c.getId());

                WGlobal.getReqManager().joinClassroom("h", classroom, WGlobal.getStudent().getId(),
                        new WDialogListener(WTeacherRoomListActivity.this) {
                            @Override
                            protected void taskSucceed(VReqResultContext vReqResultContext) {
                                WTeacher t = vReqResultContext.getModelArg(0, new WTeacher());
                                boolean isFollowing = vReqResultContext.getBooleanArg(1);
                                // Opens the room screen with the tapped classroom, the teacher
                                // returned by the join call and the following flag.
                                startActivity(createIntent(WTeacherRoomActivity.class, createTransmitData(
                                        WTeacherRoomActivity.KEY_CLASSROOM, c).set(WTeacherRoomActivity.KEY_TEACHER, t)
                                        .set(WTeacherRoomActivity.KEY_IS_FOLLOWING, isFollowing)));
                            }

                            @Override
                            protected void taskFailed(int errorCode, String errorDescription,
                                    VReqResultContext vReqResultContext) {
                                showToast(errorDescription + "  以为您重新刷新列表");
                                // A failed join reloads the list, since the room's seats or
                                // teacher status may have changed since it was shown.
                                refreshRoomList(false);
                            }
                        });
            }
        }

    }

}
