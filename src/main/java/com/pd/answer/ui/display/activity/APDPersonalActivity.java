/*
 * Shows the signed-in student's profile screen and keeps it current. onLoadingView inflates the
 * layout and caches the views. onLoadedView then logs an analytics event, wires the click
 * handlers, fills the views from getSelfStudent through loadInfo, and registers two notification
 * listeners on the app's top activity. One listener redraws the profile after edits, and the other
 * redraws the remaining answer time. Subclasses supply the student and the actions for records,
 * notes, buying or renewing VIP, and messages. The mIsVip flag set by loadInfo decides which of
 * those VIP actions the VIP row calls.
 */
package com.pd.answer.ui.display.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.pd.answer.R;
import com.pd.answer.common.configs.PDNetworkConfigs;
import com.pd.answer.model.PDStudent;
import com.pd.answer.ui.actualize.activity.PDModifyUserInfoActivity;
import com.pd.answer.ui.actualize.activity.PDMyTeacherListActivity;
import com.pd.answer.ui.actualize.activity.PDSettingActivity;
import com.pd.answer.wiget.MCustomImage;
import com.pd.answer.core.PDNotifyTag;
import com.umeng.analytics.MobclickAgent;

import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.utils.notification.IVNotificationListener;

public abstract class APDPersonalActivity extends AVVirtualActivity{
    public static final String TAG = "APDPersonalActivity";
    /**
     * Compared with PDStudent.getStatus(); a status equal to 2 is treated as VIP membership.
     */
    public static final int VIP = 2; // vip

    /**
     * Only loadInfo writes this flag, and only the VIP row click handler reads it.
     */
    private boolean mIsVip = false; // 是否是vip

    private ImageButton mBtnEditor; // 修改按钮
    private MCustomImage mImgHead; // 头像
    private TextView mTxtName; // 用户昵称
    private TextView mTxtRenewal; // 续费显示
    private TextView mTxtBuy; // 购买显示
    private ImageView mImgVip; // vip显示
    private TextView mTxtTime; // 剩余时间
    private Button mBtnInfo; // 用户基本信息
    private RelativeLayout mLayRecord; // 我的做题记录
    private TextView mTxtVip; // 购买vip
    private RelativeLayout mLayNote; // 我的笔记
    private RelativeLayout mLayVip; // 购买vip按钮
    private RelativeLayout mLayTeacher; // 我的老师
    private RelativeLayout mLayShare; // 分享给好友
    private RelativeLayout mLayMessage; // 我的消息
    /**
     * Placeholder bitmaps for the head image while it loads and if loading fails. Both are decoded
     * lazily from the same drawable and then reused.
     */
    private Bitmap LOAD_BITMAP, NO_LOAD_BITMAP;

    @Override
    protected void onLoadingView() {
        // The layout must be set before the lookups below, or findViewById finds nothing and the
        // fields stay null.
        setContentView(R.layout.personal);
        mBtnEditor = (ImageButton)findViewById(R.id.btn_editor);
        mImgHead = (MCustomImage)findViewById(R.id.img_head);
        mTxtName = (TextView)findViewById(R.id.txt_user_name);
        mTxtRenewal = (TextView)findViewById(R.id.txt_renewal);
        mTxtBuy = (TextView)findViewById(R.id.txt_buy);
        mImgVip =  (ImageView)findViewById(R.id.img_vip);
        mTxtTime = (TextView)findViewById(R.id.txt_time);
        mBtnInfo = (Button)findViewById(R.id.btn_info);
        mLayRecord = (RelativeLayout) findViewById(R.id.lay_record);
        mTxtVip = (TextView)findViewById(R.id.txt_vip);
        mLayNote = (RelativeLayout) findViewById(R.id.lay_note);
        mLayVip = (RelativeLayout) findViewById(R.id.lay_vip);
        mLayTeacher = (RelativeLayout) findViewById(R.id.lay_my_teacher);
        mLayShare = (RelativeLayout) findViewById(R.id.lay_share);
        mLayMessage = (RelativeLayout) findViewById(R.id.lay_message);
    }

    @Override
    protected void onLoadedView() {
        // loadInfo and the listeners write into the views cached in onLoadingView, so this must
        // run after it.
        MobclickAgent.onEvent(getContext(), "btn_personal");
        onClickListener();
        loadInfo();
        bindNotifyListener();
    }


    private void bindNotifyListener() {
        // The MODIFY_INFO payload is cast to PDStudent, so any other object type throws
        // ClassCastException.
        getParentActivity().getApp().getTopActivity().addListener(PDNotifyTag.MODIFY_INFO, new IVNotificationListener() {
            @Override
            public void onNotify(String key, Object data) {
                PDStudent student = (PDStudent)data;
                mTxtName.setText(student.getNickname());
                // Grades are 1-based here: grade 1 reads element 0 of grade_item, while grade 0 or
                // a value past the array length throws ArrayIndexOutOfBoundsException.
                String[] gradeArray = getResources().getStringArray(R.array.grade_item);
                // Only a null name falls back to the placeholder string here; loadInfo also treats
                // an empty name that way.
                if (student.getName() == null){
                    mBtnInfo.setText(getResources().getString(R.string.name) + "  |  " + student.getProvince() + student.getCity() + "  |  " +
                            gradeArray[student.getGrade() - 1]);
                }else{
                    mBtnInfo.setText(student.getName() + "  |  " + student.getProvince() + student.getCity() + "  |  " +
                            gradeArray[student.getGrade() - 1]);
                }
                if (LOAD_BITMAP == null){
                    LOAD_BITMAP = BitmapFactory.decodeResource(getResources(), R.mipmap.img_personal_head);
                }
                if (NO_LOAD_BITMAP == null){
                    NO_LOAD_BITMAP = BitmapFactory.decodeResource(getResources(), R.mipmap.img_personal_head);
                }
                // Without a head image the previously shown picture stays in place.
                if (student.hasHead()){
                    String imagePath;
                    // A value starting with "http" is used as a full URL; anything else is a path
                    // appended to PHOTO_STUDENT_HEAD.
                    if (student.getHead().startsWith("http")){
                        imagePath =  student.getHead();
                    }else{
                        imagePath = PDNetworkConfigs.PHOTO_STUDENT_HEAD + student.getHead();
                    }
                    Log.d(TAG, "imagePath = " + imagePath);
                    BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
                    bitmapUtils.display(mImgHead, imagePath, LOAD_BITMAP, NO_LOAD_BITMAP);
                }
            }
        });
        getParentActivity().getApp().getTopActivity().addListener(PDNotifyTag.SHOW_LEFT, new IVNotificationListener() {
            @Override
            public void onNotify(String key, Object data) {
                // The payload must be a Long in int range, or the cast or parseInt throws.
                // Example: 125 gives minute 2 and time 5.
                int second = Integer.parseInt(String.valueOf((Long)data));
                int minute = second / 60;
                int time = second % 60;
                if (minute > 0){
                    // Seconds are zero-padded only when minutes are shown, so 125 renders as 2,
                    // minute, 0, 5, second, while 45 renders as 45 plus the second text.
                    if (time < 10){
                        mTxtTime.setText(minute + getString(R.string.minute) + getString(R.string.zero) + time + getString(R.string.second));
                    }else{
                        mTxtTime.setText(minute + getString(R.string.minute) + time + getString(R.string.second));
                    }
                }else{
                    mTxtTime.setText(String.valueOf(time) + getString(R.string.second));
                }
            }
        });
    }

    private void onClickListener() {
        mBtnEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PDSettingActivity.class);
            }
        });

        mBtnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSelfStudent();
                startActivity(PDModifyUserInfoActivity.class);
            }
        });
        mLayRecord.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBtnRecordClick();
            }
        });
        mLayNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnNoteClick();
            }
        });

        mLayVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A current VIP gets the re-purchase action and anyone else gets the buy-VIP
                // action.
                if (mIsVip){
                    onBtnBuyClick();
                }else{
                    onBtnVipClick();
                }
            }
        });

        mLayTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PDMyTeacherListActivity.class);
            }
        });
        mLayShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing only posts INVITATION_CODES with null data through the app notification
                // manager; whichever listener is registered for that tag handles it.
                getTopActivity().getApp().getNotificationManager().notifyListener(PDNotifyTag.INVITATION_CODES, null);
            }
        });

        mLayMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnMessageClick();
            }
        });
    }

    /**
     * Fills the header, info button, remaining time and VIP state from getSelfStudent, which must
     * not return null because it is dereferenced at once.
     */
    private void loadInfo() {
        PDStudent student = getSelfStudent();

        // Nickname and name default to an empty string when the student lacks them, so empty text
        // is shown instead of "null".
        String strNickname = "";
        if (student.hasNickname()){
            strNickname = student.getNickname();
        }
        String strName = "";
        if (student.hasName()){
            strName = student.getName();
        }
        String strProvince = student.getProvince();
        String strCity = student.getCity();
        mTxtName.setText(strNickname);
        Log.d(TAG, "student = " + student);
        String[] gradeArray = getResources().getStringArray(R.array.grade_item);
        int position = student.getGrade();
        // A missing or empty name shows the R.string.name placeholder in the first slot of the
        // info line.
        if (strName != null && !strName.equals("")){
            mBtnInfo.setText(strName + "  |  " + strProvince + strCity + "  |  " + gradeArray[position - 1]);
        }else{
            mBtnInfo.setText(getResources().getString(R.string.name) + "  |  " + strProvince + strCity + "  |  " + gradeArray[position - 1]);
        }
        if (student.hasAnswerTime()){
            Log.d(TAG, "student.getAnswerTime() = " + student.getAnswerTime());
        }
        // Unlike the SHOW_LEFT listener, this initial rendering does not zero-pad: 125 seconds
        // becomes 2, minute, 5, second.
        int second = Integer.parseInt(String.valueOf(student.getAnswerTime()));
        int minute = second / 60;
        int time = second % 60;
        if (minute > 0){
            mTxtTime.setText(minute + getString(R.string.minute) + time + getString(R.string.second));
        }else{
            mTxtTime.setText(String.valueOf(time) + getString(R.string.second));
        }
        // For VIPs the badge and renewal text appear and the VIP row reads "is VIP". The buy text
        // is hidden in both branches.
        if (student.getStatus() == VIP){
            mImgVip.setVisibility(View.VISIBLE);
            mIsVip = true;
            mTxtVip.setText(getString(R.string.txt_personal_is_vip));
            mTxtRenewal.setVisibility(View.VISIBLE);
            mTxtBuy.setVisibility(View.GONE);
        }else{
            mImgVip.setVisibility(View.GONE);
            mIsVip = false;
            mTxtVip.setText(getString(R.string.txt_personal_buy));
            mTxtRenewal.setVisibility(View.GONE);
            mTxtBuy.setVisibility(View.GONE);
        }
        if (LOAD_BITMAP == null){
            LOAD_BITMAP = BitmapFactory.decodeResource(getResources(), R.mipmap.img_personal_head);
        }
        if (NO_LOAD_BITMAP == null){
            NO_LOAD_BITMAP = BitmapFactory.decodeResource(getResources(), R.mipmap.img_personal_head);
        }
        // The same URL rule as the MODIFY_INFO listener decides between an absolute head URL and a
        // path under PHOTO_STUDENT_HEAD.
        if (getSelfStudent().hasHead()){
            String imagePath;
            if (student.getHead().startsWith("http")){
                imagePath =  student.getHead();
            }else{
                imagePath = PDNetworkConfigs.PHOTO_STUDENT_HEAD + student.getHead();
            }
            Log.d(TAG, "imagePath = " + imagePath);
            BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
            bitmapUtils.display(mImgHead, imagePath, LOAD_BITMAP, NO_LOAD_BITMAP);
        }
    }


    protected abstract void onBtnRecordClick();   // 我的做题记录

    protected abstract void onBtnNoteClick();     // 我的笔记

    protected abstract void onBtnVipClick();      // 购买Vip

    protected abstract void onBtnBuyClick();      // 重新购买

    protected abstract void onBtnMessageClick();  // 我的消息

    /**
     * Supplies the student that loadInfo renders; the other hooks above are called from the
     * matching row clicks.
     */
    protected abstract PDStudent getSelfStudent();
}
