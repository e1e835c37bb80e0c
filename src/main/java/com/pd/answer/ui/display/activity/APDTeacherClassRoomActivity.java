package com.pd.answer.ui.display.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.pd.answer.model.PDClassroom;
import com.pd.answer.model.PDTeacher;
import com.pd.answer.ui.actualize.activity.PDRoomMessageActivity;
import com.pd.answer.ui.actualize.activity.PDRoomUserListActivity;
import com.pd.answer.core.PDNotifyTag;
import com.umeng.message.PushAgent;

import framework.mevius.x.board.base.MBoard;
import framework.mevius.x.board.view.MBoardView;

import org.prilarex.mobile.ui.adapter.VViewPagerAdapter;
import org.prilarex.mobile.ui.delegate.IVViewPagerAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVViewPagerChangeDelegate;
import org.prilarex.mobile.ui.listener.VOnViewPagerChangeListener;
import org.prilarex.mobile.ui.utils.VDisplayUtil;
import org.prilarex.mobile.ui.widget.VViewPager;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.notification.IVNotificationListener;

public abstract class APDTeacherClassRoomActivity extends PDBaseActivity implements IVViewPagerAdapterDelegate,
		IVViewPagerChangeDelegate {

	private RelativeLayout mReLayout;
	private RelativeLayout mLayInfo;
	private RelativeLayout[] mPageTitles = new RelativeLayout[4];
	private TextView[] mPageTitlesInfo = new TextView[4];
	private TextView mTxtUnread;// 未读信息数
	private int mIntUnread = 0;
	private View mViewOne, mViewTwo, mViewThree;
	private VViewPager mViewPager;
	public static final int PAGE_RULE = 0;
	public static final int PAGE_INFO = 1;
	public static final int PAGE_USER = 2;
	public static final int PAGE_CHAT = 3;
	public static final VParamKey<PDClassroom> KEY_CLASSROOM = new VParamKey<PDClassroom>(null);
	public static final VParamKey<PDTeacher> KEY_TEACHER = new VParamKey<PDTeacher>(null);
	public static final VParamKey<Boolean> KEY_IS_FOLLOWING = new VParamKey<Boolean>(false);

	protected PDRoomMessageActivity mMessageActivity;// 聊天
	protected PDRoomUserListActivity mUsersListActivity;// 用户列表

	protected PDTeacher mInfoTeacher;// 主讲老师
	protected PDClassroom mClassroom;// 教室
	private FrameLayout mFrame;
	protected ImageButton mBtnFollow;// 关注按钮
	protected boolean mIsFollowing;// 是否关注
	protected MBoard mMBoard;// 白板
	protected MBoardView mBoardView;// 白板画布

	private RelativeLayout mRl_large;
	private ImageView mBtnBackClick;

	protected String TAG = "TeacherClassRoom";

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		setContentView(R.layout.teacher_room);
		PushAgent.getInstance(getContext()).onAppStart();

		this.mPageTitles[PAGE_RULE] = (RelativeLayout) findViewById(R.id.lay_rule);
		this.mPageTitles[PAGE_INFO] = (RelativeLayout) findViewById(R.id.lay_info);
		this.mPageTitles[PAGE_USER] = (RelativeLayout) findViewById(R.id.lay_user);
		this.mPageTitles[PAGE_CHAT] = (RelativeLayout) findViewById(R.id.lay_message);

		this.mPageTitlesInfo[PAGE_RULE] = (TextView) findViewById(R.id.txt_rule);
		this.mPageTitlesInfo[PAGE_INFO] = (TextView) findViewById(R.id.txt_info);
		this.mPageTitlesInfo[PAGE_USER] = (TextView) findViewById(R.id.txt_user);
		this.mPageTitlesInfo[PAGE_CHAT] = (TextView) findViewById(R.id.txt_message);
		this.mViewOne = findViewById(R.id.view_one);
		this.mViewTwo = findViewById(R.id.view_two);
		this.mViewThree = findViewById(R.id.view_three);
		this.mViewPager = (VViewPager) findViewById(R.id.pager);
		this.mTxtUnread = (TextView) findViewById(R.id.txt_unread);
		this.mBtnFollow = (ImageButton) findViewById(R.id.btn_attention);
		this.mBoardView = (MBoardView) findViewById(R.id.surface);
		this.mClassroom = getTransmitData(KEY_CLASSROOM);
		this.mInfoTeacher = getTransmitData(KEY_TEACHER);
		this.mIsFollowing = getTransmitData(KEY_IS_FOLLOWING);
		// 缩小后与直播间插入白板的布局
		this.mRl_large = (RelativeLayout) findViewById(R.id.rl_large);
		this.mBtnBackClick = (ImageView) findViewById(R.id.img_title);
		mFrame = (FrameLayout) findViewById(R.id.fl_board);
		this.mReLayout = (RelativeLayout) findViewById(R.id.rl_large);

	}

	@Override
	protected void onLoadedView() {
		PDTitleLayoutController.initTitle(this, this.mClassroom.getTeacher().getName() + "教室", true);
		VViewPagerAdapter adapter = new VViewPagerAdapter(this, this.mViewPager);
		this.mViewPager.setAdapter(adapter);
		VOnViewPagerChangeListener listener = new VOnViewPagerChangeListener(this, this.mViewPager);
		this.mViewPager.setOnPageChangeListener(listener);
		this.mViewPager.setCurrentItem(2);
		// 设置白板大小
		int disWidth = VDisplayUtil.getWidth(getContext());
		int disHeight = (int) (disWidth / 2.0f);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(disWidth, disHeight);
		this.mReLayout.setLayoutParams(params);
		this.mBoardView.setLayoutParams(params);
		// 是否关注
		if (this.mIsFollowing == true) {
			this.mBtnFollow.setImageResource(R.mipmap.img_cancel_attention);
		}
		addListener(PDNotifyTag.UNREAD_MESSAGE, new IVNotificationListener() {

			@Override
			public void onNotify(String name, Object value) {
				if (mViewPager.getCurrentItem() != PAGE_CHAT) {
					mTxtUnread.setVisibility(View.VISIBLE);
					++mIntUnread;
					mTxtUnread.setText(String.valueOf(mIntUnread));
				}
			}
		});
		onBtnClick();
	}

	@Override
	public void onPageChanged(VViewPager viewPager, int old, int cur) {
		if (old != -1) {
			this.mPageTitles[old].setEnabled(true);
		}
		if (cur == PAGE_CHAT) {
			mIntUnread = 0;
			mTxtUnread.setVisibility(View.INVISIBLE);
		}
		this.mPageTitles[cur].setEnabled(false);
		if (cur == 0) {
			pageInfoController(0);
			mViewOne.setVisibility(View.INVISIBLE);
			mViewTwo.setVisibility(View.VISIBLE);
			mViewThree.setVisibility(View.VISIBLE);
		} else if (cur == 1) {
			pageInfoController(1);
			mViewOne.setVisibility(View.INVISIBLE);
			mViewTwo.setVisibility(View.INVISIBLE);
			mViewThree.setVisibility(View.VISIBLE);
		} else if (cur == 2) {
			pageInfoController(2);
			mViewOne.setVisibility(View.VISIBLE);
			mViewTwo.setVisibility(View.INVISIBLE);
			mViewThree.setVisibility(View.INVISIBLE);
		} else if (cur == 3) {
			pageInfoController(3);
			mViewOne.setVisibility(View.VISIBLE);
			mViewTwo.setVisibility(View.VISIBLE);
			mViewThree.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 页面点击事件
	 */
	private void onBtnClick() {
		// 老师教室规则
		this.mPageTitles[PAGE_RULE].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				mViewPager.setCurrentItem(0);
				pageController(PAGE_RULE);
				return false;
			}
		});

		// 主播信息
		this.mPageTitles[PAGE_INFO].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				mViewPager.setCurrentItem(1);
				pageController(PAGE_INFO);
				return false;
			}
		});

		// 用户列表
		this.mPageTitles[PAGE_USER].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				mViewPager.setCurrentItem(2);
				pageController(PAGE_USER);
				return false;
			}
		});

		this.mPageTitles[PAGE_CHAT].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				mViewPager.setCurrentItem(3);
				pageController(PAGE_CHAT);
				return false;
			}
		});

		this.mBtnFollow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onBtnFollowClick();
			}
		});
		this.mRl_large.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onBtnBoardClick();
			}
		});

		// 返回到直播间
		this.mBtnBackClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBtnBackClick();
			}
		});
	}

	/**
	 * 选择某一tab时,将该tab设为不可选状态,其他tab设为可选状态
	 * 
	 * @param cur 当前选中的tab
	 */
	private void pageController(int cur) {
		for (int i = 0; i < 4; i++) {
			if (i == cur) {
				this.mPageTitles[i].setEnabled(false);
			} else
				this.mPageTitles[i].setEnabled(true);
		}
	}

	/**
	 * 选择某一个tab时,改变各个按钮上文字颜色
	 * 
	 * @param cur 当前选中的tab
	 */
	private void pageInfoController(int cur) {
		for (int i = 0; i < 4; i++) {
			if (i == cur) {
				this.mPageTitlesInfo[i].setTextColor(getResources().getColor(R.color.white));
			} else
				this.mPageTitlesInfo[i].setTextColor(getResources().getColor(R.color.info_color));
		}
	}

	// 关注点击事件
	protected abstract void onBtnFollowClick();

	// 点击白板事件
	protected abstract void onBtnBoardClick();

	// 点击返回事件
	protected abstract void onBtnBackClick();
}
