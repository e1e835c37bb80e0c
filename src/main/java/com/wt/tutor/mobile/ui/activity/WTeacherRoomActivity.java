/*
 * Runs a student's side of a live classroom: a 16:9 whiteboard preview, a four-page pager for
 * rules, teacher info, students and chat, and a WebRTC link to the teacher. onLoadingView reads
 * the passed classroom, teacher and follow flag and builds the connection listener. onLoadedView
 * then creates the board manager and only after that joins the room. Incoming messages are
 * deserialised and dispatched by protocol number to the board manager, the student list or chat.
 * ask, cancelAsk and sendMessage send requests out. Tutoring state decides what exit does, and
 * finish disconnects and uploads the time spent.
 */
package com.wt.tutor.mobile.ui.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ed.peiducanvas.wxapi.WXEntryActivity;
import com.wt.tutor.R;
import com.wt.tutor.mobile.core.IWBoardHandler;
import com.wt.tutor.mobile.core.UMengActivity;
import com.wt.tutor.mobile.core.WBoardDataManager;
import com.wt.tutor.mobile.core.WBoardView;
import com.wt.tutor.mobile.core.WEnterRoomUtil;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WShowInfoDialogUtil;
import com.wt.tutor.mobile.core.WTitleLayoutController;
import com.wt.tutor.mobile.ui.dialog.WAlertDialog;
import com.wt.tutor.mobile.ui.dialog.WEvaluateDialog;
import com.wt.tutor.mobile.utillites.WVDialogUtils;
import com.wt.tutor.model.WBoardData;
import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WClassroomRecord;
import com.wt.tutor.model.WMessage;
import com.wt.tutor.model.WMessageList;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.model.WTeacher;
import com.wt.tutor.model.WWebRTCStudent;
import com.wt.tutor.model.WWebRTCStudentList;

import java.io.File;

import org.prilarex.comm.VCommUtil;
import org.prilarex.comm.VReqData;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVViewPagerAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVViewPagerChangeDelegate;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VDisplayUtil;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.mobile.ui.utils.VViewsTag;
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

/**
 * Implements the pager adapter, page-change and click delegates, so this activity supplies the
 * four page fragments, reacts to tab changes and handles clicks on the views tagged clickable.
 */
@VLayoutTag(R.layout.teacher_info)
public class WTeacherRoomActivity extends UMengActivity implements IVViewPagerAdapterDelegate,
        IVViewPagerChangeDelegate, IVClickDelegate {
    /**
     * Holds four pages whose indices 0 to 3 match the tab layouts below and the fragment order in
     * createViewPagerFragments.
     */
    @VViewTag(value = R.id.pager)
    private VViewPager mViewPager;
    /**
     * Tab buttons in page order; onPageChanged disables the current one and re-enables the
     * previous, and onClick maps each to its page index.
     */
    @VViewsTag({R.id.btn_rule, R.id.btn_info, R.id.btn_user, R.id.btn_message})
    private RelativeLayout[] mRelativeLayouts;

    @VViewTag(R.id.txt_rule)
    private TextView mTxtRules;
    @VViewTag(R.id.txt_info)
    private TextView mViewInfo;
    @VViewTag(R.id.txt_user)
    private TextView mViewUser;
    @VViewTag(R.id.txt_message)
    private TextView mViewMessage;
    /**
     * Badge showing mIntUnread; made visible only when chat messages arrive while another page is
     * showing.
     */
    @VViewTag(R.id.txt_unread)
    private TextView mTextViewUnread;
    /**
     * Small whiteboard preview; clicking it opens the full whiteboard activity with the same data
     * manager.
     */
    @VViewTag(clickable = true, value = R.id.surface)
    private WBoardView mSurfaceView;

    @VViewTag(value = R.id.btn_follow)
    private Button mBtnFollow;

    @VViewTag(clickable = true, value = R.id.layout_title_back)
    private LinearLayout mLayoutBack;

    /**
     * Chat history shared with the message page, which reads it through getMessageList when
     * updateMessageList is called.
     */
    private WMessageList mMessageList;
    /**
     * Both are set inside createViewPagerFragments; onReceiveMessage and sendMessage call them, so
     * the pages must exist before messages arrive.
     */
    private WMessageActivity mMessageActivity;
    private WUsersListActivity mUsersListActivity;
    /**
     * Number of chat messages received since the chat page (index 3) was last shown.
     */
    private int mIntUnread;

    /**
     * Latest student list from protocol 2; null until the first such message, which the count
     * helpers treat as zero.
     */
    public WWebRTCStudentList mStudentList;
    /**
     * Created in onLoadedView around mWebRTC; receives every board protocol and the initial board
     * data.
     */
    private WBoardDataManager mBroadDataManager;
    private IWBoardHandler mBroadHandler;
    private WebRTC mWebRTC;
    /**
     * Peer id of whoever sent protocol 2; onRemoveUser leaves the room only when this peer leaves,
     * and each teardown path resets it to null.
     */
    private String mTeacherWebRTCId;

    /**
     * Keys for data passed in by the starting activity; the follow flag defaults to false.
     */
    public static final VParamKey<WClassroom> KEY_CLASSROOM = new VParamKey<>(null);
    public static final VParamKey<WTeacher> KEY_TEACHER = new VParamKey<>(null);
    public static final VParamKey<Boolean> KEY_IS_FOLLOWING = new VParamKey<>(false);

    /**
     * Set when the room is joined and when finish runs; their difference becomes the classroom
     * record time.
     */
    private long startRecordTime;
    private long endRecordTime;
    private WClassroom mClassroom;
    private WTeacher mInfoTeacher;
    private WStudent mSelfStudent;
    private WTeacher mTeacher;

    /**
     * Becomes true on the first protocol 2 message, so the toast and the board data download
     * happen only once per activity.
     */
    private boolean isConnectWebRTC;
    /**
     * True between beginTutor and finishTutor; showExit then asks for an evaluation instead of
     * finishing directly.
     */
    private boolean isShowEvaluateDialog;

    private static String TAG = "WTeacherRoomActivity";
    private boolean mIsFollowing;

    /**
     * Makes the low-volume check run only on the first onResume.
     */
    private boolean isShowVoice = true;

    /**
     * Registered for call state changes in onLoadingView and unregistered in onDestroy.
     */
    private StateListener mStateListener;

    /*
    * 查询并更新学生的剩余时间
    * */
    private Runnable balanceRunnable = new Runnable() {
        @Override
        public void run() {
            WGlobal.getReqManager().checkTimeLeft("h", WGlobal.getStudent().getId(), new AVMobileTaskListener(getTopActivity()) {
                @Override
                protected void taskSucceed(VReqResultContext rrc) {
                    // Reads the remaining time as the first long argument of the reply, saves it
                    // on the global student and broadcasts it to listeners under time_left;
                    // failures are only printed. The runnable is posted 1500 ms after exit, after
                    // tutoring ends and after removal.
                    long time = rrc.getLongArg(0);
                    WGlobal.getStudent().setAnswerTime(time);
                    notifyListener("time_left",time);
                }

                protected void taskFailed(int errorCode, String errorMsg, VReqResultContext rrc) {
                    System.out.println("ERROR:   "+errorMsg);
                }

                @Override
                public void taskStarted() {

                }
            });

        }
    };


    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        // Keeps the screen on for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // mClassroom must be non-null, because its teacher is read a few lines below.
        mClassroom = this.getTransmitData(KEY_CLASSROOM);
        mInfoTeacher = this.getTransmitData(KEY_TEACHER);
        mIsFollowing = this.getTransmitData(KEY_IS_FOLLOWING);
        mSelfStudent = WGlobal.getStudent();
        mTeacher = mClassroom.getTeacher();
        mMessageList = new WMessageList();
        /////////接收信号与数据
        mWebRTC = new WebRTC(this, new IVWebRTCListener() {
            @Override
            public void onConnectSucceed(final String sender) { ////连接老师成功
                // Replies only to the peer that connected, using protocol 0 and a copy of this
                // student's id, nickname, grade and status.
                WWebRTCStudent moreStudent = new WWebRTCStudent();
                moreStudent.setId(WGlobal.getStudent().getId());
                moreStudent.setNickname(WGlobal.getStudent().getNickname());
                moreStudent.setGrade(WGlobal.getStudent().getGrade());
                moreStudent.setStatus(WGlobal.getStudent().getStatus());
                VReqData reqData = VCommUtil.createReqData(0, new VArgsBuilder().add(moreStudent), null);
                mWebRTC.sendDataTo(sender, VJSONSerializeFactory.getInstance().serialize(reqData));
            }

            @Override
            public void onOtherJoin(String friend) {

            }

            @Override
            public boolean allowJoin(String friend) {
                // Accepts every peer.
                return true;
            }

            @Override
            public void onRemoveUser(String sender) {
                // mTeacherWebRTCId is null until a protocol 2 message arrives, so before that no
                // departure closes the room; equals with a null argument returns false.
                if (sender.equals(mTeacherWebRTCId)) {
                    showToast("老师离开了房间");
                    // Picks the entry activity by app type 0, 1 or 2; any other value leaves this
                    // activity open.
                    if (WGlobal.getAppType(getContext()) == 0) {
                        finishTo(WXEntryActivity.class);
                    } else if (WGlobal.getAppType(getContext()) == 1) {
                        finishTo(com.wt.tutor.wxapi.WXEntryActivity.class);
                    } else if (WGlobal.getAppType(getContext()) == 2) {
                        finishTo(com.wt.peidu.wxapi.WXEntryActivity.class);
                    }
                }
            }

            @Override
            public void onReceiveMessage(String sender, String message) {
                // Messages that are blank after trimming are dropped before deserialising.
                message = message.trim();
                if (!VStringUtil.isNullOrEmpty(message)) {
                    VReqData reqData = VJSONSerializeFactory.getInstance().deserialize(message, new VReqData());
                    switch (reqData.getProtocol()) {
                        // These protocols all go to the board data manager unchanged.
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
                        case 2:
                            // Protocol 2 carries the full student list; its sender becomes the
                            // peer whose departure closes the room, and the list page is
                            // refreshed.
                            mTeacherWebRTCId = sender;
                            mStudentList = reqData.getArgs().getModel(0, new WWebRTCStudentList());
                            mUsersListActivity.updateStudentList();
                            if (!isConnectWebRTC) {
                                showToast("连接教室成功");
                                isConnectWebRTC = true;
                                // First protocol 2 only: downloads the stored board state for this
                                // classroom. Reply arguments 0, 1 and 3 are read as board data and
                                // argument 2 as the page number, then handed to the board manager;
                                // failures are ignored.
                                WGlobal.getReqManager().getBoardData("h",  WTeacherRoomActivity.this.mClassroom.getId(), new AVMobileTaskListener(
                                        WTeacherRoomActivity.this) {
                                    @Override
                                    protected void taskSucceed(VReqResultContext rrc) {
                                        WBoardData listPath = rrc.getModelArg(0, new WBoardData());
                                        WBoardData listPhoto = rrc.getModelArg(1, new WBoardData());
                                        int page = rrc.getIntArg(2);
                                        WBoardData listAngle = rrc.getModelArg(3, new WBoardData());
                                        mBroadDataManager.receive(listPath, listPhoto, page, listAngle);
                                    }

                                    @Override
                                    protected void taskFailed(int errorCode, String errorMsg, VReqResultContext rrc) {

                                    }

                                    @Override
                                    public void taskStarted() {

                                    }
                                });
                            }
                            break;
                        case 4:
                            // Protocol 4 is a chat message; it is added to the shared list and the
                            // chat page is refreshed.
                            WMessage message1 = reqData.getArgs().getModel(0, new WMessage());
                            mMessageList.add(message1);
                            mMessageActivity.updateMessageList();
                            // Counts the message as unread only when the chat page is not showing;
                            // for example, two messages while on page 2 show the badge with 2.
                            if (mViewPager.getCurrentItem() != 3) {
                                mTextViewUnread.setVisibility(View.VISIBLE);
                                mIntUnread++;
                                mTextViewUnread.setText(String.valueOf(mIntUnread));
                            }
                            break;
                        // Protocol 100 closes the room by calling finishTo on the top activity,
                        // choosing the entry activity by app type as onRemoveUser does; unmatched
                        // protocols are ignored.
                        case 100:
                            if (WGlobal.getAppType(getContext()) == 0) {
                                getTopActivity().finishTo(WXEntryActivity.class);
                            } else if (WGlobal.getAppType(getContext()) == 1) {
                                getTopActivity().finishTo(com.wt.tutor.wxapi.WXEntryActivity.class);
                            } else if (WGlobal.getAppType(getContext()) == 2) {
                                getTopActivity().finishTo(com.wt.peidu.wxapi.WXEntryActivity.class);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onReject() {  //教室已满
                // Same teardown as kick: forget the teacher peer, stop the board handler and
                // disconnect the signal server, with both objects null-checked, then show the
                // dialog.
                mTeacherWebRTCId = null;
                if (mBroadHandler != null) {
                    mBroadHandler.stop();
                }
                if (mWebRTC != null) {
                    mWebRTC.disconnectSignalServer();
                }
                WShowInfoDialogUtil.showDialog(WTeacherRoomActivity.this, "教室已满", true);
            }
        });

        // Listens to call state so that a call taken during class closes the activities.
        mStateListener = new StateListener();
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(mStateListener,PhoneStateListener.LISTEN_CALL_STATE);

    }

    class StateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Idle and ringing are only logged; off-hook calls finishAll, closing the activities
            // when a call is answered or placed.
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.d(TAG, " idle 电话状态 = " + TelephonyManager.CALL_STATE_IDLE);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d(TAG, " ringing 电话状态 = " + TelephonyManager.CALL_STATE_RINGING);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.d(TAG, " offhook 电话状态 = " + TelephonyManager.CALL_STATE_OFFHOOK);
                    finishAll();
                    break;
            }
        }
    }



    @Override
    protected void onLoadedView() {

        // The title uses the classroom's teacher name, not mInfoTeacher.
        WTitleLayoutController.initTitle(this, mTeacher.getName() + "教室", true, false);

        // Sizes the board preview to the screen width at 16:9; a 1080 px wide screen gives 1080 /
        // 16 * 9 = 607.5, cast down to 607.
        int w = VDisplayUtil.getWidth(getContext());
        int h = (int) (w / 16.0f * 9.0f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        mSurfaceView.setLayoutParams(lp);
        //////////显示、控制白板
        mBroadDataManager = new WBoardDataManager(mWebRTC);
        mBroadHandler = mBroadDataManager.bindSmallBroadHandler(mSurfaceView);

        // Starts on the student list page, index 2.
        mViewPager.setCurrentItem(2);
        //////////与老师建立连接
        mWebRTC.create("classroom" + this.mClassroom.getId(), VUUIDUtil.getIdentifyCode(new File(getFilesDir(), "IdentifyCode")));
        WEnterRoomUtil.enterRoom(this, this);
        // Session time is measured from here; finish subtracts this value.
        startRecordTime = VTimeUtil.getTimeMillis();
        // The button keeps its layout text unless the student is already following.
        if(mIsFollowing){
            mBtnFollow.setText("取消关注");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isShowVoice){
            isShowVoice = false;//已经判断过了就变为false
            // Compares the music stream volume with a third of the maximum using integer division.
            // With a maximum of 15 the limit is 5, so volumes 0 to 5 show a low-volume notice 1500
            // ms later.
            AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int middleVolume = maxVolume /3;//为最大音量的1/3
            if (currentVolume >= 0 && currentVolume <= middleVolume) {//在这个区间内提示调高音量
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WVDialogUtils.showNotifyDialog(WTeacherRoomActivity.this,
                                WTeacherRoomActivity.this.getString(R.string.volume_low));
                    }
                },1500);
            }
        }
    }

    @Override
    public Fragment[] createViewPagerFragments(VViewPager vp) {
        // This order fixes the page indices: 0 rules, 1 teacher info, 2 student list, 3 chat. The
        // list and chat pages receive this activity and are kept in fields for refresh calls.
        return new Fragment[]{
                startVirtualActivity(new WUseRulesActivity()),
                startVirtualActivity(new WIntroductionActivity(), createTransmitData(WIntroductionActivity.KEY_TEACHER, mInfoTeacher)),
                startVirtualActivity(mUsersListActivity = new WUsersListActivity(), createTransmitData(WUsersListActivity.KEY_TEACHER_ROOM, WTeacherRoomActivity.this)),
                startVirtualActivity(mMessageActivity = new WMessageActivity(), createTransmitData(WMessageActivity.KEY_TEACHER_ROOM, WTeacherRoomActivity.this))
        };
    }

    @Override
    public void onPageChanged(VViewPager vp, int oldPos, int curPos) {

        // oldPos is -1 on the first call, when no tab needs re-enabling.
        if (oldPos != -1) {
            mRelativeLayouts[oldPos].setEnabled(true);
        }
        // Opening the chat page clears the unread count and hides the badge.
        if (curPos == 3) {
            mIntUnread = 0;
            mTextViewUnread.setVisibility(View.INVISIBLE);
        }

        // Disables the current tab so it cannot be clicked again; the branches below turn its
        // label white and the others dark.
        mRelativeLayouts[curPos].setEnabled(false);

        if (curPos == 0) {
            mTxtRules.setTextColor(getResources().getColor(R.color.color_white));
            mViewInfo.setTextColor(getResources().getColor(R.color.color_dark_black));
            mViewUser.setTextColor(getResources().getColor(R.color.color_dark_black));
            mViewMessage.setTextColor(getResources().getColor(R.color.color_dark_black));
        } else if (curPos == 1) {
            mViewInfo.setTextColor(getResources().getColor(R.color.color_white));
            mViewUser.setTextColor(getResources().getColor(R.color.color_dark_black));
            mViewMessage.setTextColor(getResources().getColor(R.color.color_dark_black));
            mTxtRules.setTextColor(getResources().getColor(R.color.color_dark_black));
        } else if (curPos == 2) {
            mViewInfo.setTextColor(getResources().getColor(R.color.color_dark_black));
            mViewUser.setTextColor(getResources().getColor(R.color.color_white));
            mViewMessage.setTextColor(getResources().getColor(R.color.color_dark_black));
            mTxtRules.setTextColor(getResources().getColor(R.color.color_dark_black));
        } else if (curPos == 3) {
            mViewInfo.setTextColor(getResources().getColor(R.color.color_dark_black));
            mViewUser.setTextColor(getResources().getColor(R.color.color_dark_black));
            mViewMessage.setTextColor(getResources().getColor(R.color.color_white));
            mTxtRules.setTextColor(getResources().getColor(R.color.color_dark_black));
        }
    }

    @Override
    public void onClick(View v) {
        if(v == mRelativeLayouts[0]) {
            mViewPager.setCurrentItem(0);
        }
        if (v == mRelativeLayouts[1]) {
            mViewPager.setCurrentItem(1);
        } else if (v == mRelativeLayouts[2]) {
            mViewPager.setCurrentItem(2);
        } else if (v == mRelativeLayouts[3]) {
            mViewPager.setCurrentItem(3);
        } else if (v == this.mSurfaceView) {
            this.startActivity(createIntent(WWhiteBoardActivity.class,
                    createTransmitData(WWhiteBoardActivity.KEY_BROAD_DATA_MANAGER, mBroadDataManager)
                            .set(WWhiteBoardActivity.KEY_TEACHER_ID, mTeacher.getId())
                            .set(WWhiteBoardActivity.KEY_TYPE, 1)
                            .set(WWhiteBoardActivity.KEY_CLASSROOM_ID, mClassroom.getId())
            ));
        } else if (v == mLayoutBack) {
            this.showExit();
        }else if (v == mBtnFollow){
            // The follow button toggles on mIsFollowing, which changes only after a request
            // succeeds.
            if(mIsFollowing){
                cancelFollowTeacher();
            }else{
                followTeacher();
            }
        }
    }

    public WWebRTCStudentList getStudentList() {
        return mStudentList;
    }

    public int getStudentListCount() {
        // Returns 0 until the first student list arrives.
        return mStudentList == null ? 0 : mStudentList.getCount();
    }

    /**
     * Counts students in the latest list whose WebRTC status is 1; returns 0 when no list has
     * arrived.
     */
    public int getHandUpCount() {
        int ret = 0;
        if (mStudentList != null) {
            for (WWebRTCStudent s : mStudentList) {
                if (s.getWebRTCStatus() == 1) {
                    ret++;
                }
            }
        }
        return ret;
    }

    public WMessageList getMessageList() {
        return mMessageList;
    }

    public int getMessageListCount() {
        return mMessageList == null ? 0 : mMessageList.getCount();
    }

    public void ask() {
        // Protocol 3 with no arguments, sent to every peer.
        VReqData reqData = VCommUtil.createReqData(3, (VArgsBuilder)null, null);
        mWebRTC.sendDataToAll(VJSONSerializeFactory.getInstance().serialize(reqData));
    }

    public void cancelAsk() {
        // Protocol 13 with no arguments, also sent to every peer.
        VReqData reqData = VCommUtil.createReqData(13, (VArgsBuilder)null, null);
        mWebRTC.sendDataToAll(VJSONSerializeFactory.getInstance().serialize(reqData));
    }

    public void sendMessage(String message) {
        // Adds the message locally before sending, so the sender sees it at once; it goes out as
        // protocol 4, the same protocol incoming chat uses.
        WMessage s = new WMessage();
        s.setSenderName(WGlobal.getStudent().getNickname());
        s.setContent(message);
        mMessageList.add(s);
        mMessageActivity.updateMessageList();
        VReqData reqData = VCommUtil.createReqData(4, new VArgsBuilder().add(s), null);
        mWebRTC.sendDataToAll(VJSONSerializeFactory.getInstance().serialize(reqData));
    }

    @Override
    public void finish() {
        super.finish();
        // Teardown and the record upload run only while WGlobal.isRunning is true. The record
        // holds the elapsed time; for example, joining at 1,000,000 and finishing at 1,600,000
        // gives 600,000. The upload result is ignored.
        if (WGlobal.isRunning) {
            mTeacherWebRTCId = null;
            if (mBroadHandler != null) {
                mBroadHandler.stop();
            }

            if (mWebRTC != null) {
                mWebRTC.disconnectSignalServer();
            }
            endRecordTime = VTimeUtil.getTimeMillis();
            WClassroomRecord cr = new WClassroomRecord();
            cr.setStudentId(mSelfStudent.getId());
            cr.setTeacherId(mTeacher.getId());
            cr.setTime(endRecordTime - startRecordTime);
            WGlobal.getReqManager().addClassroomRecord("h", cr, new AVMobileTaskListener(WTeacherRoomActivity.this) {
                @Override
                protected void taskSucceed(VReqResultContext rrc) {

                }

                @Override
                protected void taskFailed(int errorCode, String errorMsg, VReqResultContext rrc) {

                }

                @Override
                public void taskStarted() {

                }
            });
        }
    }

    @Override
    protected boolean onBackKeyClick() {
        // The back key always shows the exit dialog and reports the key as handled.
        this.showExit();
        return true;
    }

    private void showExit() {
        WAlertDialog.WAlertListener alertListener;
        // During tutoring, confirming the exit opens a non-cancelable evaluation dialog of type 1
        // instead of finishing; otherwise the activity finishes at once. Both paths schedule the
        // balance query 1500 ms later.
        if (isShowEvaluateDialog){
            alertListener = new WAlertDialog.WAlertListener() {
                @Override
                public void onAlert() {
                    VParams dialogParam = WTeacherRoomActivity.this.createTransmitData(WEvaluateDialog.KEY_TEACHER_ID,
                            mTeacher.getId()).set(WEvaluateDialog.KEY_ACTIVITY, WTeacherRoomActivity.this).set(WEvaluateDialog.KEY_DIALOG_TYPE, 1);
                    WEvaluateDialog dialog = new WEvaluateDialog();
                    dialog.setCancelable(false);
                    showDialog(dialog, dialogParam);
                    postRunnable(balanceRunnable, 1500L);
                }
            };
        }else{
            alertListener = new WAlertDialog.WAlertListener() {
                @Override
                public void onAlert() {
                    WTeacherRoomActivity.this.finish();
                    postRunnable(balanceRunnable,1500L);
                }
            };
        }

        // The alert gets its title and text plus the listener chosen above, which the dialog calls
        // through onAlert.
        VParams dialogParam = createTransmitData(WAlertDialog.KEY_ALERT, new String[]{"退出教室", "你确定要退出教室"})
                .set(WAlertDialog.KEY_LISTENER, alertListener);
        WAlertDialog dialog = new WAlertDialog();
        this.showDialog(dialog, dialogParam);

    }

    public void beginTutor() {
        // Ignored if tutoring is already on. Enables audio, marks that exit needs an evaluation
        // and opens the whiteboard unless it is already the top activity; the toast shows only
        // when it is opened here.
        if (!mBroadDataManager.isInTutor()) {
            mBroadDataManager.beginTutor();
            isShowEvaluateDialog = true;
            mWebRTC.setAudioEnable(true);
            if (!(getTopActivity() instanceof WWhiteBoardActivity)) {
                startActivity(createIntent(WWhiteBoardActivity.class,
                        createTransmitData(WWhiteBoardActivity.KEY_BROAD_DATA_MANAGER, mBroadDataManager)
                                .set(WWhiteBoardActivity.KEY_TEACHER_ID, mTeacher.getId())
                                .set(WWhiteBoardActivity.KEY_TYPE, 1)
                                .set(WWhiteBoardActivity.KEY_CLASSROOM_ID, mClassroom.getId())
                ));
                showToast("辅导开始，可以进行白板操作");
            }
        }
    }

    public void finishTutor() {
        // Ignored unless tutoring is on. Disables audio, schedules the balance query, clears the
        // evaluation flag and shows a non-cancelable evaluation dialog of type 0.
        if (mBroadDataManager.isInTutor()) {
            mBroadDataManager.finishTutor();
            mWebRTC.setAudioEnable(false);

            postRunnable(balanceRunnable,1500L);

            isShowEvaluateDialog = false;
            VParams dialogParam = createTransmitData(WEvaluateDialog.KEY_TEACHER_ID,
                    mTeacher.getId()).set(
                    WEvaluateDialog.KEY_ACTIVITY, this).set(WEvaluateDialog.KEY_DIALOG_TYPE,0);
            WEvaluateDialog dialog = new WEvaluateDialog();
            dialog.setCancelable(false);
            showDialog(dialog, dialogParam);
        }
    }

    public void kick() {
        // Runs when this student is removed from the room: same teardown as onReject, then an info
        // dialog and the balance query after 1500 ms; finish is not called here.
        mTeacherWebRTCId = null;
        if (mBroadHandler != null) {
            mBroadHandler.stop();
        }

        if (mWebRTC != null) {
            mWebRTC.disconnectSignalServer();
        }
        WShowInfoDialogUtil.showDialog(WTeacherRoomActivity.this, "你已被移出教室", true);
        postRunnable(balanceRunnable,1500L);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the board bitmaps and unregisters the call listener with LISTEN_NONE; both steps
        // are guarded in case setup never reached them.
        if (mBroadDataManager != null) {
            mBroadDataManager.clearAllBitmap();
        }
        if (mStateListener != null) {
            TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            manager.listen(mStateListener, PhoneStateListener.LISTEN_NONE);
            mStateListener = null;
        }
    }

    /*
    *@Description: 关注老师
    */
    private void followTeacher(){
        // Sends the student id with the classroom id. On success the flag, the button text and the
        // add_following listeners are updated; on failure only a toast and a log line appear.
        WGlobal.getReqManager().addFollowing("h", mSelfStudent.getId(), mClassroom.getId(), new AVMobileTaskListener(this) {
            @Override
            protected void taskSucceed(VReqResultContext rrc) {
                showToast("添加关注成功");
                mIsFollowing = true;
                mBtnFollow.setText("取消关注");
                notifyListener("add_following",null);
            }

            @Override
            protected void taskFailed(int errorCode, String errorMsg, VReqResultContext rrc) {
                showToast("添加关注失败");
                Log.d(TAG,"followTeacher(),taskFailed() s = "+errorMsg);
            }

            @Override
            public void taskStarted() {
                Log.d(TAG,"followTeacher(),taskStarted()");
            }
        });
    }

    /*
    *@Description: 取消关注老师
    */
    private void cancelFollowTeacher(){
        // Mirrors followTeacher: on success it clears the flag, resets the button text and
        // notifies under the same add_following name.
        WGlobal.getReqManager().removeFollowing("h", WGlobal.getStudent().getId(), mClassroom.getId(), new AVMobileTaskListener(this) {
            @Override
            protected void taskSucceed(VReqResultContext rrc) {
                showToast("删除成功");
                mIsFollowing = false;
                mBtnFollow.setText("加关注");
                notifyListener("add_following",null);
            }

            protected void taskFailed(int errorCode, String errorMsg, VReqResultContext rrc) {
                showToast("删除失败");
            }

            @Override
            public void taskStarted() {

            }
        });
    }
}
