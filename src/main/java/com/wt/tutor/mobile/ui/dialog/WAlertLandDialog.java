/*
 * A confirm/cancel alert whose caller passes a two-string array (title, message), a listener and
 * an exit flag. onLoadingView reads these into fields and onLoadedView then writes the text into
 * the views, so the data must be transmitted before the dialog loads. Confirm calls the listener
 * and closes. Cancel closes and, when the exit flag is set, also calls finishAll.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.alert_dialog_land)
public class WAlertLandDialog extends WBaseDialog implements IVClickDelegate {
	
	/** 添加弹出窗口所需要的数据信息 */
	public static VParamKey<String[]> KEY_ALERT = new VParamKey<String[]>(null);
	/**
	 * Called only from the confirm button; it defaults to null, so callers must supply it.
	 */
	public static VParamKey<WAlertListener> KEY_LISTENER = new VParamKey<WAlertListener>(null);
	/**
	 * Defaults to false, in which case cancel only dismisses the dialog.
	 */
	public static VParamKey<Boolean> KEY_IS_EXIT_APP = new VParamKey<Boolean>(false);
	
	@VViewTag(R.id.txt_title)
	private TextView mTextViewTitle;
	@VViewTag(R.id.txt_inform)
	private TextView mTextViewInform;
	@VViewTag(R.id.btn_done)
	private ImageButton mImageButtonDone;
	@VViewTag(R.id.btn_cancel)
	private ImageButton mImageButtonCancel;
	private WAlertListener mWAlertListener;
	private boolean mBooExitApp;
	/** 2个字符串， title, inform */
	private String[] mAlertArray;
	private String mStrTitle;
	private String mStrInform;

	/** 获取参数 */
	@Override
	protected void onLoadingView() {
		mWAlertListener = getTransmitData(KEY_LISTENER);
		mBooExitApp = getTransmitData(KEY_IS_EXIT_APP);
		mAlertArray = getTransmitData(KEY_ALERT);
		// Index 0 is the title and index 1 the message; a missing array or one shorter than two
		// fails here.
		mStrTitle = mAlertArray[0];
		mStrInform = mAlertArray[1];
	}
	/** 加载数据到显示器 */
	@Override
	protected void onLoadedView() {
		mTextViewTitle.setText(mStrTitle);
		mTextViewInform.setText(mStrInform);
	}
	@Override
	public void onClick(View v) {
		if (v == mImageButtonDone) {
			mWAlertListener.onAlert();
			close();
		}
		else if (v == mImageButtonCancel) {
			// With the flag set, finishAll runs after the dialog is closed, so cancelling exits
			// the app rather than just the dialog.
			if(mBooExitApp) {
				close();
				finishAll();
			}
			close();
		}
	}
	
	public interface WAlertListener {
		void onAlert();
	}

}
