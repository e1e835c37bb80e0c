/*
 * Shows a list of grade names loaded from a string array resource and handles the user's pick. The
 * activity is the list's adapter delegate, so each row is a GradeItem that reads the shared grade
 * array by position. On a tap, the chosen index is written into a WUserZoneInfo. That object comes
 * from transmit data or is newly made, and it is broadcast as "zone_done". KEY_TYPE then picks
 * between moving on to WCompleteActivity and sending a profile update to the server before
 * returning to an entry activity.
 */
package com.wt.tutor.mobile.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ed.peiducanvas.wxapi.WXEntryActivity;
import com.wt.tutor.R;
import com.wt.tutor.mobile.core.UMengActivity;
import com.wt.tutor.mobile.core.WDialogListener;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WTitleLayoutController;
import com.wt.tutor.mobile.core.WUserZoneInfo;
import com.wt.tutor.mobile.utillites.WErrorMessageUtils;
import com.wt.tutor.model.WStudent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.grade)
public class WGradeActivity extends UMengActivity implements IVAdapterDelegate {

    @VViewTag(R.id.list_grade)
    private ListView mListViewGrade;

    private String[] mGradeArray;

    /**
     * Zone info passed in by the caller; with the null default, a fresh WUserZoneInfo is made on
     * tap, so no province or city carries over.
     */
    public static final VParamKey<WUserZoneInfo> KEY_GRADE = new VParamKey<WUserZoneInfo>(null);
    /**
     * Mode flag, default 0; 0 leads to WCompleteActivity after a pick, and any other value sends
     * the update request instead.
     */
    public static final VParamKey<Integer> KEY_TYPE = new VParamKey<Integer>(0);

    private int mKeyType;

    @Override
    protected void onLoadingView() {
        // Filled here so the array exists by the time the list asks for its row count and row
        // texts.
        mGradeArray = getResources().getStringArray(R.array.grade_item);
    }

    @Override
    protected void onLoadedView() {
        WTitleLayoutController.initTitle(this, "请选择年级", true);
        mKeyType = getTransmitData(KEY_TYPE);
    }

    @Override
    public AVAdapterItem createAdapterItem(View currentView, int position,
                                           int currentResourceId) {
        return new GradeItem();
    }

    @Override
    public int getAdapterItemCount(View view) {
        return mGradeArray.length;
    }

    @VLayoutTag(R.layout.province_item)
    class GradeItem extends AVAdapterItem implements IVItemClickDelegate {

        @VViewTag(R.id.txt_province)
        private TextView mTextViewGrade;

        @Override
        public void update(int position) {
            mTextViewGrade.setText(mGradeArray[position]);
        }

        @Override
        public void onItemClick(int position, View view) {
            WUserZoneInfo mInfo = getTransmitData(KEY_GRADE);
            // Either branch leaves mInfo holding the tapped row index as its grade; when info was
            // passed in, its earlier province and city are kept for the request below.
            if (mInfo != null) {
                mInfo.setGrade(position);
            } else {
                mInfo = new WUserZoneInfo();
                mInfo.setGrade(position);
            }
            notifyListener("zone_done", mInfo);
            if (mKeyType == 0) {
                finishTo(WCompleteActivity.class);
            } else {
                WStudent student = new WStudent();
                student.setId(WGlobal.getStudent().getId());
                student.setProvince(mInfo.getProvince());
                student.setCity(mInfo.getCity());
                // The request carries a one-based grade while the zone info keeps the zero-based
                // row: tapping the third row stores 2 in mInfo but sends 3.
                student.setGrade(position + 1);
                WGlobal.getReqManager().modifyInfo("h", student, new WDialogListener(
                        WGradeActivity.this) {

                    @Override
                    protected void taskSucceed(VReqResultContext vReqResultContext) {
                        WGradeActivity.this.showToast("修改成功");
                    }

                    @Override
                    protected void taskFailed(int code, String errMessage,
                                              VReqResultContext vReqResultContext) {
                        WErrorMessageUtils.errorToCheckedNetwork(code, errMessage, WGradeActivity.this);
                    }
                });
                // This runs right after the request is issued, not from its callbacks; app type 0,
                // 1 or 2 selects which of three WXEntryActivity classes to return to.
                if (WGlobal.getAppType(getContext()) == 0) {
                    finishTo(WXEntryActivity.class);
                } else if (WGlobal.getAppType(getContext()) == 1) {
                    finishTo(com.wt.tutor.wxapi.WXEntryActivity.class);
                } else if (WGlobal.getAppType(getContext()) == 2) {
                    finishTo(com.wt.peidu.wxapi.WXEntryActivity.class);
                }
            }
        }
    }
}
