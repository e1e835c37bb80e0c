/*
 * WeChat entry activity that gives its app id to the shared base entry activity.
 */
package com.wt.tutor.wxapi;

import com.wt.tutor.ui.actualize.activities.WBaseEntryActivity;

import org.prilarex.mobile.ui.utils.VLayoutTag;

@VLayoutTag(initParent = true, value = -1)
public class WXEntryActivity extends WBaseEntryActivity {


    public String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }
}
