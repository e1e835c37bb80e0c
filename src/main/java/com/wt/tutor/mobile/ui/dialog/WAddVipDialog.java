/*
 * Shows a VIP prompt whose title, message and button text are taken from transmitted data once the
 * views are loaded. The close area only dismisses the dialog. The VIP button opens the VIP
 * introduction activity and then closes the dialog. onClick compares the clicked view against the
 * annotated fields, so it relies on those fields being bound before the dialog can be tapped.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.ui.actualize.activities.WIntroVipActivity;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.vip_dialog)
public class WAddVipDialog extends WBaseDialog implements IVClickDelegate {
	
	/** 标题 */
	public static final VParamKey<String> KEY_TITLE = new VParamKey<String>(null);
	/** 提示信息 */
	public static final VParamKey<String> KEY_INFO = new VParamKey<String>(null);
	/** 按钮文本 */
	public static final VParamKey<String> KEY_BUTTON = new VParamKey<String>(null);
	/**
	 * Marked clickable so that taps on it reach onClick, where views are told apart by reference
	 * comparison.
	 */
	@VViewTag(clickable = true, value = R.id.btn_close)
	private RelativeLayout mViewClose;
	@VViewTag(R.id.txt_title)
	private TextView mViewTitle;
	@VViewTag(R.id.txt_inform)
	private TextView mViewInform;
	@VViewTag(R.id.btn_vip)
	private Button mButtonVip;
	private String mStringTitle;
	private String mStringInfoStr;
	private String mStringButtonStr;
	private int mType;
	
	public WAddVipDialog(int type){
		mType = type;
	}
	@Override
	protected void onLoadedView(){
		super.onLoadedView();
		super.onLoadingView();
		// Each key defaults to null, so a caller that omits one leaves that text view showing no
		// text.
		mStringTitle = getTransmitData(KEY_TITLE);
		mStringInfoStr = getTransmitData(KEY_INFO);
		mStringButtonStr = getTransmitData(KEY_BUTTON);
		
		mViewTitle.setText(mStringTitle);
		mViewInform.setText(mStringInfoStr);
		mButtonVip.setText(mStringButtonStr);
	}
	@Override
	public void onClick(View v) {
		if(v == mViewClose) {
			this.close();
		}else if(v == mButtonVip) {
			startActivity(createIntent(WIntroVipActivity.class));
			this.close();
		}
	}
}
