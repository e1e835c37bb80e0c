/*
 * Grade picker that stores the chosen list position as the grade in the PDUserZoneInfo passed
 * under KEY_GRADE, creating a new one if none was passed. It then broadcasts the info under
 * ZONE_DONE and returns to a screen chosen by KeyType.
 */
package com.pd.answer.ui.actualize.activity;

import com.pd.answer.core.PDUserZoneInfo;
import com.pd.answer.ui.display.activity.APDGradeActivity;
import com.pd.answer.core.PDNotifyTag;

/*年级选择dialog类*/
public class PDGradeActivity extends APDGradeActivity {
    @Override
    protected void onListViewItemClick(int position, int KeyType) {
        PDUserZoneInfo mInfo = getTransmitData(KEY_GRADE);
        if(mInfo != null) {
            mInfo.setGrade(position);
        }else{
            mInfo = new PDUserZoneInfo();
            mInfo.setGrade(position);
        }
        notifyListener(PDNotifyTag.ZONE_DONE, mInfo);
        // KeyType 0 returns to the second registration step, 1 to the modify-info screen, and any
        // other value to the apply screen.
        if(KeyType == 0 ){//第一次填写基本信息跳转
            finishTo(PDRegisterSecondActivity.class);
        }else if(KeyType == 1){//修改信息
            finishTo(PDModifyUserInfoActivity.class);
        }else{//申请认证跳转
            finishTo(PDApplyOneActivity.class);
        }
    }
}
