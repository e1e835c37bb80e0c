/*
 * Lets the user rate a teacher in a first step. onLoadedView reads the teacher id, host activity
 * and dialog type from the transmitted params and then wires the buttons. The first two buttons
 * set a score of 5 or 3 and hand it to the subclass's addEvaluate. The third button opens
 * WEvaluateNextDialog with the same three values and closes this dialog.
 */
package com.wt.tutor.ui.display.dialogs;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.model.WEvaluate;
import com.wt.tutor.ui.actualize.dialogs.WEvaluateNextDialog;

import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

public abstract class AWEvaluateDialog extends AVDialog {

	private TextView mTxtTitle;
	private ImageButton mBtnEvaluateOne;
	private ImageButton mBtnEvaluateTwo;
	private ImageButton mBtnEvaluateThree;
	private long mTeacherId;
	protected int mDialogType;
	
	/**
	 * The defaults (-1, null, -1) are given to each VParamKey when it is created.
	 */
	public static final VParamKey<Long> KEY_TEACHER_ID = new VParamKey<Long>(-1L);
	public static final VParamKey<AVActivity> KEY_ACTIVITY = new VParamKey<AVActivity>(null);
	public static final VParamKey<Integer> KEY_DIALOG_TYPE = new VParamKey<Integer>(-1);
	
	protected AVActivity mAVActivity;
	
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.evaluate_dialog);
	}
	
	@Override
	protected void onLoadedView() {
		mTxtTitle = (TextView) findViewById(R.id.txt_title);
		mBtnEvaluateOne = (ImageButton) findViewById(R.id.btn_eva_one);
		mBtnEvaluateTwo = (ImageButton) findViewById(R.id.btn_eva_two);
		mBtnEvaluateThree = (ImageButton) findViewById(R.id.btn_eva_three);
		
		mTeacherId = getTransmitData(KEY_TEACHER_ID);
		mAVActivity = getTransmitData(KEY_ACTIVITY);
		mDialogType = getTransmitData(KEY_DIALOG_TYPE);
		mTxtTitle.setText("评价老师");
		
		Log.d("AWEvaluateDialog", "mTeacherId =  "+ mTeacherId);
		Log.d("AWEvaluateDialog", "mAVActivity =  "+ mAVActivity);
		Log.d("AWEvaluateDialog", "mDialogType =  "+ mDialogType);
		
		// This must run after the params are read, because it copies mTeacherId into the shared
		// WEvaluate once.
		onClickListener();
	}
	
	private void onClickListener(){
		// One WEvaluate is shared by both scoring buttons. Each click overwrites the score before
		// submitting, so a click on the second button after the first sends 3, not 5.
		final WEvaluate evaluate = new WEvaluate();
		evaluate.setTeacherId(mTeacherId);
		mBtnEvaluateOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				evaluate.setEvaluate(5);
				AWEvaluateDialog.this.addEvaluate(evaluate);
			}
		});
		
		mBtnEvaluateTwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				evaluate.setEvaluate(3);
				AWEvaluateDialog.this.addEvaluate(evaluate);
			}
		});
		
		mBtnEvaluateThree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The values are forwarded under the next dialog's own keys, so that dialog can
				// read them in its onLoadedView.
				VParams data = createTransmitData(WEvaluateNextDialog.KEY_TEACHER_ID, mTeacherId)
								.set(WEvaluateNextDialog.KEY_ACTIVITY, mAVActivity)
								.set(WEvaluateNextDialog.KEY_DIALOG_TYPE, mDialogType);
				WEvaluateNextDialog evaluateNextDialog = new WEvaluateNextDialog();
				evaluateNextDialog.setCancelable(false);
				mAVActivity.showDialog(evaluateNextDialog, data);
				// This dialog closes itself only after asking the host activity to show the next
				// one.
				AWEvaluateDialog.this.close();
			}
		});
		
	}
	
	
	/**
	 * Subclasses decide how the chosen score is submitted.
	 */
	protected abstract void addEvaluate(WEvaluate evaluate);

}
