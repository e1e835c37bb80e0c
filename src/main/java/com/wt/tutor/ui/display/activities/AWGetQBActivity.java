/*
 * Inflates the free_get_qb layout, then binds its buttons, text views, input field and relative
 * layout by ids held in WGetQBConfig. Nothing sets listeners or text here, so the fields only hold
 * view references.
 */
package com.wt.tutor.ui.display.activities;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.configs.WGetQBConfig;

import org.prilarex.mobile.ui.AVVirtualActivity;

public class AWGetQBActivity extends AVVirtualActivity {

	private EditText mEtScanfQq;
	private Button mBtnCopy, mBtImmediGet;
	private RelativeLayout mRlImmediGo;
	private TextView mTvPersonQb, mTvTwoQb, mTvMyCode;
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.free_get_qb);
	}

	@Override
	protected void onLoadedView() {

		// The layout must contain views with these config ids; otherwise findViewById returns null
		// and the field stays null.
		mBtnCopy = (Button) findViewById(WGetQBConfig.ID_BTN_COPY);
		mBtImmediGet = (Button) findViewById(WGetQBConfig.ID_BTN_IMMEDI_GET);
		mTvTwoQb = (TextView) findViewById(WGetQBConfig.ID_TV_TWO_QB);
		mTvMyCode = (TextView) findViewById(WGetQBConfig.ID_TV_MY_CODE);
		mTvPersonQb = (TextView) findViewById(WGetQBConfig.ID_TV_PERSON_QB);

		mEtScanfQq = (EditText) findViewById(WGetQBConfig.ID_ET_SCANF_QQ);
		mRlImmediGo = (RelativeLayout) findViewById(WGetQBConfig.ID_RL_IMMEDI_GO);
		
	}
}
