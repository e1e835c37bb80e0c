/*
 * Joins a peer-to-peer room for one service room, shows a 16:9 whiteboard preview above a
 * three-page pager, and routes every incoming peer message by its protocol number. onLoadingView
 * reads the transmitted room and teacher and builds the WebRTC listener. onLoadedView creates the
 * board data manager and only then calls mWebRTC.create. The first accepted protocol-2 sender
 * becomes the teacher peer, whose id then filters later protocol-2 and protocol-100 messages and
 * decides when a departure closes the room. The pages read shared state through the public getters
 * and call ask, cancelAsk and sendMessage; teardown is shared by finish, kick and onReject.
 */
package com.wt.tutor.mobile.ui.activity;

import android.media.AudioManager;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.wt.tutor.mobile.utillites.WErrorMessageUtils;
import com.wt.tutor.mobile.utillites.WVDialogUtils;
import com.wt.tutor.model.WBoardData;
import com.wt.tutor.model.WMessage;
import com.wt.tutor.model.WMessageList;
import com.wt.tutor.model.WServiceRoom;
import com.wt.tutor.model.WServiceTeacher;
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
import org.prilarex.utils.VUUIDUtil;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.base.VStringUtil;

/**
 * Pages, tab buttons and the whiteboard preview come from the teacher_info layout, with views
 * injected by the tag annotations. The activity acts as its own pager adapter, page-change
 * delegate and click delegate.
 */
@VLayoutTag(R.layout.teacher_info)
public class WServiceRoomActivity extends
        UMengActivity implements
        IVViewPagerAdapterDelegate, IVViewPagerChangeDelegate, IVClickDelegate {

    /**
     * Both keys have a null default, yet onLoadingView calls getTeacher on the room at once, so
     * callers must always supply KEY_CLASSROOM.
     */
    public static final VParamKey<WServiceRoom> KEY_CLASSROOM = new VParamKey<WServiceRoom>(null);
    public static final VParamKey<WServiceTeacher> KEY_TEACHER = new VParamKey<WServiceTeacher>(null);

    /**
     * Array order must match the pager order of 0 introduction, 1 users and 2 messages, because
     * onPageChanged and onClick index it by page position.
     */
    @VViewsTag({R.id.btn_info, R.id.btn_user, R.id.btn_message})
    private RelativeLayout[] mRelativeLayouts;

    @VViewTag(value = R.id.layout_title_back, clickable = true)
    private LinearLayout mLayoutBack;

    @VViewTag(R.id.txt_info)
    private TextView mViewInfo;

    @VViewTag(R.id.txt_user)
    private TextView mViewUser;

    @VViewTag(R.id.txt_message)
    private TextView mViewMessage;

    /**
     * Badge counting chat messages that arrived while the messages page (index 2) was not showing.
     */
    @VViewTag(R.id.txt_unread)
    private TextView mTextViewUnread;

    @VViewTag(R.id.pager)
    private VViewPager mViewPager;

    @VViewTag(value = R.id.surface, clickable = true)
    private WBoardView mSurfaceView;

    /**
     * Assigned in onLoadedView, so it is null while onLoadingView runs. onDestroy and the message
     * handlers dereference it without a null check.
     */
    private WBoardDataManager mBroadDataManager;
    private IWBoardHandler mBroadHandler;

    private WServiceTeacher mTeacher;
    private WServiceRoom mServiceRoom;
    /**
     * Passed only to the introduction page. mTeacher comes from the room itself and supplies the
     * title and the teacher id given to the whiteboard.
     */
    private WServiceTeacher mInfoTeacher;
    /**
     * Replaced as a whole on each accepted protocol-2 message and null until the first one
     * arrives, which is why the count getters guard against null.
     */
    public WWebRTCStudentList mStudentList;
    private WMessageList mMessageList;

    private WebRTC mWebRTC;

    /**
     * Peer id of the teacher, taken from the first protocol-2 sender. Null means no teacher is
     * known yet or teardown has run, and in that case any sender is accepted as teacher.
     */
    private String mTeacherWebRTCId;

    /**
     * Both are assigned inside createViewPagerFragments, and the message handlers call them
     * directly, so the pages must exist before chat or student-list messages arrive.
     */
    private WServiceUsersListActivity mUsersListActivity;
    private WServiceMessageActivity mMessageActivity;

    private int mIntUnread;
    /**
     * Set once on the first accepted protocol-2 message and never reset, so the success toast and
     * the board-history fetch happen at most once per activity.
     */
    private boolean isConnectWebRTC;
    /**
     * True only until the first onResume, so the low-volume check runs a single time.
     */
    private boolean isShowVoice = true;

    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        // Keeps the screen on for the whole session while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mServiceRoom = this.getTransmitData(KEY_CLASSROOM);
        mInfoTeacher = this.getTransmitData(KEY_TEACHER);
        mTeacher = mServiceRoom.getTeacher();
        mMessageList = new WMessageList();
        mWebRTC = new WebRTC(this, new IVWebRTCListener() {

            @Override
            public boolean allowJoin(String uid) {
                // Accepts every peer that asks to join; filtering by sender happens later in
                // onReceiveMessage.
                return true;
            }

            @Override
            public void onConnectSucceed(String uid) {
                // Copies four profile fields of the global student into a new object and sends it
                // as protocol 0 only to the peer that just connected, not to the whole room.
                WWebRTCStudent mStudent = new WWebRTCStudent();
                mStudent.setId(WGlobal.getStudent().getId());
                mStudent.setNickname(WGlobal.getStudent().getNickname());
                mStudent.setGrade(WGlobal.getStudent().getGrade());
                mStudent.setStatus(WGlobal.getStudent().getStatus());
                VReqData reqData = VCommUtil.createReqData(
                        0, new VArgsBuilder().add(mStudent), null);
                mWebRTC.sendDataTo(uid, VJSONSerializeFactory.getInstance().serialize(reqData));
            }

            @Override
            public void onRemoveUser(String uid) {
                // Only the teacher leaving ends the session. If no teacher is known, equals
                // against null is false and nothing happens. An app type other than 0, 1 or 2
                // leaves the activity open.
                if (uid.equals(mTeacherWebRTCId)) {
                    showToast("老师离开了房间");
                    if (WGlobal.getAppType(getContext()) == 0) {
                        finishTo(com.ed.peiducanvas.wxapi.WXEntryActivity.class);
                    } else if (WGlobal.getAppType(getContext()) == 1) {
                        finishTo(com.wt.tutor.wxapi.WXEntryActivity.class);
                    } else if (WGlobal.getAppType(getContext()) == 2) {
                        finishTo(com.wt.peidu.wxapi.WXEntryActivity.class);
                    }
                }
            }

            @Override
            public void onOtherJoin(String uid) {

            }

            @Override
            public void onReject() {
                // Same teardown as kick and finish: forget the teacher, stop the board handler,
                // then drop the signaling connection before the dialog is shown.
                mTeacherWebRTCId = null;
                if (mBroadHandler != null) {
                    mBroadHandler.stop();
                }
                if (mWebRTC != null) {
                    mWebRTC.disconnectSignalServer();
                }
                WShowInfoDialogUtil.showDialog(WServiceRoomActivity.this, "教室已满", true);
            }

            @Override
            public void onReceiveMessage(String uid, String message) {
                // Whitespace-only payloads are dropped before deserialization is attempted.
                message = message.trim();
                if (VStringUtil.isNullOrEmpty(message)) {
                    return;
                }

                VReqData reqData = VJSONSerializeFactory.getInstance().deserialize(message,
                        new VReqData());
                switch (reqData.getProtocol()) {
                    case 2:
                        // A protocol-2 message is accepted when no teacher is known or when it
                        // comes from the known teacher. The first accepted sender is then fixed as
                        // the teacher until teardown clears it.
                        if (mTeacherWebRTCId != null && !uid.equals(mTeacherWebRTCId)) {
                            break;
                        }
                        mTeacherWebRTCId = uid;
                        mStudentList = reqData.getArgs().getModel(0, new WWebRTCStudentList());
                        mUsersListActivity.updateStudentList();
                        if (!isConnectWebRTC) {
                            showToast("连接教室成功");
                            isConnectWebRTC = true;
                            System.out.println("mServiceRoom.getId():  "+mServiceRoom.getId());
                            // Board history is fetched only on first connection. Result argument 0
                            // is the paths, 1 the images and 2 the highest id; all three go to the
                            // manager together with an empty WBoardData.
                            WGlobal.getReqManager().getServiceBoardData("h", mServiceRoom.getId(),
                                    new AVMobileTaskListener(WServiceRoomActivity.this) {
                                        @Override
                                        protected void taskSucceed(
                                                VReqResultContext reqResultContext) {
                                            WBoardData allPath = reqResultContext.getModelArg(0,
                                                    new WBoardData());
                                            WBoardData allImage = reqResultContext.getModelArg(1,
                                                    new WBoardData());
                                            int intMaxid = reqResultContext.getIntArg(2);

                                            mBroadDataManager.receive(
                                                    allPath,
                                                    allImage,
                                                    intMaxid,
                                                    new WBoardData());
                                        }

                                        @Override
                                        protected void taskFailed(int code, String message,
                                                                  VReqResultContext reqResultContext) {
                                            // Errors are reported through the shared network-error
                                            // helper; no retry is made and isConnectWebRTC stays
                                            // true.
                                            WErrorMessageUtils.errorToCheckedNetwork(code, message,
                                                    WServiceRoomActivity.this);
                                        }

                                        @Override
                                        public void taskStarted() {
                                        }
                                    });
                        }
                        break;
                    // whiteboard commands are handed to the board data manager
                    case 1:
                        mBroadDataManager.receive(reqData);
                        break;
                    case 10:
                        mBroadDataManager.receive(reqData);
                        break;
                    case 20:
                        mBroadDataManager.receive(reqData);
                        break;
                    case 21:
                        mBroadDataManager.receive(reqData);
                        break;
                    case 22:
                        mBroadDataManager.receive(reqData);
                        break;
                    case 23:
                        mBroadDataManager.receive(reqData);
                        break;
                    case 24:
                        mBroadDataManager.receive(reqData);
                        break;
                    // Protocols 300 and 301 take the same route as the other board commands; the
                    // manager reads the protocol from reqData itself.
                    case 300:
                        mBroadDataManager.receive(reqData);
                        break;
                    case 301:
                        mBroadDataManager.receive(reqData);
                        break;
                    // Chat messages are not filtered by sender. For example, two messages arriving
                    // while page 1 shows leave mIntUnread at 2 and the badge reading "2", and
                    // moving to page 2 clears it.
                    case 4:
                        WMessage teacherMessage = reqData.getArgs().getModel(0, new WMessage());
                        mMessageList.add(teacherMessage);
                        mMessageActivity.updateMessageList();
                        if (mViewPager.getCurrentItem() != 2) {
                            mTextViewUnread.setVisibility(View.VISIBLE);
                            mIntUnread++;
                            mTextViewUnread.setText(String.valueOf(mIntUnread));
                        }
                        break;
                    // Uses the same teacher filter as protocol 2. finishTo goes through the top
                    // activity, so a whiteboard opened over this room is unwound too.
                    case 100:
                        if (mTeacherWebRTCId != null && !uid.equals(mTeacherWebRTCId)) {
                            break;
                        }
                        if (WGlobal.getAppType(getContext()) == 0) {
                            getTopActivity().finishTo(com.ed.peiducanvas.wxapi.WXEntryActivity.class);
                        } else if (WGlobal.getAppType(getContext()) == 1) {
                            getTopActivity().finishTo(com.wt.tutor.wxapi.WXEntryActivity.class);
                        } else if (WGlobal.getAppType(getContext()) == 2) {
                            getTopActivity().finishTo(com.wt.peidu.wxapi.WXEntryActivity.class);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onLoadedView() {
        WTitleLayoutController.initTitle(this, mTeacher.getName() + "教室", true, false);
        int intDisplayWidth = VDisplayUtil.getWidth(getContext());
        // Height is the 16:9 ratio of the screen width; a width of 1080 gives 1080/16 = 67.5,
        // times 9 = 607.5, cast to 607.
        int intItemHeight = (int) (((float) intDisplayWidth / (float) 16) * 9);
        RelativeLayout.LayoutParams allViewParams = new RelativeLayout.LayoutParams(
                intDisplayWidth,
                intItemHeight);
        mSurfaceView.setLayoutParams(allViewParams);

        // The manager gets the WebRTC instance and binds a small-board handler to the preview
        // surface. mBroadHandler is later stopped during teardown.
        mBroadDataManager = new WBoardDataManager(mWebRTC);
        mBroadHandler = mBroadDataManager.bindSmallBroadHandler(mSurfaceView);

        // The session opens on the users page rather than the introduction.
        mViewPager.setCurrentItem(1);

        // The room name is "service_room" plus the room id, and the local identity comes from a
        // file named IdentifyCode in the app's files directory.
        mWebRTC.create("service_room" + mServiceRoom.getId(), VUUIDUtil.getIdentifyCode(new File(
                getFilesDir(), "IdentifyCode")));
        // Runs after mWebRTC.create, so the WebRTC room object already exists when entering.
        WEnterRoomUtil.enterRoom(WServiceRoomActivity.this, this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isShowVoice) {
            isShowVoice = false;
            AudioManager mAudioManager = (AudioManager) getSystemService(this.AUDIO_SERVICE);
            int mVolumeCur = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int mVolumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The threshold is a third of the maximum volume using integer division. With a
            // maximum of 15 it is 5, so a current volume of 0 to 5 shows the low-volume dialog
            // after a 1500 ms delay.
            int mVolume = mVolumeMax / 3;
            if (mVolumeCur >= 0 && mVolumeCur <= mVolume) {
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        WVDialogUtils.showNotifyDialog(WServiceRoomActivity.this, getString(R.string.volume_low));
                    }
                }, 1500);
            }
        }
    }

    @Override
    public Fragment[] createViewPagerFragments(VViewPager viewPager) {
        // Array order fixes the page indices used throughout: 0 introduction with mInfoTeacher, 1
        // user list and 2 messages. The last two receive this activity so they can read its lists.
        return new Fragment[]{
                startVirtualActivity(new WServiceIntroductionActivity(),
                        createTransmitData(WServiceIntroductionActivity.KEY_SERVICE_TEACHER,
                                mInfoTeacher)),
                startVirtualActivity(mUsersListActivity = new WServiceUsersListActivity(),
                        createTransmitData(
                                WServiceUsersListActivity.KEY_SERVICE_ROOM,
                                WServiceRoomActivity.this)),
                startVirtualActivity(mMessageActivity = new WServiceMessageActivity(),
                        createTransmitData(
                                WServiceMessageActivity.KEY_SERVICE_ROOM,
                                WServiceRoomActivity.this))};
    }

    @Override
    public void onPageChanged(VViewPager view, int intOld, int intPosition) {
        // intOld is -1 when no previous page exists, so there is no tab to re-enable.
        if (intOld != -1) {
            mRelativeLayouts[intOld].setEnabled(true);
        }

        if (intPosition == 2) {
            mIntUnread = 0;
            mTextViewUnread.setVisibility(View.INVISIBLE);
        }

        // The current tab is disabled so it cannot be clicked again, and its label is set to white
        // while the other two are set to dark.
        mRelativeLayouts[intPosition].setEnabled(false);
        if (intPosition == 0) {
            mViewInfo.setTextColor(getResources().getColor(R.color.color_white));
            mViewUser.setTextColor(getResources().getColor(R.color.color_dark_black));
            mViewMessage.setTextColor(getResources().getColor(R.color.color_dark_black));
        } else if (intPosition == 1) {
            mViewInfo.setTextColor(getResources().getColor(R.color.color_dark_black));
            mViewUser.setTextColor(getResources().getColor(R.color.color_white));
            mViewMessage.setTextColor(getResources().getColor(R.color.color_dark_black));
        } else if (intPosition == 2) {
            mViewInfo.setTextColor(getResources().getColor(R.color.color_dark_black));
            mViewUser.setTextColor(getResources().getColor(R.color.color_dark_black));
            mViewMessage.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    @Override
    public void onClick(View v) {
        // Identity comparison against the injected tab layouts; the index clicked is the page
        // shown.
        if (v == mRelativeLayouts[0]) {
            mViewPager.setCurrentItem(0);
        } else if (v == mRelativeLayouts[1]) {
            mViewPager.setCurrentItem(1);
        } else if (v == mRelativeLayouts[2]) {
            mViewPager.setCurrentItem(2);
        } else if (v == mSurfaceView) {
            // Tapping the preview opens the full whiteboard, sharing the same board data manager,
            // the room teacher's id and type 0.
            startActivity(createIntent(
                    WWhiteBoardActivity.class,
                    createTransmitData(
                            WWhiteBoardActivity.KEY_BROAD_DATA_MANAGER,
                            mBroadDataManager).set(WWhiteBoardActivity.KEY_TEACHER_ID,
                            mTeacher.getId()).set(WWhiteBoardActivity.KEY_TYPE,
                            0)));
        } else if (v == mLayoutBack) {
            showExit();
        }
    }

    public WWebRTCStudentList getStudentList() {
        return mStudentList;
    }

    public int getStudentListCount() {
        return mStudentList == null ? 0 : mStudentList.getCount();
    }

    /**
     * Counts students whose WebRTC status is 1 by walking the whole list; a missing list counts as
     * 0.
     */
    public int getHandUpCount() {
        int handUpCount = 0;
        if (mStudentList == null) {
            return 0;
        } else {
            for (WWebRTCStudent student : mStudentList) {
                if (student.getWebRTCStatus() == 1) {
                    handUpCount = handUpCount + 1;
                }
            }
            return handUpCount;
        }
    }

    public WMessageList getMessageList() {
        return mMessageList;
    }

    public int getMessageListCount() {
        return mMessageList == null ? 0 : mMessageList.getCount();
    }

    /**
     * Broadcasts protocol 3 with no arguments to every peer; cancelAsk does the same with protocol
     * 13.
     */
    public void ask() {
        VReqData reqData = VCommUtil.createReqData(
                3, (VArgsBuilder) null, null);
        mWebRTC.sendDataToAll(VJSONSerializeFactory.getInstance().serialize(reqData));
    }

    public void cancelAsk() {
        VReqData reqData = VCommUtil.createReqData(
                13, (VArgsBuilder) null, null);
        mWebRTC.sendDataToAll(VJSONSerializeFactory.getInstance().serialize(reqData));
    }

    /**
     * The message is added locally and the page is refreshed before broadcasting, because received
     * protocol-4 messages are added only for incoming data. The local copy sets only the sender
     * name and the content.
     */
    public void sendMessage(String message) {
        WMessage myMessage = new WMessage();
        myMessage.setSenderName(WGlobal.getStudent().getNickname());
        myMessage.setContent(message);
        mMessageList.add(myMessage);
        mMessageActivity.updateMessageList();
        VReqData reqData = VCommUtil.createReqData(
                4,
                new VArgsBuilder().add(myMessage), null);
        mWebRTC.sendDataToAll(VJSONSerializeFactory.getInstance().serialize(reqData));
    }

    @Override
    public void finish() {
        // super.finish runs first, then the same teardown as kick and onReject. Both null checks
        // allow a call before onLoadedView.
        super.finish();
        mTeacherWebRTCId = null;
        if (mBroadHandler != null) {
            mBroadHandler.stop();
        }
        if (mWebRTC != null) {
            mWebRTC.disconnectSignalServer();
        }
    }

    @Override
    protected boolean onBackKeyClick() {
        showExit();
        return true;
    }

    private void showExit() {
        // Confirming the dialog calls finish, which also disconnects signaling.
        WAlertDialog.WAlertListener mAlertListener = new WAlertDialog.WAlertListener() {
            @Override
            public void onAlert() {
                finish();
            }

        };
        VParams mParams = createTransmitData(
                WAlertDialog.KEY_ALERT, new String[]{"退出教室", "你确定要退出辅导"})
                .set(WAlertDialog.KEY_LISTENER, mAlertListener);
        WAlertDialog mAlertDialog = new WAlertDialog();
        showDialog(mAlertDialog, mParams);
    }

    public void beginTutor() {
        // Repeat calls during a tutor session do nothing, so audio and the whiteboard are set up
        // only once per session.
        if (mBroadDataManager.isInTutor()) {
            return;
        }
        mBroadDataManager.beginTutor();
        mWebRTC.setAudioEnable(true);
        // The check stops a second whiteboard from opening over one already on top; the toast is
        // shown only when a new one opens.
        if (!(getTopActivity() instanceof WWhiteBoardActivity)) {
            startActivity(createIntent(
                    WWhiteBoardActivity.class,
                    createTransmitData(
                            WWhiteBoardActivity.KEY_BROAD_DATA_MANAGER,
                            mBroadDataManager).set(WWhiteBoardActivity.KEY_TEACHER_ID,
                            mTeacher.getId()).set(WWhiteBoardActivity.KEY_TYPE,
                            0)));
            showToast("辅导开始，可以进行白板操作");
        }
    }

    public void finishTutor() {
        // Mirrors beginTutor: it does nothing outside a session, otherwise it ends the session,
        // turns audio off and shows a non-closing info dialog.
        if (!mBroadDataManager.isInTutor()) {
            return;
        }
        mBroadDataManager.finishTutor();
        mWebRTC.setAudioEnable(false);
        WShowInfoDialogUtil.showDialog(this, "体验已结束", false);
    }

    public void kick() {
        // Same teardown as onReject, but the dialog shows a different message.
        mTeacherWebRTCId = null;
        if (mBroadHandler != null) {
            mBroadHandler.stop();
        }
        if (mWebRTC != null) {
            mWebRTC.disconnectSignalServer();
        }
        WShowInfoDialogUtil.showDialog(this, "你已被移出教室", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bitmaps are released after super.onDestroy. This relies on onLoadedView having created
        // mBroadDataManager.
        mBroadDataManager.clearAllBitmap();
    }

}
