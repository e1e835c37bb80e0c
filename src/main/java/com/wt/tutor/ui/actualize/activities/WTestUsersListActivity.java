/*
 * Shows the classroom's student queue as a list and drives the signed-in student's raise-hand
 * button. The teacher room activity is passed in as transmit data, and the list, the head count
 * and every room action (ask, cancel, begin, finish, kick) go through it. The VAdapter calls back
 * into this class for the row count and for new rows, and each UserItem reads its student from the
 * room activity by position. Code outside this file calls updateStudentList after a list change.
 * It finds the student's own entry, sets the button label and the hangsUpStatus that the click
 * handler reads, and calls kick when no entry matches.
 */
package com.wt.tutor.ui.actualize.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.wt.tutor.R;
import com.wt.tutor.configs.WNetworkConfig;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.mobile.CircularImage;
import com.wt.tutor.model.WWebRTCStudent;
import com.wt.tutor.ui.actualize.dialogs.WBaseDialog;
import com.wt.tutor.ui.actualize.dialogs.WWaitDialog;
import com.wt.tutor.utillites.WShowDialogUtils;
import com.wt.tutor.core.WStudentStatusTag;
import com.wt.tutor.core.WStudentWRCStatusTag;

import java.util.HashMap;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.IVDialog;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.listener.AVDialogTaskListener;
import org.prilarex.utils.base.VParamKey;

/**
 * Acts as the adapter delegate for its own list, so the row count and row objects come from the
 * methods below.
 */
public class WTestUsersListActivity extends AVVirtualActivity implements IVAdapterDelegate {
	
	public static final String TAG = "WUsersListActivity";
	
	/**
	 * Key under which the caller passes the teacher room activity; it is read here in
	 * onLoadingView and again by each UserItem.
	 */
	public static final VParamKey<WTestTeacherRoomActivity> KEY_TEACHER_ROOM = new VParamKey<WTestTeacherRoomActivity>(null);
	
	private WTestTeacherRoomActivity mInfoActivity;

	private ListView mListView;
	
	private RelativeLayout mLayAsk;
	
	private TextView mTextViewAsk;
	
	private TextView mViewStudentCount;
	
	/**
	 * Values are 0 for no hand raised, 1 for waiting and 2 for being tutored; only
	 * updateStudentList sets it and only the ask click handler reads it.
	 */
	private int hangsUpStatus = 0; //用来标记学生是否有举手，
	
	private boolean isShowDocumentary = true;
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();

		setContentView(R.layout.room_users);
		
		//Get information Activity (mInfoActivity)
		mInfoActivity = getTransmitData(KEY_TEACHER_ROOM);
		Log.d(TAG, "RootActivity:" + mInfoActivity);

		mListView = (ListView)findViewById(R.id.list_user);
		
		mLayAsk = (RelativeLayout) findViewById(R.id.lay_ask);
		mTextViewAsk = (TextView) findViewById(R.id.txt_ask);
		mViewStudentCount = (TextView) findViewById(R.id.txt_count);
		
		// The adapter calls getAdapterItemCount and createAdapterItem on this activity, so it must
		// be attached after mInfoActivity is set.
		VAdapter adapter = new VAdapter(this, mListView);
		mListView.setAdapter(adapter);
	}
	
	@Override
	protected void onLoadedView() {
		mViewStudentCount.setText("目前有" + mInfoActivity.getStudentListCount() + "位同学在排队");
		// Disabled until the first updateStudentList call enables it, so taps made before any list
		// arrives do nothing.
		mLayAsk.setEnabled(false);
		
		showToast("正在获取学生列表......", 1000);
		
		clickListener();
	}
	
	@Override
	public AVAdapterItem createAdapterItem(View view, int position, int type) {
		// A new row object on each call; binding to a student happens later in UserItem.update.
		return new UserItem();
	}

	@Override
	public int getAdapterItemCount(View view) {
		// Each row's update reads getStudentList() at its position, so this count must not exceed
		// that list's size.
		return mInfoActivity.getStudentListCount();
	}
	
	public void updateStudentList() {
		((BaseAdapter)mListView.getAdapter()).notifyDataSetInvalidated();
		
		mViewStudentCount.setText("目前有" + mInfoActivity.getHandUpCount() + "位同学在排队");
		mLayAsk.setEnabled(true);
		
		// Set once the signed-in student's id is found in the list.
		boolean isKick = false;
		for (WWebRTCStudent student : mInfoActivity.mStudentList) {
			// Only the current student's own entry drives the ask button state
			if (student.getId() == WGlobal.getStudent().getId()) {
				System.out.println("STUDENT_STATUS:   " + student.getWebRTCStatus());
				isKick = true;
				// NOR ends tutoring, WAIT only relabels the button, and any other status starts
				// tutoring.
				if (student.getWebRTCStatus() == WStudentWRCStatusTag.STUDENT_STATUS_NOR) {
					mTextViewAsk.setText("提问请举手");
					hangsUpStatus = 0;
					mInfoActivity.finishTutor();
				} else if (student.getWebRTCStatus() == WStudentWRCStatusTag.STUDENT_STATUS_WAIT) {
					mTextViewAsk.setText("取消举手");
					hangsUpStatus = 1;
				} else {
					mTextViewAsk.setText("辅导中");
					hangsUpStatus = 2;
					mInfoActivity.beginTutor();
				}
			} 
		}
		// A student missing from the room's list is removed through kick.
		if (!isKick) {
			mInfoActivity.kick();
		}
	}

	/**
	 * Registered once from onLoadedView; the handler reads hangsUpStatus at tap time, so it
	 * follows every later updateStudentList.
	 */
	public void clickListener() {
		mLayAsk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status 2 (being tutored) matches neither branch, so a tap then does nothing.
				if (hangsUpStatus == 0) {
					WGlobal.getStudentReqManager().checkTimeLeft("h", 
							WGlobal.getStudent().getId(), new AVDialogTaskListener(WTestUsersListActivity.this) {

						@Override
						protected IVDialog createDialog() {
							WWaitDialog dialog = new WWaitDialog();
							dialog.setText("请等待......");
							return dialog;
						}

						@Override
						protected void taskSucceed(VReqResultContext resultContext) {
							// The first long argument of the result is the remaining answer time,
							// stored on the global student before the check.
							long timeLeft = resultContext.getLongArg(0);
							Log.d(TAG, "leftTime = " + timeLeft);
							WGlobal.getStudent().setAnswerTime(timeLeft);
							// Strictly greater than 30: a value of 31 raises the hand through ask,
							// while 30 or less shows the time-used-up dialog.
							if (WGlobal.getStudent().getAnswerTime() > 30) {
								mInfoActivity.ask();
							} else {
								// Closing the dialog opens WNewPayPurchaseActivity.
								WBaseDialog.IOnCloseListener onCloseListener = new WBaseDialog.IOnCloseListener() {
									
									@Override
									public void onClose() {
										WTestUsersListActivity.this.startActivity(WNewPayPurchaseActivity.class);
									}
								};
								WShowDialogUtils.showDialog(WTestUsersListActivity.this, 
										new String[]{"答疑时间用完", "您的答疑时间已用完，暂不能再进行举手提问了。建议您升级成VIP用户，体验更好的答疑服务。"}, 
										new String[]{WTestUsersListActivity.this.getString(R.string.txt_cancel), "购买答疑服务"}, 
										onCloseListener);
							}
						}

						@Override
						protected void taskFailed(final int taskCode, String errMsg, VReqResultContext resultContext) {
							// On failure only a toast appears; hangsUpStatus is unchanged, so the
							// student can tap again.
							WTestUsersListActivity.this.showToast("当前网络不给力，请稍候重试");
							System.out.println("CHECK BALANCE:  " + errMsg);
						}
					});
				} else if (hangsUpStatus == 1) {
					mInfoActivity.cancelAsk();
				}
			}
		});
	}
	
	/**
	 * One list row showing a student's name, grade, VIP badge, hand/status icon and head image.
	 */
	class UserItem extends AVAdapterItem {
		
		private CircularImage imageHead;
		private ImageView imageVip;
		private ImageView imageHand; 
		private TextView textName;
		private TextView textGrade;
		private TextView textStatus;
		
		/**
		 * Decoded lazily on the first update and reused as the two default images for the head
		 * image loader.
		 */
		private Bitmap LOAD_BITMAP;
		private Bitmap NO_LOAD_BITMAP;
		
		/**
		 * Maps a row position to whether that student is VIP; the VIP icon's click listener looks
		 * its position up here.
		 */
		private HashMap<Integer, Boolean> touchMap;

		@Override
		public void onCreate() {
			super.onCreate();

			setContentView(R.layout.room_users_item);
			imageHead = (CircularImage) findViewById(R.id.img_head);
			imageVip = (ImageView) findViewById(R.id.img_vip);
			imageHand = (ImageView) findViewById(R.id.img_hand);
			textName = (TextView) findViewById(R.id.txt_name);
			textGrade = (TextView) findViewById(R.id.txt_grade);
			textStatus = (TextView) findViewById(R.id.txt_status);
		}
		
		@Override
		protected void onLoadedView() {
			super.onLoadedView();
			
			// Re-reads the room activity from the same transmit key the activity used.
			mInfoActivity = WTestUsersListActivity.this.getTransmitData(KEY_TEACHER_ROOM);
			
			touchMap = new HashMap<Integer, Boolean>();
		}
		
		@Override
		public void update(final int position) {
			super.update(position);
			
			// The position indexes the room activity's student list directly.
			final WWebRTCStudent student = mInfoActivity.getStudentList().get(position);

			textName.setText(student.getNickname());
			textGrade.setText(getGrade(student.getGrade()));
			// This resets imageHead to the default head resource; the head loading at the end of
			// update runs afterwards and replaces it.
			showStudentStatus(student.getWebRTCStatus());
			
			// Reset first because row views are reused, so a non-VIP row must not keep a badge
			// from an earlier student.
			imageVip.setVisibility(View.INVISIBLE);
			if (student.getStatus() == WStudentStatusTag.VIP) {
				imageVip.setVisibility(View.VISIBLE);
				touchMap.put(position, true);
			} else {
				touchMap.put(position, false);
			}
			// A new listener replaces the old one on each update; the dialog opens only for a
			// position recorded as VIP.
			imageVip.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if (touchMap.get(position)) {
						WBaseDialog.IOnCloseListener onCloseListener = new WBaseDialog.IOnCloseListener() {
							
							@Override
							public void onClose() {
								WTestUsersListActivity.this.startActivity(WNewPayPurchaseActivity.class);
							}
						};
						WShowDialogUtils.showDialog(WTestUsersListActivity.this, 
								new String[]{"VIP介绍", "VIP用户为付费用户。在教室中答疑不用排队，并且可以进入已满的教室进行学习答疑。"}, 
								true, onCloseListener);
					}
				}
			});
			
			if (LOAD_BITMAP == null) {
				LOAD_BITMAP = BitmapFactory.decodeResource(WTestUsersListActivity.this.getResources(), R.drawable.img_personal_head);
			}
			if (NO_LOAD_BITMAP == null) {
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(WTestUsersListActivity.this.getResources(), R.drawable.img_personal_head);
			}
			
			Log.d(TAG, "student.hasHead() = " + student.hasHead());
			Log.d(TAG, "student = " + student);
			// The URL is the configured head-photo prefix followed by the student's head value,
			// and both default bitmaps are passed to BitmapUtils.
			if (student.hasHead()) {
				String imagePath = WNetworkConfig.PHOTO_STUDENT_HEAD + student.getHead();
				Log.d(TAG, "imagePath = " + imagePath);
				BitmapUtils bitmapUtil = BitmapUtils.create(getContext());
				bitmapUtil.display(imageHead, imagePath, LOAD_BITMAP, NO_LOAD_BITMAP);
			} else {
				imageHead.setImageBitmap(NO_LOAD_BITMAP);
			}
			
		}
		
		/**
		 * Grades are 1-based: a student grade of 3 returns entry 2 of the grade_item array.
		 */
		private String getGrade(int studentGrade) {
			String[] mGradeString = WTestUsersListActivity.this.getResources().getStringArray(R.array.grade_item);
			return mGradeString[studentGrade - 1];
		}
		
		/**
		 * Sets the row's colours, hand icon and status text from the student's WebRTC status.
		 */
		private void showStudentStatus(int statusNum) {
			switch (statusNum) {
			case WStudentWRCStatusTag.STUDENT_STATUS_NOR:// hand not raised
				imageHead.setImageResource(R.drawable.img_personal_head);
				textName.setTextColor(WTestUsersListActivity.this.getResources().getColor(R.color.color_user));
				textGrade.setTextColor(WTestUsersListActivity.this.getResources().getColor(R.color.color_user));
				imageHand.setVisibility(View.INVISIBLE);
				textStatus.setVisibility(View.INVISIBLE);
				break;
			case WStudentWRCStatusTag.STUDENT_STATUS_WAIT:// hand raised, waiting in the list
				imageHead.setImageResource(R.drawable.img_personal_head);
				textName.setTextColor(WTestUsersListActivity.this.getResources().getColor(R.color.color_user));
				textGrade.setTextColor(WTestUsersListActivity.this.getResources().getColor(R.color.color_user));
				imageHand.setVisibility(View.VISIBLE);
				imageHand.setImageResource(R.drawable.img_hand);
				textStatus.setVisibility(View.VISIBLE);
				textStatus.setText("等待上课");
				textStatus.setTextColor(WTestUsersListActivity.this.getResources().getColor(R.color.color_user));
				break;
			case WStudentWRCStatusTag.STUDENT_STATUS_CLASS:// being tutored
				imageHead.setImageResource(R.drawable.img_personal_head);
				textName.setTextColor(WTestUsersListActivity.this.getResources().getColor(R.color.color_class));
				textGrade.setTextColor(WTestUsersListActivity.this.getResources().getColor(R.color.color_class));
				imageHand.setVisibility(View.VISIBLE);
				imageHand.setImageResource(R.drawable.img_class);
				textStatus.setVisibility(View.VISIBLE);
				textStatus.setText("正在上课");
				textStatus.setTextColor(WTestUsersListActivity.this.getResources().getColor(R.color.color_class));
				break;
			// Any other status value leaves the row's views as they were.
			default:
				break;
			}
		}
	}
}
