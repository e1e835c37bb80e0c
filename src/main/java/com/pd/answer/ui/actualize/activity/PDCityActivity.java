/*
 * City picker that records the chosen city, tells listeners the zone is done and opens the grade
 * screen with the same info object and a type flag.
 */
package com.pd.answer.ui.actualize.activity;

import com.pd.answer.ui.display.activity.APDCityActivity;
import com.pd.answer.core.PDNotifyTag;

import org.prilarex.utils.base.VParams;

/**
 * 城市页面
 *
 */
public class PDCityActivity extends APDCityActivity {
    @Override
    protected void onListViewItemClick(int position, int type) {

        mInfo.setCity(mAryCity[position]);

        notifyListener(PDNotifyTag.ZONE_DONE, mInfo);

        VParams param;
        // Types 0 and 1 pass through unchanged; every other value, for example 5, is sent on as 2.
        if (type == 0) {
            param = createTransmitData(PDGradeActivity.KEY_GRADE, mInfo).set(PDGradeActivity.KEY_TYPE, 0);
        } else if (type == 1) {
            param = createTransmitData(PDGradeActivity.KEY_GRADE, mInfo).set(PDGradeActivity.KEY_TYPE, 1);
        } else {
            param = createTransmitData(PDGradeActivity.KEY_GRADE, mInfo).set(PDGradeActivity.KEY_TYPE, 2);
        }
        startActivity(createIntent(PDGradeActivity.class, param));
    }
}
