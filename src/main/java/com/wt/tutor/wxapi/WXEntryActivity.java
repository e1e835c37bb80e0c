package com.wt.tutor.wxapi;

import com.wt.tutor.mobile.ui.activity.WBaseEntryActivity;

import org.prilarex.mobile.ui.utils.VLayoutTag;

@VLayoutTag(initParent = true, value = -1)
public class WXEntryActivity extends WBaseEntryActivity {


    @Override
    public String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }
}
