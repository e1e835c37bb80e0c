/*
 * Second rating step, opened from AWEvaluateDialog. Both buttons set the score to 1 and add a
 * feedback code: 0 for the clear button and 1 for the attitude button. Each then passes the shared
 * WEvaluate to the subclass's addEvaluate. addEvaluateSuccess and addEvaluateFail react to the
 * result in the same way: the host activity is finished only when the dialog type is 1.
 */
package com.wt.tutor.ui.display.dialogs;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.model.WEvaluate;

import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.base.VParamKey;

public abstract class AWEvaluateNextDialog extends AVDialog {

	public static final String TAG = "AWEvaluateNextDialog";
	
	private TextView mTxtTitle;
	private ImageButton mBtnClear;
	private ImageButton mBtnAttitude;
	private long mTeacherId;
	private AVActivity mAVActivity;
	private int mDialogType;
	
	public static final VParamKey<Long> KEY_TEACHER_ID = new VParamKey<Long>(-1L);
	public static final VParamKey<AVActivity> KEY_ACTIVITY = new VParamKey<AVActivity>(null);
	public static final VParamKey<Integer> KEY_DIALOG_TYPE = new VParamKey<Integer>(-1);
	
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.evaluate_next_dialog);
	}
	
	@Override
	protected void onLoadedView() {
		mTxtTitle = (TextView) findViewById(R.id.txt_title);
		mBtnClear = (ImageButton) findViewById(R.id.btn_clear);
		mBtnAttitude = (ImageButton) findViewById(R.id.btn_attitude);
		
		mTeacherId = getTransmitData(KEY_TEACHER_ID);
		mAVActivity = getTransmitData(KEY_ACTIVITY);
		mTxtTitle.setText("评价老师");
		mDialogType = getTransmitData(KEY_DIALOG_TYPE);
		
		onClickListener();
	}
	
	private void onClickListener(){
		
		// Created after mTeacherId is read, so the teacher id it carries is the transmitted one.
		final WEvaluate evaluate = new WEvaluate();
		evaluate.setTeacherId(mTeacherId);
		mBtnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				evaluate.setEvaluate(1);
				evaluate.setFeedback(0);
				Log.d(TAG, "1111111111111111111evaluate = " + String.valueOf(evaluate));
				AWEvaluateNextDialog.this.addEvaluate(evaluate);
			}
		});
		
		mBtnAttitude.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				evaluate.setEvaluate(1);
				evaluate.setFeedback(1);
				AWEvaluateNextDialog.this.addEvaluate(evaluate);
				Log.d(TAG, "222222222222evaluate = " + String.valueOf(evaluate));
			}
		});
		
	}
	
	/**
	 * Success and failure share this logic. With type 1 the host activity is finished, and with
	 * any other type, including the default -1, it is left open.
	 */
	public void addEvaluateSuccess(){
		if(mDialogType == 1) {
			mAVActivity.finish();
		} 
	}
	
	public void addEvaluateFail(){
		if(mDialogType == 1) {
			mAVActivity.finish();
		} 
	}
	
	/**
	 * Subclasses perform the actual submission and are expected to report back through the two
	 * result methods.
	 */
	protected abstract void addEvaluate(WEvaluate evaluate);
}
