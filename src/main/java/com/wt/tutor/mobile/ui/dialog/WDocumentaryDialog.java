/*
 * Shows the student's answer time and offers to submit a documentary request. Student, host
 * activity and listener are read from transmitted data in onLoadedView. Confirm builds a
 * WDocumentary from the student's id, phone and nickname and sends it through the student request
 * manager; cancel skips the request. Both the success and failure callbacks and the cancel path
 * call the listener's onCallTeacher and close the dialog, so the caller's flow continues whatever
 * the outcome.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WDocumentary;
import com.wt.tutor.model.WStudent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.IVActivity;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.documentary_dialog)
public class WDocumentaryDialog extends WBaseDialog implements IVClickDelegate {
	
	/** 请求文档所需数据 */
	public static final VParamKey<WStudent> KEY_STUDENT = new VParamKey<WStudent>(null);
	/** 请求文档所需数据 */
	public static final VParamKey<IVActivity> KEY_ACTIVITY= new VParamKey<IVActivity>(null);
	/** 添加请求文字听课结果回调 */
	public static final VParamKey<CallTeacherListener> KEY_LISTENER = new VParamKey<CallTeacherListener>(null);
	@VViewTag(R.id.txt_title)
	private TextView mViewTitle;
	@VViewTag(R.id.txt_money)
	private TextView mViewMoney;
	@VViewTag(R.id.btn_done)
	private ImageButton mButtonDone;
	@VViewTag(R.id.btn_cancel)
	private ImageButton mButtonCancel;

	private WStudent mStudent;
	private IVActivity mAVActivity;
	private CallTeacherListener mCallTeacherListener;
	
	@Override
	protected void onLoadedView(){
		mStudent = getTransmitData(KEY_STUDENT);
		mAVActivity = getTransmitData(KEY_ACTIVITY);
		mCallTeacherListener = getTransmitData(KEY_LISTENER);
		
		// Integer division by 60 drops the remainder: an answer time of 150 is shown as 2.
		String infoStr = "您共有" + mStudent.getAnswerTime()/60 + "分钟答疑时间,";
		mViewMoney.setText(infoStr);
		mViewTitle.setText("提示");
	}
	@Override
	public void onClick(View v) {
		if (v == mButtonDone) {
			WDocumentary documentary = new WDocumentary();
			documentary.setStudentId(mStudent.getId());
			documentary.setPhone(mStudent.getPhone());
			documentary.setNickName(mStudent.getNickname());
			
			// The task listener is built on the transmitted host activity, so that activity must
			// be supplied. The callbacks below run when the request completes, after onClick has
			// already returned.
			WGlobal.getStudentReqManager().addDocumentary("h", documentary, new AVMobileTaskListener(mAVActivity){

				@Override
				protected void taskSucceed(VReqResultContext trc) {
					// Success shows a toast on the host activity before control passes to the
					// listener.
					mAVActivity.showToast("申请已提交");
					mCallTeacherListener.onCallTeacher();		//申请请求的响应方法，目前为呼叫老师回调
					close();
				}

				@Override
				protected void taskFailed(int arg0, String message, VReqResultContext trc) {
					// A failure is only printed; the listener is still called and the dialog
					// closed, as on success.
					System.out.println("addDocumentary Error:  " + message);
					mCallTeacherListener.onCallTeacher(); 
					close();
				}

				@Override
				public void taskStarted() {
				}
				
			});
			
		}
		else if (v == mButtonCancel) {
			mCallTeacherListener.onCallTeacher();		//呼叫老师
			close();
		}
	}

	public interface CallTeacherListener {
		void onCallTeacher();
	}

}
