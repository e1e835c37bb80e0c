/*
 * Abstract activity that shows a pull-to-refresh list of classrooms read from WGlobal's classroom
 * list, and leaves fetching, paging and joining to subclasses through abstract methods.
 * onLoadingView reads the new-user flag, and onLoadedView wires the adapter, the scroll and click
 * listeners and a notification listener. onResume chooses which dialog to show from the current
 * date and the stored sign date. mGrade is shared by the notification listener and onLoadMore and
 * decides which load path runs. The public success and failure methods refresh the adapter and
 * stop the loading indicators.
 */
package com.wt.tutor.ui.display.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.wt.tutor.R;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.core.WListScrollListener;
import com.wt.tutor.mobile.WServicePullToRefreshListView;
import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WTeacher;
import com.wt.tutor.ui.actualize.dialogs.WAddThreeHoursDialog;
import com.wt.tutor.ui.actualize.dialogs.WWinterDialog;
import com.wt.tutor.utillites.WShowDialogUtils;
import com.wt.tutor.core.WNotifyTag;

import java.util.Calendar;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.notification.IVNotificationListener;

public abstract class AWTeacherRoomListActivity extends AVVirtualActivity implements IVAdapterDelegate,
		WListScrollListener.IWOnLoadMoreListener, WServicePullToRefreshListView.OnRefreshListener {
	
	public static final String TAG = "WTeacherRoomListActivity";
	
	private WServicePullToRefreshListView mListViewRoom;
	private WListScrollListener mWListScrollListener;
	/**
	 * Retry counter for refreshFailure; every success path sets it back to 0.
	 */
	private int refreshCount = 0;
	private boolean isShowNoTeacher = true;
	private boolean isEmptyTeacher = true;
	private boolean mHasMoreClassRoom = true;
	/**
	 * Cleared the first time onResume reaches the winter-dialog branch, so that branch runs at
	 * most once per activity instance.
	 */
	private boolean isCheck = true;
	private boolean isNewUser = false;
	
	public static final VParamKey<Boolean> IS_NEW_USER = new VParamKey<Boolean>(false);
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		setContentView(R.layout.teacher_rooms);

		// Read here and used only in onResume, where a true value suppresses the winter dialog.
		isNewUser = getTransmitData(AWTeacherRoomListActivity.IS_NEW_USER);
		Log.d(TAG, "getTransmitData(IS_NEW_USER) = "+getTransmitData(IS_NEW_USER));
	}

	@Override
	protected void onLoadedView() {
		mListViewRoom = (WServicePullToRefreshListView) findViewById(R.id.teacher_list);
		VAdapter va = new VAdapter(this,mListViewRoom);
		mListViewRoom.setAdapter(va);
		mListViewRoom.setonRefreshListener(this);
		// Pull-to-refresh is enabled only near the top: firstVisibleItem 2 enables it, 5 disables
		// it.
		mWListScrollListener = new WListScrollListener(mListViewRoom,this){

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				if(firstVisibleItem<4){
					mListViewRoom.setonRefreshListener(true);
				}else{
					mListViewRoom.setonRefreshListener(false);
				}
			}
		};
		mListViewRoom.setOnScrollListener(mWListScrollListener);
		
		// Runs once at view load and stops at the first teacher whose online status is 1. A later
		// refresh does not recompute isEmptyTeacher.
		for(int i=0;i<WGlobal.getClassRoomList().getCount();i++){
			WTeacher teacher = WGlobal.getClassRoomList().get(i).getTeacher();
			if(teacher.getOnlineStatus()==1){
				isEmptyTeacher = false;
				break;
			}
		}
		
		mListViewRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.d(TAG, "position = "+position);
				// The list has a header row, so click position 1 maps to classroom index 0.
				joinClassroom(position-1);
			}
		});
		
		bindNotifyListener();
	}
	
	
	private void bindNotifyListener() {
		// On a grade-filtered load, the wrapped adapter is invalidated, the refresh indicator ends
		// and the grade string is kept in mGrade so later onLoadMore calls use the grade path. The
		// casts rely on the list wrapping VAdapter in a HeaderViewListAdapter.
		getTopActivity().getApp().getNotificationManager()
				.addListener(this, WNotifyTag.SUCCESS_GET_CLASSROOM_TO_SELECT_GRADE, new IVNotificationListener() {

					@Override
					public void onNotify(String name, Object arg) {
						((BaseAdapter) ((HeaderViewListAdapter) mListViewRoom
								.getAdapter()).getWrappedAdapter())
								.notifyDataSetInvalidated();
						mListViewRoom.onRefreshComplete();
						mGrade = (String) arg;
						showToast("获取"+mGrade+"老师完成");
						refreshCount=0;
					}
				});
	};
	
	/**
	 * Reads a preferences file named after the student's phone plus "sign". Missing keys give -1,
	 * which never matches today, so the method returns true only when the stored year, 1-based
	 * month and day equal today's.
	 */
	public boolean checkLastSignDate(){
		SharedPreferences sharedPref = getActivity().getSharedPreferences(
				WGlobal.getStudent().getPhone()+"sign",Context.MODE_PRIVATE);
		int save_year=sharedPref.getInt(getContext().getString(R.string.year), -1);
		int save_month= sharedPref.getInt(getContext().getString(R.string.month), -1);
		int save_day=sharedPref.getInt(getContext().getString(R.string.day), -1);
		Calendar c=Calendar.getInstance();
		int year=c.get(Calendar.YEAR);
		int month=c.get(Calendar.MONTH)+1;
		int day=c.get(Calendar.DAY_OF_MONTH);
		return (save_year == year) && (save_month == month) && (save_day==day);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, ""+checkedTime());
		if(checkedTime()){
			if(!checkLastSignDate()){
				if(isCheck){
					isCheck = false;
					if(!isNewUser){
						WWinterDialog dialog = new WWinterDialog();
						VParams data = createTransmitData(WWinterDialog.KEY_ACTIVITY, getContext());
						showDialog(dialog,data);
					}
				}
			}
		}else{
			// Outside the date window, a missing preference counts as true, so
			// WAddThreeHoursDialog is shown.
			boolean isAddThreeHours = PreferenceManager.getDefaultSharedPreferences(getContext())
					.getBoolean(getContext().getString(R.string.is_add_three_hours), true);
			if(isAddThreeHours){
				showDialog(new WAddThreeHoursDialog());
			}else{
				showNoTeacherDialog();
			}
		}
	}
	
	private void showNoTeacherDialog() {
		// The notice is posted at most once per instance, and only if no online teacher was found
		// at load.
		refreshCount=0;
		if(isShowNoTeacher ){
			isShowNoTeacher = false;
			if(isEmptyTeacher){
				postRunnable(new Runnable() {
					
					@Override
					public void run() {
						WShowDialogUtils.showDialog(AWTeacherRoomListActivity.this, new String[] {
								getResources().getString(
										R.string.txt_dialog_default), getString(R.string.app_name)+ "答疑时间为:" + "\n" +
										"    周一至周五17点至23点,周六日9点至23点。" + "\n" +"晚点再上来学习吧。"});
					}
				});
			}
		}
	}

	// 是否处于2015年1月31日至2月底的活动期间
	public boolean checkedTime(){
		int BEGIN_MONTH = 1;
		int BEGIN_DAY = 31;
		Calendar c=Calendar.getInstance();
		int year=c.get(Calendar.YEAR);
		int month=c.get(Calendar.MONTH)+1;
		int day=c.get(Calendar.DAY_OF_MONTH);
		Log.d(TAG, year+"  "+month+"  "+day);
		// With month 1 the day must be at least 31: 2015-01-30 gives false, while 2015-01-31 and
		// 2015-02-15 give true.
		return (year == 2015) && (month == 1 || month == 2) && (month != BEGIN_MONTH || day >= BEGIN_DAY);
	}

	@Override
	public AVAdapterItem createAdapterItem(View view, int viewMode, int id) {
		return new TeachersItem();
	}

	/**
	 * Binds one row from the global classroom list at the adapter position, which carries no
	 * header offset.
	 */
	private class TeachersItem extends AWTeachersItem {

		

		@Override
		public void update(int position) {
			WClassroom classroom = WGlobal.getClassRoomList().get(position);
			Log.d("12121212", "position = "+position);
			WTeacher teacher = classroom.getTeacher();
			setInfo(teacher);
			setPhoto(teacher,getContext());
			setStar(teacher);
			setStatus(teacher,classroom);
		}
	}

	@Override
	public int getAdapterItemCount(View view) {
		// update indexes the global list with every position below this count.
		return getClassRoomListCount();
	}
	
	protected abstract int getClassRoomListCount();
	
	protected abstract void joinClassroom(int postion);

	@Override
	public void onLoadMore() {
		// The default value selects the unfiltered load, and any grade delivered by the
		// notification selects the filtered load.
		if(mGrade.equals("全部")){
			loadMoreClassRoom();
		}else{
			loadMoreClassRoomToSelectGrade(mGrade);
		}
	}

	protected abstract void loadMoreClassRoom();
	
	protected abstract void loadMoreClassRoomToSelectGrade(String grade);

	@Override
	public boolean hasMore() {
		// The toast appears on every call while no more pages remain.
		if (!mHasMoreClassRoom)
			showToast(getString(R.string.txt_my_teacher_list_no_more));
		return mHasMoreClassRoom;
	}

	@Override
	public void onRefresh() {
		refreshRoomList(false);
	}
	
	protected abstract void refreshClassRoom(boolean isShowToast);
	
	public void refreshRoomList(boolean isShowToast) {
		refreshClassRoom(isShowToast);
	}
	
	public void refreshSuccess(boolean isShowToast){
		((BaseAdapter) ((HeaderViewListAdapter) mListViewRoom.getAdapter())
				.getWrappedAdapter()).notifyDataSetInvalidated();
		mListViewRoom.onRefreshComplete();
		if (isShowToast)
			showToast(getString(R.string.txt_note_refresh_complete));
		refreshCount=0;
	}
	
	public void refreshFailure(){
		// Starting from 0, one failure gives 1, which is not above 3, so the else branch stops the
		// indicator, shows a toast and resets the counter to 0.
		refreshCount++;
		if(refreshCount>3){
			refreshRoomList(false);
		}else{
			mListViewRoom.onRefreshComplete();
			showToast(getString(R.string.txt_user_fail));
			refreshCount=0;
		}
	}
	
	/**
	 * Starts as the unfiltered value and is replaced only by the grade notification.
	 */
	private String mGrade = "全部";

	public void loadMoreClassRoomSuccess(int count) {
		((BaseAdapter) ((HeaderViewListAdapter) mListViewRoom.getAdapter())
				.getWrappedAdapter()).notifyDataSetChanged();
		// The loading state is stopped before the page-size check.
		mWListScrollListener.stopLoad();
		// A page shorter than 20 ends paging: with 20 items paging continues, while 12 makes
		// hasMore return false from then on.
		if(count<20){
			mHasMoreClassRoom = false;
		}
	}
	
	public void loadMoreClassRoomFailure(){
		// Only the loading state stops; mHasMoreClassRoom is left unchanged.
		mWListScrollListener.stopLoad();
	}
}
