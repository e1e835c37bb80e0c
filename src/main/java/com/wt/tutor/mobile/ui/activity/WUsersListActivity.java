/*
 * Shows the queue of students in a tutoring room as a list and lets WGlobal's student raise or
 * lower a hand. The WTeacherRoomActivity received under KEY_TEACHER_ROOM owns the student list and
 * the ask, cancel, tutor and kick actions. This screen acts as the adapter delegate and builds one
 * UserItem row per student. updateStudentList refreshes the rows after the list changes, syncs the
 * ask button with the student's status and enables that button, which stays disabled until then.
 */
package com.wt.tutor.mobile.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.AWBaseVirtualActivity;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.ui.dialog.WHeadAddVipDialog;
import com.wt.tutor.mobile.ui.dialog.WNoMoneyDialog;
import com.wt.tutor.mobile.ui.dialog.WWaitDialog;
import com.wt.tutor.model.WWebRTCStudent;

import java.util.HashMap;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.IVDialog;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.listener.AVDialogTaskListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

@VLayoutTag(R.layout.users_list)
public class WUsersListActivity extends AWBaseVirtualActivity implements IVAdapterDelegate,IVClickDelegate{
	public static final String TAG = "WUsersListActivity";
	/**
	 * Key under which the room activity arrives as transmit data; both this screen and each
	 * UserItem read it.
	 */
	public static final VParamKey<WTeacherRoomActivity> KEY_TEACHER_ROOM = new VParamKey<WTeacherRoomActivity>(null);

	@VViewTag(value=R.id.list_user)
	private ListView mListView;
	@VViewTag(value=R.id.txt_number)
	private TextView mViewStudentCount;
	@VViewTag(value=R.id.lay_ask,clickable=true)
	private View mLayAsk;
	@VViewTag(value=R.id.txt_ask)
	private TextView mTextViewAsk;
	private WTeacherRoomActivity mInfoActivity;
	/**
	 * Mirrors the WebRTC status of WGlobal's student as last seen by updateStudentList: at 0 a
	 * click checks the time left and asks, at 1 a click cancels, and at 2 clicks are ignored.
	 */
	private int hangsUpStatus=0;
	private boolean isShowDocumentary=true;
	
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		// Must run before onLoadedView, which dereferences the room to read the count.
		mInfoActivity = getTransmitData(KEY_TEACHER_ROOM);
	}

	@Override
	protected void onLoadedView() {
		Log.i(TAG, "RootActivity:"+mInfoActivity);	
		mViewStudentCount.setText("目前有" + mInfoActivity.getStudentListCount() + "位同学在排队");
		// Asking stays off until the first updateStudentList run enables it.
		mLayAsk.setEnabled(false);
		showToast("正在获取学生列表......",1000);	
	}
	
	/**
	 * Another way to supply the room besides transmit data; returns this so calls can be chained.
	 */
	public WUsersListActivity setTeacherRoomActivity(WTeacherRoomActivity sra){
		mInfoActivity = sra;
		return this;
	}


	@Override
	public AVAdapterItem createAdapterItem(View adapterView, int position, int layoutId) {
		return new UserItem();
	}

	@Override
	public int getAdapterItemCount(View adapterView) {
		// The row count follows the room's list size, so every position passed to update stays
		// within getStudentList.
		return mInfoActivity.getStudentListCount();
	}

	@VLayoutTag(R.layout.users_item)
	class UserItem extends AVAdapterItem implements IVItemClickDelegate {
		
		@VViewTag(value=R.id.img_head,clickable=true)
		private ImageView imageHead;
		@VViewTag(R.id.txt_name)
		private TextView textName;
		@VViewTag(R.id.txt_grade)
		private TextView textGrade;
		@VViewTag(R.id.txt_status)
		private TextView textStatus;
		@VViewTag(R.id.img_hand)
		private ImageView imageHand;
		@VViewTag(R.id.img_vip)
		private ImageView imageVip;
		/**
		 * Per-position flag, set in update, telling whether that student has status 2. onItemClick
		 * unboxes it, so a position must have been updated by this item before its head is
		 * clicked, or the null lookup fails.
		 */
		private HashMap<Integer, Boolean> touchMap;

		@Override
		protected void onLoadedView() {
			super.onLoadedView();
			mInfoActivity = getTransmitData(KEY_TEACHER_ROOM);
			touchMap = new HashMap<Integer, Boolean>();
		}

		@Override
		public void update(int position) {
			super.update(position);
			WWebRTCStudent student = mInfoActivity.getStudentList().get(position);		
			textName.setText(student.getNickname());
			textGrade.setText(getGrade(student.getGrade()));
			showStudentStatus(student.getWebRTCStatus());
			imageVip.setVisibility(View.INVISIBLE);
			// Status 2 shows the VIP badge and lets the head image open the add-VIP dialog.
			if(student.getStatus()==2){
				imageVip.setVisibility(View.VISIBLE);
				touchMap.put(position, true);
			}else{
				touchMap.put(position, false);
			}
		}
		
		private String getGrade(int grade) {
			String[] gradeArray = getResources().getStringArray(R.array.grade_item);
			// Grades are 1-based, so grade 1 picks element 0 of grade_item; grade 0, or one past
			// the array's end, throws ArrayIndexOutOfBoundsException.
			return gradeArray[grade-1];
		}

		private void showStudentStatus(int studentStatus) {
			// 0 gives a plain row with no hand or status text, 1 shows the hand and the waiting
			// text, and 2 switches to class colours and the in-class label. Any other value leaves
			// the row's previous look.
			switch(studentStatus){
			case 0:
				imageHead.setImageResource(R.drawable.img_people_normal);
				textName.setTextColor(getResources().getColor(R.color.color_user));
				textGrade.setTextColor(getResources().getColor(R.color.color_user));
				imageHand.setVisibility(View.INVISIBLE);
				textStatus.setVisibility(View.INVISIBLE);
				break;
			case 1:
				imageHead.setImageResource(R.drawable.img_people_normal);
				textName.setTextColor(getResources().getColor(R.color.color_user));
				textGrade.setTextColor(getResources().getColor(R.color.color_user));
				imageHand.setVisibility(View.VISIBLE);
				imageHand.setImageResource(R.drawable.img_hand);
				textStatus.setVisibility(View.VISIBLE);
				textStatus.setText("等待上课");
				textStatus.setTextColor(getResources().getColor(R.color.color_user));
				break;
			case 2:
				imageHead.setImageResource(R.drawable.img_people_hand_up);
				textName.setTextColor(getResources().getColor(R.color.color_class));
				textGrade.setTextColor(getResources().getColor(R.color.color_class));
				imageHand.setVisibility(View.VISIBLE);
				imageHand.setImageResource(R.drawable.img_class);
				textStatus.setVisibility(View.VISIBLE);
				textStatus.setText("正在上课");
				textStatus.setTextColor(getResources().getColor(R.color.color_class));
				break;
			}
		}

		@Override
		public void onItemClick(int position, View view) {
			if(view==imageHead&&(touchMap.get(position))){
				VParams data = createTransmitData(WHeadAddVipDialog.KEY_IV_ACTIVITY, WUsersListActivity.this)
						.set(WHeadAddVipDialog.KEY_STUDENT_ID, WGlobal.getStudent().getId());
				WHeadAddVipDialog dialog = new WHeadAddVipDialog();
				showDialog(dialog, data);
			}
		}
	}

	public void updateStudentList(){
		((BaseAdapter) mListView.getAdapter()).notifyDataSetInvalidated();	
		mViewStudentCount.setText("目前有" + mInfoActivity.getHandUpCount() + "位同学在排队");
		mLayAsk.setEnabled(true);
		boolean isKick = false;
		// Looks for WGlobal's student in the room's list. Its WebRTC status sets the button text
		// and hangsUpStatus and starts or finishes tutoring, and this repeats on every refresh.
		for(WWebRTCStudent s : mInfoActivity.mStudentList){
			if(s.getId() == WGlobal.getStudent().getId()){	
				System.out.println("STUDENT_STATUS:   "+s.getWebRTCStatus());
				isKick = true;
				if(s.getWebRTCStatus() == 0){
					mTextViewAsk.setText("提问请举手");
					hangsUpStatus=0;					
					mInfoActivity.finishTutor();
				}else if(s.getWebRTCStatus() == 1){
					mTextViewAsk.setText("取消举手");
					hangsUpStatus=1;
				}else{
					mTextViewAsk.setText("辅导中");
					hangsUpStatus=2;
					mInfoActivity.beginTutor();
				}
			}
		}
		// If WGlobal's student is not found in the list, the room kicks.
		if(!isKick){
			mInfoActivity.kick();
		}
	}

	@Override
	public void onClick(View v) {
		if(v==mLayAsk){
			if(hangsUpStatus==0){			
				// The wait dialog from createDialog is shown while the time check runs.
				WGlobal.getReqManager().checkTimeLeft("h", WGlobal.getStudent().getId(), new AVDialogTaskListener(this) {
					
					@Override
					protected IVDialog createDialog() {
						WWaitDialog dialog = new WWaitDialog();
						dialog.setText("请等待......");
						return dialog;
					}
					
					@Override
					protected void taskSucceed(VReqResultContext context) {
						long leftTime = context.getLongArg(0);
						WGlobal.getStudent().setAnswerTime(leftTime);
						notifyListener("time_left",leftTime );
						
						// The time must be strictly more than 30: 31 asks, while 30 or 25 opens
						// WNoMoneyDialog with source 0.
						if(WGlobal.getStudent().getAnswerTime()>30){
							mInfoActivity.ask();
						}else{
							VParams data = createTransmitData(WNoMoneyDialog.KEY_IV_ACTIVITY, WUsersListActivity.this)
									.set(WNoMoneyDialog.KEY_SOURCE,0);
							WNoMoneyDialog dialog = new WNoMoneyDialog();
							showDialog(dialog, data);
						}
					}
					@Override
					protected void taskFailed(int reqId, String msg,  VReqResultContext context) {
						showToast("当前网络不给力，请稍候重试");
						System.out.println("CHECK BALANCE:  "+msg);
						
					}
				});
			}else if(hangsUpStatus==1){
				// While the hand is up a click cancels it; in status 2 the click does nothing.
				mInfoActivity.cancelAsk();
			}
		}
	}
}
