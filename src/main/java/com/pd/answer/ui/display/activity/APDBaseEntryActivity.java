/*
 * Hosts the main screen: four bottom buttons switch a VPageView between four virtual-activity
 * fragments, a left slide menu is dragged open or shut by moving layout margins, and a first-run
 * guide overlay stays up until tapped. Setup runs in onLoadedView, which reads the guide flag,
 * attaches the pager adapter and change listener (both call back into this class for fragments and
 * page changes), then wires the slide menu, buttons and notification listeners. Drag events from
 * MLayoutRelative or the GestureDetector feed onScroll and onRelease, which shift mMainLayout and
 * leftLayout together through rollLayout, and SlideMenu finishes a slide in fixed steps. The main
 * layout's leftMargin is the shared state: 0 means closed, and a positive value means the menu is
 * partly or fully open.
 */
package com.pd.answer.ui.display.activity;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.ui.actualize.activity.PDEventActivity;
import com.pd.answer.ui.actualize.activity.PDHelpActivity;
import com.pd.answer.ui.actualize.activity.PDOneToOneActivity;
import com.pd.answer.ui.actualize.activity.PDPersonalActivity;
import com.pd.answer.ui.actualize.activity.PDTeacherRoomsListActivity;
import com.pd.answer.utils.PDPictureFitXYUtils;
import com.pd.answer.wiget.MLayoutRelative;
import com.pd.answer.core.PDNotifyTag;
import com.umeng.message.PushAgent;

import org.prilarex.mobile.ui.adapter.VPageViewAdapter;
import org.prilarex.mobile.ui.delegate.IVPageViewAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVPageViewChangeDelegate;
import org.prilarex.mobile.ui.listener.VPageViewChangeListener;
import org.prilarex.mobile.ui.utils.VKeyboardUtil;
import org.prilarex.mobile.ui.widget.VPageView;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.notification.IVNotificationListener;

/**
 * 
 * Description:主界面，底部按钮切换页面，并带侧滑菜单
 * 
 */
public abstract class APDBaseEntryActivity extends PDBaseActivity implements
		IVPageViewAdapterDelegate, IVPageViewChangeDelegate,
		OnGestureListener, OnTouchListener {

	/**
	 * Pixels moved per SlideMenu step; the sign passed to execute picks the direction, positive
	 * opening the menu and negative closing it.
	 */
	private static final int SPEED = 30;

	public static final VParamKey<Boolean> IS_NEW_USER = new VParamKey<Boolean>(
			false);

	// TAG:调试（测试输出时TAG）
	private static String TAG = "AWBaseEntryActivity";

	protected VPageView mPagerMain;
	private Button[] mButtons = new Button[4];
	private TextView mTxtTitle;
	private RelativeLayout mLayTitle;

	private RelativeLayout mLayGuideTop;// 教师引导页
	private ImageView mImgGuide;// 教师引导页图片
	private View mViewBottom;
	private View mViewTop;

	private RelativeLayout mMainLayout; // 变动视图
	private RelativeLayout leftLayout; // 菜单视图
	private MLayoutRelative mLayoutSlideMenu;
	private Button mBtnMore;

	private GestureDetector mGestureDetector;
	private boolean bIsScrolling = false;// 是否滑动中
	private int iLimited = 0;// 按下时主布局位置：1 右移，-1 左移，0 原位
	/**
	 * Horizontal scroll summed since the last onDown, positive for leftward finger motion, and
	 * clamped in onScroll so the main layout never passes its closed or fully open position.
	 */
	private int mScroll = 0;
	private View mViewBg;// 遮罩背景
	/** 当前触摸的视图 */
	private View mClickedView = null;

	protected abstract void onLayShareClick();

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.tabmain);
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void onLoadedView() {
		mPagerMain = (VPageView) findViewById(R.id.pager_main);
		mButtons[0] = (Button) findViewById(R.id.btn_issue);
		mButtons[1] = (Button) findViewById(R.id.btn_oto);
		mButtons[2] = (Button) findViewById(R.id.btn_summer_report);
		mButtons[3] = (Button) findViewById(R.id.btn_personal);
		mLayTitle = (RelativeLayout) findViewById(R.id.lay_title);
		mTxtTitle = (TextView) findViewById(R.id.txt_title);

		mViewBg = (View) findViewById(R.id.view_bg);

		mLayGuideTop = (RelativeLayout) findViewById(R.id.lay_guide_class);
		mImgGuide = (ImageView) findViewById(R.id.img_guide_top);

		mViewBottom = (View) findViewById(R.id.view_bottom);
		mViewTop = (View) findViewById(R.id.view_top);

		// The guide image is scaled to fit the screen before display; the preference flag defaults
		// to true, so the guide shows until commit stores false.
		Bitmap mBitmapTop = BitmapFactory.decodeResource(getResources(),
				R.mipmap.guide_classroom);
		PDPictureFitXYUtils mFitXYUtilsTop = new PDPictureFitXYUtils();
		Bitmap newBitmapTop = mFitXYUtilsTop.scaleImg(getContext(),
				mBitmapTop, false);
		mImgGuide.setImageBitmap(newBitmapTop);
		boolean mIsTopFirst = PreferenceManager
				.getDefaultSharedPreferences(getContext()).getBoolean(
						getContext().getString(R.string.is_guide_top), true);

		if (mIsTopFirst) {
			mLayGuideTop.setVisibility(View.VISIBLE);
		} else {
			mLayGuideTop.setVisibility(View.GONE);
		}

		// The adapter and change listener call back into this activity for createPageViewFragments
		// and onPageViewChanged.
		VPageViewAdapter mVPageViewAdapter = new VPageViewAdapter(this,
				mPagerMain);
		VPageViewChangeListener mVPageViewChangeListener = new VPageViewChangeListener(
				this, mPagerMain);

		mPagerMain.setAdapter(mVPageViewAdapter);
		mPagerMain.setChangeListener(mVPageViewChangeListener);

		// initView assigns mBtnMore and the slide-menu views, which the click and notification
		// handlers below use.
		initView();

		onClickListener();
		bindNotifyListener();
	}

	/**
	 * Registers handlers for app-wide notifications: SET_PAGE and SHOW_CLASS_ROOM_LIST both return
	 * to page 0 and show the more button, START_PERSONAL opens page 3 and hides the guide, and
	 * INVITATION_CODES hands off to the subclass's onLayShareClick.
	 */
	private void bindNotifyListener(){
		// 绑定通知事件
		addListener(PDNotifyTag.SET_PAGE, new IVNotificationListener() {

			@Override
			public void onNotify(String key, Object data) {
				mPagerMain.setCurrentItem(0);
				mBtnMore.setVisibility(View.VISIBLE);
			}
		});
		
		addListener(PDNotifyTag.SHOW_CLASS_ROOM_LIST, new IVNotificationListener() {
			
			@Override
			public void onNotify(String key, Object data) {
				mPagerMain.setCurrentItem(0);
				mBtnMore.setVisibility(View.VISIBLE);
				
			}
		});
		
		addListener(PDNotifyTag.START_PERSONAL, new IVNotificationListener() {
			@Override
			public void onNotify(String key, Object data) {
				mPagerMain.setCurrentItem(3);
				mLayGuideTop.setVisibility(View.GONE);
			}
		});
		//分享事件
		addListener(PDNotifyTag.INVITATION_CODES, new IVNotificationListener() {
			@Override
			public void onNotify(String key, Object data) {
				onLayShareClick();
			}
		});
		
	}
	
	/**
	 * Hides the keyboard, then ties each bottom button to the page with the same index; the more
	 * button is shown for page 0 and hidden for pages 1 and 2. Tapping the guide image or either
	 * of its two surrounding views dismisses the guide for good through commit.
	 */
	private void onClickListener() {
		VKeyboardUtil.hiddenKeyBoard(this);
		mButtons[0].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPagerMain.setCurrentItem(0);
				mBtnMore.setVisibility(View.VISIBLE);
			}
		});

		mButtons[1].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPagerMain.setCurrentItem(1);
				mBtnMore.setVisibility(View.INVISIBLE);
			}
		});

		mButtons[2].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPagerMain.setCurrentItem(2);
				mBtnMore.setVisibility(View.INVISIBLE);
			}
		});

		mButtons[3].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPagerMain.setCurrentItem(3);
			}
		});

		mImgGuide.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				commit();
			}
		});

		mViewBottom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				commit();
			}
		});

		mViewTop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				commit();
			}
		});
	}

	/**
	 * Stores the guide flag as false before hiding the overlay, so the guide stays hidden on later
	 * launches too.
	 */
	private void commit() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(getContext().getString(R.string.is_guide_top), false);
		editor.commit();
		mLayGuideTop.setVisibility(View.GONE);
	}

	/**
	 * The array order defines page indices 0 to 3, which match the mButtons indices and the
	 * setCurrentItem calls in this class.
	 */
	@Override
	public Fragment[] createPageViewFragments(VPageView pageView) {
		PDTeacherRoomsListActivity mPDTeacherRoomsListActivity = new PDTeacherRoomsListActivity();
		PDOneToOneActivity mPDOneToOneActivity = new PDOneToOneActivity();
		PDEventActivity mPDEventActivity = new PDEventActivity();
		PDPersonalActivity mPDPersonalActivity = new PDPersonalActivity();
		return new Fragment[] {
				startVirtualActivity(mPDTeacherRoomsListActivity),
				startVirtualActivity(mPDOneToOneActivity),
				startVirtualActivity(mPDEventActivity),
				startVirtualActivity(mPDPersonalActivity) };
	}

	@Override
	public void onPageViewChanged(VPageView pageView, int oldPageIndex,
			int curPageIndex) {
		// An oldPageIndex of -1 means there was no earlier page, so no button needs re-enabling;
		// the current page's button is disabled to mark it as selected.
		if (oldPageIndex != -1) {
			mButtons[oldPageIndex].setEnabled(true);
		}
		mButtons[curPageIndex].setEnabled(false);
		// Page 3 has no title bar; page 2 uses the global event image's title when it has one and
		// falls back to a fixed string otherwise.
		if (curPageIndex == 3) {
			mLayTitle.setVisibility(View.GONE);
		} else if (curPageIndex == 0) {
			mTxtTitle.setText(getString(R.string.txt_title));
			mLayTitle.setVisibility(View.VISIBLE);
		} else if (curPageIndex == 1) {
			mTxtTitle.setText(getString(R.string.btn_oto));
			mLayTitle.setVisibility(View.VISIBLE);
		} else if (curPageIndex == 2) {
			if(PDGlobal.getEventImage().hasTitle()){
				mTxtTitle.setText(PDGlobal.getEventImage().getTitle());
			}else{
				mTxtTitle.setText(getString(R.string.btn_activity));
			}
			
			mLayTitle.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		mMainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
		mLayoutSlideMenu = (MLayoutRelative) findViewById(R.id.layoutSlideMenu);
		// Scroll and release reports from the slide menu container go to the same onScroll and
		// onRelease that the gesture detector path uses.
		mLayoutSlideMenu
				.setOnScrollListener(new MLayoutRelative.OnScrollListener() {

					@Override
					public void doOnScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						onScroll(distanceX);
					}

					@Override
					public void doOnRelease() {
						onRelease();
					}
				});

		/** 按钮点击事件 */
		mBtnMore = (Button) findViewById(R.id.btn_help);
		mBtnMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(PDHelpActivity.class);
			}
		});
		// 手势
		mGestureDetector = new GestureDetector(this);
		// 屏蔽长按事件
		mGestureDetector.setIsLongpressEnabled(false);

		resizeLayout();
	}

	/** 重新整理所有组件的大小 */
	private void resizeLayout() {
		// 取得屏幕参数
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// 主布局宽度设为屏幕宽度
		LayoutParams lp = (LayoutParams) mMainLayout.getLayoutParams();
		lp.width = dm.widthPixels;
		mMainLayout.setLayoutParams(lp);
		lp = (LayoutParams) leftLayout.getLayoutParams();
		// Placing the menu one full width left of its position keeps it off screen while the main
		// layout sits at margin 0; rollLayout moves both by the same amount, so they stay joined.
		lp.leftMargin = -lp.width;
		leftLayout.setLayoutParams(lp);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 监听返回按钮
			LayoutParams lp = (LayoutParams) mMainLayout.getLayoutParams();
			// Back closes the menu when the main layout is shifted right, and the key is consumed
			// whenever the margin is nonzero, so the activity is not left while shifted.
			if (lp.leftMargin != 0) {
				if (lp.leftMargin > 0) {
					new SlideMenu().execute(leftLayout.getLayoutParams().width,
							-SPEED);
					mViewBg.setVisibility(View.GONE);
				}
				return true;// 拦截事件
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/*********************************** 事件封装 *******************************************/
	// 滚动布局
	private void rollLayout(int margin) {
		// Adding to leftMargin and subtracting from rightMargin moves the main layout without
		// changing its width, and the menu gets the same shift; a positive margin moves right
		// (opening), a negative one left.
		LayoutParams lp = (LayoutParams) mMainLayout.getLayoutParams();
		lp.leftMargin += margin;
		lp.rightMargin -= margin;
		mMainLayout.setLayoutParams(lp);

		lp = (LayoutParams) leftLayout.getLayoutParams();
		lp.leftMargin += margin;
		leftLayout.setLayoutParams(lp);
	}

	// 滚动事件
	private void onScroll(float distanceX) {
		bIsScrolling = true;
		mScroll += distanceX;
		LayoutParams lp = LayoutParams.class.cast(mMainLayout
				.getLayoutParams());
		LayoutParams lpLeft = LayoutParams.class.cast(leftLayout
				.getLayoutParams());
		int distance = 0;
		// GestureDetector reports distanceX positive when the finger moves left. Leftward, the
		// limit is the current open margin: at leftMargin 200 a summed 250 is clamped to 200 and
		// rollLayout(-200) returns the margin to 0. With the menu closed the limit stays 0, so
		// nothing moves.
		if (mScroll > 0)// 向左滑动
		{
			if (lp.leftMargin > 0) {
				distance = lp.leftMargin;
				mViewBg.setVisibility(View.GONE);
			}
			if (mScroll >= distance) {
				mScroll = distance;
			}
		} else if (mScroll < 0)// 向右滑动
		{
			// Rightward, the limit is the room left to open: menu width 300 and leftMargin 100
			// give 200, so a summed -250 becomes -200 and the margin reaches 300. A press that
			// began with the main layout shifted left shows the mask and stops instead.
			if (lp.leftMargin >= 0) {
				// 本次滑动按下时主布局是否左移
				if (iLimited < 0) {
					mViewBg.setVisibility(View.VISIBLE);
					return;
				}
				distance = lpLeft.width - Math.abs(lp.leftMargin);
			}
			if (mScroll <= -distance) {
				mScroll = -distance;
			}
		}
		Log.d(TAG, "mScroll = " + mScroll);
		if (mScroll != 0) {
			rollLayout(-mScroll);
		}
	}

	// 滑动抬起事件
	private void onRelease() {
		LayoutParams lp = LayoutParams.class.cast(mMainLayout
				.getLayoutParams());
		// Past half the menu width the slide completes open, otherwise it closes: with width 300
		// and margin 200 the remaining 100 px slide open at 30 per step, while at margin 100 those
		// 100 px slide back.
		if (lp.leftMargin > 0) {
			// 拖动到一半时
			if (Math.abs(lp.leftMargin) > leftLayout.getLayoutParams().width / 2) {
				new SlideMenu().execute(leftLayout.getLayoutParams().width
						- Math.abs(lp.leftMargin), SPEED);
				mViewBg.setVisibility(View.VISIBLE);
			} else {
				new SlideMenu().execute(Math.abs(lp.leftMargin), -SPEED);
				mViewBg.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Animates a slide of params[0] pixels in steps of params[1]: doInBackground only counts steps
	 * and publishes one progress per step, and onProgressUpdate applies each step on the UI thread
	 * through rollLayout.
	 */
	public class SlideMenu extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			if (params.length != 2) {
			}
			// The step count rounds up: 250 px at 30 per step gives 8 full steps plus 1 for the
			// remaining 10, so 9.
			int times = (int) (params[0] / Math.abs(params[1]));
			if (params[0] % Math.abs(params[1]) != 0)
				times++;
			for (int i = 0; i < times; i++) {
				publishProgress(params[0], params[1], i + 1);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// values[2] is the 1-based step, and distance becomes what would remain after it. A
			// full step moves by the speed and the last step only by the remainder: for 250 at 30,
			// step 9 gives 250 - 270 = -20, so 30 - 20 = 10 px, signed like the speed.
			int distance = Math.abs(values[1]) * values[2];
			distance = values[0] - distance;
			int leftMargin;
			if (values[1] < 0) {
				if (distance > 0) {
					leftMargin = values[1];
				} else {
					leftMargin = -(Math.abs(values[1]) - Math.abs(distance));
				}
			} else {
				if (distance > 0) {
					leftMargin = values[1];
				} else {
					leftMargin = Math.abs(values[1]) - Math.abs(distance);
				}
			}
			rollLayout(leftMargin);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.mClickedView = v;
		// Action 1 is MotionEvent.ACTION_UP; a lift after a drag settles the menu through
		// onRelease. The touched view is kept for onSingleTapUp.
		if (1 == event.getAction() && bIsScrolling) {
			onRelease();
		}
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		bIsScrolling = false;
		mScroll = 0;
		iLimited = 0;
		LayoutParams lp = LayoutParams.class
				.cast(mMainLayout.getLayoutParams());
		if (lp.leftMargin > 0) {
			iLimited = 1;
		} else if (lp.leftMargin < 0) {
			iLimited = -1;
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		onScroll(distanceX);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A tap on the more button or the mask toggles the menu: at margin 0 it slides open by the
		// full menu width, otherwise it slides closed by the full width.
		if (mClickedView != null) {
			LayoutParams lp = LayoutParams.class.cast(mMainLayout
					.getLayoutParams());
			if (mClickedView == mBtnMore || mClickedView == mViewBg) {
				if (lp.leftMargin == 0) {
					new SlideMenu().execute(
							leftLayout.getLayoutParams().width, SPEED);
					mViewBg.setVisibility(View.VISIBLE);
				} else {
					new SlideMenu().execute(
							leftLayout.getLayoutParams().width, -SPEED);
					mViewBg.setVisibility(View.GONE);
				}
			} else if (mClickedView == mMainLayout) {// 点击中间大背景
			}
		}
		return true;
	}
}
