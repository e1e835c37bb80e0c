/*
 * Dialog that shows download progress and has a cancel button. The cancel listener arrives as
 * transmitted data under KEY_LISTENER, and isCancelable returns false.
 */
package com.wt.tutor.ui.actualize.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.base.VParamKey;

/**
 * 更新下载进度对话框
 */
public class WUpdateDialog extends AVDialog {

	/**
	 * 取消更新的监听
	 */
	public static final VParamKey<IWCloseUpdateListener> KEY_LISTENER = new VParamKey<IWCloseUpdateListener>(null);

	private ProgressBar mProBar;
	private Button mBtnCancel;
	private IWCloseUpdateListener mListener;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.update_dialog);
	}

	@Override
	protected void onLoadedView() {
		mProBar = (ProgressBar) findViewById(R.id.pro_bar);
		mBtnCancel = (Button) findViewById(R.id.btn_cancel_update);
		mListener = getTransmitData(KEY_LISTENER);
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener is told; with no listener, the button only
				// closes the dialog.
				close();
				if (mListener != null) {
					mListener.onBtnCancelUpdate();
				}
			}
		});
	}

	/**
	 * 设置下载进度(0-100)
	 */
	public void setProgressState(int progress) {
		// Calls made before the view is loaded are ignored.
		if (mProBar != null) {
			mProBar.setProgress(progress);
		}
	}

	@Override
	public boolean isCancelable() {
		return false;
	}

	public interface IWCloseUpdateListener {
		void onBtnCancelUpdate();
	}
}
