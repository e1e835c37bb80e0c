/*
 * Shows a wait-order dialog whose title is always the txt_dialog_default string and whose single
 * button simply closes it.
 */
package com.pd.answer.ui.actualize.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pd.answer.R;

import org.prilarex.mobile.ui.AVDialog;

public class PDWaitOrderDialog extends AVDialog{
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.wait_order_dialog);

		// Views are looked up during loading so onLoadedView can set the text and click handler.
		mTxtTitle = (TextView) findViewById(R.id.txt_title);
		mBtnClose = (Button) findViewById(R.id.btn_one);
	}

	@Override
	protected void onLoadedView() {
		mTxtTitle.setText(getResources().getString(R.string.txt_dialog_default));

		mBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				close();
			}
		});
	}

	private TextView mTxtTitle;
	private Button mBtnClose;
}
