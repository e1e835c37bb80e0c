/*
 * Runs an event screen that sizes a header image to the screen width and scrolls a list of award
 * winners once per second. It also switches the sign-up area between a phone entry field and a
 * draw button, depending on the join status passed in. A Timer thread advances a shared index and
 * posts a message to a main-thread Handler, which does the scrolling; onDestroy stops both.
 * Subclasses supply the winner rows, the parent phone number and the join request, and the list
 * adapter reads row count and row views back through this activity as its delegate.
 */
package com.wt.tutor.ui.display.activities;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.ui.actualize.activities.WEventRulesActivity;
import com.wt.tutor.ui.actualize.activities.WEventShakeActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.base.VParamKey;

public abstract class AWEventActivity extends WBaseActivity implements
		IVAdapterDelegate {
	/**
	 * Key for the join status handed over by the caller; loadInfo treats 0 as not joined and any
	 * other value as joined.
	 */
	public static final VParamKey<Integer> JOIN_STATUS = new VParamKey<Integer>(
			0);
	private ImageView mImgMotherBg;
	private int status; // 0 表示未参与活动 1 表示参与
	private TextView mTxtAward;
	private TextView mTxtMotherPhone;
	private Button mBtnAward;
	private Button mBtnTakePart;
	protected ListView mAwardList;
	private EditText mEditMotherPhone;
	/**
	 * True means the award section is hidden, so the next click on mBtnAward shows it.
	 */
	private boolean flag = true;
	private Button mBtnRules;
	private CheckBox mCheckRules;
	private ImageButton mBtn_back;
	/**
	 * Row the award list scrolls to; it is written on the Timer thread and read in the Handler on
	 * the main thread.
	 */
	private int index = 0;
	private LinearLayout mLayAward;
	private ScrollView mScrollList;
	private Timer mTimer;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.mother_day);
	}

	@Override
	protected void onLoadedView() {
		mAwardList = (ListView) findViewById(R.id.lv_mother_award);
		mImgMotherBg = (ImageView) findViewById(R.id.img_mother);
		// 赋值传达值
		status = getTransmitData(JOIN_STATUS);
		// 根据手机的屏幕宽度计算背景图片需要拉伸的高度
		int pixelHeight, pixelWight;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		pixelWight = metrics.widthPixels;
		// Height is width divided by 0.78, so a 1080-pixel-wide screen gives 1080 / 0.78 = 1384.6,
		// truncated to 1384 pixels. The cast below needs the image's parent to be a LinearLayout.
		pixelHeight = (int) (pixelWight / (0.78f));
		
		LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) mImgMotherBg
				.getLayoutParams();
		layoutParam.height = pixelHeight;
		mImgMotherBg.setLayoutParams(layoutParam);

		mBtnAward = (Button) findViewById(R.id.bt_award);
		mBtnTakePart = (Button) findViewById(R.id.take_part);
		mTxtAward = (TextView) findViewById(R.id.tv_mother_award);
		mLayAward = (LinearLayout) findViewById(R.id.ll_mother_award);
		mScrollList = (ScrollView) findViewById(R.id.sv_mother);

		mBtnRules = (Button) findViewById(R.id.btn_rules);
		mCheckRules = (CheckBox) findViewById(R.id.cb_rule);

		mTxtMotherPhone = (TextView) findViewById(R.id.txt_mother_phone);
		mEditMotherPhone = (EditText) findViewById(R.id.et_mother_phone);

		mBtn_back = (ImageButton) findViewById(R.id.btn_back);

		mTimer = new Timer();
		// First run fires at once, then every second; the task never touches views itself and
		// leaves that to handler.
		mTimer.schedule(task, 0, 1000);
		VAdapter adapter = new VAdapter(this, mAwardList);
		mAwardList.setAdapter(adapter);
		bindClickListener();
		loadInfo();
	}

	// 1.定时滚动任务
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			index++;
			// Wraps back to the first row, so with 3 rows index goes 1, 2, 0, 1 and so on; with an
			// empty list it stays 0.
			if (index >= mAwardList.getCount())
				index = 0;
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};
	// 2.创建更新用户界面Handler
	Handler handler = new Handler() {
		@Override
		@TargetApi(11)
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The second argument is a pixel offset from the top, not a row, and the scroll
				// animates over 1000 ms; the call needs API 11, hence the annotation.
				mAwardList.smoothScrollToPositionFromTop(index, index-1,
						1000);
			}
			super.handleMessage(msg);
		}
	};

	private void loadInfo() {
		// 判断是否报过名
		if (status == 0) { // 未报名
			// 就显示编辑框和填写按钮

			mEditMotherPhone.setVisibility(View.VISIBLE);
			mTxtMotherPhone.setVisibility(View.GONE);
			mBtnTakePart.setText("填写完成，立刻参与");
		} else {
			// 如果报过名了 就显示提示框和抽奖按钮
			mEditMotherPhone.setVisibility(View.GONE);
			mTxtMotherPhone.setVisibility(View.VISIBLE);
			mTxtMotherPhone.setText("家长电话：" + getMotherPhone());
			mBtnTakePart.setText("立即抽奖");
		}
	}

	private void bindClickListener() {
		mBtnAward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Handler mHandler = new Handler();
				if (flag == true) {
					mTxtAward.setVisibility(View.VISIBLE);
					mLayAward.setVisibility(View.VISIBLE);
					// Posting delays the full scroll until after the layout pass that measures the
					// newly visible section, so the scroll reaches its new bottom.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mScrollList.fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
					flag = false;
				} else {
					mTxtAward.setVisibility(View.GONE);
					mLayAward.setVisibility(View.GONE);
					flag = true;
				}
			}
		});
		mBtnTakePart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both actions need the rules box checked; otherwise only a toast is shown.
				if (mCheckRules.isChecked()) {
					// Not joined sends the trimmed phone text to the subclass; joined opens the
					// shake draw screen.
					if (status == 0) {
						// 报名请求
						onJoinEventClick(mEditMotherPhone.getText().toString()
								.trim());
					} else {
						startActivity(WEventShakeActivity.class);
					}

				} else {
					showToast("请详细阅读并勾选活动规则");
				}
			}
		});
		mBtnRules.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(WEventRulesActivity.class);
			}
		});
		mBtn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected abstract void onJoinEventClick(String string);

	@Override
	public AVAdapterItem createAdapterItem(View view, int position,
			int viewType) {
		// Each call makes a fresh row holder; the view, position and type arguments are ignored.
		return new awardItem();
	}

	private class awardItem extends AVAdapterItem {
		private TextView mTxtAwardName;
		private TextView mTxtAwardPhone;
		private TextView mTxtAwardPrize;

		@Override
		public void onCreate() {
			setContentView(R.layout.mother_award_item);
			mTxtAwardName = (TextView) findViewById(R.id.txt_award_name);
			mTxtAwardPhone = (TextView) findViewById(R.id.txt_award_phone);
			mTxtAwardPrize = (TextView) findViewById(R.id.txt_award_prize);
		}

		@Override
		public void update(int position) {
			System.out.println("position====" + position);
			// Row text comes from the subclass getters using the adapter position, which ranges
			// over getAwardCount.
			mTxtAwardName.setText(getAwardName(position));
			mTxtAwardPhone.setText(getAwardPhone(position));
			mTxtAwardPrize.setText(getAwardPrize(position));
		}
	}

	protected abstract String getMotherPhone();

	protected abstract String getAwardPhone(int position);

	protected abstract String getAwardPrize(int position);

	protected abstract String getAwardName(int position);

	protected abstract int getAwardCount();

	@Override
	public int getAdapterItemCount(View view) {
		return getAwardCount();
	}

	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// Cancelling the timer first stops new scroll messages from being queued, and removing the
		// queued ones keeps them from reaching the torn-down list.
		handler.removeMessages(1);
		super.onDestroy();
	}
}
