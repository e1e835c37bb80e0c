/*
 * Acts as the listener for a WebRTC session and turns peer events into calls on four optional
 * callback interfaces. When a peer connection succeeds, it sends the current student's profile,
 * built from WGlobal, as a serialized request with protocol 0. Each incoming message is
 * deserialized and routed by its protocol number: protocol 2 records the sender as the teacher and
 * replaces the student list, protocol 4 delivers a chat message, a group of board protocols
 * forwards the raw request, and protocol 100 asks the user listener to leave the room. Any
 * listener may be set at any time, and a null listener is skipped.
 */
package com.wt.tutor.core;

import android.app.Activity;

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

    /**
     * Tracks the pause state passed on to the WebRTC object; only pause and resume change it.
     */
    private boolean isPause = false;

    private WebRTC mWebRTC;

    private IWUserChangedListener mUserChangeListener;
    private IWWebRTCChangedListener mWebRTCChangeListener;
    private IMessageChangedListener mMessageChangedListener;
    private IBoardChangedListener mBoardChangedListener;

    /**
     * Set to the sender id of a protocol 2 message and cleared on rejection. onRemoveUser compares
     * against it to tell when the teacher leaves.
     */
    private String mTeacherWebRTCId;
    private WWebRTCStudentList mStudentList;

    /**
     * Once set, it stays true, so the connected callback fires only for the first protocol 2
     * message, while later ones still refresh the student list.
     */
    private boolean isConnectWebRTC;


    public WWebRTCResponder(Activity activity){

        // The responder passes itself as the listener, so WebRTC events arrive in the overridden
        // methods below.
        mWebRTC = new WebRTC(activity, this);
    }


    public void pause(){
        isPause = true;
        mWebRTC.pause();
    }

    public boolean isPause(){
        return isPause;
    }

    public void resume(){
        isPause = false;
        mWebRTC.resume();
    }

    public WWebRTCStudentList getStudentList(){
        return mStudentList;
    }


    public void setUserChangeListener(IWUserChangedListener listener) {
        mUserChangeListener = listener;
    }

    public void setWebRTCChangeListener(IWWebRTCChangedListener listener){
        mWebRTCChangeListener = listener;
    }

    public void setMessageChangedListener(IMessageChangedListener listener){
        mMessageChangedListener = listener;
    }

    public void setBoardChangedListener(IBoardChangedListener listener){
        mBoardChangedListener = listener;
    }


    @Override
    public void onConnectSucceed(String id) {
        // Copies id, nickname, grade and status from the global student into a new object, so only
        // those fields go to the peer.
        WWebRTCStudent wWebRTCStudent = new WWebRTCStudent();
        wWebRTCStudent.setId(WGlobal.getStudent().getId());
        wWebRTCStudent.setNickname(WGlobal.getStudent().getNickname());
        wWebRTCStudent.setGrade(WGlobal.getStudent().getGrade());
        wWebRTCStudent.setStatus(WGlobal.getStudent().getStatus());

        VReqData reqData = VCommUtil.createReqData(0,
                new VArgsBuilder().add(wWebRTCStudent), null);
        mWebRTC.sendDataTo(id, VJSONSerializeFactory.getInstance().serialize(reqData));
    }

    @Override
    public void onRemoveUser(String id) {
        // A null teacher id never equals a non-null id, so removals before any protocol 2 message
        // produce no callback.
        if(id.equals(mTeacherWebRTCId) && mUserChangeListener != null){
            mUserChangeListener.onTeacherToBack();
        }
    }

    @Override
    public void onReceiveMessage(String id, String message) {

        // Blank messages are dropped before deserializing; trimming first means whitespace-only
        // input is also ignored.
        String jsonDataStr = message.trim();
        if (VStringUtil.isNullOrEmpty(jsonDataStr)) {
            return;
        }
        VReqData reqData = VJSONSerializeFactory.getInstance().deserialize(jsonDataStr, new VReqData());

        // A protocol number not listed here falls through with no callback at all.
        switch (reqData.getProtocol()) {
            case 2:
                // 同意请求
                mTeacherWebRTCId = id;
                mStudentList = reqData.getArgs().getModel(0, new WWebRTCStudentList());
                if(mUserChangeListener != null){
                    mUserChangeListener.onChangeStudentList();
                }

                if(!isConnectWebRTC){
                    isConnectWebRTC = true;

                    if(mWebRTCChangeListener != null){
                        mWebRTCChangeListener.onConnectWebRTC();

                    }
                }
                break;
            case 4:
                // 聊天
                WMessage wMessage = reqData.getArgs().getModel(0, new WMessage());
                if(mMessageChangedListener != null){
                    mMessageChangedListener.onMessageChanged(wMessage);
                }
                break;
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
                if(mBoardChangedListener != null){
                    mBoardChangedListener.onBoardChanged(reqData);
                }
                // 白板
                break;
            case 100:
                if(mUserChangeListener != null){
                    mUserChangeListener.exitRoom();
                }
                break;

        }
    }

    @Override
    public void onOtherJoin(String id) {

    }

    @Override
    public void onReject() {
        // Forgets the teacher before dropping the signal server link, so a later removal of that
        // peer is not reported as the teacher leaving.
        mTeacherWebRTCId = null;
        if(mWebRTC != null){
            mWebRTC.disconnectSignalServer();
        }
    }

    @Override
    public boolean allowJoin(String id) {
        // Every peer is accepted without checking its id.
        return true;
    }


    public void createWebRTC(String roomName, String roomId){
        mWebRTC.create(roomName, roomId);

    }

    public WebRTC getWebRTC(){
        return mWebRTC;
    }


    public interface IWUserChangedListener {
        void onChangeStudentList();
        void onTeacherToBack();
        void exitRoom();
    }

    public interface IWWebRTCChangedListener{
        void onConnectWebRTC();
    }

    public interface IMessageChangedListener{
        void onMessageChanged(WMessage message);
    }

    public interface IBoardChangedListener{
        void onBoardChanged(VReqData reqData);
    }
}
