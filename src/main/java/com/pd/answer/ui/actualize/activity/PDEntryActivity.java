package com.pd.answer.ui.actualize.activity;

import com.wt.tutor.R;
import com.wt.tutor.ui.actualize.activities.WBaseEntryActivity;

/**
 * 入口activity
 *
 */
public class PDEntryActivity extends WBaseEntryActivity {
    /**
     * 主界面创建成功后，用来隐藏splash图片的id
     */
    public static final int ID_SPLASH = R.id.img_splash;
    /**
     * 首页分享下来时的分享图
     */
    public static final int SHARE_WX_LOGO = R.drawable.img_peidu;
    /**
     * 首页分享网页的logo
     */
    public static final String SHARE_PEIDU_LOGO = "img_peidu.png";

}
