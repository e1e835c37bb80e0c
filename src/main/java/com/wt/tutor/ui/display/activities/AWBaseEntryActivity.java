/*
 * Hosts the app's main screen. It is a four-page pager of embedded activity fragments, switched by
 * four tab buttons, with a title bar, a drop-down pop menu, one-time guide overlays kept in
 * preferences, and a left drawer that slides in by shifting layout margins. Subclasses supply the
 * handlers for the drawer's four entries and for the pop menu items. Drawer state lives only in
 * mainLayout's leftMargin: zero means closed and a positive value means open by that many pixels.
 * Touch gestures, the back key, taps and the SlideMenu task all read that margin and change it
 * through rollLayout.
 */
package com.wt.tutor.ui.display.activities;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WPopMenu;
import com.wt.tutor.mobile.LayoutRelative;
import com.wt.tutor.ui.actualize.activities.WMyTeacherListActivity;
import com.wt.tutor.ui.actualize.activities.WPersonalActivity;
import com.wt.tutor.ui.actualize.activities.WQuestionNoteListActivity;
import com.wt.tutor.ui.actualize.activities.WTeacherRoomListActivity;
import com.wt.tutor.utillites.WPictureFitXYUtils;
import com.wt.tutor.core.WNotifyTag;

import org.prilarex.mobile.ui.adapter.VPageViewAdapter;
import org.prilarex.mobile.ui.delegate.IVPageViewAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVPageViewChangeDelegate;
import org.prilarex.mobile.ui.listener.VPageViewChangeListener;
import org.prilarex.mobile.ui.utils.VKeyboardUtil;
import org.prilarex.mobile.ui.widget.VPageView;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.notification.IVNotificationListener;

public abstract class AWBaseEntryActivity extends WBaseActivity implements
		IVPageViewAdapterDelegate, IVPageViewChangeDelegate,
		GestureDetector.OnGestureListener, View.OnTouchListener {
	/**
	 * Read in createPageViewFragments and forwarded to the first page under that page's own key.
	 */
	public static final VParamKey<Boolean> IS_NEW_USER = new VParamKey<Boolean>(
			false);

	private static String TAG = "AWBaseEntryActivity";
	/**
	 * Pixels moved by each SlideMenu progress step; the sign passed to the task picks the
	 * direction.
	 */
	private static final int SPEED = 30;

	private WPopMenu mPopMenu;
	private TextView mTxtTitle;
	private Button mBtnChoose;
	private View mViewBg;
	private ImageView mImgIconEvent;
	private RelativeLayout mLayTitle;
	private RelativeLayout mLayShare;
	private RelativeLayout mLayHelp;
	private RelativeLayout mLayAbout;
	private RelativeLayout mLayUpdate;
	private RelativeLayout mLayGuideTop;
	private ImageView mImgGuide;
	private View mViewBottom;
	private View mViewTop;

	private RelativeLayout mainLayout;
	private RelativeLayout leftLayout;
	private ImageButton ivMore;
	private LayoutRelative layoutSlideMenu;
	protected VPageView mPagerMain;
	private Button mBtnIssue;
	private Button mBtnNote;
	private Button mBtnQQ;
	private Button mBtnPersonal;
	/**
	 * The initializer copies the four fields while they are still null, so every slot starts null.
	 * onLoadedView stores the found buttons straight into the array, and each slot index equals
	 * the pager page index used by onPageViewChanged and the click handlers.
	 */
	private Button[] mButtons = { mBtnIssue, mBtnNote, mBtnQQ, mBtnPersonal };
	private GestureDetector mGestureDetector;
	/**
	 * Set by any scroll in the current gesture and cleared in onDown, so lifting the finger only
	 * snaps the drawer after a drag.
	 */
	private boolean bIsScrolling = false;
	/**
	 * Sign of mainLayout's leftMargin at the gesture's down event: 1 for positive, -1 for
	 * negative, 0 for closed.
	 */
	private int iLimited = 0;
	/**
	 * Horizontal drag accumulated since onDown and clamped in onScroll; positive means the finger
	 * moved left.
	 */
	private int mScroll = 0;
	/**
	 * Last view that received a touch, so onSingleTapUp can tell the menu button, background and
	 * main area apart.
	 */
	private View mClickedView = null;

	/**
	 * Hooks for the drawer's update, about, help and share entries; after the share hook returns,
	 * the share click also toggles the drawer.
	 */
	protected abstract void onLayUpdateClick();

	protected abstract void onLayAboutClick();

	protected abstract void onLayHelpClick();

	protected abstract void onLayShareClick();

	/**
	 * Receives the tapped item's position among the four menu strings; the menu is dismissed after
	 * it returns.
	 */
	protected abstract void onPopMenuClick(int position);

	/**
	 * Sets the tab layout that onLoadedView searches for views, enables push messaging and logs
	 * the device's registration id.
	 */
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.tabmain);
		PushAgent mPushAgent = PushAgent.getInstance(getContext());
		mPushAgent.enable();
		String device_token = UmengRegistrar.getRegistrationId(getContext());
		Log.d("device_token", device_token);
	}

	/**
	 * Binds the views, builds the pop menu and pager, then wires gestures, clicks and
	 * notifications. The buttons are stored in mButtons before the adapter and change listener are
	 * set, because page-change callbacks index that array.
	 */
	@Override
	protected void onLoadedView() {

		mPagerMain = (VPageView) findViewById(R.id.pager_main);
		mButtons[0] = (Button) findViewById(R.id.btn_issue);
		mButtons[1] = (Button) findViewById(R.id.btn_note);
		mButtons[2] = (Button) findViewById(R.id.btn_qq);
		mButtons[3] = (Button) findViewById(R.id.btn_personal);
		mImgIconEvent = (ImageView) findViewById(R.id.icon_event_notify);
		mLayTitle = (RelativeLayout) findViewById(R.id.lay_title);
		mTxtTitle = (TextView) findViewById(R.id.txt_title);
		mViewBg = findViewById(R.id.view_bg);
		mBtnChoose = (Button) findViewById(R.id.btn_choose_menu);
		mLayShare = (RelativeLayout) findViewById(R.id.lay_share);
		mLayHelp = (RelativeLayout) findViewById(R.id.lay_help);
		mLayAbout = (RelativeLayout) findViewById(R.id.lay_about);
		mLayUpdate = (RelativeLayout) findViewById(R.id.lay_update);
		mLayGuideTop = (RelativeLayout) findViewById(R.id.lay_guide_class);
		mImgGuide = (ImageView) findViewById(R.id.img_guide_top);
		mViewBottom = findViewById(R.id.view_bottom);
		mViewTop = findViewById(R.id.view_top);

		Bitmap mBitmapTop = BitmapFactory.decodeResource(getResources(),
				R.drawable.guide_classroom);
		Bitmap newBitmapTop = new WPictureFitXYUtils().scaleImg(getContext(),
				mBitmapTop, false);
		mImgGuide.setImageBitmap(newBitmapTop);

		// The flag defaults to true when unset and only commit() writes false, so the classroom
		// guide shows on every start until it is dismissed.
		boolean mIsTopFirst = PreferenceManager
				.getDefaultSharedPreferences(getContext()).getBoolean(
						getContext().getString(R.string.is_guide_top), true);

		if (mIsTopFirst == true) {
			mLayGuideTop.setVisibility(View.VISIBLE);
		} else {
			mLayGuideTop.setVisibility(View.GONE);
		}

		// Same pattern for the event badge, whose flag commitEvent clears when the personal tab is
		// tapped.
		boolean isFirstEvent = PreferenceManager
				.getDefaultSharedPreferences(getContext()).getBoolean(
						getContext().getString(R.string.is_first_event), true);

		if (isFirstEvent == true) {
			mImgIconEvent.setVisibility(View.VISIBLE);
		} else {
			mImgIconEvent.setVisibility(View.GONE);
		}

		mPopMenu = new WPopMenu(this);

		mPopMenu.addItems(new String[] {
				getResources().getString(R.string.txt_choose_menu1),
				getResources().getString(R.string.txt_choose_menu2),
				getResources().getString(R.string.txt_choose_menu3),
				getResources().getString(R.string.txt_choose_menu4) });

		VPageViewAdapter adapter = new VPageViewAdapter(this, mPagerMain);
		VPageViewChangeListener listener = new VPageViewChangeListener(this,
				mPagerMain);
		mPagerMain.setAdapter(adapter);
		mPagerMain.setChangeListener(listener);

		Log.d(TAG, "mPagerMain.getItemCount() = " + mPagerMain.getItemCount());
		Log.d(TAG,
				"mPagerMain.getCurItemCount() = " + mPagerMain.getCurrentItem());

		initView();
		onClickListener();

		bindNotifyListener();
	}

	/**
	 * Maps app notifications onto page switches. Both classroom notifications land on page 0 and
	 * show the choose-menu button. START_PERSONAL opens page 3 and hides the guide overlay for
	 * this session only, since its preference flag is left untouched.
	 */
	private void bindNotifyListener() {
		this.addListener(WNotifyTag.SET_PAGE,
				new IVNotificationListener() {
					@Override
					public void onNotify(String key, Object value) {
						mPagerMain.setCurrentItem(0);
						mBtnChoose.setVisibility(View.VISIBLE);
					}
				});
		this.addListener(WNotifyTag.SHOW_CLASS_ROOM_LIST,
				new IVNotificationListener() {
					@Override
					public void onNotify(String key, Object value) {
						mPagerMain.setCurrentItem(0);
						mBtnChoose.setVisibility(View.VISIBLE);
					}
				});
		this.addListener(WNotifyTag.START_PERSONAL,
				new IVNotificationListener() {
					@Override
					public void onNotify(String key, Object value) {
						mPagerMain.setCurrentItem(3);
						mLayGuideTop.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Hides the keyboard, then wires each tab button to its page. The first shows the choose
	 * button and the second and third hide it. The fourth leaves it unchanged and clears the event
	 * badge.
	 */
	private void onClickListener() {
		VKeyboardUtil.hiddenKeyBoard(this);
		mButtons[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPagerMain.setCurrentItem(0);
				mBtnChoose.setVisibility(View.VISIBLE);
			}
		});

		mButtons[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPagerMain.setCurrentItem(1);
				mBtnChoose.setVisibility(View.INVISIBLE);
			}
		});
		mButtons[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPagerMain.setCurrentItem(2);
				mBtnChoose.setVisibility(View.INVISIBLE);
			}
		});
		mButtons[3].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPagerMain.setCurrentItem(3);
				commitEvent();
			}
		});

		mLayShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onLayShareClick();
				// A margin of 0 means the drawer is closed, so it slides open by its full width;
				// any other margin slides it back by the full width and hides the dim background.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
						.getLayoutParams();

				if (lp.leftMargin == 0) {
					new SlideMenu()
							.execute(leftLayout.getLayoutParams().width, SPEED);
					mViewBg.setVisibility(View.VISIBLE);
				} else {
					new SlideMenu().execute(
							leftLayout.getLayoutParams().width, -SPEED);
					mViewBg.setVisibility(View.GONE);
				}
			}
		});
		mLayHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onLayHelpClick();

			}
		});
		mLayAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onLayAboutClick();

			}
		});
		mLayUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onLayUpdateClick();
			}
		});
		mBtnChoose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopMenu.showAsDropDown(v);

			}
		});
		// Forwards the position to the subclass first, so the menu is still showing while the
		// subclass handles the choice.
		mPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				onPopMenuClick(pos);
				mPopMenu.dismiss();
			}

		});

		// Tapping the guide image or either surrounding area dismisses the classroom guide
		// permanently.
		mImgGuide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commit();
			}
		});
		mViewBottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commit();
			}
		});
		mViewTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commit();
			}
		});
	}

	/**
	 * Writes the guide flag as false with a synchronous commit, so onLoadedView keeps the guide
	 * hidden on later starts, then hides it now.
	 */
	private void commit() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(getContext().getString(R.string.is_guide_top), false);
		editor.commit();
		mLayGuideTop.setVisibility(View.GONE);
	}

	/**
	 * Same as commit, but for the event badge flag and icon.
	 */
	private void commitEvent() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(getContext().getString(R.string.is_first_event),
				false);
		editor.commit();
		mImgIconEvent.setVisibility(View.GONE);
	}

	/**
	 * Builds the pages in the order the tab buttons and onPageViewChanged expect: 0 classroom
	 * list, 1 question notes, 2 my teachers, 3 personal. Only page 0 receives data, namely the
	 * IS_NEW_USER value this activity was given.
	 */
	@Override
	public Fragment[] createPageViewFragments(VPageView view) {
		Fragment[] fragments = new Fragment[4];
		/**
		 * 选课/选老师/选公开课
		 */
		fragments[0] = startVirtualActivity(
				new WTeacherRoomListActivity(),
				createTransmitData(WTeacherRoomListActivity.IS_NEW_USER,
						getTransmitData(IS_NEW_USER)));

		/**
		 * 习题本
		 */
		fragments[1] = startVirtualActivity(new WQuestionNoteListActivity());

		/**
		 * 我的老师列表
		 */
		fragments[2] = startVirtualActivity(new WMyTeacherListActivity());

		/**
		 * 个人信息
		 */
		fragments[3] = startVirtualActivity(new WPersonalActivity());

		return fragments;
	}

	/**
	 * Moves the disabled state from the old tab button to the new one so the active tab cannot be
	 * tapped again; an oldIndex of -1 has no previous button to re-enable. Page 3 hides the title
	 * bar, while pages 0 to 2 show it with their own title text. The personal-guide flag read on
	 * page 3 only feeds the log.
	 */
	@Override
	public void onPageViewChanged(VPageView view, int oldIndex, int curIndex) {
		if (oldIndex != -1) {
			mButtons[oldIndex].setEnabled(true);
		}

		mButtons[curIndex].setEnabled(false);
		if (curIndex == 3) {
			mLayTitle.setVisibility(View.GONE);
			boolean isBottomFirst = PreferenceManager
					.getDefaultSharedPreferences(getContext()).getBoolean(
							getContext().getString(R.string.is_guide_personal),
							true);
			Log.d(TAG, "mIsBottomFirst = " + isBottomFirst);
		} else if (curIndex == 0) {
			mTxtTitle.setText(getString(R.string.txt_title));
			mLayTitle.setVisibility(View.VISIBLE);
		} else if (curIndex == 1) {
			mTxtTitle.setText(getString(R.string.btn_book));
			mLayTitle.setVisibility(View.VISIBLE);
		} else if (curIndex == 2) {
			mTxtTitle.setText(getString(R.string.btn_teacher));
			mLayTitle.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Routes touches from the main area, drawer, menu button and dim background into onTouch.
	 * LayoutRelative's scroll and release callbacks go to the same handlers the gesture detector
	 * uses. With long press turned off, a held finger that starts moving still produces scroll
	 * events.
	 */
	private void initView() {

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
		mainLayout.setOnTouchListener(this);
		leftLayout.setOnTouchListener(this);

		layoutSlideMenu = (LayoutRelative) findViewById(R.id.layoutSlideMenu);
		layoutSlideMenu
				.setOnScrollListener(new LayoutRelative.OnScrollListener() {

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

		ivMore = (ImageButton) findViewById(R.id.btn_menu);
		ivMore.setOnTouchListener(this);
		mViewBg.setOnTouchListener(this);

		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);

		resizeLayout();
	}

	/**
	 * Makes the main area exactly screen-wide and parks the drawer just off the left edge. A
	 * drawer 400 wide gets leftMargin -400; rolling it by 400 later brings its margin to 0 while
	 * the main area's leftMargin reaches 400.
	 */
	private void resizeLayout() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		l.width = dm.widthPixels;
		mainLayout.setLayoutParams(l);

		l = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
		l.leftMargin = -l.width;
		leftLayout.setLayoutParams(l);

		Log.d(TAG, "left l.margin = " + l.leftMargin);
	}

	/**
	 * For a first back press, a closed drawer falls through to the default handling. An open
	 * drawer slides shut and the press is consumed. A negative margin also consumes the press
	 * without moving anything.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();

			if (lp.leftMargin == 0) {
				return super.onKeyDown(keyCode, event);
			} else {
				if (lp.leftMargin > 0) {
					new SlideMenu().execute(
							leftLayout.getLayoutParams().width, -SPEED);
					mViewBg.setVisibility(View.GONE);
				}
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shifts both layouts right by dx, or left when dx is negative, keeping the drawer's margin
	 * exactly one drawer width behind the main area's. The main area's rightMargin moves the
	 * opposite way.
	 */
	private void rollLayout(int dx) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		lp.leftMargin += dx;
		lp.rightMargin -= dx;
		mainLayout.setLayoutParams(lp);

		lp = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
		lp.leftMargin += dx;
		leftLayout.setLayoutParams(lp);
	}

	/**
	 * Turns drag distance into drawer movement clamped to the drawer's range, so mainLayout's
	 * leftMargin stays between 0 and the drawer width. The clamped value is written back into
	 * mScroll, so later deltas in the same gesture accumulate from the limit.
	 */
	private void onScroll(float distanceX) {
		bIsScrolling = true;

		mScroll += distanceX;
		Log.d(TAG, "mScroll = " + mScroll + ", distanceX = " + distanceX);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();

		RelativeLayout.LayoutParams lpLeft = (RelativeLayout.LayoutParams) leftLayout
				.getLayoutParams();

		Log.d(TAG, "lp.leftMargin = " + lp.leftMargin);

		int distance = 0;
		// Leftward drag (closing) may move at most the current open margin. With the drawer
		// closed, the limit is 0 and nothing moves.
		if (mScroll > 0) {
			if (lp.leftMargin > 0) {
				distance = lp.leftMargin;
				mViewBg.setVisibility(View.GONE);
			}

			if (mScroll >= distance)
				mScroll = distance;
		} else if (mScroll < 0) {
			// Rightward drag (opening) may move at most the width still hidden. Example: width
			// 400, margin 350 and mScroll -80 give distance 50, so mScroll becomes -50 and the
			// roll ends at exactly 400. A gesture that began with a negative margin only shows the
			// background.
			if (lp.leftMargin >= 0) {
				if (iLimited < 0) {
					mViewBg.setVisibility(View.VISIBLE);
					return;
				} else {
					distance = lpLeft.width - Math.abs(lp.leftMargin);
				}
			}

			if (mScroll <= -distance)
				mScroll = -distance;
		}

		Log.d(TAG, "mScroll = " + mScroll);

		// Rolling by -mScroll moves the main area with the finger: a negative (rightward) scroll
		// gives a positive dx.
		if (mScroll != 0)
			rollLayout(-mScroll);
	}

	/**
	 * Snaps a partly open drawer to whichever end is nearer. With width 400, a margin of 250
	 * slides a further 150 open, and a margin of 150 slides 150 back to closed. A margin of 0 or
	 * below is left as is.
	 */
	private void onRelease() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		if (lp.leftMargin > 0) {
			if (Math.abs(lp.leftMargin) > leftLayout.getLayoutParams().width / 2) {
				new SlideMenu().execute(
						leftLayout.getLayoutParams().width
								- Math.abs(lp.leftMargin), SPEED);
				mViewBg.setVisibility(View.VISIBLE);
			} else {
				new SlideMenu().execute(Math.abs(lp.leftMargin), -SPEED);
				mViewBg.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Action 1 is ACTION_UP, so the drawer snaps only when the lifted finger had been scrolling.
	 * The touched view is recorded before the event reaches the detector, which may call
	 * onSingleTapUp.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mClickedView = v;

		if (1 == event.getAction() && bIsScrolling)
			onRelease();

		return mGestureDetector.onTouchEvent(event);
	}

	// 滑动监听器
	@Override
	public boolean onDown(MotionEvent e) {
		// Resets the per-gesture state and records which side of zero the drawer was on when the
		// finger went down. Returning true lets the detector report the down as handled, so the
		// view keeps receiving the rest of the gesture.
		bIsScrolling = false;
		mScroll = 0;
		iLimited = 0;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();

		if (lp.leftMargin > 0)
			iLimited = 1;
		else if (lp.leftMargin < 0)
			iLimited = -1;

		return true;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	/**
	 * Feeds the detector's scroll into the same drawer logic used by LayoutRelative.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		onScroll(distanceX);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	/**
	 * A tap on the menu button or the dim background toggles the drawer by its full width, as the
	 * share entry does; a tap on the main area is only logged.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (mClickedView != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();

			if (mClickedView == ivMore || mClickedView == mViewBg) {
				Log.d(TAG, "[onSingleTapUp] ivMore clicked! leftMargin = "
						+ lp.leftMargin);
				if (lp.leftMargin == 0) {
					new SlideMenu()
							.execute(leftLayout.getLayoutParams().width, SPEED);
					mViewBg.setVisibility(View.VISIBLE);
				} else {
					new SlideMenu().execute(
							leftLayout.getLayoutParams().width, -SPEED);
					mViewBg.setVisibility(View.GONE);
				}
			}

			else if (mClickedView == mainLayout) {
				Log.d(TAG, "[onSingleTapUp] mainLayout clicked!");
			}
		}
		return true;
	}

	/**
	 * Animates the drawer: params are the total distance in pixels and the signed step, and each
	 * progress update rolls the layouts by one step on the UI thread.
	 */
	public class SlideMenu extends AsyncTask<Integer, Integer, Void> {
		/**
		 * Step count is the ceiling of distance over step size: 250 with a step of 30 gives 8 full
		 * steps plus a remainder of 10, so 9. Each update carries the distance, the step and its
		 * 1-based number.
		 */
		@Override
		protected Void doInBackground(Integer... params) {
			if (params.length != 2)
				Log.e(TAG, "error, params must have 2!");

			int times = params[0] / Math.abs(params[1]);
			if (params[0] % Math.abs(params[1]) != 0)
				times++;

			for (int i = 0; i < times; i++)
				publishProgress(params[0], params[1], i + 1);

			return null;
		}

		/**
		 * After k steps, delta is the distance still left. While it is positive, the full step is
		 * applied; otherwise the step shrinks by the overshoot. In the 250 by 30 example, step 9
		 * reaches 270 with delta -20, so it moves 10 and the total is exactly 250. A negative step
		 * applies the same amounts leftward.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			if (values.length != 3)
				Log.e(TAG, "error, values must have 3!");

			int distance = Math.abs(values[1]) * values[2];
			int delta = values[0] - distance;

			int leftMargin;
			if (values[1] < 0) {
				if (delta > 0)
					leftMargin = values[1];
				else {
					leftMargin = -(Math.abs(values[1]) - Math.abs(delta));
				}
			} else {
				if (delta > 0)
					leftMargin = values[1];
				else {
					leftMargin = Math.abs(values[1]) - Math.abs(delta);
				}
			}

			rollLayout(leftMargin);
		}
	}
}
