/*
 * Abstract classroom student list that shows each student's name, grade, hand-raise state, VIP
 * badge and avatar in a ListView, and keeps the ask button label in step with the current user's
 * own state. Row data comes from the subclass through getWebRTCStudentList and
 * getStudentListCount. The VAdapter uses this activity as its IVAdapterDelegate, asking it for the
 * row count and for a new PDUserItem per row. onLoadedView relies on the views found in
 * onLoadingView. Subclasses call userListDataSetChanged after the list changes; it refreshes the
 * rows and may call beginTutor or finishTutor.
 */
package com.pd.answer.ui.display.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.pd.answer.R;
import com.pd.answer.common.configs.PDNetworkConfigs;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDWebRTCStudent;
import com.pd.answer.model.PDWebRTCStudentList;
import com.pd.answer.ui.actualize.activity.PDIntroVipActivity;
import com.pd.answer.ui.actualize.activity.PDPurchaseActivity;
import com.pd.answer.ui.actualize.activity.PDTeacherClassRoomActivity;
import com.pd.answer.ui.actualize.dialogs.PDBaseDialog;
import com.pd.answer.utils.PDShowDialogUtils;
import com.pd.answer.wiget.MCustomImage;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.base.VParamKey;

/**
 * 学生列表
 */
public abstract class APDRoomUserListActivity extends AVVirtualActivity
		implements IVAdapterDelegate {
	protected ListView mListView;
	protected RelativeLayout mLayAsk;
	protected TextView mTextViewAsk;
	protected TextView mViewStudentCount;
	protected VAdapter mAdapter;
	protected String TAG = "UserList";

	/**
	 * Teacher classroom passed in under KEY_TEACHER_ROOM and read in onLoadedView.
	 */
	private PDTeacherClassRoomActivity mInfoActivity;

	public final static VParamKey<PDTeacherClassRoomActivity> KEY_TEACHER_ROOM = new VParamKey<PDTeacherClassRoomActivity>(
			null);
	private PDWebRTCStudentList mWebRTCStudentList;
	/**
	 * Holds the row most recently bound by any PDUserItem.update; setStudentHead reads it, so it
	 * must be assigned before that call.
	 */
	private PDWebRTCStudent student;
	/**
	 * 0 是未举手，1是举手，2是辅导中
	 */
	protected int hangsUpStatus = 0;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.room_users);
        mListView = (ListView) findViewById(R.id.list_user);
        mLayAsk = (RelativeLayout) findViewById(R.id.lay_ask);
        mTextViewAsk = (TextView) findViewById(R.id.txt_ask);
        mViewStudentCount = (TextView) findViewById(R.id.txt_count);
        mWebRTCStudentList = new PDWebRTCStudentList();
    }

	@Override
	protected void onLoadedView() {
		// Because this activity is the delegate, row count and row views come from
		// getAdapterItemCount and createAdapterItem below.
		mAdapter = new VAdapter(this, mListView);
		mListView.setAdapter(mAdapter);
		mInfoActivity = getTransmitData(KEY_TEACHER_ROOM);
		registerClickListener();

	}

	private void registerClickListener() {
		// Clicks anywhere in the ask area log "lay_ask" and leave the hand-raise logic to the
		// subclass's onHandUpClick.
		mLayAsk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(getContext(), "lay_ask");
				onHandUpClick();
			}
		});
	}

	public abstract void onHandUpClick();

	/**
	 * One list row; update fills it for a given position from the subclass's student list.
	 */
	class PDUserItem extends AVAdapterItem {
		private MCustomImage mImgHead;
		private ImageView mImgVip;
		private ImageView mImgHand;
		private TextView mTxtName;
		private TextView mTxtGrade;
		private TextView mTxtStatus;
		/**
		 * Default avatar images handed to the image loader; both decode the same default head
		 * image, and each is decoded at most once per item.
		 */
		private Bitmap LOAD_BITMAP;
		private Bitmap NO_LOAD_BITMAP;
		/**
		 * Maps a position to whether its VIP badge opens the VIP dialog, which is true only when
		 * that student's status is 2.
		 */
		private HashMap<Integer, Boolean> touchMap;

        @Override
        public void onCreate() {
            super.onCreate();
            setContentView(R.layout.room_users_item);
            mImgHead = (MCustomImage) findViewById(R.id.img_head);
            mImgVip = (ImageView) findViewById(R.id.img_vip);
            mImgHand = (ImageView) findViewById(R.id.img_hand);
            mTxtName = (TextView) findViewById(R.id.txt_name);
            mTxtGrade = (TextView) findViewById(R.id.txt_grade);
            mTxtStatus = (TextView) findViewById(R.id.txt_status);
        }

        @Override
		protected void onLoadedView() {
			super.onLoadedView();
			touchMap = new HashMap<Integer, Boolean>();
		}

		@Override
		public void update(final int position) {
			super.update(position);

			// This also sets the activity-wide student field that setStudentHead reads at the end
			// of this method.
			student = getWebRTCStudentList().get(position);
			mTxtName.setText(student.getNickname());
			mTxtGrade.setText(getGrade(student.getGrade()));
			showStudentStatus(student.getWebRTCStatus());
			mImgVip.setVisibility(View.INVISIBLE);
			if (LOAD_BITMAP == null) {
				LOAD_BITMAP = BitmapFactory.decodeResource(getResources(),
						R.mipmap.img_personal_head);
			}
			if (NO_LOAD_BITMAP == null) {
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(getResources(),
						R.mipmap.img_personal_head);
			}
			// Example: status 2 shows the badge and stores true for this position, so a tap opens
			// the VIP dialog; any other status stores false and taps do nothing.
			if (student.getStatus() ==2) {
                mImgVip.setVisibility(View.VISIBLE);
                touchMap.put(position, true);
            }else {
                touchMap.put(position, false);
            }
			mImgVip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (touchMap.get(position)) {
						PDBaseDialog.IOnCloseListener onCloseListener = new PDBaseDialog.IOnCloseListener() {
							@Override
							public void onClose() {
								// Once the dialog closes, opens the VIP intro screen, passing
								// PDTeacherClassRoomActivity under
								// PDPurchaseActivity.FINISH_TO_ACTIVITY.
								startActivity(createIntent(PDIntroVipActivity.class,createTransmitData(PDPurchaseActivity.FINISH_TO_ACTIVITY,PDTeacherClassRoomActivity.class)));
							}
						};
						PDShowDialogUtils.showDialog(APDRoomUserListActivity.this, new String[]{"VIP介绍","VIP用户为付费用户。在教室中答疑不用排队，并且可以进入已满的教室进行学习答疑。"}, true, onCloseListener);
					}
				}
			});
            // Must come after student is assigned above, since setStudentHead reads that field.
            setStudentHead();
		}

        /**
		 * 展示状态
		 */
		private void showStudentStatus(int studentStatus) {
			// Status 0 hides the hand icon and status text; 1 shows the hand icon and waiting text
			// in the user colour; 2 shows the class icon and in-class text, with name and grade in
			// the class colour; other values leave the views as they were.
			switch (studentStatus) {
			case 0:
				mTxtName.setTextColor(getResources().getColor(R.color.color_user));
				mTxtGrade.setTextColor(getResources().getColor(R.color.color_user));
				mImgHand.setVisibility(View.INVISIBLE);
				mTxtStatus.setVisibility(View.INVISIBLE);
				break;
			case 1:
				mTxtName.setTextColor(getResources().getColor(R.color.color_user));
				mTxtGrade.setTextColor(getResources().getColor(R.color.color_user));
				mImgHand.setVisibility(View.VISIBLE);
				mImgHand.setImageResource(R.mipmap.img_hand);
				mTxtStatus.setVisibility(View.VISIBLE);
				mTxtStatus.setText(getString(R.string.txt_user_waiting));
				mTxtStatus.setTextColor(getResources().getColor(R.color.color_user));
				break;
			case 2:
				mTxtName.setTextColor(getResources().getColor(R.color.color_class));
				mTxtGrade.setTextColor(getResources().getColor(R.color.color_class));
				mImgHand.setVisibility(View.VISIBLE);
				mImgHand.setImageResource(R.mipmap.img_class);
				mTxtStatus.setVisibility(View.VISIBLE);
				mTxtStatus.setText(getString(R.string.txt_user_classing));
				mTxtStatus.setTextColor(getResources()
						.getColor(R.color.color_class));
				break;
			default:
				break;

			}
		}

		/**
		 * 获取年级
		 */
		private String getGrade(int grade) {
			String[] grade_item_array = getResources().getStringArray(
					R.array.grade_item);

			// Grades are 1-based: grade 1 maps to index 0 of the grade_item array, grade 3 to
			// index 2.
			return grade_item_array[grade - 1];
		}

		protected void setStudentHead() {
			if (student.hasHead()) {

				String p = student.getHead();
				// A head value that does not start with "http" gets the student-head prefix; for
				// example "a.jpg" becomes PHOTO_STUDENT_HEAD + "a.jpg", while a full URL is used
				// as it is.
				if (!p.startsWith("http")) {
					p = PDNetworkConfigs.PHOTO_STUDENT_HEAD + student.getHead();
				}
				Log.d(TAG, "student.getHead()" + student.getHead());
				BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
				// Loads the image at p into the head view through xUtils BitmapUtils, passing the
				// two default bitmaps decoded in update.
				bitmapUtils.display(mImgHead, p, LOAD_BITMAP, NO_LOAD_BITMAP);
			} else {
				mImgHead.setImageResource(R.mipmap.img_personal_head);
			}
		}
	}

	public void userListDataSetChanged() {
		// Does nothing until both the list and the adapter exist; otherwise post runs the refresh
		// on the UI thread, so this may be called from another thread.
		if (mListView != null && mAdapter != null) {
			mListView.post(new Runnable() {
				@Override
				public void run() {
					mAdapter.notifyDataSetChanged();
					// isAdded guards only the next statement, the student count label.
					if (isAdded())
						mViewStudentCount.setText(getString(R.string.txt_user_now) + getStudentListCount() + getString(R.string.txt_user_queue));

						System.out.println("STUDENT_STATUS:   "+getWebRTCStudentList());
						// Finds the current user's entry by comparing its WebRTC id with the self
						// student's id as a string, then sets the ask label and hangsUpStatus to
						// match. Status 0 calls finishTutor, 1 only relabels, and any other value
						// calls beginTutor, which happens on every refresh, not only when the
						// status changes.
						for (PDWebRTCStudent webRTCStudent : getWebRTCStudentList()) {

							if(webRTCStudent.getWebRTCId().equals(String.valueOf(PDGlobal.getSelfStudent().getId()))){
                            System.out.println("STUDENT_STATUS:   "+webRTCStudent.getWebRTCStatus());
   							 if (webRTCStudent.getWebRTCStatus() == 0) {
								mTextViewAsk.setText("提问请举手");
								hangsUpStatus = 0;
								finishTutor();
							} else if(webRTCStudent.getWebRTCStatus() == 1){
                                mTextViewAsk.setText("取消举手");
                                hangsUpStatus = 1;
                            }else {
								mTextViewAsk.setText("辅导中");
								hangsUpStatus = 2;
                                beginTutor();
							}
                        }
					}
				}
			});
		}
	}

	@Override
	public AVAdapterItem createAdapterItem(View adapterView, int position,
			int viewType) {
		// Each row gets a new PDUserItem, which update then fills for its position.
		return new PDUserItem();
	}

	@Override
	public int getAdapterItemCount(View v) {
		// update indexes getWebRTCStudentList by position, so this count must not exceed that
		// list's size.
		return getStudentListCount();
	}

	public abstract int getStudentListCount();

    public abstract PDWebRTCStudentList getWebRTCStudentList() ;

	public abstract void finishTutor();

	public abstract void beginTutor();

}
