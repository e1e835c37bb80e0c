/*
 * A VIP upsell dialog with a close area and a VIP button; student id and host activity are read
 * from transmitted data in onLoadedView. The VIP button opens the VIP introduction activity and
 * then closes the dialog.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.wt.tutor.R;
import com.wt.tutor.ui.actualize.activities.WTestTeacherRoomActivity;
import com.wt.tutor.ui.actualize.activities.WIntroVipActivity;

import org.prilarex.mobile.ui.IVActivity;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.head_vip_dialog)
public class WHeadAddVipDialog extends WBaseDialog implements IVClickDelegate {
	
	/** 学生id */
	public static final VParamKey<Long> KEY_STUDENT_ID = new VParamKey<Long>(-1L);
	/** 父类acitivty */
	public static final VParamKey<IVActivity> KEY_IV_ACTIVITY = new VParamKey<IVActivity>(null);
	@VViewTag(clickable=true, value=R.id.btn_close)
	private RelativeLayout mBtnClose;
	@VViewTag(R.id.btn_vip)
	private Button mButtonVip;
	private long mStudentId;
	private IVActivity mIVActivity;
	@Override
	protected void onLoadedView(){
		super.onLoadedView();
		mIVActivity = getTransmitData(KEY_IV_ACTIVITY);
		mStudentId = getTransmitData(KEY_STUDENT_ID);
	}
	@Override
	public void onClick(View v) {
		if(v == mBtnClose) {
			this.close();
		}else if(v == mButtonVip) {
			// The test-teacher-room activity class is attached under
			// WIntroVipActivity.FINISH_TO_ACTIVITY, so the VIP screen receives it together with
			// the intent.
			startActivity(createIntent(WIntroVipActivity.class, this.createTransmitData(WIntroVipActivity.FINISH_TO_ACTIVITY, WTestTeacherRoomActivity.class)));
			this.close();
		}
	}
}
