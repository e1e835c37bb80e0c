/*
 * Runs a daily sign-in and lottery screen. The sign button restyles itself and sends a sign
 * request on every click. On success it waits one second, fetches the sign record list and opens
 * AWCalendarActivity. On failure it shows the server message in a dialog whose close handler may
 * store today's date or a global ended flag. The sign date lives in a per-phone preference file as
 * year, 1-based month and day. The lottery is purely local and draws once per screen instance.
 */
package com.wt.tutor.ui.display.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.model.WSignDataList;
import com.wt.tutor.ui.actualize.dialogs.WBaseDialog;
import com.wt.tutor.utillites.WShowDialogUtils;

import java.util.Calendar;
import java.util.Random;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class AWTaskCenterActivity extends WBaseActivity {
	public static final String TAG = "AWTaskCenterActivity";
	
	
	// 是否未签到标识符
	private boolean isSign=true;
	// 用来随机生成一个数
	private Random random;
	// 签到,抽奖按钮
	private Button mBt_sign;
	/**
	 * Disabled after its first draw; nothing about the draw is persisted, so a new instance of
	 * this activity allows another draw.
	 */
	private Button mBt_lottery;
	
	// 抽奖结果
	private TextView mTv_lottery_results;
	
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.task_center);
		mBt_sign = (Button) findViewById(R.id.bt_sign);
		mBt_lottery = (Button) findViewById(R.id.bt_lottery);
		mTv_lottery_results = (TextView) findViewById(R.id.tv_lottery_results);
		// 初始化一个随机数生成器
		random = new Random();
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, "任务中心", true);
		
		// 初始化操作
		onClickListener();
		
		// The ended flag is written in the failure dialog's close handler once the server message
		// contains "已结束". While it is unset, the check below only logs when today is already
		// signed.
		boolean isEnd = PreferenceManager.getDefaultSharedPreferences(getContext())
				.getBoolean(getContext().getString(R.string.isEnd), false);
		if(!isEnd){
			if(checkLastSignDate()){
				Log.d(TAG, "已签到，隐藏图片");
				
			}
		}
		
	}

	/**
	 * Reads the preference file named by the student's phone plus "sign", which saveLastSignDate
	 * writes and AWTeacherRoomListActivity also reads. Missing keys default to -1, so a user who
	 * never signed always gets false.
	 */
	public boolean checkLastSignDate(){
		SharedPreferences sharedPref = getSharedPreferences(
				WGlobal.getStudent().getPhone()+"sign",Context.MODE_PRIVATE);
		int save_year=sharedPref.getInt(getContext().getString(R.string.year), -1);
		int save_month= sharedPref.getInt(getContext().getString(R.string.month), -1);
		int save_day=sharedPref.getInt(getContext().getString(R.string.day), -1);
		Calendar c=Calendar.getInstance();
		int year=c.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, and the +1 matches saveLastSignDate; for example, March is
		// stored and compared as 3 in both places.
		int month=c.get(Calendar.MONTH)+1;
		int day=c.get(Calendar.DAY_OF_MONTH);
		return (save_year == year) && (save_month == month) && (save_day==day);
	}
	
	/**
	 * Stores today's year, month and day under the same per-phone file and resource-string keys
	 * that checkLastSignDate reads, overwriting any earlier date.
	 */
	public void saveLastSignDate(){
		Calendar c=Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH)+1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		Log.d(TAG, year+"年"+month+"月"+day+"日");
		SharedPreferences sharedPref = getSharedPreferences(
				WGlobal.getStudent().getPhone()+"sign",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(getContext().getString(com.wt.tutor.R.string.year), year);
		editor.putInt(getContext().getString(com.wt.tutor.R.string.month), month);
		editor.putInt(getContext().getString(com.wt.tutor.R.string.day), day);
		// commit writes synchronously, so a checkLastSignDate call made right afterwards sees the
		// new date.
		editor.commit();
	}
	
	private void onClickListener() {
		mBt_sign.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The restyle happens only on the first click, but onBtnSignClick below runs on
				// every click, so repeated taps send repeated requests.
				if(isSign){
					mBt_sign.setBackgroundColor(Color.parseColor("#FF7F45"));
					mBt_sign.setText("已签到");
					isSign = false;
				}
				onBtnSignClick();
			}
		});
		
		mBt_lottery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// nextInt(20) yields 0 to 19, and the bands below split them as 2/8/4/3/2/1. That
				// gives 10% no prize, 40% +1, 20% +2, 15% +3, 10% +4 and 5% +5.
				int number=random.nextInt(20);
				// 概率分布
				if( 0<=number && number<= 1 ){
					mTv_lottery_results.setText("没有抽中哦~");
				}
				if( 2<=number && number<= 9 ){
					mTv_lottery_results.setText("恭喜你+1");
				}
				if( 10<=number && number<= 13 ){
					mTv_lottery_results.setText("恭喜你+2");
				}
				if( 14<=number && number<= 16 ){
					mTv_lottery_results.setText("恭喜你+3");
				}
				if( 17<=number && number<= 18){
					mTv_lottery_results.setText("恭喜你+4");
				}
				if( 19==number){
					mTv_lottery_results.setText("恭喜你+5");
				}
				// setClickable(false) blocks further draws for the rest of this screen's life.
				mBt_lottery.setClickable(false);
				mBt_lottery.setText("明天继续");
				mBt_lottery.setBackgroundColor(Color.GRAY);
			}
		});
		
	}
	
	/**
	 * Sends the sign request for the current student; the request manager calls back into the
	 * listener below.
	 */
	protected void onBtnSignClick() {
		WGlobal.getStudentReqManager().signDayWinter("h", WGlobal.getStudent().getId(),
				new AVMobileTaskListener(this) {

					@Override
					protected void taskSucceed(VReqResultContext requestContext) {
						// Waits 1000 ms before fetching the sign list, so the calendar screen
						// opens after a short pause rather than immediately.
						postRunnable(new Runnable() {

							@Override
							public void run() {
								onBtnAddClick(true);
							}
						}, 1000);

					}

					@Override
					protected void taskFailed(int errorCode, final String s,
							VReqResultContext requestContext) {
						Log.d(TAG, "签到失败 s = "+s);
						// Acts only when the dialog closes. A message containing "已签到" records
						// today as signed. A message containing "已结束" sets the global isEnd flag
						// in default preferences, which onLoadedView checks on later visits.
						WBaseDialog.IOnCloseListener closeListener = new WBaseDialog.IOnCloseListener() {
							
							@Override
							public void onClose() {
								if(s.contains("已签到")){
									saveLastSignDate();
									Log.d(TAG, " s = "+s);
								}
								if(s.contains("已结束")){
									SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
									SharedPreferences.Editor editor = sharedPref.edit();
									editor.putBoolean(getContext().getString(R.string.isEnd), true);
									editor.commit();
								}
							}
						};
						
						WShowDialogUtils.showDialog(AWTaskCenterActivity.this, new String[] {
								getResources().getString(
										R.string.txt_dialog_default),s}, true, closeListener );
					}

					@Override
					public void taskStarted() {
					}
				});
	}
	
	/**
	 * Fetches the student's sign records and passes them on with isSuccess; on failure it only
	 * logs.
	 */
	protected void onBtnAddClick(final boolean isSuccess) {
		WGlobal.getStudentReqManager().getSignDayWinter("h", WGlobal.getStudent().getId(),
				new AVMobileTaskListener(this) {
					@Override
					protected void taskSucceed(VReqResultContext requestContext) {
						// getModelArg is given a fresh empty WSignDataList, which is passed to the
						// calendar in place of a missing result.
						WSignDataList signDataList = requestContext.getModelArg(0,
								new WSignDataList());
						// The calendar activity receives the list under SIGN_DATE_LIST and the
						// flag under SIGN_SUCCESS.
						startActivity(createIntent(AWCalendarActivity.class,
								createTransmitData(
										AWCalendarActivity.SIGN_DATE_LIST,
										signDataList).set(
										AWCalendarActivity.SIGN_SUCCESS,
										isSuccess)));
					}

					@Override
					protected void taskFailed(int errorCode, final String s,
							VReqResultContext requestContext) {
						Log.d(TAG, "获取失败 s = "+s);
					}

					@Override
					public void taskStarted() {
						Log.d(TAG, "开始签到");
					}
				});
		Log.d(TAG, "点击事件");
	}
}
