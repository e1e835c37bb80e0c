/*
 * Builds a personal-center screen from the student returned by getStudent and keeps it current
 * through app notifications. onLoadingView inflates the layout and binds every view field, so it
 * must run before onLoadedView, which wires the click handlers, fills the screen once in loadInfo
 * and then registers the notification listeners. The MODIFY_INFO listener redraws the name, the
 * info line and the avatar from a pushed WStudent, and the SHOW_LEFT listener rewrites the time
 * text from a pushed second count. Subclasses supply the student and the actions behind the
 * record, one-to-one and VIP rows.
 */
package com.wt.tutor.ui.display.activities;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.wt.tutor.R;
import com.wt.tutor.configs.WNetworkConfig;
import com.wt.tutor.mobile.CircularImage;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.ui.actualize.activities.WModifyUserInfoActivity;
import com.wt.tutor.ui.actualize.activities.WSettingActivity;
import com.wt.tutor.utillites.WPictureFitXYUtils;
import com.wt.tutor.core.WNotifyTag;
import com.wt.tutor.core.WStudentStatusTag;

import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.utils.notification.IVNotificationListener;

/**
 * 个人中心界面显示类
 * 
 */
public abstract class AWPersonalActivity extends AVVirtualActivity {

	private CircularImage mImgHead;
	private Button mBtnInfo;
	private RelativeLayout mLayRecord, mLayEvent, mLayVip,mLayOne;
	private ImageView mImgVip;
	private TextView mTxtName, mTxtRenewal, mTxtBuy, mTxtTime, mTxtMotherEvent,
			mTxtVip;
	private ImageButton mBtnEditor;
	/**
	 * Set only by loadInfo from the student's status; the VIP row's click handler reads it to pick
	 * between onBtnBuyClick and onBtnVipClick.
	 */
	private boolean mIsVip = false;

	/**
	 * Loading and failure placeholders for the avatar, both decoded from the same drawable on
	 * first use and then reused by loadInfo and the MODIFY_INFO listener.
	 */
	private Bitmap LOAD_BITMAP, NO_LOAD_BITMAP;

	public static final String TAG = "AWPersonalActivity";
	
	public static final int VIP = 2;

	protected void onLoadingView() {
		setContentView(R.layout.personal);
		mBtnEditor = (ImageButton) findViewById(R.id.btn_editor);
		mImgHead = (CircularImage) findViewById(R.id.img_head);
		mTxtName = (TextView) findViewById(R.id.txt_user_name);
		mTxtRenewal = (TextView) findViewById(R.id.txt_renewal);
		mTxtBuy = (TextView) findViewById(R.id.txt_buy);
		mImgVip = (ImageView) findViewById(R.id.img_vip);
		mTxtTime = (TextView) findViewById(R.id.txt_time);

		mBtnInfo = (Button) findViewById(R.id.btn_info);
		mLayRecord = (RelativeLayout) findViewById(R.id.lay_record);
		mTxtVip = (TextView) findViewById(R.id.txt_vip);
		mLayOne = (RelativeLayout) findViewById(R.id.lay_one);
		mLayVip = (RelativeLayout) findViewById(R.id.lay_vip);
	}

	protected void onLoadedView() {
		onClickListener();
		loadInfo();

		bindNotifyListener();
	}

	private void bindNotifyListener() {
		// Listeners go on the app's top activity rather than on this one, so they fire for
		// notifications posted there; the MODIFY_INFO param must be a WStudent or the cast throws.
		getParentActivity().getApp().getTopActivity()
				.addListener(WNotifyTag.MODIFY_INFO, new IVNotificationListener() {
					public void onNotify(String alias, Object param) {
						WStudent student = (WStudent) param;
						mTxtName.setText(student.getNickname());
						// Grade is 1-based into grade_item, so grade 3 picks tmp[2]; a grade of 0
						// or one past the array length throws.
						String[] tmp = getResources().getStringArray(
								R.array.grade_item);
						// A null real name is replaced by the generic name label, giving "label  |
						// provincecity  |  grade".
						if (student.getName() == null) {
							mBtnInfo.setText(getResources().getString(
									R.string.name)
									+ "  |  "
									+ student.getProvince()
									+ student.getCity()
									+ "  |  "
									+ tmp[student.getGrade() - 1]);
						} else {
							mBtnInfo.setText(student.getName() + "  |  "
									+ student.getProvince() + student.getCity()
									+ "  |  " + tmp[student.getGrade() - 1]);
						}

						if (LOAD_BITMAP == null) {
							LOAD_BITMAP = BitmapFactory
									.decodeResource(
											getResources(),
											com.wt.tutor.R.drawable.img_personal_head);
						}
						if (NO_LOAD_BITMAP == null) {
							NO_LOAD_BITMAP = BitmapFactory
									.decodeResource(
											getResources(),
											com.wt.tutor.R.drawable.img_personal_head);
						}
						// Without a head, the avatar is left as it was, so an earlier image stays
						// on screen.
						if (student.hasHead()) {
							String imagePath = WNetworkConfig.PHOTO_STUDENT_HEAD
									+ student.getHead();
							Log.d(TAG, "imagePath = " + imagePath);
							BitmapUtils.create(getContext()).display(mImgHead,
									imagePath, LOAD_BITMAP, NO_LOAD_BITMAP);
						}
					}
				});
		getParentActivity().getApp().getTopActivity()
				.addListener(WNotifyTag.SHOW_LEFT, new IVNotificationListener() {
					public void onNotify(String alias, Object param) {
						// The param must be a boxed Long holding seconds, for example 125 gives
						// min 2 and second 5.
						long per = (Long) param;
						int min = Integer.parseInt(String.valueOf(per))/ 60;
						int second = Integer.parseInt(String.valueOf(per))% 60;
						if (min > 0) {
							// Seconds under 10 get the zero string between the minute and second
							// parts, so 125 renders as 2, minute, zero, 5, second; under 60 only
							// seconds are shown.
							if(second<10){
								mTxtTime.setText(min
										+ getString(R.string.minute)+getString(R.string.zero)
										+ second
										+ getString(R.string.second));
							}else{
								mTxtTime.setText(min
										+ getString(R.string.minute)
										+ second
										+ getString(R.string.second));
							}
						} else {
							mTxtTime.setText(String.valueOf(second)
									+ getString(R.string.second));
						}
					}
				});
	}

	/**
	 * 为各按钮添加点击事件
	 */
	private void onClickListener() {

		mBtnEditor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(WSettingActivity.class);
			}
		});

		mBtnInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The student is fetched only for logging; the edit screen receives no data from
				// here.
				WStudent student = getStudent();
				Log.d("student", " student = " + student);
				startActivity(WModifyUserInfoActivity.class);
			}
		});

		mLayRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBtnRecordClick();
			}
		});

		mLayOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBtnOneClick();
			}
		});
		mLayVip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Members are sent to the buy handler; non-members go to the VIP handler.
				if (mIsVip) {
					onBtnBuyClick();
				} else {
					onBtnVipClick();
				}
			}
		});

	}

	/**
	 * 初始化个人中心的个人信息
	 */
	private void loadInfo() {
		WStudent student = getStudent();
		// Both default to empty so a missing nickname or name never reaches setText as null.
		String nickName = "";
		String userName = "";
		if (student.hasNickname()) {
			nickName = student.getNickname();
		}
		if (student.hasName()) {
			userName = student.getName();
		}
		String province = student.getProvince();
		String city = student.getCity();

		mTxtName.setText(nickName);
		Log.d(TAG, "student = " + student);
		String[] tmp = getResources().getStringArray(R.array.grade_item);
		int position = student.getGrade();
		// An empty name comes from hasName being false, and it falls back to the generic name
		// label as in the listener.
		if (userName == null || userName.equals("")) {

			mBtnInfo.setText(getResources().getString(R.string.name) + "  |  "
					+ province + city + "  |  " + tmp[position - 1]);
		} else {
			mBtnInfo.setText(userName + "  |  " + province + city + "  |  "
					+ tmp[position - 1]);
		}
		if (student.hasAnswerTime()) {
			Log.d(TAG, "student.getAnswerTime() = " + student.getAnswerTime());
		}
		// Answer time is taken as seconds: 125 shows 2, minute, 5, second, with no zero padding
		// here, and 45 shows only 45 and second.
		int min = Integer.parseInt(String.valueOf(student.getAnswerTime()) )/ 60;
		int second = Integer.parseInt(String.valueOf(student.getAnswerTime()) )% 60;
		if (min > 0) {
			mTxtTime.setText(min + getString(R.string.minute)
					+ second + getString(R.string.second));
		} else {
			mTxtTime.setText(String.valueOf(second)
					+ getString(R.string.second));
		}
		// VIP status shows the badge and the member text with the renewal label; any other status
		// hides the badge and shows the buy text.
		if (student.getStatus() == WStudentStatusTag.VIP) {
			mImgVip.setVisibility(View.VISIBLE);
			mIsVip = true;
			mTxtVip.setText(getString(R.string.txt_personal_is_vip));
			mTxtRenewal.setVisibility(View.VISIBLE);
			mTxtBuy.setVisibility(View.GONE);
		} else {
			mImgVip.setVisibility(View.GONE);
			mIsVip = false;
			mTxtVip.setText(getString(R.string.txt_personal_buy));
			mTxtRenewal.setVisibility(View.GONE);
			mTxtBuy.setVisibility(View.GONE);
		}
		// Same lazy decode as in the listener, so whichever runs first creates the placeholders.
		if (LOAD_BITMAP == null) {
			LOAD_BITMAP = BitmapFactory.decodeResource(getResources(),
					com.wt.tutor.R.drawable.img_personal_head);
		}
		if (NO_LOAD_BITMAP == null) {
			NO_LOAD_BITMAP = BitmapFactory.decodeResource(getResources(),
					com.wt.tutor.R.drawable.img_personal_head);
		}

		// The avatar URL is the student-head base path with the stored head name appended.
		if (getStudent().hasHead()) {
			String imagePath = WNetworkConfig.PHOTO_STUDENT_HEAD
					+ getStudent().getHead();
			Log.d(TAG, "imagePath = " + imagePath);

			BitmapUtils.create(getContext()).display(mImgHead, imagePath,
					LOAD_BITMAP, NO_LOAD_BITMAP);
		}
        
		// bend is bstart plus the length of temp, so the span covers exactly the first occurrence
		// of temp in the mother-event text.
		String motherEvent = getString(R.string.txt_personal_mother_event);
		String temp = "抽奖";
		int bstart = motherEvent.indexOf(temp);
		int bend = bstart + temp.length();
		SpannableStringBuilder style = new SpannableStringBuilder(motherEvent);
		style.setSpan(new ForegroundColorSpan(0xFFF04848), bstart, bend,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The guide drawable is decoded and handed to WPictureFitXYUtils.scaleImg with false as
        // its third argument.
        Bitmap mBitmapTop = BitmapFactory.decodeResource(getResources(),
                R.drawable.guide_persion);
        new WPictureFitXYUtils().scaleImg(getContext(),
                mBitmapTop, false);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());

		// Both flags default to true when the preference key is absent.
		boolean isGuide = sp.getBoolean(getContext().getString(R.string.is_guide_personal), true);
		boolean isEvent = sp.getBoolean(getContext().getString(R.string.is_event_personal), true);
	}

	protected abstract void onBtnRecordClick();

	protected abstract void onBtnOneClick();
	
	protected abstract void onBtnVipClick();

	protected abstract void onBtnBuyClick();

	protected abstract WStudent getStudent();

	protected abstract void startEventClick();

	protected abstract void taskCenterClick();

}
