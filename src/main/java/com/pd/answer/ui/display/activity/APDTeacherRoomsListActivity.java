/*
 * Shows the home-page list of classrooms and teachers, read from PDGlobal.getClassRoomList(), with
 * pull-to-refresh and load-more, while subclasses do the fetching and joining through the abstract
 * methods. Subclasses report results back through refreshSuccess or refreshFailure, and a
 * grade-filtered fetch through the SUCCESS_GET_CLASSROOM_TO_SELECT_GRADE notification; each path
 * invalidates the adapter so rows rebind from the global list. onLoadedView must run first,
 * because it creates mHandler, the adapter and the online-teacher flag that the later callbacks
 * use. On resume a date check picks either the winter notice dialog or the off-hours dialog, and a
 * per-second counter measures time on the page for analytics in onStop.
 */
package com.pd.answer.ui.display.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.pd.answer.R;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.core.PDListScrollListener;
import com.pd.answer.model.PDClassroom;
import com.pd.answer.model.PDTeacher;
import com.pd.answer.ui.actualize.dialogs.PDWinterDialog;
import com.pd.answer.utils.PDShowDialogUtils;
import com.pd.answer.wiget.MServicePullToRefreshListView;
import com.pd.answer.core.PDNotifyTag;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.notification.IVNotificationListener;

/**
 * 
 * 首页-教师列表
 *
 */
@VLayoutTag(R.layout.teacher_rooms)
public  abstract class APDTeacherRoomsListActivity extends AVVirtualActivity implements
        IVAdapterDelegate, PDListScrollListener.IWOnLoadMoreListener,
        MServicePullToRefreshListView.OnRefreshListener {

    public final static String TAG = "APDTeacherRoomsListActivity";
    /**
     * Read in onLoadedView with a default of false; when true, onResume skips the winter notice
     * dialog.
     */
    public final static VParamKey<Boolean> IS_NEW_USER = new VParamKey<>(
            false);
    @VViewTag(R.id.teacher_list)
    protected MServicePullToRefreshListView mListTeacher;


    /**
     * Created in onLoadedView; onRefresh posts through it, so it must be set before any
     * pull-to-refresh.
     */
    private Handler mHandler; // 延迟刷新
    private boolean mHasMoreClassRoom = true; // 是否还有更多的课堂
    /**
     * While this is "全部", load-more calls loadMoreClassRoom; the grade notification replaces it,
     * after which load-more calls loadMoreClassRoomToSelectGrade with that grade.
     */
    private String mGrade = "全部";
    /**
     * Failure counter used by refreshFailure; success, the grade notification and
     * showNoTeacherDialog all reset it to 0.
     */
    private int refreshCount = 0;
    private boolean isNewUser = false;// 默认不是新用户，新用户不弹出寒假公告

    protected PDListScrollListener mWListScrollListener;

    /**
     * Cleared on the first qualifying onResume, so the winter notice appears at most once per
     * activity instance.
     */
    private boolean isCheck = true;// 用于判断是否弹出寒假公告
    private boolean isShowNoTeacher = true;//用于判断是否显示非答疑时间弹出框
    /**
     * Stays true unless the scan in onLoadedView finds a teacher whose online status is 1.
     */
    private boolean isEmptyTeacher = true;//用于判断是否有老师在线

	@Override
	protected void onLoadedView() {// 页面加载完成，创建适配器
		super.onLoadedView();

		MobclickAgent.onEvent(getContext(), "btn_issue");
		// Starts the stay timer; mUMRunnable reposts itself every 1000 ms.
		postRunnable(mUMRunnable, 1000);
		// 创建适配器
		VAdapter adapter = new VAdapter(this, mListTeacher);
		mListTeacher.setAdapter(adapter);

		// 是否为新用户，true 新用户，false 不是新用户
		isNewUser = getTransmitData(APDTeacherRoomsListActivity.IS_NEW_USER);
		
		// The boolean overload turns pull-to-refresh on or off; the scroll listener below keeps
		// toggling it.
		mListTeacher.setonRefreshListener(true);
		mListTeacher.setonRefreshListener(this);

		mHandler = new Handler();
		
		mListTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() { //listview item 点击监听
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d(TAG, "position = " + i);                
                // Positions include the list's header row, so clicking position 1 joins classroom
                // index 0.
                joinClassroom(i - 1);
            }
        });
		
		// 列表滚动到顶部附近时才允许下拉刷新
        mWListScrollListener = new PDListScrollListener(mListTeacher, this) { //TODO list滚动 处理

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);
                // Pull-to-refresh stays on only while one of the first four rows is at the top;
                // for example, firstVisibleItem 5 turns it off.
                if (firstVisibleItem < 4) {
                    mListTeacher.setonRefreshListener(true);
                } else {
                    mListTeacher.setonRefreshListener(false);
                }
            }
        };
        
        mListTeacher.setOnScrollListener(mWListScrollListener); //处理列表滑动相关
        
        
        // Runs once at load and stops at the first online teacher; an empty list leaves
        // isEmptyTeacher true, which later allows the off-hours dialog.
        for (int i =0 ; i < PDGlobal.getClassRoomList().getCount() ; i++) {
        	PDTeacher teacher = PDGlobal.getClassRoomList().get(i).getTeacher();
        	if (teacher.getOnlineStatus() == 1) {
        		isEmptyTeacher = false;
        		break;
        	}
        }
		
		bindNotifyListener();
	}

	private void bindNotifyListener(){
		// The payload is the selected grade; storing it in mGrade sends later load-more calls to
		// the grade-specific loader.
		getTopActivity().getApp().getNotificationManager().addListener(this, PDNotifyTag.SUCCESS_GET_CLASSROOM_TO_SELECT_GRADE, new IVNotificationListener() {
			@Override
			public void onNotify(String s, Object o) {
				((BaseAdapter) ((HeaderViewListAdapter) mListTeacher.getAdapter()).getWrappedAdapter()).notifyDataSetInvalidated();
				mListTeacher.onRefreshComplete();
				mGrade = (String) o;
				showToast("获取" + mGrade + "老师完成");
				refreshCount = 0;
			}
		});
	}
	// 创建item
	@Override
	public AVAdapterItem createAdapterItem(View parent, int index, int type) {
		// Every row uses the same item type, so index and type are ignored.
		return new PDTeacherItem();
	}

	@Override
	public int getAdapterItemCount(View parent) {
		return PDGlobal.getClassRoomList().getCount();
	}

	private void onLoad() {
		mListTeacher.onRefreshComplete();
		mListTeacher.setonRefreshListener(this);
	}

	@Override
	public void onRefresh() {// 刷新老师
		// Waits 2000 ms before asking the subclass to refetch, passing true.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onRefreshClassRoomList(true);
			}
		}, 2000);
	}

	@Override
	public boolean hasMore() {// 是否还有更多老师
		// Shows a toast when nothing is left, so the scroll listener's request ends with feedback.
		if (!mHasMoreClassRoom) {
			showToast(getString(R.string.txt_my_teacher_list_no_more));
		}
		return mHasMoreClassRoom;
	}

	@Override
	public void onLoadMore() {// 加载更多老师
		if (mGrade.equals("全部")) {
			loadMoreClassRoom();
		} else {
			loadMoreClassRoomToSelectGrade(mGrade);
		}
	}

	/**
	 * 首页教师列表
	 */
	protected abstract void onRefreshClassRoomList(boolean revertShowUserView);

	protected abstract void joinClassroom(int index);

	protected abstract void loadMoreClassRoom();

	protected abstract void loadMoreClassRoomToSelectGrade(String selectGrade);

	private class PDTeacherItem extends APDTeachersItem {
		@Override
		public void update(int positoin) {
			// Reads the room for this position from the global list on every bind, so invalidating
			// the adapter is enough to show new data.
			PDClassroom room = PDGlobal.getClassRoomList().get(positoin);
			Log.d("12121212", "position = " + positoin);
			PDTeacher teacher = room.getTeacher();
			setInfo(teacher);
			setPhoto(teacher, getContext());
			setStar(teacher);
			setStatus(teacher, room);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "" + checkedTime());

    		//寒假公告
		if (checkedTime()) {
		    if (!checkLastSignDate() && isCheck) {
				isCheck = false;
				if (!isNewUser) {
		            PDWinterDialog dialog = new PDWinterDialog();
		            VParams data = createTransmitData(PDWinterDialog.KEY_ACTIVITY, getContext());
		            showDialog(dialog, data);
		        }
			}
		} else {
			showNoTeacherDialog();
		}
	}
	
	 /**
     * 检测上一次签到是否是今天
     */
    public boolean checkLastSignDate() {
        // The preferences file is keyed by the student's phone plus "sign"; missing entries read
        // as -1 and never match a real date, so the result is false.
        SharedPreferences sharedPre = getActivity().getSharedPreferences(PDGlobal.getSelfStudent().getPhone()
                + "sign", Context.MODE_PRIVATE);
        int save_year = sharedPre.getInt(getContext().getString(R.string.year), -1);
        int save_month = sharedPre.getInt(getContext().getString(R.string.month), -1);
        int save_day = sharedPre.getInt(getContext().getString(R.string.day), -1);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives January as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 判断上一次签到日期是否是今天
        if (save_year == year && save_month == month && save_day == day) {
            return true;
        }

        return false;
    }
	
	/**
	 * 检测当前时间是否在2015年1月31日至2月底之间
	 * @return
	 */
	public boolean checkedTime() { //TODO 非正常答疑时间段 开关
		final int BEGIN_MONTH = 1;//设置开始时间
		final int BEGIN_DAY = 31;
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		Log.d(TAG, year + "  " + month + "  " + day);
		// Traces: 2015-01-30 gives false, 2015-01-31 gives true, 2015-02-15 gives true, 2015-03-01
		// gives false, and any other year gives false.
		if (year == 2015) {
			if ((month == 1 || month == 2)) {
				if (month == BEGIN_MONTH) {
					if (day >= BEGIN_DAY)
						return true;
					else
						return false;
				} else {
					return true;
				}
			} else {
				return false;
			}
		}
		return false;
	}
	
	/**
	 * 提示 非答疑时间
	 */
	private void showNoTeacherDialog() {
		// Only the first call per instance can show the dialog, and only when no teacher was
		// online at load; it is posted rather than shown inline.
		refreshCount = 0;
		if (isShowNoTeacher) {
			isShowNoTeacher = false; // 进入页面只运行一次，避免刷新
			if (isEmptyTeacher) {
				postRunnable(new Runnable() {
					@Override
					public void run() {
						String[] message = new String[2];
						message[0] = APDTeacherRoomsListActivity.this.getResources().getString(R.string.txt_dialog_default);
						message[1] = APDTeacherRoomsListActivity.this.getString(R.string.app_name) + "答疑时间为:\n    周一至周五17点至23点,周六日9点至23点。\n晚点再上来学习吧。";
						PDShowDialogUtils.showDialog(APDTeacherRoomsListActivity.this, message);
					}
				});
			}
		}
	}

	
	/** 
	  * 刷新老师列表项
	  */ 
	public void refreshSuccess(boolean isShowToast) {
		((BaseAdapter) ((HeaderViewListAdapter) mListTeacher.getAdapter()).getWrappedAdapter()).notifyDataSetInvalidated();
		// The adapter was invalidated just above, so the refresh header closes after the rows have
		// been marked for rebinding.
		mListTeacher.onRefreshComplete();
		if(isShowToast){
			showToast(getString(R.string.txt_note_refresh_complete));
		}

		refreshCount = 0; // 重置一下次数
	}
	
	 /** 
	  * 重新获取老师列表信息
	  */ 
	public void refreshRoomList(boolean isRefreahToast) {
		onRefreshClassRoomList(isRefreahToast);
	}
	
	 /** 
	  * 刷新老师列表失败 
	  */ 
	public void refreshFailure() {
		// Above 3, this retries through refreshRoomList(false) without resetting; otherwise it
		// ends the refresh, shows a failure toast and resets to 0, so a count of 0 goes to 1 and
		// takes the toast branch.
		refreshCount ++;
		if (refreshCount > 3) {
			refreshRoomList(false);
		} else {// 失败弹出框提示失败
			mListTeacher.onRefreshComplete();
			showToast(getString(R.string.txt_user_fail));
			refreshCount = 0;
		}
	}
	
	private int mStayTime = 0;

	/**
	 * Capping one below Integer.MAX_VALUE means mStayTime++ can never overflow.
	 */
	private int maxInt = Integer.MAX_VALUE - 1;
	
	Runnable mUMRunnable = new Runnable() {

		@Override
		public void run() {
			// Each tick adds one second and reposts; at the cap the chain stops.
			if (mStayTime < maxInt) {
				mStayTime ++;
				postRunnable(this, 1000);
			} else {
				// 时间足够长时停止计时
				mStayTime = maxInt;
			}
		}
	};
	
	@Override
	public void onStop() {
		super.onStop();
		Map<String, String> map_value = new HashMap<String, String>();
		// Reports the accumulated seconds as the value of the "cal_main_stay" event with an empty
		// attribute map; the counter is neither reset nor stopped here.
		MobclickAgent.onEventValue(getContext(), "cal_main_stay", map_value, mStayTime);
	}
}
