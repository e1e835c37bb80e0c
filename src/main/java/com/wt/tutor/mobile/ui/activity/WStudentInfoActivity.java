/*
 * Shows the current student's profile (nickname, real name, region, grade, coin balance and
 * remaining answer time) and lets each row be edited or opened. onLoadedView fills the text views
 * once from the shared WGlobal.getStudent() object. onClick tells rows apart by comparing the
 * tapped view with the injected layout fields. Each row either sends a request whose success
 * callback updates both the view and the shared student, or starts another screen. Later changes
 * arrive in onNotifyListener under the four keys named in the notification annotation; these
 * update only the displayed text and the cached province and city strings.
 */
package com.wt.tutor.mobile.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.AWBaseVirtualActivity;
import com.wt.tutor.mobile.core.WDialogListener;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WTitleLayoutController;
import com.wt.tutor.mobile.core.WUserZoneInfo;
import com.wt.tutor.mobile.ui.dialog.WModifyInfoDialog;
import com.wt.tutor.mobile.utillites.WErrorMessageUtils;
import com.wt.tutor.model.WBalance;
import com.wt.tutor.model.WRecordList;
import com.wt.tutor.model.WStudent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

/**
 * @PackageName com.wt.tutor.mobile.ui.activity
 * @ClassName: WStudentInfoActivity
 * @Description: 个人中心
 */
@VLayoutTag(R.layout.student_info)
@VNotificationTag(value = {"zone_done", "zone_canceled", "show_coin", "time_left"})
public class WStudentInfoActivity extends AWBaseVirtualActivity implements IVClickDelegate, IVNotificationDelegate {

    /**
     * 控件
     *
     */
    @VViewTag(value = R.id.layout_nickname, clickable = true)
    private RelativeLayout mRelativeLayoutNickName;
    @VViewTag(value = R.id.layout_name, clickable = true)
    private RelativeLayout mRelativeLayoutName;
    @VViewTag(value = R.id.layout_grade, clickable = true)
    private RelativeLayout mRelativeLayoutGrade;
    @VViewTag(value = R.id.layout_zone, clickable = true)
    private RelativeLayout mRelativeLayoutZone;
    @VViewTag(value = R.id.layout_share, clickable = true)
    private RelativeLayout mRelativeLayoutShare;
    @VViewTag(value = R.id.layout_apply, clickable = true)
    private RelativeLayout mRelativeLayoutApply;
    @VViewTag(value = R.id.layout_record, clickable = true)
    private RelativeLayout mLayoutRecord;

    @VViewTag(R.id.txt_nickname)
    private TextView mTextViewNickname;
    @VViewTag(R.id.txt_name)
    private TextView mTextViewName;
    @VViewTag(R.id.txt_grade)
    private TextView mTextGrade;
    @VViewTag(R.id.txt_zone)
    private TextView mTextZone;
    @VViewTag(R.id.txt_money)
    private TextView mTextViewMoney;
    @VViewTag(R.id.txt_time)
    private TextView mTextViewTime;

    /**
     * 省份
     *
     */
    private String mProvinceStr;
    /**
     * 城市
     *
     */
    private String mCityStr;
    /**
     * 年级
     *
     */
    private String mGradeStr;
    /**
     * 年级数组
     *
     */
    private String[] mGradeArray;

    /* (非 Javadoc)
     * <p>标题: onLoadedView</p>
     * <p>描述: 布局加载完成</p>
     * @see com.wt.tutor.mobile.core.AWBaseVirtualActivity#onLoadedView()
     */
    @Override
    protected void onLoadedView() {
        WTitleLayoutController.initTitle(this, "个人中心");
        mTextViewNickname.setText(WGlobal.getStudent().getNickname());
        // The real name is optional, so when it is absent the label keeps whatever text the layout
        // gives it.
        if (WGlobal.getStudent().hasName()) {
            mTextViewName.setText(WGlobal.getStudent().getName());
        }
        // Province and city are cached so that a "zone_canceled" notification can restore the
        // region text after a "zone_done" update has overwritten it.
        mProvinceStr = WGlobal.getStudent().getProvince();
        mCityStr = WGlobal.getStudent().getCity();
        mTextZone.setText(mProvinceStr + "/" + mCityStr);
        mGradeArray = getResources().getStringArray(R.array.grade_item);
        // The student's grade is used as a 1-based position into the 0-based resource array: grade
        // 3 reads index 2. A grade of 0, or one above the array length, throws
        // ArrayIndexOutOfBoundsException here.
        int position = WGlobal.getStudent().getGrade() - 1;
        mGradeStr = mGradeArray[position];
        mTextGrade.setText(mGradeStr);

        if (WGlobal.getStudent().hasBalance()) {
            mTextViewMoney.setText(String.valueOf(WGlobal.getStudent().getBalance().getCoin()));
        }

        if (WGlobal.getStudent().hasAnswerTime()) {
            // Integer division by 60 drops the remainder, so an answer time of 150 shows as "2分钟"
            // and anything under 60 shows as "0分钟".
            mTextViewTime.setText(((WGlobal.getStudent().getAnswerTime() / 60L) + "分钟"));
        }
    }

    /* (非 Javadoc)
     * <p>标题: onClick</p>
     * @param v
     * @see org.prilarex.mobile.ui.delegate.IVClickDelegate#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // The request student carries only the id. On success, the first result model is read into
        // a WRecordList and handed to WRecordListActivity under its KEY_RECORD_LIST key.
        if (v == mLayoutRecord) {
            WStudent student = new WStudent();
            student.setId(WGlobal.getStudent().getId());
            WGlobal.getReqManager().getRecordList("h", student, new WDialogListener(this) {
                @Override
                protected void taskFailed(int errorCode, String errorMsg, VReqResultContext ctx) {
                    WErrorMessageUtils.errorToCheckedNetwork(errorCode, errorMsg, WStudentInfoActivity.this);
                }

                @Override
                protected void taskSucceed(VReqResultContext ctx) {
                    WRecordList mRecordList = ctx.getModelArg(0, new WRecordList());
                    VParams params = createTransmitData(WRecordListActivity.KEY_RECORD_LIST, mRecordList);
                    startActivity(createIntent(WRecordListActivity.class, params));
                }
            });
        } else if (v == mRelativeLayoutNickName) {  //修改昵称
            // The dialog passes a student and the entered text to onModify. The view and the
            // shared student's nickname change only after the server request succeeds, so a failed
            // request leaves both as they were.
            WModifyInfoDialog.WModifyListener listener = new WModifyInfoDialog.WModifyListener() {
                @Override
                public void onModify(WStudent student, final String modifyInfo) {
                    WGlobal.getReqManager().modifyInfo("h", student, new WDialogListener(WStudentInfoActivity.this) {
                        @Override
                        protected void taskFailed(int errorCode, String errorMsg, VReqResultContext ctx) {
                            WErrorMessageUtils.errorToCheckedNetwork(errorCode, errorMsg, WStudentInfoActivity.this);
                        }

                        @Override
                        protected void taskSucceed(VReqResultContext ctx) {
                            // modifyInfo is declared final in onModify so this inner callback can
                            // capture it.
                            mTextViewNickname.setText(modifyInfo);
                            WGlobal.getStudent().setNickname(modifyInfo);
                            showToast("修改昵称成功");
                        }
                    });
                }
            };
            WModifyInfoDialog dialog = new WModifyInfoDialog();
            // The string pair supplies the dialog's title and hint. KEY_TYPE 0 marks this as the
            // nickname edit, while the real-name row passes 1.
            VParams params = createTransmitData(WModifyInfoDialog.PARAM_KEY, new String[]{"更改昵称", "请输入昵称"}).set(WModifyInfoDialog.KEY_LISTENER, listener).set(WModifyInfoDialog.KEY_TYPE, 0);
            showDialog(dialog, params);
        } else if (v == mRelativeLayoutName) { //修改真实姓名
            // Works the same way as the nickname branch, but on success it updates the real name
            // on the label and on the shared student.
            WModifyInfoDialog.WModifyListener listener = new WModifyInfoDialog.WModifyListener() {
                @Override
                public void onModify(WStudent student, final String modifyInfo) {
                    WGlobal.getReqManager().modifyInfo("h", student, new WDialogListener(WStudentInfoActivity.this) {
                        @Override
                        protected void taskFailed(int errorCode, String errorMsg, VReqResultContext ctx) {
                            WErrorMessageUtils.errorToCheckedNetwork(errorCode, errorMsg, WStudentInfoActivity.this);
                        }

                        @Override
                        protected void taskSucceed(VReqResultContext ctx) {
                            mTextViewName.setText(modifyInfo);
                            WGlobal.getStudent().setName(modifyInfo);
                            showToast("修改真实姓名成功");
                        }
                    });
                }
            };
            WModifyInfoDialog dialog = new WModifyInfoDialog();
            VParams params = createTransmitData(WModifyInfoDialog.PARAM_KEY, new String[]{"更改真实姓名", "请输入真实姓名"}).set(WModifyInfoDialog.KEY_LISTENER, listener).set(WModifyInfoDialog.KEY_TYPE, 1);
            showDialog(dialog, params);
        } else if (v == mRelativeLayoutZone) { //修改所在区域
            // Both the region and grade rows open a picker screen with KEY_TYPE 1 and read no
            // result back here.
            startActivity(createIntent(WProvinceActivity.class, createTransmitData(WProvinceActivity.KEY_TYPE, 1)));
        } else if (v == mRelativeLayoutGrade) { //修改年级
            startActivity(createIntent(WGradeActivity.class, createTransmitData(WGradeActivity.KEY_TYPE, 1)));
        } else if (v == mRelativeLayoutShare) {
            // Broadcasts "send_wx" with no payload. This activity does not list that key in its
            // own notification annotation, so it never receives the broadcast itself.
            notifyListener("send_wx", null);
        } else if (v == mRelativeLayoutApply) {
            startActivity(WVipActivity.class);
        }
    }

    /* (非 Javadoc)
     * <p>标题: onNotifyListener</p>
     * @param notifyKey
     * @param obj
     * @see org.prilarex.mobile.ui.delegate.IVNotificationDelegate#onNotifyListener(java.lang.String, java.lang.Object)
     */
    @Override
    public void onNotifyListener(String notifyKey, Object obj) {
        // notifyKey must not be null, because equals is called on it.
        if (notifyKey.equals("zone_done")) {
            // obj is cast without a check and must be a WUserZoneInfo. With only a province, the
            // label shows the province alone; when a city is present, that text is replaced with
            // "province/city".
            WUserZoneInfo mInfo = (WUserZoneInfo) obj;
            if (mInfo.hasProvince()) {
                mTextZone.setText(mInfo.getProvince());
            }
            if (mInfo.hasCity()) {
                mTextZone.setText(mInfo.getProvince() + "/" + mInfo.getCity());
            }
            // The grade from the notification is used directly as the array index, with no -1 as
            // in onLoadedView. The cached province and city strings change only when a grade is
            // present too.
            if (mInfo.hasGrade()) {
                mTextGrade.setText(mGradeArray[mInfo.getGrade()]);
                if (mInfo.hasProvince()) {
                    mProvinceStr = mInfo.getProvince();
                }
                if (mInfo.hasCity()) {
                    mCityStr = mInfo.getCity();
                }
            }
        } else if (notifyKey.equals("zone_canceled")) {
            // Puts back the region text from the last cached province and city, undoing any
            // partial text written by a "zone_done" notification.
            mTextZone.setText(mProvinceStr + "/" + mCityStr);
        } else if (notifyKey.equals("show_coin")) {
            // obj must be a WBalance, because it is cast without a check.
            WBalance mBalance = (WBalance) obj;
            int Coin = mBalance.getCoin();
            mTextViewMoney.setText(String.valueOf(Coin));
        } else if (notifyKey.equals("time_left")) {
            // Casting the Object to long unboxes a Long. Any other type throws ClassCastException,
            // and null throws NullPointerException. The value is shown in whole minutes, the same
            // way as in onLoadedView.
            long answerTime = (long) obj;
            mTextViewTime.setText((answerTime / 60L) + "分钟");
        }
    }
}
