/*
 * Runs a student's view of a live tutoring classroom: a 16:9 whiteboard preview above a four-tab
 * pager for rules, teacher info, roster and chat. onLoadingView reads the classroom, teacher and
 * follow flag passed in, then builds a WebRTC peer whose listener parses each incoming JSON
 * request and routes it by protocol number to the roster, the chat list or the WBoardDataManager.
 * onLoadedView creates that manager and only then joins the room. The roster and chat fragments
 * call back into this activity for their data and to send hand-raise and chat requests. Leaving,
 * being kicked or a phone call going off-hook tears the connection down, and finish uploads the
 * time spent in the room.
 */
package com.wt.tutor.ui.actualize.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.configs.WClassConfig;
import com.wt.tutor.core.IWBoardHandler;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WBoardDataManager;
import com.wt.tutor.core.WBoardView;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.model.WBoardData;
import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WClassroomRecord;
import com.wt.tutor.model.WMessage;
import com.wt.tutor.model.WMessageList;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.model.WTeacher;
import com.wt.tutor.model.WWebRTCStudent;
import com.wt.tutor.model.WWebRTCStudentList;
import com.wt.tutor.ui.actualize.dialogs.WBaseDialog;
import com.wt.tutor.ui.actualize.dialogs.WEvaluateDialog;
import com.wt.tutor.utillites.WEnterRoomUtil;
import com.wt.tutor.utillites.WPictureFitXYUtils;
import com.wt.tutor.utillites.WShowDialogUtils;
import com.wt.tutor.core.WNotifyTag;
import com.wt.tutor.core.WStudentWRCStatusTag;

import java.io.File;

import org.prilarex.comm.VCommUtil;
import org.prilarex.comm.VReqData;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.adapter.VViewPagerAdapter;
import org.prilarex.mobile.ui.delegate.IVViewPagerAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVViewPagerChangeDelegate;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.listener.VOnViewPagerChangeListener;
import org.prilarex.mobile.ui.utils.VDisplayUtil;
import org.prilarex.mobile.ui.widget.VViewPager;
import org.prilarex.mobile.webrtc.IVWebRTCListener;
import org.prilarex.mobile.webrtc.WebRTC;
import org.prilarex.model.VArgsBuilder;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;
import org.prilarex.utils.VTimeUtil;
import org.prilarex.utils.VUUIDUtil;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.base.VStringUtil;

@SuppressWarnings("deprecation")
public class WTestTeacherRoomActivity extends WBaseActivity implements IVViewPagerAdapterDelegate,IVViewPagerChangeDelegate{

	/**
	 * Transmit keys for the screen that opens this room; the classroom must be present, because
	 * onLoadingView reads its teacher at once.
	 */
	public static final VParamKey< WClassroom > KEY_CLASSROOM = new VParamKey<WClassroom>( null);
	public static final VParamKey< WTeacher > KEY_TEACHER = new VParamKey<WTeacher>( null);
	/**
	 * Defaults to false, so a caller that omits it shows the plain follow image and a click sends
	 * a follow request.
	 */
	public static final VParamKey<Boolean> KEY_IS_FOLLOWING = new VParamKey<Boolean>( false);
	
	private static String TAG = "WTeacherRoomActivity";

	// 布局控制器
	private WBoardView mSurfaceView;
	private VViewPager mViewPager;	// 目录分页
	private RelativeLayout mLayRules;
	private RelativeLayout mLayInfo;
	private RelativeLayout mLayUser;
	private RelativeLayout mLayMessage;
	/**
	 * Tab containers in pager order: 0 rules, 1 teacher info, 2 roster, 3 chat. onLoadingView
	 * fills the slots by index, and both onPageChanged and the touch listeners index into this
	 * array.
	 */
	private RelativeLayout[] mRelativeLayouts = new RelativeLayout[]{mLayRules,mLayInfo,mLayUser,mLayMessage};
	private ImageButton mBtnFollow;
	private View mViewOne;
	private View mViewTwo;
	private View mViewThree;
	private ImageView mBtnBackClick;
	private TextView mViewInfo;
	private TextView mTxtRules;
	private TextView mViewUser;
	private TextView mViewMessage;

	// 变量
	private WClassroom mClassroom;
	private WTeacher mInfoTeacher;
	private WTeacher mTeacher;
	private WStudent mSelfStudent;
	/**
	 * Replaced whole on every protocol 2 request and stays null until the first one arrives, which
	 * is why the count getters check for null.
	 */
	public WWebRTCStudentList mStudentList;
	private WMessageList mMessageList;
	private WBoardDataManager mBroadDataManager;
	private IWBoardHandler mBroadHandler;
	private TextView mTextViewUnread;
	/**
	 * Chat messages received while the chat tab (page 3) is not showing; reset to 0 when page 3 is
	 * selected.
	 */
	private int mIntUnread;
	/**
	 * These two fragments are assigned only inside createViewPagerFragments; the WebRTC listener
	 * calls them, so the pager must build its pages before any protocol 2 or 4 request arrives.
	 */
	private WTestUsersListActivity mUsersListActivity;
	private WTestMessageActivity mMessageActivity;
	private WebRTC mWebRTC;
	/**
	 * Peer id of whoever sent the latest protocol 2 roster; onRemoveUser leaves the room only when
	 * this peer goes.
	 */
	private String mTeacherWebRTCId;
	private boolean mIsFollowing;
	/**
	 * Set in onLoadedView; finish subtracts it from the end time to get the duration it uploads.
	 */
	private long startRecordTime;
	private long endRecordTime;
	/**
	 * Becomes true on the first roster, so the connected toast and the board-data fetch run once
	 * per room.
	 */
	private boolean isConnectWebRTC;
	/**
	 * Starts true and is flipped on the first onResume, so the volume check runs only once.
	 */
	private boolean isShowVoice = true;
	/**
	 * True while tutoring is running (from beginTutor to finishTutor); it decides whether leaving
	 * shows the evaluation dialog.
	 */
	private boolean isShowEvaluateDialog;
	private boolean mIsFirst;
	
	private RelativeLayout mLayGuideHand;
	private ImageView mImgGuideHand;
	private View mViewHand;
	private StateListener mPhoneStateListener;

	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		// 防止点击输入框时界面顶起
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// 设置布局
		setContentView(R.layout.teacher_room);
		// 获取上一界面数据
		mClassroom = getTransmitData(KEY_CLASSROOM);
		mInfoTeacher = getTransmitData(KEY_TEACHER);
		mIsFollowing = getTransmitData(KEY_IS_FOLLOWING);
		mTeacher = mClassroom.getTeacher();
		mSelfStudent  = WGlobal.getStudent();
		// 保持前台 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		// 布局控制器 获取
		mBtnFollow = (ImageButton) findViewById(R.id.btn_attention);
		mRelativeLayouts[0] = (RelativeLayout)findViewById(R.id.lay_rule);
		mRelativeLayouts[1] = (RelativeLayout)findViewById(R.id.lay_info);
		mRelativeLayouts[2] = (RelativeLayout)findViewById(R.id.lay_user);
		mRelativeLayouts[3] = (RelativeLayout)findViewById(R.id.lay_message);
		mViewOne = (View) findViewById(R.id.view_one);
		mViewTwo = (View) findViewById(R.id.view_two);
		mViewThree = (View) findViewById(R.id.view_three);
		mViewPager = (VViewPager) findViewById(R.id.pager);
		mSurfaceView = (WBoardView) findViewById(R.id.surface);
		mTextViewUnread = (TextView) findViewById(R.id.txt_unread);
		mViewInfo = (TextView) findViewById(R.id.txt_info);
		mTxtRules = (TextView) findViewById(R.id.txt_rule);
		mViewUser = (TextView) findViewById(R.id.txt_user);
		mViewMessage = (TextView) findViewById(R.id.txt_message);
		mLayGuideHand = (RelativeLayout)findViewById(R.id.lay_hand_up);
		mImgGuideHand = (ImageView)findViewById(R.id.img_guide_hand_up);
		mViewHand = (View)findViewById(R.id.view_hand_up);
		
		// The guide image is scaled to fit before display; the scaled copy is what the guide layer
		// shows.
		Bitmap mBitmapTop = BitmapFactory.decodeResource(this.getResources(),R.drawable.guide_hand_up);
	    final Bitmap newBitmapTop = new WPictureFitXYUtils().scaleImg(getContext(), mBitmapTop, false);
	    mImgGuideHand.setImageBitmap(newBitmapTop);
	    // 第一次进入新手引导
	    SharedPreferences mShPre = PreferenceManager.getDefaultSharedPreferences(getContext());
	    // The key defaults to true, so the hand-up guide shows until commit stores false under the
	    // same key.
	    mIsFirst = mShPre.getBoolean(getContext().getString(R.string.is_guide_hand_up), true);
	    if(mIsFirst){
	    	mLayGuideHand.setVisibility(View.VISIBLE);
	    }else{
	    	mLayGuideHand.setVisibility(View.GONE);
	    }
		
        // 目录设置
		VViewPagerAdapter mViewPagerContainer = new VViewPagerAdapter( this, mViewPager);
		mViewPager.setAdapter( mViewPagerContainer);
		// 绑定分页滚动监听
		VOnViewPagerChangeListener mPagerChangeCallback = new VOnViewPagerChangeListener(this, mViewPager);
		mViewPager.setOnPageChangeListener(mPagerChangeCallback);
		
        //消息
		mMessageList = new WMessageList();
		// The listener below runs on WebRTC events; each case reads fields set either here or in
		// onLoadedView.
		mWebRTC = new WebRTC(this, new IVWebRTCListener() {
			public boolean allowJoin(String id){
				return true;
			}
			
			// When a connection opens, the student's own profile goes to that peer as protocol 0.
			// The head is copied only when hasHead is true, so a student with no head image sends
			// none.
			public void onConnectSucceed(String id) {
				WWebRTCStudent student  = new WWebRTCStudent();
				student.setId(WGlobal.getStudent().getId());
				student.setNickname(WGlobal.getStudent().getNickname());
				student.setGrade(WGlobal.getStudent().getGrade());
				student.setStatus(WGlobal.getStudent().getStatus());
				Log.d(TAG, "WGlobal.getStudent().hasHead() = " + WGlobal.getStudent().hasHead());
				if (WGlobal.getStudent().hasHead()) {
					String head = WGlobal.getStudent().getHead();
					student.setHead(head);
					Log.d(TAG, "WGlobal.getStudent().getHead() = " + student.getHead());
				}
				VReqData reqData = VCommUtil.createReqData(0,new VArgsBuilder().add(student), null);
				mWebRTC.sendDataTo(id, VJSONSerializeFactory.getInstance().serialize(reqData));
			}

			@Override
			public void onOtherJoin(String id) {

			}

			@Override
			public void onReceiveMessage(String id, String content) {
				// Blank or whitespace-only payloads are dropped before deserializing.
				content = content.trim();
				if (!VStringUtil.isNullOrEmpty(content)) {
					VReqData reqData = VJSONSerializeFactory.getInstance().deserialize(content,new VReqData());
					switch (reqData.getProtocol()){
					// Protocol 2 carries the full roster: the sender is remembered as the teacher
					// and the roster fragment is refreshed.
					case 2:
							mTeacherWebRTCId = id;
							mStudentList = reqData.getArgs().getModel(0, new WWebRTCStudentList());
							for (WWebRTCStudent student : mStudentList) {
								if (!student.hasHead()) {
									Log.d(TAG, student.getId() + ":0");
								}else {
									Log.d(TAG, student.getId() + ":" + student.getHead());
								}
							}
							mUsersListActivity.updateStudentList();
							if (!isConnectWebRTC) {
								showToast("连接教室成功");
								isConnectWebRTC = true;
								// 获取白板数据
								WGlobal.getStudentReqManager().getBoardData("h",mClassroom.getId(), new AVMobileTaskListener(WTestTeacherRoomActivity.this) {
									@Override
									protected void taskSucceed(VReqResultContext context) {
										WBoardData listPath = context.getModelArg(0, new WBoardData());
										WBoardData listPhoto = context.getModelArg(1, new WBoardData());
										int page = context.getIntArg(2);
										WBoardData listAngle = context.getModelArg(3, new WBoardData());
										mBroadDataManager.receive(listPath, listPhoto, page, listAngle);
									}

									@Override 
									protected void taskFailed(int code, String message, VReqResultContext context) {
									}

									@Override
									public void taskStarted() {
									}
								});
							}
							break;
					// All of these protocols are board traffic handed unchanged to the board
					// manager.
					case 1:
					case 10:
					case 20:
					case 21:
					case 22:
					case 23:
					case 24:
					case 300:
					case 301:
					case 400:
							mBroadDataManager.receive(reqData);
							break;
					// Chat message: it is appended and the list refreshed. If the chat tab is not
					// showing, the unread badge counts up; after two such messages it reads 2.
					case 4:
						WMessage message = reqData.getArgs().getModel(0, new WMessage());
						mMessageList.add(message);
						mMessageActivity.updateMessageList();
						if(mViewPager.getCurrentItem() != 3){
							mTextViewUnread.setVisibility(View.VISIBLE);
							mIntUnread++;
							mTextViewUnread.setText(String.valueOf(mIntUnread));
						}
						break;
					// Protocol 100 closes the room and returns to the main class.
					case 100:
						finishTo(WClassConfig.MAIN_CLASS);
						break;
					}
				}
			}

			@Override
			public void onRemoveUser(String peerId) {
				// Other peers leaving are ignored; only the remembered teacher's departure ends
				// the session.
				if (peerId.equals(mTeacherWebRTCId)) {
					showToast("老师离开了房间");
					finishTo(WClassConfig.MAIN_CLASS);
				}
			}

			@Override
			public void onReject() {
				mTeacherWebRTCId = null;
				if(mBroadHandler != null){
					mBroadHandler.stop();
				}
				if(mWebRTC != null){
					mWebRTC.disconnectSignalServer();
				}
				WShowDialogUtils.showDialog(WTestTeacherRoomActivity.this, new String[]{"提示","教室已满"});
			}
		});
		// 设置标题栏
		WTitleLayoutController.initTitle(this,mTeacher.getName()+ "教室", true);
		mBtnBackClick = (ImageView) findViewById(R.id.img_title);
		mBtnBackClick.setImageResource(R.drawable.title_back);
		mBtnBackClick.setVisibility(View.VISIBLE);
		//监听电话状态
        mPhoneStateListener = new StateListener(); 
        TelephonyManager telephonyManager=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        // The listener is registered here and unregistered in onDestroy with LISTEN_NONE.
        telephonyManager.listen(mPhoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	protected void onLoadedView() {
		// 调整 surface 高度
		int disWidth = VDisplayUtil.getWidth(getContext());
		// Keeps the board at 16:9 of the screen width; a width of 1080 gives 1080/16*9 = 607.5,
		// which the int cast truncates to 607.
		int disHeight = (int)((disWidth/16f) * 9f);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(disWidth,disHeight);
		mSurfaceView.setLayoutParams(params);

		// The manager needs mWebRTC, so it can be built only after onLoadingView has made it. It
		// also has to exist before create joins the room, because the listener sends board traffic
		// to it.
		mBroadDataManager = new WBoardDataManager(mWebRTC);
		mBroadHandler = mBroadDataManager.bindSmallBroadHandler(mSurfaceView);
		
		// Selecting page 2 at start makes the roster tab current, and onPageChanged styles that
		// tab.
		mViewPager.setCurrentItem(2);
		// The room name is "classroom" plus the classroom id, so every student of one classroom
		// joins the same room. The peer identity is read from a file named IdentifyCode in app
		// storage.
		mWebRTC.create("classroom"+mClassroom.getId(),VUUIDUtil.getIdentifyCode(new File(getFilesDir(),"IdentifyCode")));

		WEnterRoomUtil.enterRoom(this,this);
		startRecordTime = VTimeUtil.getTimeMillis();
		if (mIsFollowing) {
			mBtnFollow.setImageResource(R.drawable.img_cancel_attention);
		}
		//点击监听
		ClickListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 首次显示时检查音量
		if (isShowVoice) {
			// Flipping the flag before the check means a later resume never repeats it.
			isShowVoice = !isShowVoice;
			AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// The dialog shows when music volume is at or below a third of maximum; with a maximum
			// of 15 the limit is 5, so volumes 0 to 5 trigger it.
			int left  =  max/3;
			if (current >=0 && current <= left) {
				// 弹出如何调节音量的提示
				Handler handler = new Handler();
				// Posted 1.5 seconds after resume, not shown straight away.
				handler.postDelayed(new Runnable(){
					public void run() {
						WShowDialogUtils.showDialog(WTestTeacherRoomActivity.this, new String[]{getResources().getString(R.string.txt_dialog_default),getResources().getString(R.string.volume_low)});
					}
				},1500);
			}
		}
	}
	
	@Override
	public Fragment[] createViewPagerFragments(VViewPager viewPager) {
		return new Fragment[]{startVirtualActivity(new WRoomRulesActivity()),
				startVirtualActivity(new WRoomTeacherInfoActivity(),createTransmitData(WRoomTeacherInfoActivity.KEY_TEACHER, mInfoTeacher)),
				startVirtualActivity(mUsersListActivity = new WTestUsersListActivity(),createTransmitData(WTestUsersListActivity.KEY_TEACHER_ROOM, this)),
				startVirtualActivity(mMessageActivity = new WTestMessageActivity(),createTransmitData(WTestMessageActivity.KEY_TEACHER_ROOM, this))};
	}

	@Override
	public void onPageChanged(VViewPager p0, int last, int current) {
		// last is -1 on the first selection, when there is no earlier tab to re-enable.
		if(last != -1){
			mRelativeLayouts[last].setEnabled(true);
		}
		if(current == 3){
			mIntUnread = 0;
			mTextViewUnread.setVisibility(View.INVISIBLE);
		}
		// The current tab is disabled and drawn white, the others use the info colour. Of the
		// three dividers, the ones beside the selected tab are hidden: page 0 hides view one, page
		// 1 hides one and two, page 2 hides two and three, and page 3 hides three.
		mRelativeLayouts[current].setEnabled(false);
		if(current == 0){
			mTxtRules.setTextColor(getResources().getColor(R.color.white));
			mViewInfo.setTextColor(getResources().getColor(R.color.info_color));
			mViewUser.setTextColor(getResources().getColor(R.color.info_color));
			mViewMessage.setTextColor(getResources().getColor(R.color.info_color));
			mViewOne.setVisibility(View.INVISIBLE);
			mViewTwo.setVisibility(View.VISIBLE);
			mViewThree.setVisibility(View.VISIBLE);
		}else if (current == 1) {
			mViewInfo.setTextColor(getResources().getColor(R.color.white));
			mViewUser.setTextColor(getResources().getColor(R.color.info_color));
			mViewMessage.setTextColor(getResources().getColor(R.color.info_color));
			mTxtRules.setTextColor(getResources().getColor(R.color.info_color));
			mViewOne.setVisibility(View.INVISIBLE);
			mViewTwo.setVisibility(View.INVISIBLE);
			mViewThree.setVisibility(View.VISIBLE);
		}else if(current == 2){
			mViewInfo.setTextColor(getResources().getColor(R.color.info_color));
			mViewUser.setTextColor(getResources().getColor(R.color.white));
			mViewMessage.setTextColor(getResources().getColor(R.color.info_color));
			mTxtRules.setTextColor(getResources().getColor(R.color.info_color));
			mViewOne.setVisibility(View.VISIBLE);
			mViewTwo.setVisibility(View.INVISIBLE);
			mViewThree.setVisibility(View.INVISIBLE);
		}else if (current == 3) {
			mViewInfo.setTextColor(getResources().getColor(R.color.info_color));
			mViewUser.setTextColor(getResources().getColor(R.color.info_color));
			mViewMessage.setTextColor(getResources().getColor(R.color.white));
			mTxtRules.setTextColor(getResources().getColor(R.color.info_color));
			mViewOne.setVisibility(View.VISIBLE);
			mViewTwo.setVisibility(View.VISIBLE);
			mViewThree.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Wires every click and touch handler; onLoadedView calls it once the views and the board
	 * manager exist.
	 */
	public void ClickListener(){
		// 底部导航监听
		mRelativeLayouts[0].setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mViewPager.setCurrentItem(0);
				mRelativeLayouts[0].setEnabled(false);
				mRelativeLayouts[1].setEnabled(true);
				mRelativeLayouts[2].setEnabled(true);
				mRelativeLayouts[3].setEnabled(true);
				
				mViewOne.setVisibility(View.INVISIBLE);
				mViewTwo.setVisibility(View.VISIBLE);
				mViewThree.setVisibility(View.VISIBLE);
				return false;
			}
		});
		mRelativeLayouts[1].setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mViewPager.setCurrentItem(1);
				mRelativeLayouts[1].setEnabled(false);
				mRelativeLayouts[0].setEnabled(true);
				mRelativeLayouts[2].setEnabled(true);
				mRelativeLayouts[3].setEnabled(true);
				
				mViewOne.setVisibility(View.INVISIBLE);
				mViewTwo.setVisibility(View.INVISIBLE);
				mViewThree.setVisibility(View.VISIBLE);
				return false;
			}
		});
		mRelativeLayouts[2].setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mViewPager.setCurrentItem(2);
				mRelativeLayouts[2].setEnabled(false);
				mRelativeLayouts[0].setEnabled(true);
				mRelativeLayouts[1].setEnabled(true);
				mRelativeLayouts[3].setEnabled(true);
				
				mViewOne.setVisibility(View.VISIBLE);
				mViewTwo.setVisibility(View.INVISIBLE);
				mViewThree.setVisibility(View.INVISIBLE);
				return false;
			}
		});
		mRelativeLayouts[3].setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mViewPager.setCurrentItem(3);
				mRelativeLayouts[3].setEnabled(false);
				mRelativeLayouts[0].setEnabled(true);
				mRelativeLayouts[1].setEnabled(true);
				mRelativeLayouts[2].setEnabled(true);
				
				mViewOne.setVisibility(View.VISIBLE);
				mViewTwo.setVisibility(View.VISIBLE);
				mViewThree.setVisibility(View.INVISIBLE);
				return false;
			}
		});
		// 标题栏退出教室监听
		mBtnBackClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExit();
			}
		});

		//关注按钮监听
		mBtnFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The branch follows mIsFollowing, which changes only when a request succeeds, so
				// a failed request leaves the button as it was.
				if (mIsFollowing) {
					cancelFollowTeacher();
				}else {
					followTeacher();
				}
			}
		});
		//白板点击监听
		mSurfaceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The full-screen board shares this activity's board manager, so both draw from
				// the same data.
				startActivity(createIntent(WTestWhiteBoardActivity.class, 
						createTransmitData(WTestWhiteBoardActivity.KEY_BROAD_DATA_MANAGER, mBroadDataManager).
						set(WTestWhiteBoardActivity.KEY_TEACHER_ID, mTeacher.getId()).
						set(WTestWhiteBoardActivity.KEY_TYPE, 1).
						set(WTestWhiteBoardActivity.KEY_CLASSROOM_ID,mClassroom.getId())
				));
			}
		});
		// 新手引导
		mImgGuideHand.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commit();
			}
		});
		
		// Both the guide image and its hand view dismiss the guide the same way.
		mViewHand.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commit();
			}
		});
		
		
		
	}
	
	
	// 第一次进入新手引导提交保存
	private void commit(){
		 // Stores false so the guide stays hidden on later visits, then hides it now.
		 SharedPreferences mShPre = PreferenceManager.getDefaultSharedPreferences(getContext());
		 SharedPreferences.Editor editor = mShPre.edit();
		 editor.putBoolean(getContext().getString(R.string.is_guide_hand_up), false);
		 editor.commit();
		 mLayGuideHand.setVisibility(View.GONE);
	}
	
	//电话状态监听类
	class StateListener extends PhoneStateListener{
	        @Override
	        public void onCallStateChanged(int state, String incomingNumber) {
	            super.onCallStateChanged(state, incomingNumber);
	            switch (state) {
		            case TelephonyManager.CALL_STATE_IDLE:
		                Log.d(TAG, " idle 电话状态 = 0");
		                break;
		            case TelephonyManager.CALL_STATE_RINGING://来电为1
		                Log.d(TAG, " ringing 电话状态 = 1");
		                break;
		            case TelephonyManager.CALL_STATE_OFFHOOK://通话中为2
		                Log.d(TAG, " offhook 电话状态 = 2");
		                finishAll();
		                break; 
	            }
	        }
	  }
	
	// 获取花名册
	public WWebRTCStudentList getStudentList() {
		return mStudentList;
	}
	// 获取花名册的大小
	public int getStudentListCount() {
		// Returns 0 before any roster has arrived.
		return (mStudentList == null) ? 0 : mStudentList.getCount();
	}
	// 获取举手的花名册的大小
	public int getHandUpCount() {
		// Counts roster entries whose WebRTC status equals STUDENT_STATUS_WAIT; a null roster
		// gives 0.
		int handUpCount = 0;
		if (mStudentList == null) {
			return 0;
		}
		for (WWebRTCStudent student : mStudentList) {
			if (student.getWebRTCStatus() == WStudentWRCStatusTag.STUDENT_STATUS_WAIT) {
				handUpCount++;
			}
		}
		return handUpCount;
	}
	
	public WMessageList getMessageList() {
		return mMessageList;
	}

	public int getMessageListCount() {
		return (mMessageList == null) ? 0 : mMessageList.getCount();
	}

	/**
	 * Protocol 3 with no args is broadcast to every peer; cancelAsk does the same with protocol
	 * 13.
	 */
	public void ask() {
		VReqData reqData = VCommUtil.createReqData(3,(VArgsBuilder)null, null); 
		mWebRTC.sendDataToAll(VJSONSerializeFactory.getInstance().serialize(reqData));
	}

	public void cancelAsk() {
		VReqData reqData = VCommUtil.createReqData(13,(VArgsBuilder)null, null);
		mWebRTC.sendDataToAll(VJSONSerializeFactory.getInstance().serialize(reqData));
	}
	
	/**
	 * The message is appended and shown locally before it goes out as protocol 4, the same
	 * protocol the listener handles on receipt.
	 */
	public void sendMessage(String content){
		WMessage message = new WMessage();
		message.setSenderName(WGlobal.getStudent().getNickname());
		message.setContent(content);
		message.setStudentId(WGlobal.getStudent().getId());
		// The teacher flag is set only when no student id is present.
		if(message.hasStudentId()){
			message.setIsTeacher(false);
		}else{
			message.setIsTeacher(true);
		}
		mMessageList.add(message);
		mMessageActivity.updateMessageList();
		VReqData reqData = VCommUtil.createReqData(4,new VArgsBuilder().add(message), null);
		mWebRTC.sendDataToAll(VJSONSerializeFactory.getInstance().serialize(reqData));
	}

	@Override
	public void finish() {
		super.finish();
		if (WGlobal.isAppRunning()) {
			mTeacherWebRTCId = null;
			if(mBroadHandler != null){
				mBroadHandler.stop();
			}
			if(mWebRTC != null){
				mWebRTC.disconnectSignalServer();
			}
			endRecordTime = VTimeUtil.getTimeMillis();
			WClassroomRecord record = new WClassroomRecord();
			record.setStudentId(mSelfStudent.getId());
			record.setTeacherId(mTeacher.getId());
			record.setTime((endRecordTime - startRecordTime));
			
			WGlobal.getStudentReqManager().addClassroomRecord("h", record, new AVMobileTaskListener(this) {
				@Override
				protected void taskSucceed(VReqResultContext context) {
				}
				
				@Override
				protected void taskFailed(int code, String message,
						VReqResultContext context) {
				}
				
				@Override
				public void taskStarted() {
				}
			});
		}
	}
	
	@Override
	protected boolean onBackKeyClick() {
		showExit();
		return true;
	}
	
	/**
	 * Confirming exit shows the evaluation dialog while tutoring is running, and finishes at once
	 * otherwise. Both paths refresh the balance 1.5 seconds later.
	 */
	private void showExit(){
		WBaseDialog.IOnCloseListener listener = null;
		if (isShowEvaluateDialog) {
			listener = new WBaseDialog.IOnCloseListener() {
				@Override
				public void onClose() {
					showEvaluateDialog();
					postRunnable(balanceRunnable, 1500);
				}
			};
		}else {
			listener = new WBaseDialog.IOnCloseListener() {
				@Override
				public void onClose() {
					finish();	
					postRunnable(balanceRunnable, 1500);
				}
			};
		}
		
		VParams data = createTransmitData(WBaseDialog.KEY_INFO, new String[]{"退出教室","你确定要退出教室"}).
				set(WBaseDialog.KEY_LISTENER,  listener).
				set(WBaseDialog.KEY_BUTTONS,  new String[]{"取消","确定"});
		WBaseDialog dialog = new WBaseDialog();
		dialog.setCancelable(false);
		showDialog(dialog, data);
	}
	
	/**
	 * Evaluation dialog of type 1, reached from the exit dialog; finishTutor opens the same dialog
	 * with type 0.
	 */
	private void showEvaluateDialog(){
		// 弹出评价界面
		VParams data = createTransmitData(WEvaluateDialog.KEY_TEACHER_ID,mTeacher.getId()).
				set(WEvaluateDialog.KEY_ACTIVITY, WTestTeacherRoomActivity.this).
				set(WEvaluateDialog.KEY_DIALOG_TYPE,1);
		WEvaluateDialog dialog = new WEvaluateDialog();
		dialog.setCancelable(false);
		showDialog(dialog, data);
	}
	
	/**
	 * Does nothing if tutoring is already running, so a repeated start request cannot re-enable
	 * audio or open a second board.
	 */
	public void beginTutor() {
		if (!mBroadDataManager.isInTutor()) {
			mBroadDataManager.beginTutor();
			isShowEvaluateDialog = true;
			//恢复语音
			mWebRTC.setAudioEnable(true);
			// If the full-screen board is already on top, it is told through START_CLASS;
			// otherwise it is started with this room's manager.
			if(!(getTopActivity() instanceof WTestWhiteBoardActivity)){
				startActivity(createIntent(WTestWhiteBoardActivity.class, 
						createTransmitData(WTestWhiteBoardActivity.KEY_BROAD_DATA_MANAGER, mBroadDataManager).
						set(WTestWhiteBoardActivity.KEY_TEACHER_ID,mTeacher.getId()).
						set(WTestWhiteBoardActivity.KEY_TYPE, 1).
						set(WTestWhiteBoardActivity.KEY_CLASSROOM_ID,mClassroom.getId())
						));
				showToast("辅导开始，可以进行白板操作");
			}else{
				notifyListener(WNotifyTag.START_CLASS, mBroadDataManager);
				showToast("辅导开始，可以进行白板操作");
			}
		}
	}

	/**
	 * Runs only during tutoring. It mutes audio, clears the evaluate-on-exit flag, refreshes the
	 * balance 1.5 seconds later and shows the evaluation dialog.
	 */
	public void finishTutor() {
		if (mBroadDataManager.isInTutor()) {
			mBroadDataManager.finishTutor();
			//静音
			mWebRTC.setAudioEnable(false);
			postRunnable(balanceRunnable, 1500);
			isShowEvaluateDialog = false;
			// 弹出评价界面
			VParams data = createTransmitData(WEvaluateDialog.KEY_TEACHER_ID,mTeacher.getId()).
					set(WEvaluateDialog.KEY_ACTIVITY, WTestTeacherRoomActivity.this).
					set(WEvaluateDialog.KEY_DIALOG_TYPE,0);
			WEvaluateDialog dialog = new WEvaluateDialog();
			dialog.setCancelable(false);
			showDialog(dialog, data);
		}
	}
	
	/**
	 * Tears down board drawing and the signal connection at once. The user is sent back to the
	 * main class only when they close the dialog.
	 */
	public void kick() {
		mTeacherWebRTCId = null;
		if (mBroadHandler != null) {
			mBroadHandler.stop();
		}
		if (mWebRTC != null) {
			mWebRTC.disconnectSignalServer();
		}
		WBaseDialog.IOnCloseListener listener = new WBaseDialog.IOnCloseListener() {
			@Override
			public void onClose() {
				// 退出到主界面
				finishTo(WClassConfig.MAIN_CLASS);
			}
		};
		WShowDialogUtils.showDialog(WTestTeacherRoomActivity.this, new String[]{getString(R.string.txt_dialog_default),"你已被移出教室"},true,listener,true);
		postRunnable(balanceRunnable, 1500);
	}

	@Override
	protected void onDestroy() {
		// Unregistering the phone listener and nulling it makes a second pass skip this block; the
		// board's bitmaps are freed as well.
		super.onDestroy();
		if (mPhoneStateListener != null) {
			TelephonyManager telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
			mPhoneStateListener = null;
		}
		if (mBroadDataManager != null) {
			mBroadDataManager.clearAllBitmap();
		}
	};
	
    /**
     * Following uses this student's id and the classroom id. The flag, the button image and the
     * ADD_FOLLOW notice change only on success.
     */
    private void followTeacher(){
		WGlobal.getStudentReqManager().addFollowing("h", mSelfStudent.getId(), mClassroom.getId(),new AVMobileTaskListener(this) {			
			@Override
			protected void taskSucceed(VReqResultContext context) {
				// 添加关注成功
				showToast("添加关注成功");
				mIsFollowing = true;
				mBtnFollow.setImageResource(R.drawable.img_cancel_attention);
				notifyListener(WNotifyTag.ADD_FOLLOW,null);
			}
			
			@Override
			protected void taskFailed(int code, String message,
					VReqResultContext context) {
				showToast("添加关注失败");
				Log.d(TAG, "followTeacher(),taskFailed() s = " + message);
			}
			
			@Override
			public void taskStarted() {
				Log.d(TAG, "followTeacher(),taskStarted()");
			}
		});
	}
	
	/**
	 * Mirrors followTeacher: on success it clears the flag, restores the follow image and sends
	 * the same ADD_FOLLOW notice.
	 */
	private void cancelFollowTeacher(){
		WGlobal.getStudentReqManager().removeFollowing("h", WGlobal.getStudent().getId(), mClassroom.getId(),new AVMobileTaskListener(this) {
			@Override
			protected void taskSucceed(VReqResultContext context) {
				// 删除成功
				showToast("删除成功");
				mIsFollowing = false;
				mBtnFollow.setImageResource(R.drawable.img_attention);
				notifyListener(WNotifyTag.ADD_FOLLOW,null);
			}
			
			@Override
			protected void taskFailed(int code, String message,
					VReqResultContext context) {
				showToast("删除失败");
			}
			
			@Override
			public void taskStarted() {
			}
		});
	}
	
	/**
	 * Posted 1.5 seconds after tutoring ends, on exit and on kick, when this activity may already
	 * be finishing. That is why the listener is bound to the top activity.
	 */
	private Runnable balanceRunnable = new Runnable() {
		@Override
		public void run() {
			WGlobal.getStudentReqManager().checkTimeLeft("h", WGlobal.getStudent().getId(), new AVMobileTaskListener(getTopActivity()) {
				@Override
				protected void taskSucceed(VReqResultContext context) {
					// 获取账号余额
					long time = context.getLongArg(0);
					// The remaining time is stored on the global student before SHOW_LEFT carries
					// it to listening screens.
					WGlobal.getStudent().setAnswerTime(time);
					// 通知界面刷新账号余额
					notifyListener(WNotifyTag.SHOW_LEFT,time);
				}
				@Override
				protected void taskFailed(int code, String message,
						VReqResultContext context) {
					System.out.println("ERROR:   " + message);
				}
				@Override
				public void taskStarted() {
				}
			});
		}
	};

}
