/*
 * Runs a shake-to-draw screen. It shows how many of three daily draws remain and the last four
 * digits of the bound parent phone. While the screen is visible it listens to the accelerometer,
 * and a strong enough shake triggers vibration, an animation and sound. After a chain of delays it
 * then calls the subclass's shakeReslut. Vibration and sound are switched by the "isShake" and
 * "isVoice" flags in the "config" preferences, which are read on load and again on each resume.
 * The listener is added in onResume and removed in onStop or right after a shake is accepted, so
 * only one shake is handled per resume.
 */
package com.wt.tutor.ui.display.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.ui.actualize.activities.WEventSettingActivity;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public abstract class AWEventShakeActivity extends WBaseActivity implements SensorEventListener{
	protected ImageView mIv_mother_shakef;
	protected ImageView mIv_mother_shakes;
	protected Button mBt_gameover;
	protected Button mBt_iphone_award;
	protected Button mBt_one_time_again;
	protected Button mBtn_setting;
	protected RelativeLayout mRl_gameover;
	protected RelativeLayout mRl_iphone_award;
	protected RelativeLayout mRl_one_time_again;
	protected TextView mTv_shake_number;
	protected TextView mTv_phone_number;
	protected TextView mIv_iphone;
	private SharedPreferences sharedPreferences;
	private boolean isShake;
	private boolean isVoice;
	private Random mRandom;
	protected EditText mEt_mother_name;
	
	
	//以下为四位手机号码
	protected TextView mTv_number_up_one;
	protected TextView mTv_number_up_two;
	protected TextView mTv_number_up_othree;
	protected TextView mTv_number_up_four;
	protected TextView mTv_number_down_one;
	protected TextView mTv_number_down_two;
	protected TextView mTv_number_down_three;
	protected TextView mTv_number_down_four;

	

	//获取摇一摇的参数
	private final int ROCKPOWER = 15;// 摇动的幅度系数
	private boolean mFlag = true;// 判断有没有自动摇过
	/**
	 * Read when the instance is constructed, before onLoadingView runs. It must have at least four
	 * characters, or the substring calls in onLoadingView throw StringIndexOutOfBoundsException.
	 */
	private String mPhoneNumber = WGlobal.getCurAul().getParentPhone();// 绑定的手机号
	protected SensorManager mSensorManager;
	/**
	 * Static, so the 3-second window in onSensorChanged is shared by every instance of this class
	 * and its subclasses rather than starting fresh for each screen.
	 */
	public static long mGrouplastUpdateTime;// 检测摇动方法的锁
	/**
	 * Draws left today, recomputed in onLoadingView as 3 minus the draws already used; for
	 * example, 1 used gives 2.
	 */
	public long pos = 3L;
	
	protected String mPhoneOne;
	protected String mPhoneTwo;
	protected String mPhoneThree;
	protected String mPhoneFour;
	private int index = 0;
	protected SoundPool mSoundPool;
	/**
	 * Sound ID returned by SoundPool.load for the shake sound.
	 */
	protected int music;
	protected AudioManager mAudioManager;// 声音管理器,获取音量的大小
	
	protected AnimationDrawable animationDrawable;
	private Vibrator mVibrator;
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.mother_shake);

		pos = 3L-WGlobal.getCurLotteryCount();
		System.out.print("AWEventShakeActivity="+WGlobal.getCurLotteryCount());
		// The same flags are re-read in onResume, so the values loaded here only cover the first
		// display.
		sharedPreferences = getContext().getSharedPreferences("config",Context.MODE_PRIVATE);
		isShake = sharedPreferences.getBoolean("isShake", true);
		isVoice = sharedPreferences.getBoolean("isVoice", true);
		mIv_mother_shakef = (ImageView) findViewById(R.id.iv_mother_shakef);
		mIv_mother_shakes = (ImageView) findViewById(R.id.iv_mother_shakes);
		mRl_gameover = (RelativeLayout) findViewById(R.id.rl_gameover);
		mRl_one_time_again = (RelativeLayout) findViewById(R.id.rl_one_time_again);
		mRl_iphone_award = (RelativeLayout) findViewById(R.id.rl_iphone_award);
		mBt_iphone_award = (Button) findViewById(R.id.bt_iphone_award);
		mBt_one_time_again = (Button) findViewById(R.id.bt_one_time_again);
		mBt_gameover = (Button) findViewById(R.id.bt_gameover);
		mBtn_setting = (Button) findViewById(R.id.btn_setting);
		mTv_shake_number = (TextView) findViewById(R.id.tv_shake_number);
		mTv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
		mIv_iphone = (TextView) findViewById(R.id.iv_iphone);// 手机
		mEt_mother_name = (EditText) findViewById(R.id.et_mother_name);// 获得用户输入的姓名
		
		
		//以下用来可获得手机号码的四位
		mTv_number_up_one = (TextView) findViewById(R.id.tv_number_up_one);
		mTv_number_up_two = (TextView) findViewById(R.id.tv_number_up_two);
		mTv_number_up_othree = (TextView) findViewById(R.id.tv_number_up_three);
		mTv_number_up_four = (TextView) findViewById(R.id.tv_number_up_four);
		
		mTv_phone_number.setText("我填写的手机号："+ WGlobal.getCurAul().getParentPhone());// 设置用户输入的手机号
		// Splits the last four characters into one-character strings; a number ending in 5678
		// gives "5", "6", "7" and "8".
		mPhoneOne = mPhoneNumber.substring(mPhoneNumber.length()-4, mPhoneNumber.length()-3);
		mPhoneTwo = mPhoneNumber.substring(mPhoneNumber.length()-3, mPhoneNumber.length()-2);
		mPhoneThree = mPhoneNumber.substring(mPhoneNumber.length()-2, mPhoneNumber.length()-1);
		mPhoneFour = mPhoneNumber.substring(mPhoneNumber.length()-1);
		mTv_number_up_one.setText(mPhoneOne);
		mTv_number_up_two.setText(mPhoneTwo);
		mTv_number_up_othree.setText(mPhoneThree);
		mTv_number_up_four.setText(mPhoneFour);
		//设置下半部分的控件
		mTv_number_down_one = (TextView) findViewById(R.id.tv_number_down_one);
		mTv_number_down_two = (TextView) findViewById(R.id.tv_number_down_two);
		mTv_number_down_three = (TextView) findViewById(R.id.tv_number_down_three);
		mTv_number_down_four = (TextView) findViewById(R.id.tv_number_down_four);
		
		String str ="今日还有"+pos+"次摇一摇机会哦";
		
		String temp = String.valueOf(pos);
		
		// The text before the count holds no digits, so indexOf finds the count itself; for pos 2
		// the red span covers indexes 4 to 5.
		int bstart=str.indexOf(temp);
		int bend=bstart+temp.length();
		SpannableStringBuilder style=new SpannableStringBuilder(str);
		style.setSpan(new ForegroundColorSpan(Color.rgb(240, 72, 72)), bstart, bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mTv_shake_number.setText(style);
		
		
		// 用来存放声音的SoundPool
		mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		// Loading is asynchronous; the ID can be played only once loading has finished.
		music = mSoundPool.load(this, R.raw.shake_sound_male, 1);// 通过SoundPool把音乐加载到内存上

		// 获取传感器管理服务
		mSensorManager = (SensorManager) getSystemService(this.SENSOR_SERVICE);
		//获取震动服务
		mVibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

	}

	@Override
	protected void onLoadedView() {
		System.out.print("AWEventShakeActivity="+WGlobal.getCurLotteryCount());
		WTitleLayoutController.initTitle(this, "活动", true);
		onClickListener();
	}

	/**
	 * 事件监听
	 */
	private void onClickListener() {
		mBtn_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(WEventSettingActivity.class);
			}
		});
	}

	@Override
	protected void onResume() {
		// 开启监听
		super.onResume();
		// Re-read so that changes made in WEventSettingActivity, opened from the settings button,
		// take effect when the user returns.
		isShake = sharedPreferences.getBoolean("isShake", true);
		isVoice = sharedPreferences.getBoolean("isVoice", true);
		// Matched by the unregister calls in onStop and after each accepted shake; without this
		// re-registration no further shake would be detected.
		mSensorManager.registerListener(this, mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onStop() {
		// 停止监听
		 mSensorManager.unregisterListener(this);
		super.onStop();
	}

	/**
	 * 当值改变
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// 先确认是否是加速度回调，并且x，y，z三个方向的绝对值大于某一幅度
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		// One axis over the threshold is enough; the axes are not combined.
		if (sensorType == Sensor.TYPE_ACCELEROMETER
				&& (Math.abs(values[0]) > ROCKPOWER
						|| Math.abs(values[1]) > ROCKPOWER || Math
							.abs(values[2]) > ROCKPOWER)) {
			long currentUpdateTime = System.currentTimeMillis();
			// 3s之内只能检测一次是否可以摇动。
			if (currentUpdateTime - mGrouplastUpdateTime >= 3000) {
				mGrouplastUpdateTime = currentUpdateTime;
				// 这里是摇成功之后的操作
					if (isShake) {
						// Vibrates for 500 ms as shake feedback.
						mVibrator.vibrate(500);
					}
					if (isVoice && !isShake) {
						mVibrator.vibrate(0);
					}
				index = 0;
				// Starts the delay chain: message 1 after 200 ms, then a 1000 ms Timer, then
				// message 2 after another 200 ms. So shakeReslut runs about 1.4 s after the shake,
				// while the animation is playing.
				mHandler.sendEmptyMessageDelayed(1, 200);
				
				// The cast on the next line needs R.drawable.mother_shake to be an animation list,
				// or it throws ClassCastException.
				mIv_mother_shakef.setImageResource(R.drawable.mother_shake);
				animationDrawable = (AnimationDrawable) mIv_mother_shakef.getDrawable();
				animationDrawable.start();
				
				if (isVoice) {
					playMusic();
				}
				//注销监听器
				mSensorManager.unregisterListener(this); 
			}

		}
	}

	/**
	 * Created with the no-argument constructor while the activity is constructed, so it is bound
	 * to the main thread's looper. Message 1 hands the next step to a Timer.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				
				final Timer timer = new Timer();
				// run executes on the Timer's own background thread, so it only posts to mHanders
				// and touches no views.
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
							mHanders.sendEmptyMessageDelayed(2, 200);
					}
				};
				// A one-shot run after 1000 ms.
				timer.schedule(task, 1000);
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Receives message 2 on the main thread, so shakeReslut may update views directly.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHanders = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				shakeReslut();
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * Called only when isVoice is true, right after the shake animation starts.
	 */
	protected abstract void playMusic();
	
	/**
	 * Called on the main thread about 1.4 s after an accepted shake.
	 */
	protected abstract void shakeReslut();
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	@Override
	protected boolean onBackKeyClick() {
		// Finishes the screen before handing the key back to the base class.
		finish();
		return super.onBackKeyClick();
	}
}
