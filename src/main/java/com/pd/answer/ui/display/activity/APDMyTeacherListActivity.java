/*
 * Abstract screen that shows the teachers the user follows in a pull-to-refresh list and leaves
 * fetching and actions to subclasses. onLoadedView wires the list. VAdapter asks this activity for
 * the row count through getFollowingTeacherCount and builds each row as a WTeacherItem. Each row
 * reads PDGlobal.getFollowingList() by index. Subclasses start requests through the abstract
 * methods, then report back through loadTeacherListSuccess, loadMoreTeachersSuccess,
 * loadRefreshSuccess or loadRefreshFail. Those callbacks refresh the adapter that getAdapter()
 * wraps, so onLoadedView must have run first.
 */
package com.pd.answer.ui.display.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.core.PDListScrollListener;
import com.pd.answer.core.PDTitleLayoutController;
import com.pd.answer.ui.actualize.dialogs.PDBaseDialog;
import com.pd.answer.utils.PDShowDialogUtils;
import com.pd.answer.wiget.MServicePullToRefreshListView;
import com.pd.answer.core.PDNotifyTag;
import com.umeng.message.PushAgent;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.notification.IVNotificationListener;

public abstract class APDMyTeacherListActivity extends PDBaseActivity implements IVAdapterDelegate,
        PDListScrollListener.IWOnLoadMoreListener, MServicePullToRefreshListView.OnRefreshListener {
    public static final String TAG = "AWMyTeacherListActivity";
    private MServicePullToRefreshListView mTeacherList;
    private RelativeLayout mLayNoTeachers;
    /**
     * Starts true so the first load-more is allowed; only loadMoreTeachersSuccess changes it
     * afterwards.
     */
    private boolean mHasMoreTeachers = true;//判断是否有更多老师
    private PDListScrollListener mWListScrollListener;
    private ImageButton mBtnQuestion;
    /**
     * Counts refresh failures; loadRefreshFail retries when it exceeds 3 and otherwise resets it,
     * and a successful refresh also resets it.
     */
    private int refreshCount = 0;//下拉刷新次数
    @Override
    protected void onLoadingView() {
        setContentView(R.layout.my_teacher);
        //友盟推送统计app活跃
        PushAgent.getInstance(getContext()).onAppStart();
    }

    @Override
    protected void onLoadedView() {
        PDTitleLayoutController.initTitle(this, getString(R.string.btn_teacher), true);
        mTeacherList = (MServicePullToRefreshListView) findViewById(R.id.my_teacher_list);
        getTeacherList();
        VAdapter vAdapter = new VAdapter(this, mTeacherList);
        mTeacherList.setAdapter(vAdapter);
        mTeacherList.setonRefreshListener(this);
        mWListScrollListener = new PDListScrollListener(mTeacherList, this){
            @Override
            public void onScroll(AbsListView view,  int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // Pull-to-refresh is enabled only near the top, e.g. firstVisibleItem 3 enables it
                // and 4 disables it.
                if (firstVisibleItem<4){
                    mTeacherList.setonRefreshListener(true);
                }else {
                    mTeacherList.setonRefreshListener(false);
                }
            }
        };
        mTeacherList.setOnScrollListener(mWListScrollListener);
        mTeacherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted by one because this list's adapter is a
                // HeaderViewListAdapter, so tapping position 1 gives teacher index 0.
                onListItemClick(position - 1);
            }
        });
        mTeacherList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The close listener passes the same header-shifted index as a click, so the
                // subclass unfollows the teacher that was long-pressed.
                PDBaseDialog.IOnCloseListener listener = new PDBaseDialog.IOnCloseListener() {
                    @Override
                    public void onClose() {
                        onBtnCancelAttitudeClick(position-1);
                    }
                };
                PDShowDialogUtils.showDialog(APDMyTeacherListActivity.this, new String[]{"提示","是否确认删除老师"}, new String[]{"取消","确定"}, listener);
                // Returning true consumes the long press, so the item click handler does not also
                // fire for it.
                return true;
            }
        });
        mLayNoTeachers = (RelativeLayout) findViewById(R.id.lay_no_teacher);
        mBtnQuestion = (ImageButton) findViewById(R.id.btn_question);
        onClickListener();
        bindNotifyListener();
    }

    private void bindNotifyListener() {
        //刷新老师列表状态变化通知
        addListener(PDNotifyTag.ADD_FOLLOW, new IVNotificationListener() {
            @Override
            public void onNotify(String s, Object o) {
                // A follow change both requests the list again and redraws at once from the
                // current global data.
                getTeacherList();
                changeTeacherSuccess();
            }
        });
    }

    private void onClickListener() {
        mBtnQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnQuestionClick();
                // The screen closes right after the subclass handles the question button.
                finish();
            }
        });
    }

    @Override
    public AVAdapterItem createAdapterItem(View parent, int position, int viewType) {
        return new WTeacherItem();
    }


    @Override
    public int getAdapterItemCount(View parent) {
        // Must match the size of PDGlobal.getFollowingList(), because WTeacherItem indexes that
        // list directly for each row.
        return getFollowingTeacherCount();
    }

    @Override
    public void onLoadMore() {
        loadMoreTeachers();
    }

    @Override
    public boolean hasMore() {
        // When no more pages remain, the toast is shown every time the scroll listener asks.
        if (!mHasMoreTeachers) {
            showToast(getString(R.string.txt_my_teacher_list_no_more));
        }
        return mHasMoreTeachers;
    }

    @Override
    public void onRefresh() {
        getTeacherListRefresh();
    }

    /**
     * 老师列表加载成功
     *
     * @param count 返回条数
     */
    public void loadTeacherListSuccess(int count) {
        ((BaseAdapter) ((HeaderViewListAdapter) mTeacherList.getAdapter()).getWrappedAdapter()).notifyDataSetInvalidated();
        // An empty result swaps the list for the no-teacher layout, and any other count shows the
        // list again.
        if (count ==0){
            mLayNoTeachers.setVisibility(View.VISIBLE);
            mTeacherList.setVisibility(View.GONE);
        }else {
            mLayNoTeachers.setVisibility(View.GONE);
            mTeacherList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 老师切换成功
     */
    public void changeTeacherSuccess(){
        ((BaseAdapter) ((HeaderViewListAdapter) mTeacherList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
    }

    /**
     * 更多老师列表加载成功
     *
     * @param count 当前返回条数
     */
    public void loadMoreTeachersSuccess(int count) {
        ((BaseAdapter) ((HeaderViewListAdapter) mTeacherList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        // stopLoad runs before the page check, so the loading state ends even on the last page.
        mWListScrollListener.stopLoad();
        // A page with fewer than 20 rows ends paging, e.g. 15 rows sets the flag false while 20
        // keeps it true.
        if (count < 20) {
            mHasMoreTeachers = false;
        } else {
            mHasMoreTeachers = true;
        }
    }

    /**
     * 下拉刷新操作成功
     */
    public void loadRefreshSuccess(){
        ((BaseAdapter) ((HeaderViewListAdapter) mTeacherList.getAdapter()).getWrappedAdapter()).notifyDataSetInvalidated();
        // Ends the pull animation after the rows are invalidated from the refreshed global data.
        mTeacherList.onRefreshComplete();
        refreshCount = 0;
    }

    /**
     * 下拉刷新操作失败
     */
    public void loadRefreshFail(){
        // On a count of 3 or below, the refresh ends, the failure toast shows and the counter
        // returns to 0; above 3, getTeacherListRefresh is requested again instead.
        refreshCount++;
        if (refreshCount>3){
            getTeacherListRefresh();
        }else {
            mTeacherList.onRefreshComplete();
            showToast(getString(R.string.txt_user_fail));
            refreshCount = 0;
        }
    }

    /**
     * 请求老师列表数据
     */
    protected abstract void getTeacherList();

    /**
     * 获取关注老师数量
     */
    protected abstract int getFollowingTeacherCount();

    /**
     * 执行加载更多老师
     */
    protected abstract void loadMoreTeachers();

    /**
     * 点击提问回调
     */
    protected abstract void onBtnQuestionClick();

    /**
     * 执行单击单条老师列表动作
     *
     * @param position 单击老师的位置
     */
    protected abstract void onListItemClick(int position);

    /**
     * 取消关注该老师
     * @param position 长按老师的positin
     */
    protected abstract void onBtnCancelAttitudeClick(int position);

    /**
     * 下拉刷新请求方法
     */
    protected abstract void getTeacherListRefresh();

    private class WTeacherItem extends APDTeachersItem {

        @Override
        public void update(int index) {
            // index is the adapter row, which is the same position in the global following list;
            // each setter reads that entry or its teacher.
            setPhoto(PDGlobal.getFollowingList().get(index).getTeacher(), getContext());
            setStatus(PDGlobal.getFollowingList().get(index).getTeacher(), PDGlobal.getFollowingList().get(index));
            setInfo(PDGlobal.getFollowingList().get(index).getTeacher());
            setStar(PDGlobal.getFollowingList().get(index).getTeacher());
        }
    }
}
