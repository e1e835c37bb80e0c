/*
 * Student-side classroom screen for a live tutoring session with one teacher. onLoadingView binds
 * to PDAppRTCService. When the binder arrives, onServiceConnected builds the whiteboard and its
 * network helper, registers a broadcast receiver and replays the board state fetched from the
 * server. Signaling events then reach onReceive, which keeps an ordered peer list (tutoring first,
 * raised hands next, others last), handles chat, tutoring start and stop, and kicks, and passes
 * each event on to the user-list page. A once-a-second runnable times each session phase for
 * analytics, and finish() reports the total time spent in the room.
 */
package com.pd.answer.ui.actualize.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pd.answer.R;
import com.pd.answer.apprtc.PDAppRTCService;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDClassroomRecord;
import com.pd.answer.model.PDEvaluateTime;
import com.pd.answer.model.PDMessage;
import com.pd.answer.model.PDMessageList;
import com.pd.answer.model.PDStudent;
import com.pd.answer.model.PDTeacher;
import com.pd.answer.model.PDWebRTCStudent;
import com.pd.answer.model.PDWebRTCStudentList;
import com.pd.answer.ui.actualize.dialogs.PDBaseDialog;
import com.pd.answer.ui.actualize.dialogs.PDEvaluateDialog;
import com.pd.answer.ui.display.activity.APDTeacherClassRoomActivity;
import com.pd.answer.utils.PDErrorMessageUtils;
import com.pd.answer.utils.PDShowDialogUtils;
import com.pd.answer.core.PDNotifyTag;
import com.pd.answer.protocol.student.PDSCPProtocolTable;
import com.umeng.analytics.MobclickAgent;

import framework.mevius.x.board.base.IMBoard;
import framework.mevius.x.board.base.IMBoardPictureObserver;
import framework.mevius.x.board.base.IMBoardReloadObserver;
import framework.mevius.x.board.base.MBoard;
import framework.mevius.x.board.elements.IMPictureElement;
import framework.mevius.x.board.net.IMSendSCPMessageListener;
import framework.mevius.x.board.net.MNetHelper;
import framework.mevius.x.board.net.models.MBoardDataList;
import framework.mevius.x.board.net.models.MBoardPicture;
import framework.mevius.x.board.net.models.MBoardPictureList;
import framework.mevius.x.board.net.models.MBoardScreen;
import framework.mevius.x.board.net.models.MBoardScreenList;
import framework.mevius.x.board.net.protocol.MSCPReceiveBoardProcess;
import framework.mevius.x.webrtc.apprtc.broadcast.AMAppRTCBroadcastReceiver;
import framework.mevius.x.webrtc.apprtc.broadcast.IMAppRTCReceiverListener;
import framework.mevius.x.webrtc.apprtc.intent.MAppRTCBroadcastIntent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.prilarex.comm.VCommUtil;
import org.prilarex.comm.VReqData;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.IVApplication;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.widget.VViewPager;
import org.prilarex.model.VArgsBuilder;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;
import org.prilarex.utils.VTimeUtil;
import org.prilarex.utils.base.VListMap;
import org.prilarex.utils.base.VParams;

/**
 * 待上课教师教室
 */
public class PDTeacherClassRoomActivity extends APDTeacherClassRoomActivity
        implements IMAppRTCReceiverListener, IMBoardPictureObserver, IMBoardReloadObserver {
    /**
     * Created in onServiceConnected and registered with the binder's broadcast action;
     * unregisterWebRTCReceiver releases it and resets it to null.
     */
    private PDWebRTCServiceBroadcastReceiver mReceiver;
    /**
     * Whiteboard sync helper bound to mMBoard. It exists only after the service connects, and
     * mBoardProcess wraps it.
     */
    private MNetHelper mNetHelper;

    /**
     * Live peer list that the user-list page reads through getWebRTCStudentList. Handlers keep it
     * ordered by WebRTC status: 2 (in tutoring) at index 0, 1 (hand raised) right after it, 0
     * appended at the end.
     */
    private PDWebRTCStudentList mWebRTCStudentList;
    /**
     * Snapshot of mWebRTCStudentList, refilled by copyPDWebRTCStudentList. The loops in onReceive
     * iterate this copy while they remove and insert entries in the live list, so they never walk
     * the list they change.
     */
    private PDWebRTCStudentList mWebRTCStudentListOld;

    private Handler mServiceHandler;
    /**
     * Taken from the service binder in onServiceConnected and null before that. It sends to one
     * peer or to all peers and switches local media on or off.
     */
    public IMSendSCPMessageListener mSendSCPMessageListener;
    /**
     * Gets first look at every peer message in onReceive. A true result means the message was
     * whiteboard data and nothing else handles it.
     */
    private MSCPReceiveBoardProcess mBoardProcess;

    /**
     * Created when the service connects and passed by reference to the whiteboard activity and to
     * START_CLASS listeners.
     */
    private MBoard mMBoard;
    private PDMessageList mMessageList;

    private MBoardPictureList mBoardPictureList;

    /**
     * Set in onLoadingView. finish() uses it for the stay duration in milliseconds, and showExit
     * uses it for elapsed seconds.
     */
    private long startRecordTime;
    private long endRecordTime;
    private PDTeacher mTeacher;
    private PDStudent mSelfStudent;

    /**
     * Seconds threshold from the server, loaded by getTime. It stays 0 until that call succeeds,
     * and at 0 every tutoring exit meets the threshold in showExit.
     */
    private long timeFlag;

    /**
     * Guards beginTutor and finishTutor so repeated start or stop messages for this student act
     * only once per tutoring round.
     */
    public boolean isInTutor = false;//是否辅导中
    /**
     * True only between beginTutor and finishTutor; showExit uses it to choose its close
     * behaviour.
     */
    private boolean isShowEvaluateDialog;
    //踢出教室的原因
    private int mKick = 1;
    private int mTeacherOffline = 2;
    private int mStudentOffline = 3;
    private int mSeal = 4;
    /**
     * kick() compares its argument with these five codes. Any other value shows no dialog but
     * still sets isActiveExit and schedules the balance check.
     */
    private int mDisConnection = 5;


    /**
     * Set once the first peer data channel opens and this student's model has been sent to that
     * peer.
     */
    public boolean isJoinSuccess = false;//是否加入成功
    /**
     * isJoinIn, isHandUp and isStart mark the current phase. mUMRunnable advances the counter of
     * each phase that is true.
     */
    private boolean isJoinIn = false;//是否进入教室
    private boolean isHandUp = false;//是否举手
    private boolean isStart = false;//是否开始

    /**
     * Cleared on the first SCP_P_SIGNAL_STUDENT_JOIN. Until then an SCP_P_ERROR ends the session
     * as a disconnection.
     */
    private boolean isFirstConnect = true;//首次连接
    /**
     * Set by kick() before its dialog shows, so the bye, close and JSON-failure signals that
     * follow the exit do not raise another kick dialog.
     */
    private boolean isActiveExit = false;

    /**
     * Seconds counters for analytics. beginTutor resets mHandUpToStart and finishTutor resets
     * mStartToOver after reporting them.
     */
    private int mJoinToHandUp = 0;//进入教室到举手
    private int mHandUpToStart = 0;//举手到开始
    private int mStartToOver = 0;//开始到结束

    /**
     * Cap for the counters: a counter is incremented only while below MAX_VALUE - 1, so ++ can
     * never overflow into negatives.
     */
    private int maxInt = Integer.MAX_VALUE - 1;

    /**
     * Ticks once per second and advances the counter of each active phase. Example: a hand raised
     * 5 s after onLoadedView leaves mJoinToHandUp at 5 for ask() to report. The runnable reposts
     * itself only if some counter moved, so once finishTutor clears isStart, with isJoinIn and
     * isHandUp already false, the loop stops.
     */
    private Runnable mUMRunnable = new Runnable() {
        @Override
        public void run() {
            boolean repost = false;
            if (isJoinIn) {
                if (mJoinToHandUp < maxInt) {
                    mJoinToHandUp++;
                    repost = true;
                } else {
                    // A counter already at the cap stays pinned there and does not request a
                    // repost.
                    mJoinToHandUp = maxInt;
                }
            }
            if (isHandUp) {
                if (mHandUpToStart < maxInt) {
                    mHandUpToStart++;
                    repost = true;
                } else {
                    mHandUpToStart = maxInt;
                }
            }
            if (isStart) {
                if (mStartToOver < maxInt) {
                    mStartToOver++;
                    repost = true;
                } else {
                    mStartToOver = maxInt;
                }
            }
            // No repost when no phase is active or every active counter is capped.
            if (repost) {
                postRunnable(this, 1000);
            }
        }
    };

    /**
     * Registered for call-state changes in onLoadingView and removed with LISTEN_NONE in
     * onDestroy.
     */
    private StateListener mPhoneStateListener;

    //bitmap 下载加载时所需变量
    public static final int LOAD_BITMAP = 1;
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * activity. The download threads therefore post LOAD_BITMAP here, and the board receives each
     * bitmap on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 接收消息并且去更新UI线程上的控件内容
            switch (msg.what) {
                case LOAD_BITMAP:
                    // screenTag and tag identify the picture element. msg.obj holds whatever
                    // returnBitmap gave back, including null when the download failed.
                    Bundle bundle = msg.getData();
                    mMBoard.loadPictureSucceed(
                            null, bundle.getString("screenTag"), bundle.getString("tag"), (Bitmap) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    public static final String TAG = "PDTeacherClassRoomActivity";

    @Override
    protected void onLoadingView() {
        // WebRtc 相关
        super.onLoadingView();
        // Static hook through which the service delivers events to this activity's onReceive.
        // onDestroy unregisters the same object from the service's processor.
        PDAppRTCService.mReceiverListener = this ;
        // The bind intent carries the classroom id, "-1" and this student's id. Binding is
        // asynchronous, so onServiceConnected runs after this method returns and the lists created
        // below already exist by then.
        Intent serviceIntent = PDAppRTCService.createBindServiceIntentWithConnection(
                PDTeacherClassRoomActivity.this, PDAppRTCService.class, String.valueOf(mClassroom.getId()), "-1", String.valueOf(PDGlobal.getSelfStudent().getId()));
        bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

        mMessageList = new PDMessageList();
        mWebRTCStudentList = new PDWebRTCStudentList();
        mWebRTCStudentListOld = new PDWebRTCStudentList();
        startRecordTime = VTimeUtil.getTimeMillis();
        mTeacher = mClassroom.getTeacher();
        mSelfStudent = PDGlobal.getSelfStudent();


        mPhoneStateListener = new StateListener();
        TelephonyManager tm = (TelephonyManager) getSystemService(
                Context.TELEPHONY_SERVICE);
        // Call-state changes go to StateListener, which ends the session when a call goes
        // off-hook.
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onLoadedView() {
        // Starts the join-phase timing loop one second after the view loads and fetches the
        // evaluation threshold.
        super.onLoadedView();
        isJoinIn = true;
        postRunnable(mUMRunnable, 1000);
        getTime();
    }

    @Override
    public Fragment[] createViewPagerFragments(VViewPager viewPager) {

        return new Fragment[]{
                startVirtualActivity(new PDRoomRulesActivity()),
                startVirtualActivity(new PDRoomTeacherInfoActivity(), createTransmitData(PDRoomTeacherInfoActivity.KEY_TEACHER, mInfoTeacher))
                ,
                startVirtualActivity(mUsersListActivity = new PDRoomUserListActivity(), createTransmitData(PDRoomUserListActivity.KEY_TEACHER_ROOM, this))
                , startVirtualActivity(mMessageActivity = new PDRoomMessageActivity(), createTransmitData(PDRoomMessageActivity.KEY_TEACHER_ROOM, this))};
    }

    @Override
    protected void onBtnFollowClick() {
        // mIsFollowing flips only inside the success callbacks, so a failed request leaves both
        // the flag and the icon unchanged.
        if (mIsFollowing) {
            cancelFollowTeacher();
        } else {
            followTeacher();
        }
    }

    @Override
    protected void onBtnBoardClick() {
        // Opens the whiteboard read-only. beginTutor opens it writable.
        startActivity(createIntent(PDWhiteBoardActivity.class, createTransmitData(PDWhiteBoardActivity.KEY_BROAD_DATA, mMBoard).set(PDWhiteBoardActivity.KEY_CLASSROOM_ID, mClassroom.getId()).set(PDWhiteBoardActivity.VIEW_READ_ONLY, true)));
    }

    @Override
    protected void onBtnBackClick() {
        showExit();

    }

    /**
     * 关注老师
     */
    private void followTeacher() {
        PDGlobal.getStudentReqManager().addFollowing("h", PDGlobal.getSelfStudent().getId(),
                mClassroom.getId(), new AVMobileTaskListener(PDTeacherClassRoomActivity.this) {
                    @Override
                    protected void taskSucceed(VReqResultContext context) {
                        showToast(getString(R.string.txt_teacher_attention_success));
                        mIsFollowing = true;
                        mBtnFollow.setImageResource(R.mipmap.img_cancel_attention);
                        notifyListener(PDNotifyTag.ADD_FOLLOW, null);
                        MobclickAgent.onEvent(getContext(), "btn_attention");
                    }

                    @Override
                    protected void taskFailed(int taskID, String errMsg, VReqResultContext context) {
                        showToast(getString(R.string.txt_teacher_attention_fail));
                    }

                    @Override
                    public void taskStarted() {

                    }
                });
    }

    /**
     * 取消关注
     */
    private void cancelFollowTeacher() {
        PDGlobal.getStudentReqManager().removeFollowing("h", PDGlobal.getSelfStudent().getId(),
                mClassroom.getId(), new AVMobileTaskListener(PDTeacherClassRoomActivity.this) {
                    @Override
                    protected void taskSucceed(VReqResultContext context) {
                        showToast(getString(R.string.txt_teacher_cancel_success));
                        mIsFollowing = false;
                        mBtnFollow.setImageResource(R.mipmap.img_attention);
                        notifyListener(PDNotifyTag.ADD_FOLLOW, null);
                        MobclickAgent.onEvent(getContext(), "btn_cancel_attention");
                    }

                    @Override
                    protected void taskFailed(int taskID, String errMsg, VReqResultContext context) {
                        showToast(getString(R.string.txt_teacher_cancel_fail));
                    }

                    @Override
                    public void taskStarted() {

                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops call-state updates before unbinding, so a late off-hook cannot call finish() on a
        // destroyed activity. The receiver and the static service listener are released after
        // that.
        if (mPhoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener = null;
        }
        unbindService(mServiceConnection);
        unregisterWebRTCReceiver();
        // WebRTC相关
        PDAppRTCService.mSCPProcessor.UnRegisterReceive(PDAppRTCService.mReceiverListener);
        System.gc();
    }

    @Override
    public IVApplication getApp() {
        return super.getApp();
    }

    //  回收广播接收器
    protected void unregisterWebRTCReceiver() {
        if (null != mReceiver) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public boolean onReceive(int what, Context context, MAppRTCBroadcastIntent mIntent) {
        // With no intent, peerId stays empty, and the "_T_" and own-id tests below find no match.
        String peerId = "";
        if (null != mIntent) {
            peerId = mIntent.getPeerId();
        }

        // Snapshot taken before any branch changes the live list, so the loops below iterate the
        // copy.
        copyPDWebRTCStudentList(mWebRTCStudentList);
        switch (what) {
            case PDAppRTCService.SCP_P_SIGNAL_RECEIVE_BYE://教室关闭
                if (!isActiveExit) {
                    // A departing peer whose id contains "_T_" is treated as the teacher.
                    if (peerId.contains("_T_")) {
                        kick(mTeacherOffline);
                    } else if (containsId(peerId, String.valueOf(PDGlobal.getSelfStudent().getId()))) {
                        kick(mStudentOffline);
                    }
                }
                // Removes the departed peer from the live list, then re-snapshots it.
                for (PDWebRTCStudent next : mWebRTCStudentList) {
                    if (peerId.contains(next.getWebRTCId())) {
                        mWebRTCStudentList.remove(next);
                    }
                }
                copyPDWebRTCStudentList(mWebRTCStudentList);
                break;

            case PDAppRTCService.SCP_P_JSON_FAILED://当前的信令连接与服务端的连接中断

                if (!isActiveExit) {
                    kick(mDisConnection);
                }

                break;

            case PDAppRTCService.SCP_P_SIGNAL_CLOSE:// 当前的信令连接与服务端的连接中断
                Log.d(TAG, "信令关闭 ：" + isActiveExit);
                if (!isActiveExit) {
                    Log.d(TAG, "信令关闭 ：");
                    kick(mStudentOffline);
                }
                break;
            case PDAppRTCService.SCP_P_ERROR:// 信令关闭(发现假连接)
                // Checks isFirstConnect and not isActiveExit, so this fires only before this
                // student has joined.
                if (isFirstConnect) {
                    kick(mDisConnection);
                }
                break;
            case PDAppRTCService.SCP_P_PEER_RECEIVE_MESSAGE: {// 收到对端消息
                String msg = mIntent.getMessage();
                // The peer payload is JSON deserialized into a VReqData; its protocol code picks
                // the branch below.
                VReqData reqData = VJSONSerializeFactory.getInstance().deserialize(msg, new VReqData());
                //处理来自白板数据
                if (mBoardProcess.OnReceive(what, peerId, reqData)) {
                    return false;
                }

                switch (reqData.getProtocol()) {
                    case PDSCPProtocolTable.SEND_CHAT_MSG: {// 聊天消息
                        // A chat message from a peer raises the unread notice and is appended to
                        // the list the message page shows.
                        PDMessage message = reqData.getArgs().getModel(0, new PDMessage());
                        notifyListener(PDNotifyTag.UNREAD_MESSAGE, null);
                        mMessageList.add(message);
                        mMessageActivity.updateMessageList();

                        break;
                    }

                    case PDSCPProtocolTable.SCP_P_BEGIN_TUTOR: {// 开始辅导
                        String beginStudentID = reqData.getArgs().getString(0);
                        // The student named in the argument gets status 2 and moves to the head.
                        // Example: live [A(0), B(1), C(0)] with C starting becomes [C(2), A(0),
                        // B(1)].
                        for (PDWebRTCStudent webRTCStudent : mWebRTCStudentListOld) {
                            if (beginStudentID.contains(webRTCStudent.getWebRTCId())) {
                                webRTCStudent.setWebRTCStatus(2);
                                mWebRTCStudentList.remove(webRTCStudent);
                                mWebRTCStudentList.insert(0, webRTCStudent);
                            }
                        }
                        if (containsId(beginStudentID, String.valueOf(PDGlobal.getSelfStudent().getId()))) {
                            // 如果是对学生自己开始，要执行一个方法
                            beginTutor();
                        }
                        copyPDWebRTCStudentList(mWebRTCStudentList);
                        break;
                    }

                    case PDSCPProtocolTable.SCP_T_STOP_TUTOR: {// 结束辅导
                        String finishStudentID = reqData.getArgs().getString(0);
                        // The named student drops to status 0 and moves to the end of the live
                        // list.
                        for (PDWebRTCStudent webRTCStudent : mWebRTCStudentListOld) {
                            if (finishStudentID.contains(webRTCStudent.getWebRTCId())) {
                                webRTCStudent.setWebRTCStatus(0);
                                mWebRTCStudentList.remove(webRTCStudent);
                                mWebRTCStudentList.add(webRTCStudent);
                            }

                        }
                        if (finishStudentID.contains(String.valueOf(PDGlobal.getSelfStudent().getId()))) {
                            // 如果是对学生自己结束，要执行一个方法
                            finishTutor();
                        }

                        copyPDWebRTCStudentList(mWebRTCStudentList);
                        break;
                    }

                    case PDSCPProtocolTable.SCP_P_SIGNAL_KICK: {//被踢出
                        // A kick ends this session only when the argument equals this student's id
                        // exactly.
                        String PDStudentKick = reqData.getArgs().getString(0);
                        //如果kicked 的是自己，结束当前页面
                        if (PDStudentKick.equals(String.valueOf(PDGlobal.getSelfStudent().getId()))) {
                            kick(mKick);
                        }
                        Log.d(TAG, "data.getArgs().getString(0) = " + reqData.getArgs().getString(0));
                        break;
                    }
                    case PDSCPProtocolTable.SCP_P_DISABLE_STUDENT: {//被封印ID
                        String PDStudentSeal = reqData.getArgs().getString(0);
                        if (PDStudentSeal.equals(String.valueOf(PDGlobal.getSelfStudent().getId()))) {
                            kick(mSeal);
                        }
                        break;
                    }

                    case PDSCPProtocolTable.SCP_P_BEGIN_ASK:// 学生举手
                        // The sender gets status 1. It goes to index 1 when the head is in
                        // tutoring, otherwise to index 0, so a tutoring student stays first.
                        // Example: [T(2), A(0), S(0)] with S raising a hand becomes [T(2), S(1),
                        // A(0)].
                        for (PDWebRTCStudent webRTCStudent : mWebRTCStudentListOld) {
                            if (peerId.contains(webRTCStudent.getWebRTCId())) {
                                webRTCStudent.setWebRTCStatus(1);

                                // The matching entry came from the snapshot of this list, so the
                                // live list holds at least one element here.
                                if (mWebRTCStudentList.get(0).getWebRTCStatus() == 2) {
                                    mWebRTCStudentList.remove(webRTCStudent);
                                    mWebRTCStudentList.insert(1, webRTCStudent);
                                } else {
                                    mWebRTCStudentList.remove(webRTCStudent);
                                    mWebRTCStudentList.insert(0, webRTCStudent);
                                }

                            }
                        }
                        copyPDWebRTCStudentList(mWebRTCStudentList);
                        break;
                    case PDSCPProtocolTable.SCP_P_CANCAL_ASK://学生取消举手
                        // The sender's hand is lowered: status 0 and moved to the end.
                        for (PDWebRTCStudent webRTCStudent : mWebRTCStudentListOld) {
                            if (peerId.contains(webRTCStudent.getWebRTCId())) {
                                webRTCStudent.setWebRTCStatus(0);
                                mWebRTCStudentList.remove(webRTCStudent);
                                mWebRTCStudentList.add(webRTCStudent);
                            }
                        }
                        copyPDWebRTCStudentList(mWebRTCStudentList);

                        break;

                    case PDSCPProtocolTable.SEND_STUDENT_MODEL: {//对端发来的webrtc学生信息
                        // Replaces any entry with the same WebRTC id, then places the received
                        // model by status: 2 at the front, 1 at index 1 behind a tutoring head or
                        // else at the front, any other status at the end.
                        PDWebRTCStudent webRTCStudent = reqData.getArgs().getModel(0, new PDWebRTCStudent());

                        for (PDWebRTCStudent webRTCStudent1 : mWebRTCStudentListOld) {
                            if (webRTCStudent.getWebRTCId().equals(webRTCStudent1.getWebRTCId())) {
                                mWebRTCStudentList.remove(webRTCStudent1);
                            }
                        }

                        if (webRTCStudent.getWebRTCStatus() == 2) {
                            mWebRTCStudentList.insert(0, webRTCStudent);
                        } else if (webRTCStudent.getWebRTCStatus() == 1) {
                            if (mWebRTCStudentList.get(0).getWebRTCStatus() == 2) {
                                mWebRTCStudentList.insert(1, webRTCStudent);
                            } else {
                                mWebRTCStudentList.insert(0, webRTCStudent);
                            }
                        } else {
                            mWebRTCStudentList.add(webRTCStudent);
                        }

                        copyPDWebRTCStudentList(mWebRTCStudentList);

                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case PDAppRTCService.SCP_P_PEER_DATA_CHANNEL_CONNECTED: {// 向新连接的对端发送自己的信息
                // Only the newly connected peer receives this student's model. That model is the
                // shared one that getWebRTCStudent stored in PDGlobal at join.
                VReqData reqData = VCommUtil.createReqData(PDSCPProtocolTable.SEND_STUDENT_MODEL, new VArgsBuilder().add(PDGlobal.getWebRtcStudent()));
                String reqStr = VJSONSerializeFactory.getInstance().serialize(reqData);
                mSendSCPMessageListener.sendDataToPeer(peerId, reqStr);

                isJoinSuccess = true;
                break;
            }
            case PDAppRTCService.SCP_P_SIGNAL_STUDENT_JOIN:// 建立信道
                // getWebRTCStudent also replaces the global WebRTC student, so ask() and
                // cancelAsk() later act on this same entry.
                mWebRTCStudentList.add(getWebRTCStudent());
                isFirstConnect = false;
                break;
            default:
                break;
        }

        // Every event reaches the user-list page except board messages, which returned earlier.
        return mUsersListActivity.onReceive(what, context, mIntent);
    }

    @Override
    public void boardAddPicture(IMBoard board, final String screenTag, final String tag, final String url, int w, int h, float scaleX, float scaleY, float offsetX, float offsetY) {
        //子线程下载图片，通过handler更新界面
        Log.d("PDTeacherClassRoomActivity", "tagtagtag=" + tag);
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = LOAD_BITMAP;
                Bundle bundle = new Bundle();
                bundle.putString("screenTag", screenTag);
                bundle.putString("tag", tag);
                msg.setData(bundle);
                msg.obj = returnBitmap(url);
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public void boardLoadingPicture(IMBoard board, String screenTag, String tag, Bitmap bitmap) {
    }

    @Override
    public void boardLoadPictureSucceed(IMBoard board, String screenTag, String tag, Bitmap bitmap) {
    }

    @Override
    public void boardLoadPictureFailed(IMBoard board, String screenTag, String tag, Bitmap bitmap) {

    }

    @Override
    public void boardRotatePicture(IMBoard board, String screenTag, String tag, int rotateDegree) {
    }

    @Override
    public void reloadPictures(IMBoard board, final String screenTag, VListMap<String, IMPictureElement> elementList) {
        if (elementList.count() > 0) {
            for (int i = 0; i < elementList.count(); i++) {
                final IMPictureElement pictureElement = elementList.get(i);
                new Thread() {
                    public void run() {
                        Message msg = new Message();
                        msg.what = LOAD_BITMAP;
                        Bundle bundle = new Bundle();
                        bundle.putString("screenTag", screenTag);
                        bundle.putString("tag", pictureElement.getTag());
                        msg.setData(bundle);
                        msg.obj = returnBitmap(pictureElement.getUrl());
                        Log.d("111", msg.getData().getString("screenTag") + ":::::::::" + msg.getData().getString("tag") + "::::::" + String.valueOf(msg.obj));
                        mHandler.sendMessage(msg);
                    }
                }.start();

            }
        }
    }

    /**
     * Stamps the message with the local time of day as HH:mm:ss, with no date. The message is
     * added to the local list and page before it is broadcast to all peers as SEND_CHAT_MSG, the
     * protocol whose receiving branch in onReceive appends it on the other side.
     */
    public void sendMessage(String input) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String saveTime = formatter.format(curDate);

        PDMessage message = new PDMessage();

        message.setSenderName(PDGlobal.getSelfStudent().getNickname());
        message.setTime(saveTime);
        message.setContent(input);
        message.setStudentId(PDGlobal.getSelfStudent().getId());
        // A message with a student id set is marked as not from the teacher.
        if (message.hasStudentId()) {
            message.setIsTeacher(false);
        } else {
            message.setIsTeacher(true);
        }

        mMessageList.add(message);

        mMessageActivity.updateMessageList();

        VReqData reqData = VCommUtil.createReqData(
                PDSCPProtocolTable.SEND_CHAT_MSG,
                new VArgsBuilder().add(message));
        String reqStr =
                VJSONSerializeFactory.getInstance().serialize(reqData);
        mSendSCPMessageListener.sendDataToPeers(reqStr);

        Log.d(TAG, "mMessageList = " + mMessageList);
    }

    /**
     * Returns the list itself, not a copy, so the message page sees later additions.
     */
    public PDMessageList getMessageList() {
        return mMessageList;
    }

    /**
     * Returns the live list, so the user-list page sees every later reordering.
     */
    public PDWebRTCStudentList getWebRTCStudentList() {
        return mWebRTCStudentList;
    }

    /**
     * Only a binder of the service's own type is handled. The steps run in order: board, net
     * helper, receiver registration, board processor, sender, then the server's board snapshot.
     * The board view is bound only after that snapshot has been replayed.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof PDAppRTCService.PDAppServiceBinder) {
                PDAppRTCService.PDAppServiceBinder myBinder = (PDAppRTCService.PDAppServiceBinder) service;
                mServiceHandler = myBinder.getServiceHandler();

                mMBoard = new MBoard();
                mMBoard.addReloadObserver(PDTeacherClassRoomActivity.this);
                mNetHelper = new MNetHelper(String.valueOf(mClassroom.getId()), PDTeacherClassRoomActivity.this, myBinder.getSendSCPMessageListener(), PDGlobal.getBoardSyncReqManager());
                mNetHelper.bindBoard(mMBoard);

                if (null == mReceiver) {
                    mReceiver = new PDWebRTCServiceBroadcastReceiver();
                }

                // Listens on the action string that the binder supplies.
                IntentFilter filter = new IntentFilter(myBinder.getServiceBroadcastAction());
                registerReceiver(mReceiver, filter);

                mBoardProcess = new MSCPReceiveBoardProcess(mNetHelper);
                mSendSCPMessageListener = myBinder.getSendSCPMessageListener();
                PDGlobal.getBoardSyncReqManager().getData(String.valueOf(mClassroom.getId()), new AVMobileTaskListener(PDTeacherClassRoomActivity.this) {
                    @Override
                    protected void taskSucceed(VReqResultContext context) {
                        // Result args: 0 is the current screen tag, 1 the screens, 2 the pictures,
                        // and 3 the recorded board operations as comma-joined JSON objects.
                        String currentScreenTag = context.getStringArg(0);
                        MBoardScreenList mBoardScreenList = context.getModelArg(1, new MBoardScreenList());
                        for (MBoardScreen item : mBoardScreenList) {
                            // The screen whose tag equals the current tag is flagged as the active
                            // one.
                            mNetHelper.receiveAddScreen(item, item.getTag().equals(currentScreenTag));
                        }
                        // The picture observer is registered after the screens are added and
                        // before the pictures are replayed.
                        mMBoard.addPictureObserver(PDTeacherClassRoomActivity.this);

                        mBoardPictureList = context.getModelArg(2, new MBoardPictureList());
                        for (MBoardPicture item : mBoardPictureList) {
                            mNetHelper.receiveAddPicture(item);
                        }
                        // Wrapping in brackets turns the joined objects into a JSON array that
                        // deserializes as MBoardDataList. Example: {a},{b} becomes [{a},{b}].
                        String dataJsonStr = "[" + context.getStringArg(3) + "]";

                        MBoardDataList mBoardDataList = VJSONSerializeFactory.getInstance().deserialize(dataJsonStr, new MBoardDataList());
                        for (VReqData data : mBoardDataList) {
                            // Each stored operation is replayed through the same processor as live
                            // peer data, with -1 as the event code and no peer.
                            mBoardProcess.OnReceive(-1, null, data);
                        }
                        mBoardView.bindBoard(mMBoard);
                    }

                    @Override
                    protected void taskFailed(int errCode, String errMsg, VReqResultContext context) {

                    }

                    @Override
                    public void taskStarted() {

                    }
                });


            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            unregisterWebRTCReceiver();
        }
    };


    //踢出教室
    public void kick(final int states) {
        isActiveExit = true;
        runOnUIThread(new Runnable() {
            @Override
            public void run() {

                PDBaseDialog.IOnCloseListener listener = new PDBaseDialog.IOnCloseListener() {
                    @Override
                    public void onClose() {

                        finish();

                    }
                };

                if (states == mKick) {
                    PDShowDialogUtils.showDialog(PDTeacherClassRoomActivity.this, new String[]{getString(R.string.txt_dialog_default), getString(R.string.txt_kick)}, true, listener, true);
                } else if (states == mTeacherOffline) {
                    PDShowDialogUtils.showDialog(PDTeacherClassRoomActivity.this, new String[]{getString(R.string.txt_dialog_default), getString(R.string.txt_t_offline)}, true, listener, true);
                } else if (states == mStudentOffline) {
                    PDShowDialogUtils.showDialog(PDTeacherClassRoomActivity.this, new String[]{getString(R.string.txt_dialog_default), getString(R.string.txt_s_offline)}, true, listener, true);
                } else if (states == mSeal) {
                    PDShowDialogUtils.showDialog(PDTeacherClassRoomActivity.this, new String[]{getString(R.string.txt_dialog_default), getString(R.string.txt_seal)}, true, listener, true);
                } else if (states == mDisConnection) {
                    PDShowDialogUtils.showDialog(PDTeacherClassRoomActivity.this, new String[]{getString(R.string.txt_dialog_default), getString(R.string.txt_disconnection)}, true, listener, true);
                }

            }
        });

        postRunnable(balanceRunnable, 1500);


        Log.d(TAG, "踢出教室 kick()");
    }

    /**
     * Registered so the service's broadcast action is received; its own onReceive returns false
     * without acting. Events reach the activity through PDAppRTCService.mReceiverListener.
     */
    private class PDWebRTCServiceBroadcastReceiver extends AMAppRTCBroadcastReceiver {
        @Override
        protected String getServiceAction() {
            return "com.pd.apprtc.service";
        }

        @Override
        public boolean onReceive(int what, Context context, MAppRTCBroadcastIntent mIntent) {
            return false;
        }
    }

    /**
     * 学生举手
     */
    public void ask() {
        VReqData reqData = VCommUtil.createReqData(PDSCPProtocolTable.SCP_P_BEGIN_ASK, new VArgsBuilder());
        String reqStr = VJSONSerializeFactory.getInstance().serialize(reqData);
        Log.d(TAG, "reqStr" + reqStr);
        isHandUp = true;
        isJoinIn = false;
        Map<String, String> map_value = new HashMap<String, String>();
        MobclickAgent.onEventValue(getContext(), "join_hand", map_value, mJoinToHandUp);
        Log.d(TAG, "mWebRTCStudentList=刚开始" + mWebRTCStudentList.getCount());

        mSendSCPMessageListener.sendDataToPeers(reqStr);

        PDGlobal.getWebRtcStudent().setWebRTCStatus(1);

        // Same placement rule as a peer's SCP_P_BEGIN_ASK: behind a tutoring head, otherwise
        // first.
        if (mWebRTCStudentList.get(0).getWebRTCStatus() == 2) {
            mWebRTCStudentList.remove(PDGlobal.getWebRtcStudent());
            mWebRTCStudentList.insert(1, PDGlobal.getWebRtcStudent());
        } else {
            mWebRTCStudentList.remove(PDGlobal.getWebRtcStudent());
            mWebRTCStudentList.insert(0, PDGlobal.getWebRtcStudent());
        }

        Log.d(TAG, "mWebRTCStudentList=结束" + mWebRTCStudentList.getCount());

        copyPDWebRTCStudentList(mWebRTCStudentList);

        mUsersListActivity.userListDataSetChanged();
    }

    /**
     * 取消举手
     */
    public void cancelAsk() {
        VReqData reqData = VCommUtil.createReqData(PDSCPProtocolTable.SCP_P_CANCAL_ASK, null);
        String reqStr = VJSONSerializeFactory.getInstance().serialize(reqData);
        mSendSCPMessageListener.sendDataToPeers(reqStr);
        PDGlobal.getWebRtcStudent().setWebRTCStatus(0);
        mWebRTCStudentList.remove(PDGlobal.getWebRtcStudent());
        mWebRTCStudentList.add(PDGlobal.getWebRtcStudent());
        mUsersListActivity.userListDataSetChanged();
        copyPDWebRTCStudentList(mWebRTCStudentList);
    }


    /**
     * Non-cancelable confirmation dialog. The listener depends on tutoring: during tutoring, once
     * the elapsed seconds reach timeFlag, it shows the evaluation dialog instead of finishing
     * here; in every other case it finishes at once. Example: timeFlag 60 and entry 90 s ago gives
     * 90 >= 60, so the evaluation dialog shows.
     */
    private void showExit() {
        PDBaseDialog.IOnCloseListener listener;

        if (isShowEvaluateDialog) {
            listener = new PDBaseDialog.IOnCloseListener() {
                @Override
                public void onClose() {
                    long nowTime = VTimeUtil.getTimeMillis();
                    // Whole seconds since onLoadingView; integer division drops the remainder.
                    long mTime = (nowTime - startRecordTime) / 1000;
                    Log.d(TAG, "mTime=" + mTime + "timeFlag=" + timeFlag);
                    if (mTime >= timeFlag) {
                        showEvaluateDialog(1);
                        Log.d(TAG, "33    辅导退出教室");
                        postRunnable(balanceRunnable, 1500);
                    } else {
                        Log.d(TAG, "22    辅导退出教室");
                        postRunnable(balanceRunnable, 1500);
                        finish();
                    }
                }
            };
        } else {
            listener = new PDBaseDialog.IOnCloseListener() {
                @Override
                public void onClose() {
                    Log.d(TAG, "11    没辅导退出教室");
                    postRunnable(balanceRunnable, 1500);
                    finish();
                }
            };
        }

        VParams data =
                createTransmitData(PDBaseDialog.KEY_INFO, new String[]{"退出教室", "你确定要退出教室"})
                        .set(PDBaseDialog.KEY_LISTENER, listener)
                        .set(PDBaseDialog.KEY_BUTTONS, new String[]{"取消", "确定"});
        PDBaseDialog dialog = new PDBaseDialog();
        dialog.setCancelable(false);
        showDialog(dialog, data);
    }

    /**
     * Runs only if tutoring has not started. It reports the seconds from hand-up to start, resets
     * that counter and switches timing to the start phase. The whiteboard opens writable unless it
     * is already the top activity, in which case that screen receives START_CLASS with the board
     * instead. Local media is then enabled.
     */
    public void beginTutor() {
        if (!isInTutor) {
            isStart = true;
            isHandUp = false;
            Map<String, String> map_value = new HashMap<String, String>();
            MobclickAgent.onEventValue(getContext(), "hand_start", map_value, mHandUpToStart);
            MobclickAgent.onEvent(getContext(), "class_begin");
            mHandUpToStart = 0;
            isInTutor = true;

            isShowEvaluateDialog = true;
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (!(getTopActivity() instanceof PDWhiteBoardActivity)) {
                        startActivity(createIntent(PDWhiteBoardActivity.class, createTransmitData(PDWhiteBoardActivity.KEY_BROAD_DATA, mMBoard).set(PDWhiteBoardActivity.KEY_CLASSROOM_ID, mClassroom.getId()).set(PDWhiteBoardActivity.VIEW_READ_ONLY, false)));
                        showToast("辅导开始，可以进行白板操作");
                    } else {
                        notifyListener(PDNotifyTag.START_CLASS, mMBoard);
                        showToast("辅导开始，可以进行白板操作");
                    }
                }
            });
            mSendSCPMessageListener.setLocalMediaEnabled(true, false);
        }

    }

    /**
     * Runs only while tutoring. It schedules the balance check, reports and resets the
     * start-to-over seconds, shows evaluation dialog type 0, disables local media, restores
     * read-only mode and tells the server the tutoring time ended.
     */
    public void finishTutor() {
        if (isInTutor) {
            isInTutor = false;
            postRunnable(balanceRunnable, 1500);
            isShowEvaluateDialog = false;
            isStart = false;
            Map<String, String> map_value = new HashMap<String, String>();
            MobclickAgent.onEventValue(getContext(), "class_time", map_value, mStartToOver);
            mStartToOver = 0;
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    showEvaluateDialog(0);
                }
            });
            mSendSCPMessageListener.setLocalMediaEnabled(false, false);


            notifyListener(PDNotifyTag.FINISH_TUTOR, null);
            PDGlobal.setReadOnlyStatus(true);
            Log.d(TAG, "结束辅导");
            Log.d(TAG, "(mClassroom.getId()" + mClassroom.getId());

            Log.d(TAG, "getSelfStudent_C_" + String.valueOf(PDGlobal.getSelfStudent().getId()));
            // The server gets the classroom id and this student's id prefixed with "_C_".
            PDGlobal.getStudentReqManager().finishTime("h", String.valueOf(mClassroom.getId()), "_C_" + String.valueOf(PDGlobal.getSelfStudent().getId()), new AVMobileTaskListener(PDTeacherClassRoomActivity.this) {
                @Override
                protected void taskSucceed(VReqResultContext vReqResultContext) {
                    Log.d(TAG, "接口结束辅导成功");
                }

                @Override
                protected void taskFailed(int i, String s, VReqResultContext vReqResultContext) {
                    Log.d(TAG, "接口结束辅导失败" + s);
                }

                @Override
                public void taskStarted() {

                }
            });
        }
    }


    /**
     * On failure timeFlag keeps its current value, which is 0 unless an earlier call succeeded.
     */
    private void getTime() {

        PDGlobal.getStudentReqManager().getTime("h", new AVMobileTaskListener(this) {
            @Override
            protected void taskSucceed(VReqResultContext context) {

                PDEvaluateTime pdEvaluateTime = context.getModelArg(0, new PDEvaluateTime());

                timeFlag = pdEvaluateTime.getTime();
                Log.d(TAG, "timeFlagtimeFlag" + timeFlag);
            }

            @Override
            protected void taskFailed(int errCode, String errMsg, VReqResultContext context) {
                PDErrorMessageUtils.errorToCheckedNetwork(errCode, errMsg, PDTeacherClassRoomActivity.this);
            }

            @Override
            public void taskStarted() {

            }
        });

    }

    /**
     * Type 0 follows a finished tutoring round; type 1 follows an exit during tutoring past
     * timeFlag. The dialog gets the teacher id and this activity.
     */
    private void showEvaluateDialog(int DialogType) {
        VParams data = null;
        data = createTransmitData(PDEvaluateDialog.KEY_TEACHER_ID, mClassroom.getTeacher().getId())
                .set(PDEvaluateDialog.KEY_ACTIVITY, this)
                .set(PDEvaluateDialog.KEY_DIALOG_TYPE, DialogType);

        PDEvaluateDialog dialog = new PDEvaluateDialog();
        dialog.setCancelable(false);
        showDialog(dialog, data);
    }

    @Override
    protected boolean onBackKeyClick() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showExit();
            }
        });
        return true;
    }

    /**
     * 手机来电监听
     */
    class StateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.d(TAG, " idle 电话状态 = 0");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d(TAG, " ringing 电话状态 = 1");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.d(TAG, " offhook 电话状态 = 2");
                    //电话接通时，退出教室
                    finish();
                    break;

            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        PDGlobal.setReadOnlyStatus(true);
        //时间记录
        endRecordTime = VTimeUtil.getTimeMillis();
        PDClassroomRecord record = new PDClassroomRecord();
        record.setStudentId(mSelfStudent.getId());
        record.setTeacherId(mTeacher.getId());
        record.setTime(endRecordTime - startRecordTime);
        PDGlobal.getStudentReqManager().addClassroomRecord("h", record,
                new AVMobileTaskListener(this) {
                    @Override
                    protected void taskSucceed(VReqResultContext context) {

                    }

                    @Override
                    protected void taskFailed(int taskID, String errMsg, VReqResultContext context) {

                    }

                    @Override
                    public void taskStarted() {

                    }
                });

        notifyListener(PDNotifyTag.FINISH_CLASS_ROOM, null);


    }

    /**
     * 给后台传入的webrtc学生
     *
     * @return
     */
    public PDWebRTCStudent getWebRTCStudent() {
        PDWebRTCStudent pdWebRTCStudent = new PDWebRTCStudent();

        PDStudent PDStudent = PDGlobal.getSelfStudent();
        pdWebRTCStudent.setId(PDStudent.getId());
        pdWebRTCStudent.setGrade(PDStudent.getGrade());
        pdWebRTCStudent.setStatus(PDStudent.getStatus());
        if (PDStudent.hasName()) {
            pdWebRTCStudent.setName(PDStudent.getName());
        } else {
            pdWebRTCStudent.setName(PDStudent.getNickname());
        }
        if (PDStudent.hasNickname()) {
            pdWebRTCStudent.setNickname(PDStudent.getNickname());
        }
        if (PDStudent.hasHead()) {
            pdWebRTCStudent.setHead(PDStudent.getHead());
        }

        pdWebRTCStudent.setWebRTCStatus(0);
        pdWebRTCStudent.setWebRTCId(String.valueOf(PDStudent.getId()));
        PDGlobal.setWebRtcStudent(pdWebRTCStudent);

        return PDGlobal.getWebRtcStudent();


    }

    /**
     * Blocking download, so callers run it off the UI thread. inSampleSize 2 decodes at half width
     * and half height; example: 800x600 becomes 400x300. IOExceptions are printed and null is
     * returned.
     */
    private Bitmap returnBitmap(String url) {
        URL fileUrl = null;

        Bitmap bitmap = null;
        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 2;


            bitmap = BitmapFactory.decodeStream(is, null, opts);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Matches id only as a whole number: the found run must not have a digit directly before or
     * after it. Example: "_C_123" with id "12" has '3' after the match and returns false; "_C_12"
     * with id "12" returns true.
     */
    private static boolean containsId(String text, String id) {
        int from = text.indexOf(id);
        while (from >= 0) {
            int end = from + id.length();
            boolean startOk = from == 0 || !Character.isDigit(text.charAt(from - 1));
            boolean endOk = end == text.length() || !Character.isDigit(text.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            // Resumes one index past the last hit, so a later or overlapping occurrence is still
            // checked.
            from = text.indexOf(id, from + 1);
        }
        return false;
    }

    /**
     * Asks the server for this student's remaining answer time, stores it on the global student
     * and broadcasts it as SHOW_LEFT. It uses the current top activity as the listener context
     * because it can run after this screen has finished.
     */
    private Runnable balanceRunnable = new Runnable() {
        @Override
        public void run() {
            PDGlobal.getStudentReqManager().checkTimeLeft("h", PDGlobal.getSelfStudent().getId(), new AVMobileTaskListener(getTopActivity()) {
                @Override
                protected void taskSucceed(VReqResultContext context) {

                    long leftTime = context.getLongArg(0);
                    PDGlobal.getSelfStudent().setAnswerTime(leftTime);
                    Log.d("121111", "leftTime = " + leftTime);
                    notifyListener(PDNotifyTag.SHOW_LEFT, leftTime);


                }

                @Override
                protected void taskFailed(int errCode, String errMsg, VReqResultContext context) {

                }

                @Override
                public void taskStarted() {

                }
            });

        }
    };

    /**
     * 把原WebRTCSt 的 list复制到WebRTCStOld里
     */
    public void copyPDWebRTCStudentList(PDWebRTCStudentList pdWebRTCStudentList) {
        synchronized (this) {
            for (int i = mWebRTCStudentListOld.getCount() - 1; i >= 0; i--) {
                mWebRTCStudentListOld.remove(mWebRTCStudentListOld.get(i));
            }
        }
        synchronized (this) {
            for (int i = 0; i < pdWebRTCStudentList.getCount(); i++) {
                mWebRTCStudentListOld.add(pdWebRTCStudentList.get(i));
            }
        }
    }

}
