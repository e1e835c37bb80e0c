/*
 * Lets the user pick one of two teacher ratings and uploads it at once through the global request
 * manager. Teacher id, host activity and dialog type are read in onLoadedView. Each click builds a
 * WEvaluate for that teacher, turns the chosen label white and submits it with no separate confirm
 * step. On both success and failure the dialog closes and, when the type is 1, the host activity
 * is finished as well.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.model.WEvaluate;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.evaluate2)
public class WEvaluate2Dialog extends WBaseDialog implements IVClickDelegate {
	
	/** 教师ID */
	public static final VParamKey<Long> KEY_TEACHER_ID = new VParamKey<Long>(-1L);
	public static final VParamKey<AVActivity> KEY_ACTIVITY = new VParamKey<AVActivity>(null);
	/** 弹出框类型，1：代表一对一结束后调用 */
	public static final VParamKey<Integer> KEY_DIALOG_TYPE = new VParamKey<Integer>(-1);
	@VViewTag(value = R.id.btn_evaluate_one, clickable = true)
	private LinearLayout mLayoutEvaluateOne;
	@VViewTag(value = R.id.btn_evaluate_two, clickable = true)
	private LinearLayout mLayoutEvaluateTwo;
	@VViewTag(R.id.txt_qingchu)
	private TextView mViewQingchu;
	@VViewTag(R.id.txt_taidu)
	private TextView mViewTaidu;
	private long mTeacherId;
	private AVActivity mAVActivity;
	private int mDialogType;
	
	@Override
	protected void onLoadedView(){
		super.onLoadedView();
		mTeacherId = getTransmitData(KEY_TEACHER_ID);
		mAVActivity = getTransmitData(KEY_ACTIVITY);
		mDialogType =  getTransmitData(KEY_DIALOG_TYPE);
	}
	@Override
	public void onClick(View v) {
		//上传评价
		final WEvaluate evaluate = new WEvaluate();
		evaluate.setTeacherId(mTeacherId);
		// Both choices set evaluate to 1 and differ only in feedback: 0 for the first layout, 1
		// for the second.
		if(v == mLayoutEvaluateOne){
			evaluate.setEvaluate(1);
			evaluate.setFeedback(0);
			mViewQingchu.setTextColor(getResources().getColor(R.color.color_white));
		}else if(v == mLayoutEvaluateTwo){
			evaluate.setEvaluate(1);
			evaluate.setFeedback(1);
			mViewTaidu.setTextColor(getResources().getColor(R.color.color_white));
		}
		// The request is built from the host activity read in onLoadedView, so that activity must
		// have been transmitted.
		WGlobal.getReqManager().addEvaluate("h", evaluate, new AVMobileTaskListener(mAVActivity){
			@Override
			protected void taskSucceed(VReqResultContext trc) {
				close();
				if(mDialogType == 1){
					mAVActivity.finish();/**< 结束一对一 */
				}
			}
			@Override
			protected void taskFailed(int arg0, String message, VReqResultContext trc) {
				System.out.println("ADD ERROR:  " + message);
				close();
				if(mDialogType == 1){
					mAVActivity.finish();/**< 结束一对一 */
				}
			}
			@Override
			public void taskStarted() {}
		});
	}
}
