/*
 * Shows a list of prize winners passed in by the previous screen and lets the user enrol a parent
 * phone in the event. onLoadingView reads the transmitted list, and the award getters index into
 * it modulo its size, so the list can repeat endlessly once it holds five or more entries. Joining
 * validates the phone, asks for confirmation in a dialog, sends the request, stores the returned
 * link globally and moves on to the shake screen.
 */
package com.wt.tutor.ui.actualize.activities;

import android.os.Bundle;
import android.util.Log;

import com.pd.lottery.model.PDActivitiesUserLink;
import com.pd.lottery.model.PDShowDataList;
import com.umeng.message.PushAgent;
import com.wt.tutor.R;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.ui.actualize.dialogs.WBaseDialog;
import com.wt.tutor.ui.display.activities.AWEventActivity;
import com.wt.tutor.utillites.WCheckPhone;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

public class WEventActivity extends AWEventActivity {
    public static final String TAG = "WEventActivity";
    /**
     * Key under which the caller passes the winner list; onLoadingView reads it back.
     */
    public static final VParamKey<PDShowDataList> SHOW_DATE_LIST = new VParamKey<PDShowDataList>(null);
    protected PDShowDataList mShowDateList;
    /**
     * Cached at load time; every award getter divides by it to wrap the position.
     */
    private int mDateListSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(getContext()).onAppStart();
    }

    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        mShowDateList = getTransmitData(SHOW_DATE_LIST);
        mDateListSize = mShowDateList.getCount();
        Log.d(TAG, "mShowDateList = " + mShowDateList);
    }

    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        // With five or fewer rows the list fills from the top instead of sticking to the bottom.
        if (mDateListSize <= 5) {
            mAwardList.setStackFromBottom(false);
        }
    }

    @Override
    protected String getAwardName(int position) {
        return mShowDateList.get(position % mDateListSize).hasNickName() ? mShowDateList.get(position % mDateListSize).getNickName() : "";
    }

    @Override
    protected String getAwardPhone(int position) {
        // Masks the fourth to seventh characters, e.g. 13812345678 becomes 138****5678; the phone
        // is assumed to have at least seven characters.
        return mShowDateList.get(position % mDateListSize).hasPhone()
                ? mShowDateList.get(position % mDateListSize).getPhone().replace(mShowDateList.get(position % mDateListSize).getPhone().substring(3, 7), "****") : "";
    }

    @Override
    protected String getAwardPrize(int position) {
        return mShowDateList.get(position % mDateListSize).hasContent() ? mShowDateList.get(position % mDateListSize).getContent() : "";
    }

    @Override
    protected int getAwardCount() {

        // Five or more entries report an effectively unbounded count, so rows repeat through the
        // modulo indexing; fewer entries are each shown once.
        return mDateListSize>=5 ? Integer.MAX_VALUE : mDateListSize ;
    }


    @Override
    protected String getMotherPhone() {
        return WGlobal.getCurAul().getParentPhone();
    }

    @Override
    protected void onJoinEventClick(final String parentPhone) {
        // An invalid number only shows a hint, and no dialog opens.
        if (!WCheckPhone.isMobileNum(parentPhone)) {
            showToast(getString(R.string.txt_phone));
        } else {
            // Runs when the dialog closes: sends the join request, then closes this screen.
            WBaseDialog.IOnCloseListener dialogListener = new WBaseDialog.IOnCloseListener() {
                @Override
                public void onClose() {
                    joinEvent(parentPhone);
                    finish();
                }
            };
            VParams parm = createTransmitData(WBaseDialog.KEY_INFO,
                    new String[]{getString(R.string.txt_dialog_default), getString(R.string.txt_event_dialog)})
                    .set(WBaseDialog.KEY_LISTENER, dialogListener)
                    .set(WBaseDialog.KEY_BUTTONS,
                            new String[]{"取消", "确定"});
            WBaseDialog dialog = new WBaseDialog();
            // Not cancelable, so back or outside taps do not dismiss it.
            dialog.setCancelable(false);
            showDialog(dialog, parm);
        }
    }

    /**
     * 参与活动
     *
     * @param parentPhone 电话
     */
    private void joinEvent(String parentPhone) {
        // The link uses the student's own phone, a fixed source of 1 and activity id 1.
        final PDActivitiesUserLink aul = new PDActivitiesUserLink();
        aul.setUPhone(WGlobal.getStudent().getPhone());
        aul.setSource(1);
        aul.setParentPhone(parentPhone);
        aul.setAId(1L);
        WGlobal.getEventReqManager().joinActivities("h", aul, new AVMobileTaskListener(this) {
            @Override
            protected void taskSucceed(VReqResultContext context) {
                // The server may return the new link id as its first argument; without it the link
                // keeps no id.
                if (context.hasArgs())
                    aul.setId(context.getLongArg(0));
                // Stored globally before the shake screen opens; getMotherPhone reads the parent
                // phone back from it.
                WGlobal.setCurAul(aul);
                startActivity(WEventShakeActivity.class);
            }

            @Override
            protected void taskFailed(int errCode, String errStr, VReqResultContext context) {
                showToast(errStr);
            }

            @Override
            public void taskStarted() {
            }
        });
    }

}
