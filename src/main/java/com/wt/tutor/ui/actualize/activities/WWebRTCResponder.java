/*
 * Bridges a WebRTC session to the screen. It owns a WebRTC object built with itself as listener,
 * turns that object's callbacks into calls on up to four optional listeners, and keeps the
 * teacher's peer id and the latest student list. On connect it sends the current student's profile
 * to the new peer. Incoming strings are read as VReqData and routed by protocol number. Callers
 * set listeners, call createWebRTC to join a room, and use pause, resume and finish to control the
 * session.
 */
package com.wt.tutor.ui.actualize.activities;

import android.app.Activity;

import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WMessage;
import com.wt.tutor.model.WWebRTCStudent;
import com.wt.tutor.model.WWebRTCStudentList;

import org.prilarex.comm.VCommUtil;
import org.prilarex.comm.VReqData;
import org.prilarex.mobile.webrtc.IVWebRTCListener;
import org.prilarex.mobile.webrtc.WebRTC;
import org.prilarex.model.VArgsBuilder;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;
import org.prilarex.utils.base.VStringUtil;

public class WWebRTCResponder implements IVWebRTCListener {

    private WebRTC mWebRTC;

    private boolean isPause = false;

    /**
     * Set only by a protocol 2 message, so whoever sends the student list is taken as the teacher;
     * cleared again by onReject and finish.
     */
    private String mTeacherWebRTCId;

    private WWebRTCStudentList mStudentList;
    private IWUserChangedListener mUserChangeListener;
    private IWWebRTCChangedListener mWebRTCChangeListener;
    private IMessageChangedListener mMessageChangedListener;
    private IBoardChangedListener mBoardChangedListener;

    /**
     * Latches on the first protocol 2 message so onConnectWebRTC fires once, not on every later
     * list; nothing resets it.
     */
    private boolean isConnectWebRTC;

    public WWebRTCResponder(Activity activity) {
        // Passing this makes the responder the callback target, so every overridden method below
        // is driven by this WebRTC object.
        mWebRTC = new WebRTC(activity, this);
    }

    /**
     * 暂停
     */
    public void pause() {
        isPause = true;
        mWebRTC.pause();
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * 恢复
     */
    public void resume() {
        isPause = false;
        mWebRTC.resume();
    }

    public WWebRTCStudentList getStudentList() {
        return mStudentList;
    }

    public void setUserChangeListener(IWUserChangedListener userLinstener) {
        this.mUserChangeListener = userLinstener;
    }

    public void setWebRTCChangeListener(IWWebRTCChangedListener listener) {
        mWebRTCChangeListener = listener;
    }

    public void setMessageChangedListener(IMessageChangedListener messageChangedListener) {
        mMessageChangedListener = messageChangedListener;
    }

    public void setBoardChangedListener(IBoardChangedListener boardChangedListener) {
        mBoardChangedListener = boardChangedListener;
    }

    @Override
    public void onConnectSucceed(String webRTCId) {

        // Copies id, nickname, grade and status of the global student into a fresh model that
        // becomes argument 0 of the request.
        WWebRTCStudent student = new WWebRTCStudent();
        student.setId(WGlobal.getStudent().getId());
        student.setNickname(WGlobal.getStudent().getNickname());
        student.setGrade(WGlobal.getStudent().getGrade());
        student.setStatus(WGlobal.getStudent().getStatus());

        // Protocol 0 carries the student profile and is serialized to JSON, then sent only to the
        // peer that just connected.
        VReqData reqData = VCommUtil.createReqData(0, new VArgsBuilder().add(student), null);
        mWebRTC.sendDataTo(webRTCId, VJSONSerializeFactory.getInstance().serialize(reqData));
    }

    @Override
    public void onRemoveUser(String s) {

        // Only the recorded teacher leaving is reported; before any protocol 2 message the id is
        // null, so no departure matches.
        if (s.equals(mTeacherWebRTCId)
                && mUserChangeListener != null) {
            mUserChangeListener.onTeacherToBack();
        }
    }

    @Override
    public void onReceiveMessage(String webRTCId, String s) {
        // Trimming first means a message of only whitespace counts as empty and is dropped.
        s = s.trim();
        if (!VStringUtil.isNullOrEmpty(s)) {
            VReqData reqData = VJSONSerializeFactory.getInstance().deserialize(s, new VReqData());
            // Codes not listed here, such as 0 from onConnectSucceed, match no case and are
            // ignored.
            switch (reqData.getProtocol()) {
                // These codes reach the board listener unchanged, which reads the request itself.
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
                    if (mBoardChangedListener != null) {
                        mBoardChangedListener.onBoardChanged(reqData);
                    }
                    break;
                case 2:
                    mTeacherWebRTCId = webRTCId;
                    // Each list replaces the previous one, read from argument 0 of the request.
                    mStudentList = reqData.getArgs().getModel(0, new WWebRTCStudentList());
                    if (mUserChangeListener != null) {
                        mUserChangeListener.onChangeStudentList();
                    }
                    if (!isConnectWebRTC) {
                        isConnectWebRTC = true;
                        if (mWebRTCChangeListener != null) {
                            mWebRTCChangeListener.onConnectWebRTC();
                        }
                    }
                    break;
                case 4:
                    WMessage message = reqData.getArgs().getModel(0, new WMessage());
                    if (mMessageChangedListener != null) {
                        mMessageChangedListener.onMessageChanged(message);
                    }
                    break;
                // Protocol 100 forces the user out of the room.
                case 100:
                    if (mUserChangeListener != null) {
                        mUserChangeListener.exitRoom();
                    }
                    break;
            }
        }
    }

    @Override
    public void onOtherJoin(String s) {
    }

    @Override
    public void onReject() {
        // Clearing the teacher id stops onRemoveUser from reporting the teacher leaving after the
        // rejection.
        mTeacherWebRTCId = null;
        if (mBoardChangedListener != null) {
            mBoardChangedListener.onBoardHandlerStop();
        }
        if (mWebRTC != null) {
            mWebRTC.disconnectSignalServer();
        }
    }

    @Override
    public boolean allowJoin(String s) {
        // Every join request is accepted.
        return true;
    }

    public void createWebRTC(String roomName, String id) {
        // Joins the room; the callbacks above only start after this call.
        mWebRTC.create(roomName, id);
    }

    public WebRTC getWebRTC() {
        return mWebRTC;
    }

    public void finish() {
        // Same teardown as onReject, but the board listener is not told to stop.
        mTeacherWebRTCId = null;
        if (mWebRTC != null) {
            mWebRTC.disconnectSignalServer();
        }
    }

    /**
     * 用户改变Listener
     */
    public static interface IWUserChangedListener {

        /**
         * 强制退出房间
         */
        void exitRoom();

        /**
         * 老师已经离开学生返回首页
         */
        void onTeacherToBack();

        /**
         * 学生列表发生改变
         */
        void onChangeStudentList();
    }

    /**
     * WebRTC连接改变Listener
     */
    public static interface IWWebRTCChangedListener {

        /**
         * 与WebRTC建立连接
         */
        void onConnectWebRTC();
    }

    /**
     * 消息被改变Listener
     */
    public static interface IMessageChangedListener {

        void onMessageChanged(WMessage msg);
    }

    /**
     * 白板被改变Listener
     */
    public static interface IBoardChangedListener {

        void onBoardChanged(VReqData reqData);

        void onBoardHandlerStop();
    }
}
