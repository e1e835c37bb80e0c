/*
 * Runs the result step of a shake-to-win event screen, whose views, sensor, sound pool, animation
 * and remaining-chance counter pos come from AWEventShakeActivity. shakeReslut asks the server for
 * a lottery result only while pos is above zero, maps the returned prize name to a level in
 * mRandomC, then calls award(). award() lowers pos, shows the new count in colour and picks one of
 * three panels: game over, try again, or a prize form. The prize form submits a parent name. The
 * four digit boxes show matching phone digits for a win and non-matching random digits for a miss.
 * Each path ends, directly or after a button tap, by re-registering the accelerometer listener and
 * stopping the animation so another shake can be sensed.
 */
package com.wt.tutor.ui.actualize.activities;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.pd.lottery.model.PDActivitiesPrizeLink;
import com.umeng.message.PushAgent;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.ui.display.activities.AWEventShakeActivity;
import com.wt.tutor.utillites.WErrorMessageUtils;

import java.util.Random;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class WEventShakeActivity extends AWEventShakeActivity {

	public static final String TAG = "WEventShakeActivity";
	// 随机数生成器，以及中奖等级（0为未中奖）
	private Random mRandom;
	/**
	 * Prize level read by award(): 1, 2 or 3 for a prize, 0 for none.
	 */
	private int mRandomC;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		// Reports the app start to the Umeng push agent each time the view loads.
		PushAgent mPushAgent = PushAgent.getInstance(getContext());
		mPushAgent.onAppStart();
	}

	@Override
	protected void shakeReslut() {
		// With no chances left, no request is sent and award() shows the game-over panel straight
		// away.
		if (pos > 0) {
			// Sends the current account id and the student's phone; the reply, or failure code,
			// decides mRandomC before award() runs.
			WGlobal.getEventReqManager().lottery("h",
					WGlobal.getCurAul().getAId(),
					WGlobal.getStudent().getPhone(),
					new AVMobileTaskListener(this) {
						@Override
						public void taskStarted() {

						}

						@Override
						protected void taskSucceed(VReqResultContext rrc) {
							// A reply without a model argument counts as no prize.
							if (rrc.hasArgs()) {
								PDActivitiesPrizeLink mPrizeLink = rrc
										.getModelArg(0,
												new PDActivitiesPrizeLink());
								String mAwardName = mPrizeLink.getName();
								// Only these three names set a level; any other name leaves
								// mRandomC at whatever value it already held.
								if (mAwardName.equals("三等奖")) {
									mRandomC = 3;
								}
								if (mAwardName.equals("二等奖")) {
									mRandomC = 2;
								}
								if (mAwardName.equals("一等奖")) {
									mRandomC = 1;
								}
							} else {
								mRandomC = 0;
							}
							award();
						}

						@Override
						protected void taskFailed(int i, String s,
								VReqResultContext rrc) {
							// Code 5004 is handled like an empty draw and still uses up a chance
							// through award(); other codes only show an error and leave pos
							// unchanged.
							if (i == 5004) {
								mRandomC = 0;
								award();
							} else {
								WErrorMessageUtils.errorToCheckedNetwork(i, s,
										WEventShakeActivity.this);
							}
							Log.d(TAG, "i = " + i + " s = " + s);
							// Shake detection resumes here for both failure branches, because no
							// panel button is left to do it.
							mSensorManager.registerListener(
									WEventShakeActivity.this, mSensorManager
											.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
									SensorManager.SENSOR_DELAY_NORMAL);
							animationDrawable.stop();
						}
					});
		} else {
			showToast("明天再来吧");
			mRandomC = 0;
			award();
		}

	}

	/**
	 * 奖励页面
	 */
	private void award() {
		// A new generator is made on each call; myRandom relies on it, so it must not be called
		// before this line.
		mRandom = new Random();
		mIv_mother_shakef.setVisibility(View.GONE);
		mIv_mother_shakes.setVisibility(View.GONE);
		// Only reached from the else branch of shakeReslut, which has already skipped the request.
		if (pos <= 0) {
			mTv_number_down_one.setText("");
			mTv_number_down_two.setText("");
			mTv_number_down_three.setText("");
			mTv_number_down_four.setText("");
			mRl_gameover.setVisibility(View.VISIBLE);
			mRl_one_time_again.setVisibility(View.GONE);
			mRl_iphone_award.setVisibility(View.GONE);
			mBt_gameover.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					mRl_gameover.setVisibility(View.GONE);
					mIv_mother_shakef.setVisibility(View.VISIBLE);

					mSensorManager.registerListener(WEventShakeActivity.this,
							mSensorManager
									.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
							SensorManager.SENSOR_DELAY_NORMAL);
					animationDrawable.stop();
				}
			});

			// Returns before pos is changed, so the counter never goes below zero on this path.
			return;
		} else {
			pos--;
			// Starting from 3 chances, pos 3 becomes 2 and records 1 draw used; pos 1 becomes 0
			// and records 3.
			WGlobal.setCurLotteryCount(3 - pos);

			mTv_shake_number.setText("今日还有" + pos + "次摇一摇机会哦");

			// Clamp kept so the text below never shows a negative count.
			if (pos <= 0) {
				pos = 0;
			}

			// The styled text replaces the plain text set just above. indexOf finds the first
			// occurrence of the digit, so with pos 2 the span covers the "2" at index 4 to 5.
			String str = "今日还有" + pos + "次摇一摇机会哦";
			String temp = "" + pos;
			int bstart = str.indexOf(temp);
			int bend = bstart + temp.length();
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			// Colours the count digit with the given ARGB value.
			style.setSpan(new ForegroundColorSpan(0xFFF04848), bstart, bend,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			mTv_shake_number.setText(style);

			// The number of phone digits shown unchanged rises with the prize: 0 keeps none, 3
			// keeps the last two, 2 keeps the last three, and 1 keeps all four.
			switch (mRandomC) {
			case 0:
				int one = myRandom(mPhoneOne);
				mTv_number_down_one.setText(one + "");
				int two = myRandom(mPhoneTwo);
				mTv_number_down_two.setText(two + "");
				int three = myRandom(mPhoneThree);
				mTv_number_down_three.setText(three + "");
				int four = myRandom(mPhoneFour);
				mTv_number_down_four.setText(four + "");
				mRl_gameover.setVisibility(View.GONE);
				mRl_one_time_again.setVisibility(View.VISIBLE);
				mRl_iphone_award.setVisibility(View.GONE);
				// The try-again button hides the panel and turns shake detection back on.
				mBt_one_time_again.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mRl_one_time_again.setVisibility(View.GONE);
						mIv_mother_shakef.setVisibility(View.VISIBLE);
						mSensorManager
								.registerListener(
										WEventShakeActivity.this,
										mSensorManager
												.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
										SensorManager.SENSOR_DELAY_NORMAL);
						animationDrawable.stop();

					}
				});
				break;
			case 1:
				mTv_number_down_one.setText(mPhoneOne);
				mTv_number_down_two.setText(mPhoneTwo);
				mTv_number_down_three.setText(mPhoneThree);
				mTv_number_down_four.setText(mPhoneFour);
				mRl_gameover.setVisibility(View.GONE);
				mRl_one_time_again.setVisibility(View.GONE);
				mRl_iphone_award.setVisibility(View.VISIBLE);
				// The name is checked on the client first; an empty or whitespace-only name never
				// reaches the server.
				mBt_iphone_award.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String mName = mEt_mother_name.getText().toString()
								.trim();
						if (TextUtils.isEmpty(mName)) {
							showToast("家长名不能为空");
						} else {
							// On success the form closes, shaking resumes and the name field is
							// cleared. On failure the form stays open so the user can resubmit.
							WGlobal.getEventReqManager().updateParentName("h",
									mName, WGlobal.getCurAul().getId(),
									new AVMobileTaskListener(
											WEventShakeActivity.this) {
										@Override
										public void taskStarted() {
										}

										@Override
										protected void taskSucceed(
												VReqResultContext rrc) {
											showToast("提交成功");
											mRl_iphone_award
													.setVisibility(View.GONE);
											mIv_mother_shakef
													.setVisibility(View.VISIBLE);
											mSensorManager
													.registerListener(
															WEventShakeActivity.this,
															mSensorManager
																	.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
															SensorManager.SENSOR_DELAY_NORMAL);
											animationDrawable.stop();
											mEt_mother_name.setText("");

										}

										@Override
										protected void taskFailed(int i,
												String s, VReqResultContext rrc) {
											Log.d(TAG, "s = " + s);
											showToast("提交失败");
										}
									});
						}
					}
				});
				break;
			case 2:
				int onei = myRandom(mPhoneOne);
				mTv_number_down_one.setText(onei + "");
				mTv_number_down_two.setText(mPhoneTwo);
				mTv_number_down_three.setText(mPhoneThree);
				mTv_number_down_four.setText(mPhoneFour);
				mRl_gameover.setVisibility(View.GONE);
				mRl_one_time_again.setVisibility(View.GONE);
				mRl_iphone_award.setVisibility(View.VISIBLE);
				// Same form as level 1, with a different prize caption.
				mIv_iphone.setText("获得华硕平板电脑一台");
				mBt_iphone_award.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String mName = mEt_mother_name.getText().toString()
								.trim();
						if (TextUtils.isEmpty(mName)) {
							showToast("家长名不能为空");
						} else {
							WGlobal.getEventReqManager().updateParentName("h",
									mName, WGlobal.getCurAul().getId(),
									new AVMobileTaskListener(
											WEventShakeActivity.this) {
										@Override
										public void taskStarted() {
										}

										@Override
										protected void taskSucceed(
												VReqResultContext rrc) {
											showToast("提交成功");
											mRl_iphone_award
													.setVisibility(View.GONE);
											mIv_mother_shakef
													.setVisibility(View.VISIBLE);
											mSensorManager
													.registerListener(
															WEventShakeActivity.this,
															mSensorManager
																	.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
															SensorManager.SENSOR_DELAY_NORMAL);
											animationDrawable.stop();
											mEt_mother_name.setText("");
										}

										@Override
										protected void taskFailed(int i,
												String s, VReqResultContext rrc) {
											showToast("提交失败");
										}
									});
						}
					}
				});
				break;
			case 3:
				int inum = myRandom(mPhoneOne);
				mTv_number_down_one.setText(inum + "");
				int jnum = myRandom(mPhoneTwo);
				mTv_number_down_two.setText(jnum + "");
				mTv_number_down_three.setText(mPhoneThree);
				mTv_number_down_four.setText(mPhoneFour);
				mRl_gameover.setVisibility(View.GONE);
				mRl_one_time_again.setVisibility(View.GONE);
				mRl_iphone_award.setVisibility(View.VISIBLE);
				// Same form flow as the other prize levels, with its own caption.
				mIv_iphone.setText("获得iPod shuffle一台");
				mBt_iphone_award.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String mName = mEt_mother_name.getText().toString()
								.trim();
						if (TextUtils.isEmpty(mName)) {
							showToast("家长名不能为空");
						} else {
							WGlobal.getEventReqManager().updateParentName("h",
									mName, WGlobal.getCurAul().getId(),
									new AVMobileTaskListener(
											WEventShakeActivity.this) {
										@Override
										public void taskStarted() {
										}

										@Override
										protected void taskSucceed(
												VReqResultContext rrc) {
											showToast("提交成功");
											mRl_iphone_award
													.setVisibility(View.GONE);
											mIv_mother_shakef
													.setVisibility(View.VISIBLE);
											mSensorManager
													.registerListener(
															WEventShakeActivity.this,
															mSensorManager
																	.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
															SensorManager.SENSOR_DELAY_NORMAL);
											animationDrawable.stop();
											mEt_mother_name.setText("");

										}

										@Override
										protected void taskFailed(int i,
												String s, VReqResultContext rrc) {
											showToast("提交失败");
										}
									});
						}
					}
				});
				break;
			}
		}
	}

	@Override
	protected void playMusic() {
		// Volume is scaled by dividing by 7, so a ring volume of 7 gives 1.0 and 3 gives about
		// 0.43.
		float volumnNum = getVolume() / 7f;
		// Plays once at once, at 1.4 times speed, then adjusts the stream volume.
		int stream = mSoundPool.play(music, 1, 1, 0, 0, 1.4f);// 播放音乐
		mSoundPool.setVolume(stream, volumnNum, volumnNum);

		// A background thread plays the same sound a second time after a one-second pause, reading
		// the volume again.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					float volumnNum = getVolume() / 7f;
					int stream = mSoundPool.play(music, 1, 1, 0, 0, 1.4f);// 播放音乐
					mSoundPool.setVolume(stream, volumnNum, volumnNum);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		});
		thread.start();
	}

	private int getVolume() {
		// Also stores the audio service in the inherited mAudioManager field; the ring stream, not
		// the music stream, sets the level.
		mAudioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int mMusicCurrentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_RING);
		return mMusicCurrentVolume;
	}

	/**
	 * 随机数
	 * 
	 * @param mPhone
	 *            手机第i位
	 * @return 最终随机数
	 */
	private int myRandom(String mPhone) {
		// Draws a digit 0 to 9. When it equals the given phone digit it is moved up by one, so a
		// draw of 4 against digit 4 shows 5. mPhone must parse as an int, or parseInt throws
		// NumberFormatException.
		int number = mRandom.nextInt(10);
		if (number == Integer.parseInt(mPhone)) {
			if (number == 9) {
				number--;
			}
			number = number + 1;
		}
		return number;
	}
}
