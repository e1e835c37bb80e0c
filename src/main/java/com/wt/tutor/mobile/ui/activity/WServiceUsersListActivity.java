/*
 * Shows the queue of students in a tutoring room, using the room activity passed in under
 * KEY_SERVICE_ROOM as the only source of the list, its counts and the ask actions. The list
 * adapter asks this activity for the row count and builds a UserItem per row, and each UserItem
 * draws the student at its index. updateStudentList redraws the rows and finds the logged-in
 * student in the room list. From that student's status it sets the ask button text and
 * hangsUpStatus, and may start or end tutoring or kick. onClick then uses hangsUpStatus to decide
 * whether a tap asks or cancels.
 */
package com.wt.tutor.mobile.ui.activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.AWBaseVirtualActivity;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.ui.dialog.WHeadAddVipDialog;
import com.wt.tutor.model.WWebRTCStudent;

import java.util.HashMap;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

@VLayoutTag(R.layout.users_list)
public class WServiceUsersListActivity extends AWBaseVirtualActivity implements
		IVAdapterDelegate, IVClickDelegate {

	/**
	 * Key under which the room activity is handed to this screen; onLoadingView reads it, and
	 * every count, list and ask action goes through that object.
	 */
	public static final VParamKey<WServiceRoomActivity> KEY_SERVICE_ROOM = new VParamKey<WServiceRoomActivity>(
			null);
	private WServiceRoomActivity mInfoActivity;

	@VViewTag(R.id.list_user)
	private ListView mListView;
	@VViewTag(R.id.txt_number)
	private TextView mViewStudentCount;

	@VViewTag(clickable = true, value = R.id.lay_ask)
	private View mLayAsk;

	/**
	 * Mirrors the logged-in student's WebRTC status as last seen by updateStudentList: 0 idle, 1
	 * hand raised, 2 being tutored; onClick reads it to pick ask or cancel.
	 */
	private int hangsUpStatus = 0;
	@VViewTag(R.id.txt_ask)
	private TextView mTextViewAsk;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		// Must be set here, before onLoadedView and the adapter callbacks, because all of them
		// dereference mInfoActivity.
		mInfoActivity = getTransmitData(KEY_SERVICE_ROOM);
	}

	@Override
	protected void onLoadedView() {
		mViewStudentCount.setText("目前有" + mInfoActivity.getStudentListCount()
				+ "位同学在排队");
		// Ask stays disabled until updateStudentList has run once, so no ask or cancel is sent
		// before this student's status is known.
		mLayAsk.setEnabled(false);
		showToast("正在获取学生列表......", 1000);
	}

	@Override
	public AVAdapterItem createAdapterItem(View view, int position, int type) {
		return new UserItem();
	}

	@Override
	public int getAdapterItemCount(View view) {
		// update indexes getStudentList() by position, so this count must match that list's size.
		return mInfoActivity.getStudentListCount();
	}

	@VLayoutTag(R.layout.users_item)
	class UserItem extends AVAdapterItem implements IVItemClickDelegate {

		@VViewTag(clickable = true, value = R.id.img_head)
		private ImageView imageHead;
		@VViewTag(R.id.txt_name)
		private TextView textName;
		@VViewTag(R.id.txt_grade)
		private TextView textGrade;

		@VViewTag(R.id.txt_status)
		private TextView textStatus;

		@VViewTag(R.id.img_vip)
		private ImageView imageVip;

		@VViewTag(R.id.img_hand)
		private ImageView imageHand;

		/**
		 * Per row index, whether tapping the head opens the VIP dialog; update fills it and
		 * onItemClick reads it, so a click only works for an index this item has already drawn.
		 */
		private HashMap<Integer, Boolean> touchMap;

		@Override
		protected void onLoadedView() {
			super.onLoadedView();

			touchMap = new HashMap<Integer, Boolean>();
		}

		@Override
		public void update(int index) {
			super.update(index);

			WWebRTCStudent student = mInfoActivity.getStudentList().get(index);
			textName.setText(student.getNickname());
			textGrade.setText(getGrade(student.getGrade()));
			showStudentStatus(student.getWebRTCStatus());
			// Reset first because a row view can be reused for another student; only a student
			// with status 2 shows the VIP badge and gets a clickable head.
			imageVip.setVisibility(View.INVISIBLE);
			if (student.getStatus() == 2) {
				imageVip.setVisibility(View.VISIBLE);
				// Helper的headview是否可点击标志
				touchMap.put(index, true);
			} else {
				touchMap.put(index, false);
			}

		}

		private String getGrade(int grade) {
			String[] gradeArray = getResources().getStringArray(
					R.array.grade_item);
			// Grades are 1-based: grade 1 maps to the first entry of grade_item and grade 3 to the
			// third; 0 or a value past the array length throws.
			return gradeArray[grade - 1];
		}

		private void showStudentStatus(int studentStatus) {
			// Status 0 shows a plain head with no hand or label, 1 adds the hand icon and a
			// waiting label in the user color, and 2 shows the raised-hand head, the class icon
			// and an in-class label in the class color; any other value leaves the row's previous
			// look.
			switch (studentStatus) {
			case 0:
				imageHead.setImageResource(R.drawable.img_people_normal);
				textName.setTextColor(getResources().getColor(
						R.color.color_user));
				textGrade.setTextColor(getResources().getColor(
						R.color.color_user));
				imageHand.setVisibility(View.INVISIBLE);
				textStatus.setVisibility(View.INVISIBLE);
				break;
			case 1:
				imageHead.setImageResource(R.drawable.img_people_normal);
				textName.setTextColor(getResources().getColor(
						R.color.color_user));
				textGrade.setTextColor(getResources().getColor(
						R.color.color_user));
				imageHand.setVisibility(View.VISIBLE);
				imageHand.setImageResource(R.drawable.img_hand);
				textStatus.setVisibility(View.VISIBLE);
				textStatus.setText("等待上课");
				textStatus.setTextColor(getResources().getColor(
						R.color.color_user));
				break;
			case 2:
				imageHead.setImageResource(R.drawable.img_people_hand_up);
				textName.setTextColor(getResources().getColor(
						R.color.color_class));
				textGrade.setTextColor(getResources().getColor(
						R.color.color_class));
				imageHand.setVisibility(View.VISIBLE);
				imageHand.setImageResource(R.drawable.img_class);
				textStatus.setVisibility(View.VISIBLE);
				textStatus.setText("正在上课");
				textStatus.setTextColor(getResources().getColor(
						R.color.color_class));
				break;
			}
		}

		@Override
		public void onItemClick(int index, View view) {

			// Only the head image of a row flagged by update opens the dialog; the dialog gets
			// this activity and the logged-in student's id, not the tapped row's.
			if(view == imageHead && touchMap.get(index).booleanValue()){
				
				VParams data = createTransmitData(WHeadAddVipDialog.KEY_IV_ACTIVITY, WServiceUsersListActivity.this)
						.set(WHeadAddVipDialog.KEY_STUDENT_ID,WGlobal.getStudent().getId());
				WHeadAddVipDialog headLayout = new WHeadAddVipDialog();
				showDialog(headLayout, data);
			}

		}

	}

	/**
	 * Redraws the rows, refreshes the queue count from the hand-up count and syncs the ask button
	 * with the logged-in student's entry.
	 */
	public void updateStudentList() {

		((BaseAdapter) mListView.getAdapter()).notifyDataSetInvalidated();
		mViewStudentCount.setText("目前有" + mInfoActivity.getHandUpCount()
				+ "位同学在排队");
		mLayAsk.setEnabled(true);
		boolean isFound = false;
		// Matches by id; each run calls finishTutor for status 0 and beginTutor for status 2
		// again, not just on a change.
		for (WWebRTCStudent student : mInfoActivity.mStudentList) {
			if (student.getId() == WGlobal.getStudent().getId()) {
				System.out.println("STUDENT_STATUS:   "
						+ student.getWebRTCStatus());
				isFound = true;
				if (student.getWebRTCStatus() == 0) {
					mTextViewAsk.setText("提问请举手");
					hangsUpStatus = 0;
					mInfoActivity.finishTutor();
				} else if (student.getWebRTCStatus() == 1) {
					mTextViewAsk.setText("取消举手");
					hangsUpStatus = 1;
				} else {
					mTextViewAsk.setText("辅导中");
					hangsUpStatus = 2;
					mInfoActivity.beginTutor();
				}
			}
		}
		// If the logged-in student is missing from the room list, the room is told to kick them.
		if (!isFound) {
			mInfoActivity.kick();
		}

	}

	@Override
	public void onClick(View view) {
		// In status 2 (being tutored) a tap does nothing.
		if (view == mLayAsk) {
			if (hangsUpStatus == 0) {
				mInfoActivity.ask();

			} else if (hangsUpStatus == 1) {
				mInfoActivity.cancelAsk();

			}

		}
	}
}
